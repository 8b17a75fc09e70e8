/*
 * Builds request transactions and queues them on a TransactionEngine owned by each sender,
 * returning the transaction id a caller can match against later results. The constructor wires
 * that engine to a RequestCallbackHandler over a new HttpManager, so queued requests reach HTTP
 * through that handler. Each public method creates a UserTask or DataTask from its arguments and
 * passes it through dispatch, which attaches a listener, optionally caches the request under a
 * caller-supplied key, and enqueues it. For most methods the listener is the request's own
 * activity.
 */
package com.sylevo.net.packet;

import android.content.Context;

import com.sylevo.c.b.base.Request;
import com.sylevo.c.b.request.ByteRequest;
import com.sylevo.c.b.request.FiveFieldRequest;
import com.sylevo.c.b.request.SingleKeyRequest;
import com.sylevo.c.b.request.SingleValueRequest;
import com.sylevo.c.b.request.SixFieldRequest;
import com.sylevo.c.b.request.SwappedPairRequest;
import com.sylevo.c.b.request.SwappedPairRequestB;
import com.sylevo.c.b.request.ThreeFieldRequest;
import com.sylevo.c.b.request.TwoFieldRequest;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.lottery.model.AppConfig;
import com.sylevo.task.DataTask;
import com.sylevo.task.UserTask;
import com.zentarex.common.http.HttpManager;
import com.zentarex.transaction.EventListener;
import com.zentarex.transaction.MessageSink;
import com.zentarex.transaction.RequestTransaction;
import com.zentarex.transaction.TransactionEngine;

public final class RequestSender
{
  /**
   * Shared by every task this sender creates; each task also receives it when it is created.
   */
  TransactionEngine queue;
  private Context context;

  public RequestSender(Context paramContext)
  {
    this.context = paramContext;
    this.queue = new TransactionEngine();
    RequestCallbackHandler localRequestCallbackHandler = new RequestCallbackHandler(this.queue, new HttpManager());
    // The handler is installed before the constructor returns, so it is in place before any send
    // method can queue work.
    this.queue.setListener(localRequestCallbackHandler);
  }

  private short dispatch(RequestTransaction paramRequestTransaction, EventListener paramEventListener, String paramString, Request paramRequest)
  {
    // The request is cached only when the key is non-null and non-empty and the request is
    // non-null. For example, a key of "" or a null request skips caching, but the task is queued
    // either way.
    if ((paramString != null) && (!paramString.equals("")) && (paramRequest != null))
      CaiboApp.putCachedBet(paramString, paramRequest);
    paramRequestTransaction.setListener(paramEventListener);
    this.queue.enqueue(paramRequestTransaction);
    // The id is a short, matching the Short keys the callback handler uses for transactions.
    return paramRequestTransaction.getId();
  }

  public final short relogin(AppConfig paramAppConfig, String paramString, MessageSink paramMessageSink)
  {
    // Re-login registers no event listener; its MessageSink goes to UserTask.create together with
    // the fixed value 2560.
    UserTask localUserTask = UserTask.create(this.context, this.queue, 2560, paramAppConfig, paramString, paramMessageSink);
    dispatch(localUserTask, null, null, null);
    return localUserTask.getId();
  }

  public final short sendCompleteInfo(EventListener paramEventListener, AppConfig paramAppConfig, String paramString)
  {
    // Follows the same path as relogin, but with 1560, no message sink, and the caller's listener.
    UserTask localUserTask = UserTask.create(this.context, this.queue, 1560, paramAppConfig, paramString, null);
    dispatch(localUserTask, paramEventListener, null, null);
    return localUserTask.getId();
  }

  public final short sendAccount(String paramString, FiveFieldRequest paramFiveFieldRequest)
  {
    DataTask localDataTask = DataTask.create(this.context, this.queue, paramFiveFieldRequest);
    // The request's activity becomes the event listener, and the request itself is what gets
    // cached under the key.
    dispatch(localDataTask, paramFiveFieldRequest.getActivity(), paramString, paramFiveFieldRequest);
    return localDataTask.getId();
  }

  public final short sendTicket(String paramString, TwoFieldRequest paramTwoFieldRequest)
  {
    // Unlike the other request-based senders, this one builds a UserTask rather than a DataTask.
    UserTask localUserTask = UserTask.create(this.context, this.queue, paramTwoFieldRequest);
    dispatch(localUserTask, paramTwoFieldRequest.getActivity(), paramString, paramTwoFieldRequest);
    return localUserTask.getId();
  }

  public final short send(String paramString, SwappedPairRequest paramSwappedPairRequest)
  {
    // This and the following methods differ only in the request type, which selects the matching
    // DataTask.create overload at compile time.
    DataTask localDataTask = DataTask.create(this.context, this.queue, paramSwappedPairRequest);
    dispatch(localDataTask, paramSwappedPairRequest.getActivity(), paramString, paramSwappedPairRequest);
    return localDataTask.getId();
  }

  public final short send(String paramString, SingleValueRequest paramSingleValueRequest)
  {
    DataTask localDataTask = DataTask.create(this.context, this.queue, paramSingleValueRequest);
    dispatch(localDataTask, paramSingleValueRequest.getActivity(), paramString, paramSingleValueRequest);
    return localDataTask.getId();
  }

  public final short send(String paramString, SingleKeyRequest paramSingleKeyRequest)
  {
    DataTask localDataTask = DataTask.create(this.context, this.queue, paramSingleKeyRequest);
    dispatch(localDataTask, paramSingleKeyRequest.getActivity(), paramString, paramSingleKeyRequest);
    return localDataTask.getId();
  }

  public final short sendTeam(String paramString, SwappedPairRequestB paramSwappedPairRequestB)
  {
    DataTask localDataTask = DataTask.create(this.context, this.queue, paramSwappedPairRequestB);
    dispatch(localDataTask, paramSwappedPairRequestB.getActivity(), paramString, paramSwappedPairRequestB);
    return localDataTask.getId();
  }

  public final short sendUserInfo(String paramString, SixFieldRequest paramSixFieldRequest)
  {
    DataTask localDataTask = DataTask.create(this.context, this.queue, paramSixFieldRequest);
    dispatch(localDataTask, paramSixFieldRequest.getActivity(), paramString, paramSixFieldRequest);
    return localDataTask.getId();
  }

  public final short send(String paramString, ByteRequest paramByteRequest)
  {
    DataTask localDataTask = DataTask.create(this.context, this.queue, paramByteRequest);
    dispatch(localDataTask, paramByteRequest.getActivity(), paramString, paramByteRequest);
    return localDataTask.getId();
  }

  public final short send(String paramString, ThreeFieldRequest paramThreeFieldRequest)
  {
    DataTask localDataTask = DataTask.create(this.context, this.queue, paramThreeFieldRequest);
    dispatch(localDataTask, paramThreeFieldRequest.getActivity(), paramString, paramThreeFieldRequest);
    return localDataTask.getId();
  }
}
