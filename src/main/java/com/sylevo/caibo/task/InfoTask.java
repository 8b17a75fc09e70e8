/*
 * Builds one authentication request from a ValueRequest when the task is created, and execute only
 * hands that stored request to deliver. Replies are read only for type 118: status 1 sends the
 * parsed map as a code-0 event, status 3 sends a code -1 event with no data. Request-level result
 * codes are passed on as progress messages.
 */
package com.sylevo.caibo.task;

import com.sylevo.caibo.service.MobileApi;
import com.sylevo.response2.UserInfoMapResponse;
import com.sylevo.message.type.ValueRequest;
import com.zentarex.common.http.HttpRequest;
import com.zentarex.transaction.TransactionEngine;

public final class InfoTask
extends BaseTask
{
int flag;
HttpRequest pendingCall;

private InfoTask(TransactionEngine paramTransactionEngine, int paramInt) {
super(paramTransactionEngine, paramInt);
this.flag = 0;
this.pendingCall = null;
}

@Override
public final void execute() {
if (this.pendingCall != null) {
deliver(this.pendingCall);
return;
}
}

@Override
public final void onError(Exception paramException) {
}

public static InfoTask create(TransactionEngine paramTransactionEngine, ValueRequest valueRequest) {
InfoTask localInfoTask = new InfoTask(paramTransactionEngine, valueRequest.getType());
MobileApi.getInstance();
localInfoTask.pendingCall = MobileApi.getAuthentication(valueRequest);
return localInfoTask;
}

@Override
public final void onResponse(String paramString) {
switch (this.getType()) {
case 118:
UserInfoMapResponse localUserInfoMapResponse = UserInfoMapResponse.parse(paramString);
if (localUserInfoMapResponse.statusCode == 1) {
sendEvent(0, this.getType(), -1, localUserInfoMapResponse.getMap());
}
// A status other than 1 or 3 sends no event at all.
if(localUserInfoMapResponse.statusCode == 3){
	sendEvent(-1, this.getType(), -1, null);
}
}
}

@Override
public final void onResult(int paramInt, Object paramObject) {
sendProgress(paramInt, this.getType(), -1, null);
}
}
