/*
 * Decodes every server reply for its subclasses: processBytes reads a leading short message ID,
 * handles ID 3000 itself as an error packet, and passes any other ID to onResponse with the stream
 * just past the ID. For error code 1 (user not logged in) it asks the network manager to log in
 * again with listener2, by default a TaskListener that turns message 2000 into event 2000 on this
 * task. The static reloginCount and lastUserName are shared by all tasks, so the retry budget is
 * per user across every task.
 */
package com.sylevo.task;

import android.content.Context;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.lottery.model.AppConfig;
import com.zentarex.net.http.LogUtil;
import com.zentarex.transaction.MessageSink;
import com.zentarex.transaction.RequestTransaction;
import com.zentarex.transaction.TransactionEngine;
import com.zentarex.util.DataReader;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 跟服务器交互的所有任务的基类。
 * <p>统一处理服务器返回的异常消息（ID 3000），用户未登录时自动重新登录。</p>
 */
public abstract class BaseTask extends RequestTransaction {
    private final static String tag = "BaseTask";
    private Context context;
    /**
     * Compared with the shared reloginCount; counting starts at 1, so counts 1, 2 and 3 try to log
     * in again and the fourth not-logged-in error for the same user is reported as event 3000
     * instead.
     */
    private final int retryLimit = 3;// 最多自动重新登录的次数

    protected BaseTask(Context ctx, TransactionEngine engine, int type) {
        super(engine, type);
        this.context = ctx;
    }

    private static int reloginCount = 1;//如果登录失败，那么只登录3次，就不再登录了
    /**
     * Starts equal to the tag, so the first not-logged-in error after start-up or nextId sees a
     * different user ID and resets the count.
     */
    private static String lastUserName = tag;

    /**
     * 初始化默认的标记
     */
    public static void nextId() {
        // Gives a fresh retry budget: the next not-logged-in error takes the user-changed branch
        // and sets reloginCount back to 1.
        lastUserName = tag;
    }

    final class TaskListener implements MessageSink {
        final BaseTask task;

        TaskListener(BaseTask task) {
            this.task = task;
        }

        @Override
        public void dispatch(int message, Object... params) {
            // 重新登录成功后，以2000通知本任务
            if (message == 2000) {
                // Uses this task's type with an empty payload, so the owner can tell which task's
                // request hit the login error.
                task.sendEvent(2000, task.getType(), -1, "");
            }
        }
    }

    // 主要为了支持重新登录功能而设立
    MessageSink listener2 = new TaskListener(this);

    /**
     * 解包：消息ID为3000时处理异常信息（用户未登录时自动重新登录），
     * 其他消息交给onResponse读取
     */

    @Override
    public final void processBytes(byte[] data) {
        if (LogUtil.enabled) {
            LogUtil.debug(tag, "成功返回的数据长度： " + data.length);
        }
        // The UTF-8 decode only feeds the log; parsing below works on the raw bytes, and an
        // encoding failure is just printed.
        try {
            String s = new String(data, "utf-8");
            if (LogUtil.enabled) {
                LogUtil.debug(tag, "字符串: " + s);
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);

        try {
            // The first two bytes, big-endian, choose the branch; with fewer than two bytes
            // readShort throws, the catch at the end prints it, and no event is sent.
            final short id = dis.readShort();
            switch (id) {

                case 3000:
                    try {
                        LogUtil.debug(tag, "返回消息ID:" + id);
                        String systemTime = DataReader.readByteString(dis);
                        LogUtil.debug(tag, "系统时间：" + systemTime);

                        int errorCode = dis.readByte();
                        LogUtil.debug(tag, "异常代码：" + errorCode);
                        String errorInfo = DataReader.readByteString(dis);
                        LogUtil.debug(tag, "异常详情：" + errorInfo);

                        if (errorCode == 1) {//用户未登录
                            if (!lastUserName.equals(CaiboApp.getCurrentUserId())) {//用户已切换，重置重新登录次数
                                lastUserName = CaiboApp.getCurrentUserId();
                                reloginCount = 1;
                            }
                            // Example: count 4 with limit 3 sends the error text as event 3000,
                            // and no more retries happen until the user changes or nextId runs.
                            if (reloginCount > retryLimit)
                                sendEvent(3000, getType(), -1, errorInfo);
                            else {
                                LogUtil.debug(tag, "======user is not login,start relogin!!  times:" + reloginCount + "======");
                                //自动重新登录
                                MessageSink messageSink = listener2;
                                // Login is retried only when an account is loaded, but the count
                                // below rises either way.
                                if (CaiboApp.getInstance().getCurrentAccount() != null) {
                                    String userName = PreferenceUtil.getString(context, "loginUsername");
                                    CaiboApp.getInstance().getNetworkManager().relogin(AppConfig.getInstance(), userName, messageSink);
                                }
                                reloginCount++;
                            }
                        } else {//其他错误
                            sendEvent(3000, getType(), -1, errorInfo);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    onResponse(dis, id);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 读取服务器返回值
     */
    public abstract void onResponse(DataInputStream data, short typId);
}
