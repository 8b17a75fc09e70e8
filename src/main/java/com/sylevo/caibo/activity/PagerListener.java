package com.sylevo.caibo.activity;

/**
 * 页面监听器接口
 *
 */
interface PagerListener {
}
