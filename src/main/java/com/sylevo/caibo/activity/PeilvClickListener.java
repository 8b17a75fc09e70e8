/*
 * Opens the odds-change screen for one company row, using the key and display name captured when
 * PeilvAdapter bound that row.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.view.View;

/**
 * 赔率的点击事件
 * 
 */
final class PeilvClickListener implements View.OnClickListener {
	/**
	 * adapter 适配器
	 */
	final PeilvAdapter adapter;
	private final String key;
	private final String name;

	PeilvClickListener(final PeilvAdapter adapter, final String key,
			final String name) {
		this.adapter = adapter;
		this.key = key;
		this.name = name;
	}

	@Override
	public final void onClick(View paramView) {
		// The match header is read from the detail activity's views at click time, so the new
		// screen gets what is shown then. The detail entry is looked up by key, and the host name
		// is passed before the guest name.
		Intent localIntent = BasketballDetailPeilvChangeActivity.newIntent(
				this.adapter.activity, adapter.activity.guestFlagUrl,
				adapter.activity.hostFlagUrl,
				adapter.activity.hostNameView.getText().toString(),
				adapter.activity.guestNameView.getText().toString(),
				adapter.activity.scoreView
						.getText().toString(), adapter.activity.startTimeView
						.getText().toString(),
				adapter.activity.statusView
						.getText().toString(), adapter.activity.oddsView
						.getText().toString(),
				(String) this.adapter.detailByKey.get(this.key), this.name,
				adapter.activity.leagueName);
		this.adapter.activity.startActivity(localIntent);
	}
}
