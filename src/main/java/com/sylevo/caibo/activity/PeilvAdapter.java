/*
 * Fills the odds list of the basketball detail screen, one row per company key taken from the odds
 * map. Each row's odds string is parsed as a JSON array and laid out by type: European rows use
 * one layout and color live odds against opening odds, while other types use a second layout
 * showing two triplets. Rows whose key is also in the detail map get a clickable marker that opens
 * the odds-change screen through PeilvClickListener.
 */
package com.sylevo.caibo.activity;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 赔率适配器类
 * 
 */
public final class PeilvAdapter extends BaseAdapter {
	/**
	 * Key to the data handed to PeilvClickListener; a key present here makes its row clickable.
	 */
	HashMap detailByKey;
	/**
	 * Row order is the odds map's key iteration order, which HashMap does not tie to insertion
	 * order.
	 */
	ArrayList keys;
	/**
	 * Key to a JSON array string of odds.
	 */
	HashMap oddsByKey;
	/**
	 * type 为 1 时为欧赔，其他为亚盘等
	 */
	public byte type;
	final BasketBallMatchDetailsActivity activity;

	public PeilvAdapter(
			BasketBallMatchDetailsActivity paramBasketBallMatchDetailsActivity,
			byte paramByte, HashMap paramHashMap1, HashMap paramHashMap2) {
		this.activity = paramBasketBallMatchDetailsActivity;
		this.type = paramByte;
		this.oddsByKey = paramHashMap1;
		this.detailByKey = paramHashMap2;
		this.keys = new ArrayList();

		// The cast requires every key of the odds map to be a String.
		Iterator localIterator = paramHashMap1.keySet().iterator();
		while (localIterator.hasNext())
			this.keys.add((String) localIterator.next());
	}

	/**
	 * 更新数据
	 * 
	 * @param paramHashMap1
	 * @param paramHashMap2
	 */
	public final void updateData(HashMap paramHashMap1,
			HashMap paramHashMap2) {
		this.oddsByKey = paramHashMap1;
		this.detailByKey = paramHashMap2;
		// Clears and refills the existing list; the list redraws only after notifyDataSetChanged.
		this.keys.clear();
		Iterator localIterator = paramHashMap1.keySet().iterator();
		while (localIterator.hasNext())
			this.keys.add((String) localIterator.next());
	}

	@Override
	public final int getCount() {
		return this.keys.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		return this.keys.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		PeilvViewHolder localPeilvViewHolder;
		if (paramView == null) {
			localPeilvViewHolder = new PeilvViewHolder(this.activity);
			// The layout is picked only when a row is first inflated, so type should stay fixed
			// while rows exist or reused rows keep the other layout.
			if (this.type == 1) {
				paramView = this.activity.inflater.inflate(
						R.layout.basketballdetail_europitem_layout, null);
				localPeilvViewHolder.changeText = ((TextView) paramView
						.findViewById(R.id.basketballdetail_europitem_change));
				localPeilvViewHolder.nameText = ((TextView) paramView
						.findViewById(R.id.basketballdetail_europitem_name));
				localPeilvViewHolder.liveText = ((TextView) paramView
						.findViewById(R.id.basketballdetail_europitem_jishi));
				localPeilvViewHolder.handicapText = ((TextView) paramView
						.findViewById(R.id.basketballdetail_europitem_cupan));
			} else {
				paramView = this.activity.inflater.inflate(
						R.layout.basketballdetail_otherpeilvitem_layout, null);
				localPeilvViewHolder.changeText = ((TextView) paramView
						.findViewById(R.id.basketballdetail_otheritem_change));
				localPeilvViewHolder.nameText = ((TextView) paramView
						.findViewById(R.id.basketballdetail_otheritem_name));
				localPeilvViewHolder.liveText = ((TextView) paramView
						.findViewById(R.id.basketballdetail_otheritem_jishi));
				localPeilvViewHolder.handicapText = ((TextView) paramView
						.findViewById(R.id.basketballdetail_otheritem_cupan));
				// Only the non-European layout has its two odds texts set to 12 sp in code.
				localPeilvViewHolder.liveText.setTextSize(12.0F);
				localPeilvViewHolder.handicapText.setTextSize(12.0F);
			}
			paramView.setTag(localPeilvViewHolder);
		} else {
			localPeilvViewHolder = (PeilvViewHolder) paramView.getTag();
		}
		String str1 = (String) this.keys.get(paramInt);
		// Type 1 uses the European company names, the other lists the bookmaker names.
		String str2 = BasketBallMatchDetailsActivity.getBookmakerName(str1);
		if (this.type == 1)
			str2 = BasketBallMatchDetailsActivity.getCompanyName(str1);
		localPeilvViewHolder.nameText.setText(str2);
		String str3 = (String) this.oddsByKey.get(str1);
		try {
			com.zentarex.common.util.json.JsonArray localArray = new com.zentarex.common.util.json.JsonArray(
					str3);
			float f1;
			float f2;
			float f3;
			float f4;
			if (this.type == 1) {
				// Expects exactly four values, the live pair first and the opening pair second;
				// any other count skips filling both texts.
				if (localArray.length() == 4) {
					try {
						f1 = Float.parseFloat(localArray.get(0).toString());
						f2 = Float.parseFloat(localArray.get(1).toString());
						f3 = Float.parseFloat(localArray.get(2).toString());
						f4 = Float.parseFloat(localArray.get(3).toString());
						String str4 = "#111111";
						String str5 = "#111111";
						// Each live value is colored against its opening value:
						// ["1.85","1.95","1.90","1.90"] shows 1.85 in green and 1.95 in red, and
						// equal values keep #111111.
						if (f1 > f3) {
							str4 = "red";
						} else if (f1 < f3) {
							str4 = "green";
						}
						if (f2 > f4) {
							str5 = "red";
						} else if (f2 < f4) {
							str5 = "green";
						}
						Spanned localSpanned1 = Html.fromHtml("<font color='"
								+ str4 + "'>" + localArray.get(0).toString()
								+ "</font>&nbsp;&nbsp;<font color='" + str5
								+ "'>" + localArray.get(1).toString() + "</font>");
						localPeilvViewHolder.liveText.setText(localSpanned1);
						String str6 = localArray.get(2).toString() + "  "
								+ localArray.get(3).toString();
						localPeilvViewHolder.handicapText.setText(str6);
					} catch (Exception localException) {
						localException.printStackTrace();
					}
				}
			} else if (localArray.length() == 6) {
				String str4 = localArray.get(0).toString()
						+ "&nbsp;<font color='blue'>"
						+ localArray.get(1).toString() + "</font>&nbsp;"
						+ localArray.get(2).toString();
				localPeilvViewHolder.liveText.setText(Html.fromHtml(str4));
				String str5 = localArray.get(3).toString()
						+ "&nbsp;<font color='blue'>"
						+ localArray.get(4).toString() + "</font>&nbsp;"
						+ localArray.get(5).toString();
				localPeilvViewHolder.handicapText.setText(Html.fromHtml(str5));
			}
		} catch (com.zentarex.common.util.json.JsonException localJsonException) {
			localJsonException.printStackTrace();
		}

		// Both branches set text and listener, so a reused row never keeps a previous row's marker
		// or click target.
		if (this.detailByKey.containsKey(str1)) {
			localPeilvViewHolder.changeText.setText(">");
			localPeilvViewHolder.changeText.setOnClickListener(new PeilvClickListener(this,str1,str2));
		} else {
			localPeilvViewHolder.changeText.setText("");
			localPeilvViewHolder.changeText.setOnClickListener(null);
		}
		return paramView;
	}
}
