/*
 * Handles the buttons of the prize-claim dialog. On confirm it packs the user name, real name,
 * phone, address and postcode into a FiveFieldRequest and sends it. On cancel it opens a
 * confirmation to give up all prizes. The return value comes from the activity's hasMore flag.
 */
package com.sylevo.caibo.activity;

import com.sylevo.lottery.model.AppConfig;
import com.sylevo.c.b.request.FiveFieldRequest;
import com.zentarex.control.ActionListener;
import com.zentarex.control.AlarmDialog;

final class RaffleSubmitListener implements ActionListener {
    
    final MatchraffleActivity activity;
    
    RaffleSubmitListener(final MatchraffleActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 领取信息Dialog点击动作.
     * 
     * @param btnId 按钮类型,0确定，-1取消
     * @param args 参数列表
     * @return 是否做隐藏操作
     */
    @Override
    public final boolean onAction(final int btnId, final Object... args) {
        if (btnId == 0) {
            // args must hold at least four values in this order: real name, phone, address,
            // postcode.
            String realName = args[0].toString();
            String phone = args[1].toString();
            String address = args[2].toString();
            String postcode = args[3].toString();
            String className = activity.getClassName();
            BaseMessageHandler callback = activity.getSessionCallback();
            AppConfig account = MatchraffleActivity.getAppConfig();
            String userName = activity.getLoginUsername();
            // The request reports its reply to the activity's session callback and is sent under
            // the activity's class name.
            FiveFieldRequest request = new FiveFieldRequest(callback, account);
            request.setText1(userName);
            request.setText2(realName);
            request.setText3(phone);
            request.setText4(address);
            request.setText5(postcode);
            activity.requestManager.sendAccount(className, request);
            activity.hasMore = true;
        } else if (btnId == -1) {
            // Returns false, so the dialog stays open. The confirmation opened here lets
            // RaffleDiscardConfirmListener later change hasMore and cancel the popup.
            activity.hasMore = false;
            (new AlarmDialog(activity.context, 1,
                    new RaffleDiscardConfirmListener(this), "提醒",
                    "您确定要放弃所有奖品?")).show();
        }
        // Button 0 returns true and -1 returns false; any other id returns whatever hasMore
        // already holds.
        return activity.hasMore;
    }
}
