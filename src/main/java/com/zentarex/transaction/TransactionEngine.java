/*
 * Runs transactions one at a time on a single worker thread. enqueue registers each transaction in
 * the pending table under its ID and puts it on the blocking queue, starting the worker if none
 * exists; the worker takes each one and calls complete(). Reply paths look up pending request
 * transactions by ID to hand them bytes or an error code. Removal takes a transaction off both the
 * table and the queue.
 */
package com.zentarex.transaction;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.MessageQueue;

import java.util.Hashtable;

/**
 * 交易处理引擎,本身会创建一个Thread
 * 插入进去的一些交易,在Enqueue后,引擎解出该Transaction,
 * 并且对该Transaction调用了complete()方法,如果有异常,则取消该交易并调用其onError()
 *
 * 交易最终是在子线程中执行的
 */
public final class TransactionEngine implements Runnable {
    // 普通的等待队列
    MessageQueue queue = new MessageQueue();
    // 等待和正在进行的交易映射,这个是动态的删除的
    Hashtable pending = new Hashtable();
    boolean busy;
    Thread thread;
    boolean stopped;
    TransactionCallback listener;
    /**
     * Set by the worker around each complete() call and cleared afterwards, including after a
     * failure.
     */
    Transaction current;

    public final void setListener(TransactionCallback consumer) {
        this.listener = consumer;
    }

    /**
     * 将交易加入队列,为了防止与等待线程有冲突,把整个操作放进同步块
     * (完成放入可执行队列和激活等待线程)
     */
    public final void enqueue(Transaction trans) {
        if (trans != null) {
            trans.setEngine(this);
            synchronized (pending) {
                // 如果该事务是RequestTransaction，
                // 就将对该对象设置事务引擎的回调函数
                if (trans instanceof RequestTransaction) {
                    ((RequestTransaction) trans).setCallback(listener);
                }
                // Queueing and registration happen under the pending lock, so ID lookups never see
                // a half-registered transaction.
                queue.put(trans);
                Short tid = new Short(trans.getId());
                pending.put(tid, trans);
                // 如果线程为空,创建新的,并且启动线程,这部分也是同步块
                if (thread == null) {
                    if (thread == null) {
                        thread = new Thread(this);
                        stopped = false;
                        thread.start();
                    }
                }
            }
        }
    }

    /**
     * 对交易等待队列重试交易
     */
    public final void retry(short id) {
        synchronized (pending) {
            Short tid = new Short(id);
            // Unknown or already removed IDs are ignored; a found transaction is put on the queue
            // again but not registered again.
            if (pending.containsKey(tid)) {
                Transaction tm = (Transaction) pending.get(tid);
                queue.put(tm);
            }
        }
    }

    /**
     * 根据事务的ID获取该事务
     * 并且调用该事务的failWithCode()
     */
    public final void deliverResult(Short ntid, int errcode) {
        RequestTransaction nt = null;
        synchronized (pending) {
            if (pending.containsKey(ntid)) {
                nt = (RequestTransaction) pending.get(ntid);
            }
        }
        // The call runs after the lock is released, so result handling does not hold the pending
        // table.
        if (nt != null) nt.failWithCode(errcode);
    }

    /**
     * 服务器返回的数据的分发,必须知道是哪个交易ID,然后该交易去回调
     */
    public final void deliverBytes(Short id, byte[] buffer) {
        RequestTransaction nt = null;
        synchronized (pending) {
            if (pending.containsKey(id)) {
                nt = (RequestTransaction) pending.get(id);
            }
        }
        if (nt != null) nt.finishWithBytes(buffer);
    }

    public final void cancel(short id) {
        synchronized (pending) {
            Short sid = new Short(id);
            if (pending.containsKey(sid)) {
                // Dropping it from both table and queue means a queued transaction never runs; one
                // already running finishes, but the cancelled flag mutes its events.
                Transaction nt = (Transaction) pending.remove(sid);
                nt.cancel();
                queue.remove(nt);
            }
        }
    }

    /**
     * 从Pending中删除Transaction交易
     */
    public final void remove(Transaction nt) {
        synchronized (pending) {
            Short sid = new Short(nt.getId());
            if (pending.containsKey(sid)) {
                nt = (Transaction) pending.remove(sid);
                queue.remove(nt);
            }
        }
    }

    /**
     * 执行线程
     */
    @Override
    public final void run() {
        for (; !stopped; ) {
            Object t = null;
            // take() can return null after a wake-up that finds nothing, so the loop simply tries
            // again.
            if ((t = queue.take()) != null) {
                Transaction nt = (Transaction) t;
                current = nt;
                busy = true;
                try {
                    // 调用事务的complete()完成函数
                    nt.complete();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.debug("[Error]TransactionEngine Thread", e.toString());
                    // Cancelling first lets a RequestTransaction notify the callback's
                    // onTransactionEnd before onError runs; the transaction is then removed from
                    // the engine.
                    nt.cancel();
                    // 调用后的异常抛出异常处理
                    nt.onError(e);
                    remove(nt);// 执行该事务失败,从Engine中删除这个失败的事务
                }
                busy = false;
                current = null;
            }
        }
        thread = null;
    }
}
