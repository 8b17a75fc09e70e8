/*
 * Handles the reply to CheckLatestService's request. The reply map holds a count array and an info
 * string array per slot; every count is stored in the application. For slot 0, when the count
 * exceeds the one saved through BitmapLoader, the JSON info is parsed and a notification is shown
 * from the last entry of its "message" array. The slot-0 count is then saved and the service is
 * stopped; a null reply stops it directly.
 */
package com.sylevo.caibo.service;

import android.os.Message;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.BaseMessageHandler;
import com.zentarex.common.BitmapLoader;
import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonObject;

import java.util.Map;

final class LatestMessageHandler extends BaseMessageHandler {
	
	final CheckLatestService service;

	LatestMessageHandler(CheckLatestService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
        if (msg.obj != null) { 
           Map msmap = (Map) msg.obj;
           int [] msarray = (int[])msmap.get(CheckLatestService.KEY_STATUS);
           String [] msstrarray = (String[])msmap.get(CheckLatestService.KEY_INFO);
           for (int i=0;i<msarray.length;i++)
           {
        	   if (msarray[i] > 0)
        	   {
        	         // only the first slot raises a notification, and only when its count grew
        	         if (i == 0 && (msarray[i]-BitmapLoader.getCount(service.app, i) > 0))
        	         {
        	        	 // Info that is missing or not JSON still records the count, and continue
        	        	 // skips the update below.
        	        	 if (msstrarray[i] == null || !msstrarray[i].startsWith("{"))
        	        	 {
        	        		 CaiboApp.getInstance().updateValue(i, msarray[i]);
        	        		 continue;
        	        	 }
	        	         JsonObject jsonObject;
	       		         try {
	       		        	 jsonObject = new JsonObject(msstrarray[i]);
	       		         JsonArray jsonArray = jsonObject.getJsonArray("message");
	       		        	 if (jsonArray.length() == 0)
	       		        	 {
			        			 CaiboApp.getInstance().updateValue(i, msarray[i]);
	       		        		 continue;
	       		        	 }
	       		        	 
	       		        	 JsonObject jsonObject1 = jsonArray.getJsonObject(jsonArray.length() - 1);
	       			         String title = jsonObject1.getString("title");
	       			         String topicId = jsonObject1.getString("topicid");
	       			         // Several new items show the count in the text; exactly one shows
	       			         // that item's title.
	       			         if (msarray[i] > 1)
	       			         {
	       			        	 service.showNotification(i,  "你有"+msarray[i]+"条系统通知",  topicId);
	       			         }else{
	       			        	 service.showNotification(i,  title, topicId);
	       			         }
	       		         }catch (Exception exc){
	       		        	// A parse failure shows nothing, but the count is still stored below.
	       		        	exc.printStackTrace();
	       		         }
    		         } 
        	   }
	         CaiboApp.getInstance().updateValue(i, msarray[i]);
        	 }
           // Saving the slot-0 count makes the next check notify only on further growth.
           BitmapLoader.saveCount(service.app,  msarray[0]);
           service.stopSelf();
           return;
       }
        	
        	service.stopSelf();
    }

}
