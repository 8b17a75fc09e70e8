/*
 * Runs account-bound requests, with the same single-delivery execute as DataTask. One create
 * overload builds a user request from AppConfig and a user ID and installs the caller's
 * MessageSink as listener2; the other builds a ticket request from a TwoFieldRequest. onResponse
 * picks a parser by task type and sends event 0, and a few types add side effects: 1567 saves the
 * balance to preferences, 1570 and 1580 stamp sessionId, and 2560 stores the new session ID
 * app-wide and dispatches 2000 to listener2. When that sink is a BaseTask TaskListener, the task
 * that hit the login error then gets event 2000.
 */
package com.sylevo.task;

import android.content.Context;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.model.AccountBalance;
import com.sylevo.caibo.model.BindVerifyInfo;
import com.sylevo.caibo.model.GenDanList;
import com.sylevo.c.b.response.RechargeRecordList;
import com.sylevo.c.b.response.ChangePasswordResponse;
import com.sylevo.response.HeartBeatResponse;
import com.sylevo.response.ReturnCodeResponse;
import com.sylevo.lottery.model.AppConfig;
import com.sylevo.c.b.response.BetRecordResult;
import com.sylevo.net.packet.PacketBuilder;
import com.sylevo.c.b.request.TwoFieldRequest;
import com.sylevo.c.b.response.AccountSkimInfo;
import com.sylevo.c.b.response.AlipayInfo;
import com.sylevo.c.b.response.BindPushSmsResponse;
import com.sylevo.c.b.response.CashInfoListResponse;
import com.sylevo.c.b.response.CheckUserLotteryResponse;
import com.sylevo.c.b.response.FlagResponse;
import com.sylevo.c.b.response.FreezeDetailListResponse;
import com.sylevo.c.b.response.ModifyCodeResponse;
import com.sylevo.c.b.response.MyHeMaiInfoResponse;
import com.sylevo.c.b.response.RechargeControlResponse;
import com.sylevo.response.RecordListResponse;
import com.sylevo.response.UserInfoResponse;
import com.sylevo.response.WinLoseResponse;
import com.sylevo.c.b.response.WithdrawBankInfo;
import com.sylevo.c.b.response.WithdrawRecordList;
import com.sylevo.c.b.response.WithdrawResult;
import com.sylevo.c.b.base.Packet;
import com.zentarex.net.http.LogUtil;
import com.zentarex.transaction.MessageSink;
import com.zentarex.transaction.TransactionEngine;

import java.io.DataInputStream;

/**
 * 诸如登录，查余额等 跟随帐号的任务。请明确调用'execute()'触发其执行
 */
public final class UserTask extends BaseTask {

    private Packet request = null;
    /**
     * Kept here because BaseTask's context is private; used for the balance preference write.
     */
    private Context context2;

    private UserTask(Context context, TransactionEngine engine, int type) {
        super(context, engine, type);
        this.context2 = context;

    }

    /**
     * Replaces the inherited listener2, which BaseTask also hands to relogin on a not-logged-in
     * error; a null listener skips the 2000 dispatch in case 2560.
     */
    private UserTask(Context context, TransactionEngine engine, int type, MessageSink listener) {
        this(context, engine, type);
        this.listener2 = listener;
    }

    /**
     * The task type is passed in, not taken from a request object, so the caller decides which
     * onResponse branch parses the reply.
     */
    public static UserTask create(Context context, TransactionEngine engine, int type, AppConfig config, String loginUserId, MessageSink listener2) {
        final UserTask task = new UserTask(context, engine, type, listener2);
        task.request = PacketBuilder.getInstance(context).buildUserRequest(config, loginUserId);
        return task;
    }

    public static UserTask create(Context context, TransactionEngine engine, TwoFieldRequest info) {
        final UserTask task = new UserTask(context, engine, info.getProtocolId());
        task.request = PacketBuilder.getInstance(context).buildTicketRequest(info);
        return task;
    }

    @Override
    public final void execute() {
        // Delivers once and clears the packet; later calls do nothing.
        if (request != null) {
            this.deliver(request);
            request = null;
        }
    }

    @Override
    public final void onResult(int status, Object result) {
        sendProgress(status, getType(), -1, null);
    }

    /**
     * Package-private and empty unless set from the same package; copied onto the 1570 and 1580
     * results.
     */
    String sessionId = "";

    @Override
    public final void onResponse(DataInputStream data, short typId) {
        LogUtil.debug("UserTask", "onResponseSuccess....................");

        final int tskId = this.getType();
        // The task type fixed at creation picks the parser; the same parser serves 1103 and 1560,
        // 1105 and 1107, 1118 and 1125, and 1451 and 1553.
        switch (tskId) {
            case 1025:
                sendEvent(0, tskId, -1, UserInfoResponse.parseUserInfo(data, typId));
                break;
            case 1103:
            case 1560:
                sendEvent(0, tskId, -1, HeartBeatResponse.parseHeartBeat(data, typId));
                break;
            case 1105:
                sendEvent(0, tskId, -1, ChangePasswordResponse.parseChangePassword(data, typId));
                break;
            case 1107:
                sendEvent(0, tskId, -1, ChangePasswordResponse.parseChangePassword(data, typId));
                break;
            case 1118:
            case 1125:
                sendEvent(0, tskId, -1, ReturnCodeResponse.parseReturnCode(data, typId));
                break;
            case 1404:
                sendEvent(0, tskId, -1, CashInfoListResponse.parseCashInfoList(data, typId));
                break;
            case 1409:
                sendEvent(0, tskId, -1, WithdrawBankInfo.parse(data, typId));
                break;
            case 1410:
                sendEvent(0, tskId, -1, WithdrawRecordList.parse(data, typId));
                break;
            case 1421:
                sendEvent(0, tskId, -1, WithdrawResult.parse(data, typId));
                break;
            case 1423:
                sendEvent(0, tskId, -1, RechargeRecordList.parse(data, typId));
                break;
            case 1425:
                sendEvent(0, tskId, -1, FreezeDetailListResponse.parseFreezeDetailList(data, typId));
                break;
            case 1450:
                sendEvent(0, tskId, -1, FlagResponse.parseFlag(data, typId));
                break;
            case 1451:
                sendEvent(0, tskId, -1, AlipayInfo.parse(data, typId));
                break;
            case 1457:
                sendEvent(0, tskId, -1, GenDanList.parse(data, typId));
                break;
            case 1552:
                sendEvent(0, tskId, -1, BindVerifyInfo.parse(data, typId));
                break;
            case 1553:
                sendEvent(0, tskId, -1, AlipayInfo.parse(data, typId));
                break;
            case 1556:
                sendEvent(0, tskId, -1, AccountBalance.parse(data, typId));
                break;
            case 1557:
                sendEvent(0, tskId, -1, ModifyCodeResponse.parse(data, typId));
                break;

            // 查询账户余额
            case 1567: {
                AccountSkimInfo accountSkimInfo = AccountSkimInfo.parse(data, typId);
                // Stores the balance string under the "balance" preference before notifying, so
                // code that reads the preference on the event sees the new value.
                PreferenceUtil.putString(context2, "balance", accountSkimInfo.accountBalance);
                sendEvent(0, tskId, -1, accountSkimInfo);
                break;
            }

            case 1570:
            case 1580: {
                MyHeMaiInfoResponse myHeMaiInfoResponse = MyHeMaiInfoResponse.parseMyHeMaiInfo(data, typId);
                // The parsed response carries this task's sessionId, not one read from the reply.
                myHeMaiInfoResponse.setSessionId(sessionId);
                sendEvent(0, tskId, -1, myHeMaiInfoResponse);
                break;
            }
            case 1571:
                sendEvent(0, tskId, -1, BetRecordResult.parse(data, typId));
                break;
            case 1575:
                sendEvent(0, tskId, -1, RechargeControlResponse.parse(data, typId));
                break;
            case 1576:
                sendEvent(0, tskId, -1, CheckUserLotteryResponse.parseCheckUserLottery(data, typId));
                break;
            case 1589:
                sendEvent(0, tskId, -1, BindPushSmsResponse.parse(data, typId));
                break;
            case 1592:
                sendEvent(0, tskId, -1, RecordListResponse.parseRecordList(data, typId));
                break;
            case 1593:
                sendEvent(0, tskId, -1, WinLoseResponse.parseWinLose(data, typId));
                break;

            // 重新登录，刷新sessionId后通知监听者
            case 2560: {
                HeartBeatResponse heartBeatResponse2 = HeartBeatResponse.parseHeartBeat(data, typId);
                LogUtil.debug("TSK_RELOGINSESSIONID:", "sessionId updated");
                // Updates the app-wide session ID first, so requests sent after the 2000 notice
                // use the new session.
                CaiboApp.setSessionId(heartBeatResponse2.sessionId);
                if (listener2 != null) {
                    // Sends message 2000 with an empty string; a BaseTask TaskListener turns it
                    // into event 2000 for its task.
                    listener2.dispatch(2000, "");
                }
                break;
            }
            default:
                // Replies for other types are dropped without an event.
                break;
        }
    }

    @Override
    public final void onError(Exception e) {
        // Same failure report as DataTask: progress 701 with a fixed message, exception not passed
        // on.
        sendProgress(701, getType(), -1, "网络连接异常，请稍候重试");

    }

}
