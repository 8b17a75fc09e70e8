/*
 * Forwards each share result key to the owning dialog's listener with null data and dismisses the
 * dialog when the listener returns true; params are ignored.
 */
package com.zentarex.control;

import com.zentarex.transaction.MessageSink;

/**
 * 分享回调处理
 */
final class ShareCallback implements MessageSink{
	
	final ThreeLandingDialog owner;
	ShareCallback(ThreeLandingDialog owner){
		this.owner=owner;
	}

	@Override
	public void dispatch(int key, Object... params) {

		if (owner.listener.onAction(key, null)) {
			owner.dismiss();
		}

	}
}
