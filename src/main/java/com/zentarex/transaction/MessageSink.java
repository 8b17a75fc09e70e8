package com.zentarex.transaction;

/**
 * 消息分发器
 * 用于分发接受到的Message
 */
public interface MessageSink {
    /**
     *
     * @param messageId 消息ID
     * @param payload   消息载荷
     */
    void dispatch(int messageId, Object... payload);
}
