/*
 * Carries reply bytes for an earlier request. When the engine runs it, the bytes are routed by the
 * stored ID to the matching pending RequestTransaction, which processes them and finishes.
 */
package com.zentarex.transaction;

/**
 * 这是一个把数据直接交给引擎分发的交易
 * 执行时通过引擎找到指定ID的RequestTransaction,
 * 并且往那个对象直接发送数据,由这个对象去处理这个数据.
 */
public final class SendTransaction extends Transaction {
    Short transactionId;// 原交易的ID
    byte[] data;

    public SendTransaction(TransactionEngine engine, Short id, byte[] buffer) {
        super(engine, -1);
        transactionId = id;
        data = buffer;
    }

    @Override
    public final void execute() {
        engine.deliverBytes(transactionId, data);
    }

    @Override
    public final void onError(Exception e) {

    }
}
