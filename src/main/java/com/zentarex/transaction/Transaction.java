/*
 * Base unit of work for the engine. Each instance takes a sequence ID at construction, and the
 * engine calls complete(), which runs execute() and then removes the transaction from the engine.
 * Once cancel() sets the flag, sendEvent and sendProgress no longer reach the listener.
 */
package com.zentarex.transaction;

/**
 * 交易的基类
 * 具体的交易通过继承本类,重写该类的execute()实现
 */
public abstract class Transaction {
    TransactionEngine engine;
    protected int type; // 交易类型
    private short id; 	// 交易ID
    protected int priority;  // 交易的优先级
    protected boolean enabled = true;  // 是否有效的,总是有效的

    private boolean cancelled;// 标识交易是否已经取消
    EventListener listener;

    protected Transaction(TransactionEngine engine, int type) {
        this.type = type;
        this.id = nextId();
        this.engine = engine;
    }

    static short sequence = 0;

    private static synchronized short nextId() {
        // IDs cycle from 0 to 998: the first transaction gets 0, the 999th gets 998 and the 1000th
        // gets 0 again, so IDs repeat over time.
        if (sequence >= 999) sequence = 0;
        return sequence++;
    }

    /**
     * 实际执行交易的方法,由引擎决定调用
     */
    public abstract void execute();

    public final void sendEvent(int id, int code, int stage, Object data) {
        if (listener != null && !cancelled) listener.onEvent(id, code, stage, data);
    }

    public final void setListener(EventListener handler) {
        this.listener = handler;
    }

    public abstract void onError(Exception e);

    public final void sendProgress(int id, int current, int total, Object data) {
        if (listener != null && !cancelled) listener.onProgress(id, current, total, data);
    }

    public final void setEngine(TransactionEngine engine) {
        this.engine = engine;
    }

    public void complete() {
        execute();
        engine.remove(this);
    }

    public void cancel() {
        cancelled = true;
    }

    public final TransactionEngine getEngine() {
        return engine;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final short getId() {
        return id;
    }

    public final int getType() {
        return type;
    }
}
