/*
 * Shows odds-change records as a list, each row binding a PeilvChangeItem's name, odds and time
 * texts. Rows are inflated once through the activity's inflater. Their TextViews are kept in a
 * PeilvChangeViewHolder tag and rebound when the row is reused.
 */
package com.sylevo.caibo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;

import java.util.ArrayList;

/**
 * 赔率改变适配器
 * 
 */
public final class PeilvChangeAdapter extends BaseAdapter {
	/**
	 * Contains PeilvChangeItem elements; it must be non-null because getCount reads its size.
	 */
	ArrayList items;
	final BasketballDetailPeilvChangeActivity activity;

	public PeilvChangeAdapter(
			BasketballDetailPeilvChangeActivity paramBasketballDetailPeilvChangeActivity,
			ArrayList paramArrayList) {
		this.activity = paramBasketballDetailPeilvChangeActivity;
		this.items = paramArrayList;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		PeilvChangeViewHolder localPeilvChangeViewHolder;
		if (paramView == null) {
			localPeilvChangeViewHolder = new PeilvChangeViewHolder(
					this.activity);
			paramView = this.activity.inflater.inflate(
					R.layout.basketballdetail_peilvchangeitem_layout, null);
			localPeilvChangeViewHolder.nameText = ((TextView) paramView
					.findViewById(R.id.basketballdetail_peilvchangeitem_name));
			localPeilvChangeViewHolder.peilvText = ((TextView) paramView
					.findViewById(R.id.basketballdetail_peilvchangeitem_peilv));
			localPeilvChangeViewHolder.timeText = ((TextView) paramView
					.findViewById(R.id.basketballdetail_peilvchangeitem_time));
			paramView.setTag(localPeilvChangeViewHolder);
		} else {
			localPeilvChangeViewHolder = (PeilvChangeViewHolder) paramView
					.getTag();
		}
		// Every element must be a PeilvChangeItem. All three texts are set on each bind, so reused
		// rows carry nothing over from earlier rows.
		PeilvChangeItem localPeilvChangeItem = (PeilvChangeItem) this.items
				.get(paramInt);
		localPeilvChangeViewHolder.nameText.setText(localPeilvChangeItem.name);
		localPeilvChangeViewHolder.peilvText
				.setText(localPeilvChangeItem.peilv);
		localPeilvChangeViewHolder.timeText.setText(localPeilvChangeItem.time);
		return paramView;
	}
}
