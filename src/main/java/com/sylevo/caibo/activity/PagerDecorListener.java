package com.sylevo.caibo.activity;

/**
 * 页面修饰器的接口监听器
 *
 */
public interface PagerDecorListener {
}
