/*
 * Engine-wide receiver, handed to request transactions at enqueue, that gets a transaction's
 * result through deliver() and is told when a request transaction is cancelled.
 */
package com.zentarex.transaction;

/**
 * 在执行完事务之后,事务处理结果的分发的回调
 */
public abstract class TransactionCallback {
    protected TransactionEngine engine;

    public TransactionCallback(TransactionEngine engine) {
        this.engine = engine;
    }

    /**
     * 事务处理结束时回调
     */
    public abstract void onTransactionEnd(Transaction transaction);

    /**
     * 事务处理有了结果时回调,并带有数据结果
     */
    public abstract void onTransactionResult(Object result, Transaction transaction);

}
