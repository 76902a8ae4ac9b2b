/*
 * Shows a list of selectable text items and paints each row as selected or not from its "isSelect"
 * flag. Row height and the drawable scale both come from screen sizes read through an
 * ActivityHelper created in the constructor. setItems swaps the backing list, and the list view
 * picks up the new rows only after the adapter's observers are notified.
 */
package com.elraro.xueshengzhuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.ActivityHelper;
import com.elraro.xueshengzhuan.util.AppUtils;

import java.util.HashMap;
import java.util.List;

public class SelectItemAdapter extends BaseAdapter {

	List<HashMap<String, String>> items;

	private Context context;
	private LayoutInflater inflater;
	ActivityHelper settings;

	/**
	 * Replaces the list without calling notifyDataSetChanged, so callers must call it themselves
	 * for the change to show.
	 */
	public void setItems(List<HashMap<String, String>> items) {
		this.items = items;

	}

	public SelectItemAdapter(Context context, List<HashMap<String, String>> items) {
		this.context = context;
		// The helper is created once here and read for the stored screen sizes on each bind and
		// for each new row.
		settings = new ActivityHelper(context);
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = createItemView();
			viewHolder.title = (TextView) convertView.findViewById(10022);
			viewHolder.layout = (RelativeLayout) convertView.findViewById(10023);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// scale factor relative to a 320px-wide screen
		int screenW = settings.appContext.getInt("screen_width");
		// For example, a stored width of 1080 gives 3.375; dividing as double keeps the fraction
		// that int division would drop.
		float density = (float) ((double) screenW / 320);

		// Only the exact string "1" counts as selected; any other value is drawn unselected, and a
		// missing "isSelect" entry throws. Both branches set the color and background because the
		// row may be recycled from the other state.
		if (items.get(position).get("isSelect").equals("1")) {
			viewHolder.layout.setBackgroundDrawable(AppUtils.createRoundRectDrawable(density, 1, context.getResources().getColor(R.color.green_1_1), 0, 0));
			viewHolder.title.setTextColor(Color.WHITE);
		} else {
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.black1));
			// Unselected rows pass two extra arguments, 1 and the grayline color, where the
			// selected branch passes 0 and 0.
			viewHolder.layout.setBackgroundDrawable(AppUtils.createRoundRectDrawable(density, 1, context.getResources().getColor(R.color.background), 1, context.getResources().getColor(R.color.grayline)));
		}

		viewHolder.title.setText(items.get(position).get("title"));

		return convertView;
	}

	private View createItemView() {
		// Row height is 43/855 of the stored screen height; for example, 1710 gives 86.
		int ItemHeight = (int) (settings.appContext.getInt("screen_height") * 43 / 855d);

		RelativeLayout relativeLayout = new RelativeLayout(context);
		android.widget.AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ItemHeight);
		relativeLayout.setLayoutParams(layoutparams);
		// The root itself carries id 10023 so getView can find it as the holder's layout, since
		// findViewById also matches the view it is called on.
		relativeLayout.setId(10023);
		relativeLayout.setBackgroundColor(Color.WHITE);

		TextView textView = new TextView(context);
		textView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		relativeLayout.addView(textView);
		textView.setTextSize(15);
		textView.setTextColor(context.getResources().getColor(R.color.black1));
		textView.setGravity(Gravity.CENTER);
		textView.setId(10022);

		return relativeLayout;
	}

	public final class ViewHolder {
		public TextView title;
		public RelativeLayout layout;
	}
}
