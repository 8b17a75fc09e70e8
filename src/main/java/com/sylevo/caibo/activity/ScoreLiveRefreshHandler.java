/*
 * Clears the score-change marks of the list stored under key 5 in listsByTab when message 1
 * arrives. Every row's changedSide is reset to "0" and the primary adapter is redrawn. Other
 * message codes are ignored, and any exception is printed.
 */
package com.sylevo.caibo.activity;

import android.os.Handler;
import android.os.Message;

import com.sylevo.caibo.model.MatchDetail;
import com.zentarex.widget.MatchListController;

import java.util.Vector;

final class ScoreLiveRefreshHandler extends Handler {
    final ScoreLiveHallActivity activity;
    
    ScoreLiveRefreshHandler(ScoreLiveHallActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message message) {
        try{
            switch(message.what)
            {
                case 1:
                    // clear the score-change marks of the live matches
                    Vector list = ((MatchListController) activity.listsByTab.get((byte) 5)).getItems();
                    for(int i=0 ; i<list.size() ; i++){
                        ((MatchDetail)list.get(i)).changedSide = "0";
                    }
                    ((MatchListController) activity.listsByTab.get((byte) 5)).getPrimaryAdapter().notifyDataSetChanged();
                    break;
            }    
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
