/*
 * Base for transactions that wait for a reply. complete() only runs execute(), so the transaction
 * stays pending in the engine. It leaves when reply bytes arrive through finishWithBytes or an
 * error code arrives through failWithCode; either path removes it. deliver() and cancel() report
 * to the engine callback when one has been set.
 */
package com.zentarex.transaction;

/**
 * 这是一个从服务端获取数据用的交易类,也就是请求消息的事务
 * 与SendTransaction一起使用,
 * 该类与TransactionEngine联合使用时,SendTransaction携带的数据会自动分发到对应的RequestTransaction
 */
public abstract class RequestTransaction extends Transaction {
    TransactionCallback callback;

    protected RequestTransaction(TransactionEngine engine, int priority) {
        super(engine, priority);
    }

    public abstract void onResult(int code, Object result);

    /**
     * 发生了错误,终止并删除自己
     */
    protected final void failWithCode(int errcode) {
        // onResult runs before removal, so the transaction is still registered in the engine while
        // a subclass handles the error.
        onResult(errcode, null);
        engine.remove(this);
    }

    /**
     *  正常情况下执行(有了结果)
     */
    protected final void deliver(Object result) {
        if (callback != null) callback.onTransactionResult(result, this);
    }

    /**
     * 处理分发来的字节数据
     */
    public abstract void processBytes(byte[] buffer);

    /**
     * 执行最终的分发,并且删除自己,终止事务
     */
    protected void finishWithBytes(byte[] buffer) {
        processBytes(buffer);
        engine.remove(this);
    }

    @Override
    public final void complete() {
        execute();
    }

    @Override
    public final void cancel() {
        super.cancel();
        if (callback != null) callback.onTransactionEnd(this);
    }

    /**
     * 设置交易引擎的回调函数
     */
    public final void setCallback(TransactionCallback consumer) {
        this.callback = consumer;
    }
}
