/*
 * Listener for the info prompt on MyActivity. For type 0 it forwards the action as a click on the
 * user-info layout.
 */
package com.sylevo.caibo.activity;

import com.zentarex.control.ActionListener;

final class MyActivityClickListener implements ActionListener {
    
    final MyActivity activity;
    
    MyActivityClickListener(final MyActivity activity) {
        this.activity = activity;
    }

    /**
     * 弹出信息提示的响应事件.
     * @param type 点击类型
     * @param params 事件响应的参数
     * @return 消息是否继续处理
     */
    @Override
    public final boolean onAction(final int type, final Object... params) {
        if (type == 0) {
            activity.userInfoLayout.performClick();
        }
        // Returns true for every type, including those that do nothing.
        return true;
    }
}
