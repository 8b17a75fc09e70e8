/*
 * Unbounded first-in, first-out queue guarded by the Vector's monitor. put appends and wakes every
 * waiter, take removes the head or waits once when empty, and remove deletes a given element from
 * any position.
 */
package com.zentarex.util;

import java.util.Vector;

/**
 * 这是由Vector派生出来的消息队列
 * 包含操作：
 * 	(前后)移除操作  removeHead() 、 remove()
 *  放入操作		put()
 *  取操作			take()
 *
 * 用于TransactionEngine交易引擎的底层等待队列(里面放入Transaction)
 */
public final class MessageQueue {
    private Vector items = new Vector();

    /**
     * 将队头元素从队列中删除,并且该元素作为该函数的返回值返回
     *
     * @return 该函数返回队头元素
     */
    private Object removeHead() {
        synchronized (items) {
            Object msg = null;
            if (items.size() > 0) {
                msg = items.elementAt(0);
                items.removeElementAt(0);
            }
            return msg;
        }
    }

    /**
     * 从非空MessageQueue中取出元素,如果MessageQueue为空,那么先等待被唤醒再取
     *
     * @return 返回对象
     */
    public final Object take() {
        synchronized (items) {
            Object msg = null;
            if (items.size() > 0) {
                msg = removeHead();
            } else {
                try {
                    // After one wait it does not check again, so a wake-up that finds nothing,
                    // such as after an interrupt or another taker, returns null.
                    items.wait();
                } catch (Exception e) {
                }
                msg = removeHead();
            }
            return msg;
        }
    }

    /**
     * 将一个对象放置进队列
     */
    public final void put(Object obj) {
        // Nulls are dropped, so a null from take() always means nothing was taken.
        if (obj != null) {
            synchronized (items) {
                items.addElement(obj);
                items.notifyAll();
            }
        }
    }

    /**
     * 删除MessageQueue中的对象,成功则返回true
     */
    public final boolean remove(Object obj) {
        synchronized (items) {
            return items.removeElement(obj);
        }
    }
}
