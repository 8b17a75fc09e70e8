/*
 * Connects the transaction engine to the HTTP transport. When the engine hands over an
 * HttpRequest, the request is submitted with this object as its listener, and the transport's
 * response or error becomes an engine result keyed by the transaction id. Two maps link the
 * transport's integer request id to the engine's short transaction id and back. Every compound
 * read or change of both maps happens under the seqByRequestId lock, which keeps the pair
 * consistent. An ended transaction cancels its still-pending request.
 */
package com.sylevo.net.packet;

import com.zentarex.common.http.HttpListener;
import com.zentarex.common.http.HttpRequest;
import com.zentarex.common.http.HttpManager;
import com.zentarex.net.HttpConnection;
import com.zentarex.net.http.GzipUtil;
import com.zentarex.transaction.SendTransaction;
import com.zentarex.transaction.Transaction;
import com.zentarex.transaction.TransactionCallback;
import com.zentarex.transaction.TransactionEngine;

import java.io.InputStream;
import java.util.Hashtable;

public final class RequestCallbackHandler extends TransactionCallback
  implements HttpListener
{
  /**
   * Maps request id to transaction id; its monitor also guards requestBySeq.
   */
  Hashtable seqByRequestId = new Hashtable();
  Hashtable requestBySeq = new Hashtable();
  HttpManager transport;

  public RequestCallbackHandler(TransactionEngine paramTransactionEngine, HttpManager paramHttpTransport)
  {
    super(paramTransactionEngine);
    this.transport = paramHttpTransport;
  }

  @Override
  public final void onTransactionResult(Object paramObject, Transaction paramTransaction)
  {
    if ((paramObject instanceof HttpRequest))
    {
      HttpRequest localHttpRequest = (HttpRequest)paramObject;
      // Both mappings are stored before submit, so a callback from another thread waits on this
      // lock until they exist.
      synchronized (this.seqByRequestId)
      {
        Short localShort = new Short(paramTransaction.getId());
        boolean bool = paramTransaction.isEnabled();
        Integer localInteger = new Integer(localHttpRequest.getId());
        this.seqByRequestId.put(localInteger, localShort);
        this.requestBySeq.put(localShort, localHttpRequest);
        localHttpRequest.setListener(this);
        this.transport.submit(localHttpRequest, bool);
        return;
      }
    }
    // Any object other than an HttpRequest fails the transaction instead of being sent.
    paramTransaction.onError(new IllegalArgumentException());
  }

  @Override
  public final void onTransactionEnd(Transaction paramTransaction)
  {
    synchronized (this.seqByRequestId)
    {
      Short localShort = new Short(paramTransaction.getId());
      // Only a still-pending request is cancelled. After a response or an error both entries are
      // already gone, so this does nothing.
      if (this.requestBySeq.containsKey(localShort))
      {
        HttpRequest localHttpRequest = (HttpRequest)this.requestBySeq.remove(localShort);
        localHttpRequest.cancel();
        this.seqByRequestId.remove(new Integer(localHttpRequest.getId()));
      }
      return;
    }
  }

  @Override
  public final void onError(int paramInt1, int paramInt2)
  {
    // Transport error codes are mapped to the result codes the engine delivers
    int i;
    // For example, 6004 becomes 601, and any unlisted code such as 603 becomes 604.
    switch (paramInt2){
	    case 6002:
	    i=602;
	    break;
	    case 6003:
	    i=603;
	    break;
	    case 6004:
	    i=601;
	    break;
	    default:
	    i=604;
	    break;
    }
    synchronized (this.seqByRequestId)
    {
      Integer localInteger = new Integer(paramInt1);
      Short localShort = (Short)this.seqByRequestId.remove(localInteger);
      // A null means the request already finished or was ended, so no second result is delivered.
      if (localShort != null)
      {
        this.requestBySeq.remove(localShort);
        this.engine.deliverResult(localShort, i);
      }
      return;
    }
  }

  @Override
  public final void onStream(int paramInt, InputStream paramInputStream, long paramLong)
  {
  }

  @Override
  public final void onResponse(int paramInt, byte[] paramArrayOfByte, HttpConnection paramHttpConnection)
  {
    try
    {
      String str = paramHttpConnection.getHeader("Content-Encoding");
      if ((str != null) && (str.equals("gzip")))
      {
        byte[] paramArray = GzipUtil.gunzip(paramArrayOfByte);
		paramArrayOfByte=paramArray;
      }
    }
    catch (Exception localException)
    {
      // A failed decompression is reported as an error. Since 603 is not a listed case, the engine
      // receives 604.
      onError(paramInt, 603);
      localException.printStackTrace();
      return;
    }
    synchronized (this.seqByRequestId)
    {
      Integer localInteger = new Integer(paramInt);
      // A late response for an id that was already removed is dropped.
      if (this.seqByRequestId.containsKey(localInteger))
      {
        short s = ((Short)this.seqByRequestId.remove(localInteger)).shortValue();
        this.requestBySeq.remove(new Short(s));
        // The body, decompressed if needed, goes back to the engine as a new transaction that
        // carries the original transaction id.
        SendTransaction localSendTransaction = new SendTransaction(this.engine, new Short(s), paramArrayOfByte);
        this.engine.enqueue(localSendTransaction);
        return;
      }
      return;
    }
  }
}
