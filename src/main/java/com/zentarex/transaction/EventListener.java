/*
 * Callback through which transactions report progress counts and coded events by stage.
 */
package com.zentarex.transaction;

/**
 * 通用的用于消息传递的接口
 */
public interface EventListener {
    void onProgress(int id, int current, int total, Object data);
    void onEvent(int id, int code, int stage, Object data);
}
