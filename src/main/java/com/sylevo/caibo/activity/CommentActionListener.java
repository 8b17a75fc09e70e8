/*
 * Acts on the option chosen for one comment. Action 0 with a first argument byte of 1 opens
 * SendblogActivity to reply to the comment's ycId, with request code 19 for the result. Any other
 * byte copies the comment text to the clipboard and shows a fixed toast.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.text.ClipboardManager;

import com.sylevo.caibo.model.TopicReply;
import com.zentarex.control.ActionListener;

final class CommentActionListener
    implements ActionListener
{

    final BlogDetailsActivity activity;
    private final TopicReply comment;

    CommentActionListener(BlogDetailsActivity blogdetailsactivity, TopicReply topicreply)
    {
        activity = blogdetailsactivity;
        comment = topicreply;
    }

    @Override
    public final boolean onAction(int i, Object aobj[])
    {
        switch (i)
        {
        default:
            break;

        case 0:
            if (((Byte)aobj[0]).byteValue() == 1)
            {
                Intent intent = SendblogActivity.createReplyIntent(activity, comment.ycId);
                activity.startActivityForResult(intent, 19);
            } else
            {
                ClipboardManager clipboardmanager = (ClipboardManager)activity.getSystemService("clipboard");
                clipboardmanager.setText(comment.content);
                activity.showShortToast("\u8BC4\u8BBA\u5185\u5BB9\u5DF2\u590D\u5236\u6210\u529F");
            }
            break;
        }
        // Every action, including unknown ones, reports handled by returning true.
        return true;
    }
    
}
