/*
 * Expandable list that stops intercepting touches while the app-wide pending-refresh flag is set,
 * which AnalyseHorizontalScrollView sets on press, so a child keeps the gesture.
 */
package com.zentarex.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import com.sylevo.caibo.CaiboApp;

public class AnalyseExpandableListView extends ExpandableListView {

	@Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
          
        if(CaiboApp.getInstance().isPendingRefresh()){
            // 正在刷新时不拦截事件
            return false;  
        }else{  
        return super.onInterceptTouchEvent(ev);  }
		
    }

	protected AnalyseExpandableListView(Context context) {
		super(context);
	}
}
