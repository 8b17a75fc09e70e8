/*
 * Binds each date group from the activity's date list to a home gallery cell and reuses cells
 * through a GalleryItemViewHolder kept in the view tag. getCount and getItem read the activity's
 * list on every call. A selected group is drawn three times as wide, with two-tone rows and both
 * text columns. An unselected group is narrow and shows only the left column. A selected group
 * with exactly one project switches to a separate single-entry layout.
 */
package com.sylevo.caibo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;
import com.sylevo.lottery.model.ProjectGroup;
import com.sylevo.lottery.model.ProjectInfo;
import com.zentarex.util.Validator;

/**
 * 首页比赛列表的适配器
 * 
 */
public final class HomeGalleryAdapter extends BaseAdapter {

	final HomeActivity activity;

	public HomeGalleryAdapter(HomeActivity parent) {
		this.activity = parent;
	}

	@Override
	public final int getCount() {
		return activity.getDates().size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.getDates().get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		GalleryItemViewHolder holder;
		// On first use the cell is inflated and its views are looked up once. Recycled views take
		// the holder back from their tag.
		if (v == null) {
			holder = new GalleryItemViewHolder(activity);
			v = activity.inflater.inflate(R.layout.home_gallery_item_layout,
					null);
			holder.dayView = (TextView) v
					.findViewById(R.id.gallery_item_rowday);
			holder.oneSelDayView = (TextView) v
					.findViewById(R.id.gallery_item_onesel_rowday);
			holder.oneSelTimeView = (TextView) v
					.findViewById(R.id.galleryitem_onesel_time);
			holder.oneSelVersusView = (TextView) v
					.findViewById(R.id.galleryitem_onesel_versus);
			holder.oneSelLayout = (LinearLayout) v
					.findViewById(R.id.galleryitem_ll_oneselect);
			holder.itemLayout = (LinearLayout) v
					.findViewById(R.id.galleryitem_ll);
			// Children 1 to 4 of the item layout are the four result rows, each a LinearLayout
			// whose first two children are the left and right TextViews, so at most four projects
			// are shown.
			LinearLayout resultLayout1 = (LinearLayout) holder.itemLayout
					.getChildAt(1);
			LinearLayout resultLayout2 = (LinearLayout) holder.itemLayout
					.getChildAt(2);
			LinearLayout resultLayout3 = (LinearLayout) holder.itemLayout
					.getChildAt(3);
			LinearLayout resultLayout4 = (LinearLayout) holder.itemLayout
					.getChildAt(4);
			holder.lineLayouts.add((LinearLayout) holder.itemLayout
					.getChildAt(1));
			holder.leftTextViews.add((TextView) resultLayout1.getChildAt(0));
			holder.rightTextViews.add((TextView) resultLayout1.getChildAt(1));
			holder.lineLayouts.add(resultLayout2);
			holder.leftTextViews.add((TextView) resultLayout2.getChildAt(0));
			holder.rightTextViews.add((TextView) resultLayout2.getChildAt(1));
			holder.lineLayouts.add(resultLayout3);
			holder.leftTextViews.add((TextView) resultLayout3.getChildAt(0));
			holder.rightTextViews.add((TextView) resultLayout3.getChildAt(1));
			holder.lineLayouts.add(resultLayout4);
			holder.leftTextViews.add((TextView) resultLayout4.getChildAt(0));
			holder.rightTextViews.add((TextView) resultLayout4.getChildAt(1));
			v.setTag(holder);
		} else {
			holder = (GalleryItemViewHolder) v.getTag();
		}
		// Row visibility is reset on every bind, so a recycled cell starts with all four rows
		// shown.
		for (int i = 0; i < holder.lineLayouts.size(); i++) {
			holder.lineLayouts.get(i).setVisibility(View.VISIBLE);
		}
		ProjectGroup pg = (ProjectGroup) getItem(position);
		LinearLayout.LayoutParams params;
		float density = activity.displayMetrics.density;
		// A cell is a fifth of 320 dp. At density 2.0 that is 128 px, and a selected cell takes 3
		// × 128 = 384 px.
		int width = (int) (320 * density / 5);
		int selWidth = width * 3;
		if (pg.selected) {
			params = (LinearLayout.LayoutParams) holder.itemLayout
					.getLayoutParams();
			params.width = selWidth;
			holder.itemLayout.setLayoutParams(params);
			holder.dayView.setBackgroundColor(activity
					.getResources().getColor(R.color.galleryitem_selected_dark));
			holder.dayView.setTextColor(activity
					.getResources().getColor(R.color.galleryitem_sel_text_color));
			for (int i = 0; i < holder.lineLayouts.size(); i++) {
				// Even rows get the light shade and odd rows the dark one, so rows 0 to 3 go
				// light, dark, light, dark.
				if (i % 2 == 0) {
					holder.lineLayouts.get(i).setBackgroundColor(activity
							.getResources().getColor(R.color.galleryitem_selected_light));
				} else {
					holder.lineLayouts.get(i).setBackgroundColor(activity
							.getResources().getColor(R.color.galleryitem_selected_dark));
				}
				holder.rightTextViews.get(i).setVisibility(View.VISIBLE);
				holder.leftTextViews.get(i).setTextColor(activity
						.getResources().getColor(R.color.galleryitem_sel_text_color));
				holder.rightTextViews.get(i).setTextColor(activity
						.getResources().getColor(R.color.galleryitem_sel_text_color));
			}
		} else {
			params = (LinearLayout.LayoutParams) holder.itemLayout
					.getLayoutParams();
			params.width = width;
			holder.itemLayout.setLayoutParams(params);
			holder.dayView.setBackgroundColor(activity
					.getResources().getColor(R.color.trans));
			holder.dayView.setTextColor(activity.getResources().getColor(
					R.color.galleryitem_unsel_text_color));
			for (int i = 0; i < holder.lineLayouts.size(); i++) {
				holder.lineLayouts.get(i).setBackgroundColor(
						activity.getResources().getColor(R.color.trans));
				holder.rightTextViews.get(i).setVisibility(View.GONE);
				holder.leftTextViews.get(i).setTextColor(activity
						.getResources().getColor(
								R.color.galleryitem_unsel_text_color));
				holder.rightTextViews.get(i).setTextColor(activity
						.getResources().getColor(
								R.color.galleryitem_unsel_text_color));
			}
		}
		// Only the day of month is taken from the group's title. helper.wrapStyle sizes it at 18
		// dp when selected or 16 dp otherwise, 日 is appended, and helper.parse turns the result
		// into the displayed text.
		String rowDay = ProjectGroup.formatDateTime("dd", pg.getTitle());
		String text;
		if (pg.selected) {
			text = activity.helper.wrapStyle("",
					activity.dpToPx(18), rowDay)
					+ "日";
			holder.dayView.setTextSize(14);
		} else {
			text = activity.helper.wrapStyle("",
					activity.dpToPx(16), rowDay)
					+ "日";
			holder.dayView.setTextSize(12);
		}
		// A selected group with one project hides the row layout and fills the single-entry layout
		// instead, at the selected width.
		if (pg.getProjectCount() == 1 && pg.selected) {
			holder.oneSelLayout.setVisibility(View.VISIBLE);
			holder.itemLayout.setVisibility(View.GONE);
			params = (LinearLayout.LayoutParams) holder.oneSelLayout
					.getLayoutParams();
			params.width = selWidth;
			holder.oneSelLayout.setLayoutParams(params);
			holder.oneSelDayView.setText(activity.helper.parse(text));
			ProjectInfo pi = pg.getProject(0);
			holder.oneSelVersusView.setText(pi.getChupiaoState() + " VS "
					+ pi.getStatus());
			// The bet money is shown unless it is empty or "-". In that case the title formatted
			// as mm:ss is shown instead.
			if (Validator.isEmpty(pi.getBetMoney())
					|| pi.getBetMoney().equals("-")) {
				holder.oneSelTimeView.setText(ProjectInfo
						.formatDateTime("mm:ss", pi.getTitle()));
			} else {
				holder.oneSelTimeView.setText(pi.getBetMoney());
			}
		} else {
			holder.oneSelLayout.setVisibility(View.GONE);
			holder.itemLayout.setVisibility(View.VISIBLE);
			holder.dayView.setText(activity.helper.parse(text));
			for (int i = 0; i < holder.lineLayouts.size(); i++) {
				// Rows past the group's project count are cleared, so a recycled cell shows no
				// stale text.
				if (pg.getProjectCount() > i) {
					ProjectInfo pi = pg.getProject(i);
					if (pg.selected) {
						if (Validator.isEmpty(pi.getBetMoney())
								|| pi.getBetMoney().equals("-")) {
							holder.leftTextViews.get(i).setText(ProjectInfo.formatDateTime("mm:ss", pi.getTitle()));
						} else {
							holder.leftTextViews.get(i).setText(pi.getBetMoney());
						}
						holder.rightTextViews.get(i).setText(
								pi.getChupiaoState() + " VS "
										+ pi.getStatus());
					} else {
						// Unselected cells set only the project number. The right text keeps its
						// old value, but that column is hidden.
						holder.leftTextViews.get(i).setText(
								pi.getProjectNumber());
					}
				} else {
					holder.leftTextViews.get(i).setText("");
					holder.rightTextViews.get(i).setText("");
				}
			}
		}
		return v;
	}
}
