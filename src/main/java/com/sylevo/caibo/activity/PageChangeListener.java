package com.sylevo.caibo.activity;

/**
 * 页面改变监听器
 *
 */
public interface PageChangeListener {
}
