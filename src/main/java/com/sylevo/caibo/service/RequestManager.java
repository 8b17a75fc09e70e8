/*
 * Wraps one TransactionEngine behind a singleton whose constructor wires an HttpCallback as the
 * engine's listener. Every send, sendQueued, sendCached and sendBatch method builds a task with a
 * task factory, attaches the given listener, enqueues it, and returns the transaction id.
 * Overloads that take a request object use that object's own listener. Many overloads share
 * parameter types, so the method name and argument order, not only the types, decide which factory
 * runs.
 */
package com.sylevo.caibo.service;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.task.CaiboTask;
import com.sylevo.caibo.task.InfoTask;
import com.sylevo.caibo.task.NewsTask;
import com.sylevo.caibo.task.ScoreLiveTask;
import com.sylevo.caibo.task.ServiceTask;
import com.sylevo.message.type.AlertRequest;
import com.sylevo.message.type.ArticleRequest;
import com.sylevo.message.type.BodyRequest;
import com.sylevo.message.type.CodeRequest;
import com.sylevo.message.type.ContentRequest;
import com.sylevo.message.type.LinkRequest;
import com.sylevo.message.type.MediaRequest;
import com.sylevo.message.type.NameRequest;
import com.sylevo.message.type.ProfileRequest;
import com.sylevo.message.type.SourceRequest;
import com.sylevo.message.type.SwapRequest;
import com.sylevo.message.type.TextRequest;
import com.sylevo.message.type.TitleRequest;
import com.sylevo.message.type.TokenRequest;
import com.sylevo.message.type.ValueRequest;
import com.zentarex.common.http.HttpManager;
import com.zentarex.transaction.EventListener;
import com.zentarex.transaction.RequestTransaction;
import com.zentarex.transaction.TransactionEngine;

public final class RequestManager {
	/**
	 * Every task built here is queued on this engine, and its results travel back through the
	 * HttpCallback.
	 */
	TransactionEngine requestQueue = new TransactionEngine();
	
	private RequestManager() {
		// The callback gets its own HttpManager, which performs the HTTP requests the engine's
		// tasks produce.
		HttpCallback callback = new HttpCallback(requestQueue, new HttpManager());
		requestQueue.setListener(callback);
	}
    
    static RequestManager instance;
    /**
     * Built on first call and reused afterwards, so all callers share one engine.
     */
    public static RequestManager getInstance() {
        if (instance == null)
        {
        	instance = new RequestManager();
        }
        return instance;
    }
    
    /**
     * The listener is set before enqueueing so a result delivered right after queuing has a
     * receiver. The returned id is the transaction id that HttpCallback keys its tables by.
     */
    private short enqueue(RequestTransaction transaction, EventListener listener)
    {
    	transaction.setListener(listener);
    	requestQueue.enqueue(transaction);
    	return transaction.getId();
    }
    
    
    /**
     * Passes the second string before the first, with fixed code 310 and type 1.
     */
    public final short send(EventListener paramEventListener, String paramString1, String paramString2, String paramString3) {
    	ScoreLiveTask task = ScoreLiveTask.create(requestQueue, 310, paramString2, paramString1, paramString3, 1);
        return enqueue(task, paramEventListener);
    }
    
    /**
     * Same factory and argument order as the overload above, but with code 337 and the caller's
     * type.
     */
    public final short send(EventListener paramEventListener, String paramString1, String paramString2, String paramString3, int sstype) {
    	ScoreLiveTask task = ScoreLiveTask.create(requestQueue, 337, paramString2, paramString1, paramString3, sstype);
        return enqueue(task, paramEventListener);
    }
    
    /**
     * The listener comes last, which separates this five-string call from the other overloads.
     */
    public final short send(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, EventListener paramEventListener) {
    	ScoreLiveTask task = ScoreLiveTask.create(requestQueue, paramString1, paramString2, paramString3, paramString4, paramString5);
        return enqueue(task, paramEventListener);
    }
    
    public final short send(EventListener paramEventListener, String paramString1) { 
    	ScoreLiveTask task = ScoreLiveTask.create(requestQueue, paramString1); 
		return enqueue(task, paramEventListener);
    }

    public final short send(BodyRequest body) {
        ServiceTask task = ServiceTask.create(requestQueue, body);
        return enqueue(task, body.getListener());
    }

    public final short send(LinkRequest body) {
        ServiceTask task = ServiceTask.create(requestQueue, body);
        return enqueue(task, body.getListener());
    }

    /**
     * The TextRequest from CheckLatestService takes this path; unlike most request-object
     * overloads, it builds a CaiboTask.
     */
    public final short send(TextRequest body) {
        CaiboTask task = CaiboTask.newBetTask(requestQueue, body);
        return enqueue(task, body.getListener());
    }

    public final short send(ContentRequest body) {
        ServiceTask task = ServiceTask.create(requestQueue, body);
        return enqueue(task, body.getListener());
    }

    public final short send(SourceRequest body) {
        ServiceTask task = ServiceTask.create(requestQueue, body);
        return enqueue(task, body.getListener());
    }
    

    public final short send(TitleRequest body) {
        ServiceTask task = ServiceTask.create(requestQueue, body);
        return enqueue(task, body.getListener());
    }

    public final short send(AlertRequest body) {
        ServiceTask task = ServiceTask.create(requestQueue, body);
        return enqueue(task, body.getListener());
    }

    public final short send(SwapRequest body) {
        NewsTask task = NewsTask.create(requestQueue, body);
        return enqueue(task, body.getListener());
    }

    public final short send(ValueRequest body) {
        InfoTask task = InfoTask.create(requestQueue, body);
        return enqueue(task, body.getListener());
    }

    public final short send(ArticleRequest body) {
        ServiceTask task = ServiceTask.create(requestQueue, body);
        return enqueue(task, body.getListener());
    }

    
    /**
     * A string followed by a listener builds the blog list; with two strings before the listener,
     * see the overloads below.
     */
    public final short send(String paramString1,EventListener paramEventListener) {
    	CaiboTask task = CaiboTask.newBlogList(requestQueue, paramString1);
        return enqueue(task, paramEventListener); 
    }
    
    public final short send(EventListener paramEventListener) {
    	NewsTask task = NewsTask.create(requestQueue); 
		return enqueue(task, paramEventListener);
    }
    
          
    /**
     * The int argument separates this from the three-string overloads.
     */
    public final short send(EventListener paramEventListener, String paramString, int dwid) {
    	ScoreLiveTask task = ScoreLiveTask.create(requestQueue, 325, paramString, dwid);
        return enqueue(task, paramEventListener);
    }
    
    public final short send(String paramString, int paramInt, EventListener paramEventListener) {
    	MessageInfo mymsg = CaiboApp.getInstance().getCurrentAccount();
    	// Without a current account, the fixed literal is sent in place of the account title.
    	NewsTask task = NewsTask.create(requestQueue, mymsg!=null?mymsg.title:"99999999999999999", paramInt, paramString);
		return enqueue(task, paramEventListener);
    }
    
    /**
     * Two strings and a listener call send here for a lottery query; sendQueued and sendCached
     * with the same types run login and register instead.
     */
    public final short send(String paramString,String paramString1, EventListener paramEventListener) {
    	CaiboTask task = CaiboTask.newLotteryQuery(requestQueue,paramString,paramString1);
    	return enqueue(task, paramEventListener);
    }
    public final short send(String fid, String did, String fTitle,
    		String fUsername, EventListener z) {
    	 ScoreLiveTask task = ScoreLiveTask.create4(requestQueue, fid, did,fTitle, fUsername);
    	        return enqueue(task, z);
    }
    
    public final short send(EventListener paramEventListener,String valuetitle, String valueid, String pid,String time) {
    	ScoreLiveTask task = ScoreLiveTask.create2(requestQueue, valuetitle, valueid,pid,time );
        return enqueue(task, paramEventListener);
    }
    
    /**
     * Listener-first with two strings builds create5; sendBatch with the same types builds
     * create3.
     */
    public final short send( EventListener paramEventListener,String paramString1, String paramString2) {
    	ScoreLiveTask task = ScoreLiveTask.create5(requestQueue, paramString1, paramString2 );
        return enqueue(task, paramEventListener);
    } 
    
    public final short send(String paramString,String dwid, String sFlag, String sCheck, EventListener paramEventListener, String sMsg) {
    	// sCheck is passed before sFlag, the reverse of this method's parameter order.
    	CaiboTask task = CaiboTask.newSubmitTask(requestQueue,paramString,dwid, sCheck, sFlag,sMsg);
    	return enqueue(task, paramEventListener);
    }  
    
    public final short send(NameRequest body) {
        CaiboTask task = CaiboTask.newPayTask(requestQueue, body);
        return enqueue(task, body.getListener());
    }

    public final short send(ProfileRequest body) {
        ServiceTask task = ServiceTask.create(requestQueue, body);
        return enqueue(task, body.getListener());
    }

    public final short send(MediaRequest body) {
        CaiboTask task = CaiboTask.newOrderTask(requestQueue, body);
        return enqueue(task, body.getListener());
    }

    public final short send(TokenRequest body) {
        ServiceTask task = ServiceTask.create(requestQueue, body);
        return enqueue(task, body.getListener());
    }
    
    public final short send(CodeRequest body) {
        ServiceTask task = ServiceTask.create(requestQueue, body);
        return enqueue(task, body.getListener());
    }
    

    /**
     * Exposes the shared engine for callers that work with transactions directly.
     */
    public final TransactionEngine getQueue() {
		return requestQueue;
	}
    
    
    public final short sendQueued(EventListener listener) { 
    	CaiboTask task = CaiboTask.newUserInfo(requestQueue);
		return enqueue(task, listener);
    }
    
    public final short sendQueued(EventListener listener, String forumId) {
    	// Fixed code 324 with type 1.
    	ScoreLiveTask task = ScoreLiveTask.create(requestQueue, 324, forumId, 1); 
		return enqueue(task, listener);
    }

    public final short sendQueued(EventListener listener, String title, String content) {
    	ScoreLiveTask task = ScoreLiveTask.create(requestQueue, title, content); 
		return enqueue(task, listener);
    }
    
    public final short sendQueued(EventListener listener,String forumId,String picUrl,String username,String sigtext) {
    	ScoreLiveTask task = ScoreLiveTask.create3(requestQueue, forumId,picUrl,username,sigtext); 
		return enqueue(task, listener); 
    }
    
    public final short sendQueued(String picurl,String id,String ymd,String num,EventListener listener) {
    	ScoreLiveTask task = ScoreLiveTask.create5(requestQueue, picurl,id,ymd,num);
		return enqueue(task, listener);
    } 
    
    public final short sendQueued(String paramString11,String users,String seat_guid,String paramString1,String paramString2,EventListener paramEventListener) {
    	ServiceTask task = ServiceTask.create(requestQueue, paramString11,users,seat_guid,paramString1,paramString2);
        return enqueue(task, paramEventListener);
    }

    /**
     * An int followed by a listener creates a NewsTask from that number alone.
     */
    public final short send(int paramInt, EventListener paramEventListener) {
    	NewsTask task = NewsTask.create(requestQueue, paramInt); 
		return enqueue(task, paramEventListener);
    }
    
    public final short sendQueued(String paramString1, String paramString2,EventListener paramEventListener) {
    	CaiboTask task = CaiboTask.newLoginTask(requestQueue, paramString1,paramString2); 
		return enqueue(task, paramEventListener);
    }
    
    /**
     * With only a listener, a ServiceTask is built from the engine alone.
     */
    public final  short sendCached(final EventListener listener) {
    	ServiceTask task = ServiceTask.create(requestQueue);
    	return enqueue(task, listener);
    }

    public final short sendCached(EventListener listener, String forumId) {
    	CaiboTask task = CaiboTask.newSettingsTask(requestQueue, forumId); 
		return enqueue(task, listener);
    }   

    
    /**
     * Two strings build the two-argument create2; the four-string create2 is reached through send.
     */
    public final short sendCached(EventListener listener, String fid, String where) {
    	ScoreLiveTask task = ScoreLiveTask.create2(requestQueue, fid, where); 
		return enqueue(task, listener);
    }
    
    public final short sendCached(EventListener listener, String paramString1, String paramString2, String paramString3, String paramString4) {
    	ScoreLiveTask task = ScoreLiveTask.create(requestQueue, paramString1, paramString2, paramString3, paramString4);
		return enqueue(task, listener);
    }
    
    public final short sendCached(String paramString1, String paramString2,EventListener paramEventListener) {
    	CaiboTask task = CaiboTask.newRegisterTask(requestQueue, paramString1,paramString2); 
		return enqueue(task, paramEventListener);
    }
    
    public final short sendCached(String paramString1,String paramString2, String paramString3,String paramString4,EventListener paramEventListener) {
    	ServiceTask task = ServiceTask.create(requestQueue, paramString1,paramString2,paramString3,paramString4);
        return enqueue(task, paramEventListener);
    } 
    
    /**
     * String, String, listener builds create4 with two arguments; the five-argument send builds
     * the four-string create4.
     */
    public final short sendBatch(String paramString1, String paramString2, EventListener paramEventListener) {
    	ScoreLiveTask task = ScoreLiveTask.create4(requestQueue, paramString1,paramString2); 
		return enqueue(task, paramEventListener);
    }
    
    /**
     * Listener-first with two strings builds create3 with two arguments, unlike the four-string
     * create3 reached through sendQueued.
     */
    public final short sendBatch(EventListener paramEventListener, String paramString1, String paramString2) {
    	ScoreLiveTask task = ScoreLiveTask.create3(requestQueue, paramString1,paramString2); 
		return enqueue(task, paramEventListener);
    }
    
}
