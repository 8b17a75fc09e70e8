package com.sylevo.caibo.activity;

/**
 * 数据观察的接口类
 * 
 */
interface PagerObserver {
}
