/*
 * Bridges the transaction engine and the HTTP manager. When a transaction yields an HttpRequest,
 * the request is registered in two tables keyed by request id and transaction id, then submitted
 * with this object as its listener. A response is un-gzipped and re-enqueued as a SendTransaction,
 * an error is mapped to a transaction error code, and an ended transaction cancels its request.
 * All table access locks on requestIds.
 */
package com.sylevo.caibo.service;

import com.zentarex.common.http.HttpListener;
import com.zentarex.common.http.HttpManager;
import com.zentarex.common.http.HttpRequest;
import com.zentarex.net.HttpConnection;
import com.zentarex.net.http.GzipUtil;
import com.zentarex.transaction.SendTransaction;
import com.zentarex.transaction.Transaction;
import com.zentarex.transaction.TransactionCallback;
import com.zentarex.transaction.TransactionEngine;

import java.io.InputStream;
import java.util.Hashtable;

public final class HttpCallback extends TransactionCallback implements HttpListener
{
	/**
	 * requestIds maps Integer request ids to Short transaction ids, and callbacks maps Short
	 * transaction ids to HttpRequest objects. The key types must stay exact, because an Integer
	 * and a Short of equal value are not equal keys.
	 */
	Hashtable requestIds;
    Hashtable callbacks;
    HttpManager callbackManager;

    public HttpCallback(TransactionEngine engine, HttpManager callbackManager)
    {
        super(engine);
        requestIds = new Hashtable();
        callbacks = new Hashtable();
        this.callbackManager = callbackManager;
    }

	@Override
	public final void onResponse(int paramInt, byte[] paramArrayOfByte, HttpConnection paramHttpConnection) {
		try
        {
            String encoding = paramHttpConnection.getHeader("Content-Encoding");
            if (encoding != null)
            {
                if (encoding.equals("gzip"))
                {
                    paramArrayOfByte = GzipUtil.gunzip(paramArrayOfByte);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // 603 is not a case in onError's switch, so a gunzip failure reaches the transaction
            // as 604.
            onError(paramInt, 603);
            return;
        }

        synchronized (requestIds)
        {
            Integer reqId = new Integer(paramInt);
            // A response whose request was already ended or errored finds no entry and is dropped.
            if (requestIds.containsKey(reqId))
            {
                Short transId = (Short)requestIds.remove(reqId);
                callbacks.remove(transId);

                // The decompressed body returns to the engine as a new transaction carrying the
                // original transaction id.
                SendTransaction response = new SendTransaction(engine, transId, paramArrayOfByte);
                engine.enqueue(response);
            }
        }
	}    
       

	@Override
	public final void onError(int paramInt1, int paramInt2) {
        int errorId;
        // map the connection error code to the transaction error code
        switch(paramInt2)
        {
        case 6002:
			errorId = 602;
			break;
        case 6003:
            errorId = 603;
            break;
        case 6004:
            errorId = 601;
            break;
        // Example: 6004 becomes 601, and any unlisted code such as 603 becomes 604.
        default:
        	errorId = 604;
        }

        // 通知等待对象请求失败
        synchronized (requestIds)
        {
            Short transId = (Short)requestIds.remove(new Integer(paramInt1));
            // An error for an unregistered request is ignored.
            if ( transId != null) {
                callbacks.remove(transId);
                engine.deliverResult(transId, errorId);
            }
        }
	}

	/**
	 * Streamed responses are not handled.
	 */
	@Override
	public final void onStream(int paramInt, InputStream paramInputStream,
			long paramLong) {
	}

	@Override
	public final void onTransactionEnd(Transaction paramTransaction) {
        synchronized (requestIds)
        {
        	Short id = new Short(paramTransaction.getId());
            if (callbacks.containsKey(id))
            {
                HttpRequest connection = (HttpRequest)callbacks.remove(id);
                // Cancelling and unregistering means a late response or error for this request is
                // ignored.
                connection.cancel();
                requestIds.remove(new Integer(connection.getId()));
            }
        }
	}

	@Override
	public final void onTransactionResult(Object paramObject, Transaction paramTransaction) {
	       if (paramObject instanceof HttpRequest)
	        {
	            HttpRequest connection = (HttpRequest)paramObject;
	            synchronized (requestIds)
	            {
	            	Short id = new Short(paramTransaction.getId());
	            	Integer reqId = new Integer(connection.getId());
	                // The transaction's enabled flag is passed to submit as its wait argument.
	                boolean wait = paramTransaction.isEnabled();
	                requestIds.put(reqId, id);
	                callbacks.put(id, connection);
	                // The listener is set before submit so every callback for this request reaches
	                // this object.
	                connection.setListener(this);
	                callbackManager.submit(connection, wait);
	            }
	        }
	        else
	        {
	        	// Any result other than an HttpRequest fails the transaction.
	        	paramTransaction.onError(new IllegalArgumentException());
	        }
	}
}
