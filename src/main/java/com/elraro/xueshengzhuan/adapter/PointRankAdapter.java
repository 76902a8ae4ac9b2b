/*
 * Renders a point ranking list in which each row shows an image, a nickname, a point value and a
 * time, all taken from string maps. createItemView builds each row in code and tags its children
 * with fixed ids. getView finds them once per new row, keeps them in a ViewHolder stored as the
 * row's tag, and rebinds them for each position. The image comes from a drawable resource id
 * carried as a decimal string, not from a URL.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.view.CustomImageView;

import java.util.HashMap;
import java.util.List;

public class PointRankAdapter extends BaseAdapter {

	/**
	 * Each map must hold "nick", "time", "point" and "picId"; "picId" is parsed as an int resource
	 * id.
	 */
	List<HashMap<String, String>> items;

	private Context context;
	private LayoutInflater inflater;

	/**
	 * Ids assigned in createItemView and looked up in getView; both sides must agree, and the ids
	 * only need to be unique within one row.
	 */
	int nickViewId = 112;
	int pointViewId = 113;
	int timeViewId = 114;
	int imageViewId = 111;

	public PointRankAdapter(Context context, List<HashMap<String, String>> items) {
		this.context = context;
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
		// The position is returned as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Builds a new row only when the list has nothing to recycle; a recycled row brings its
		// cached holder in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = createItemView();
			viewHolder.avatar = (ImageView) convertView.findViewById(imageViewId);
			viewHolder.nick = (TextView) convertView.findViewById(nickViewId);
			viewHolder.time = (TextView) convertView.findViewById(timeViewId);
			viewHolder.point = (TextView) convertView.findViewById(pointViewId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.nick.setText(items.get(position).get("nick"));
		viewHolder.time.setText(items.get(position).get("time"));
		viewHolder.point.setText(items.get(position).get("point"));
		// "picId" must be the integer id in decimal text, as String.valueOf of an R.drawable value
		// would give. A missing or non-numeric value throws here.
		viewHolder.avatar.setImageResource(Integer.parseInt(items.get(position).get("picId")));

		return convertView;
	}

	private View createItemView() {
		// The row height sets both the fixed list row height and the side of the square image
		// cell, while the image itself is the smaller 50-unit square.
		int ItemHeight = DisplayUtil.dpToPx(context, 70);
		int picSize = DisplayUtil.dpToPx(context, 50);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundColor(Color.WHITE);
		AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ItemHeight);
		linearLayout.setLayoutParams(layoutparams);

		// A LinearLayout named frameLayout: a square cell as wide as the row is tall, which
		// centers the image.
		LinearLayout frameLayout = new LinearLayout(context);
		frameLayout.setGravity(Gravity.CENTER);
		frameLayout.setLayoutParams(new LayoutParams(ItemHeight, ItemHeight));
		linearLayout.addView(frameLayout);

		CustomImageView imageView = new CustomImageView(context);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(picSize, picSize));
		imageView.setId(imageViewId);
		frameLayout.addView(imageView);

		// Fills the rest of the row; its vertical orientation places the nick/point line above the
		// time text.
		LinearLayout llName = new LinearLayout(context);
		llName.setGravity(Gravity.CENTER);
		llName.setOrientation(LinearLayout.VERTICAL);
		llName.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		linearLayout.addView(llName);

		RelativeLayout relativeLayout = new RelativeLayout(context);
		llName.addView(relativeLayout);

		TextView textView = new TextView(context);
		textView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView.setId(nickViewId);
		textView.setTextColor(context.getResources().getColor(R.color.black));
		textView.setTextSize(17);
		relativeLayout.addView(textView);

		TextView textView2 = new TextView(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Puts the point text at the right edge of the nick's line, kept off the edge by 12 units
		// of padding and drawn in a fixed opaque ARGB color.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		textView2.setLayoutParams(layoutParams);
		textView2.setPadding(0, 0, DisplayUtil.dpToPx(context, 12), 0);
		textView2.setId(pointViewId);
		textView2.setTextColor(0xffe4b44d);
		textView2.setTextSize(17);
		relativeLayout.addView(textView2);

		TextView timeTextView = new TextView(context);
		timeTextView.setPadding(0, DisplayUtil.dpToPx(context, 5), 0, 0);
		timeTextView.setId(timeViewId);
		timeTextView.setTextColor(0xffb1b1b1);
		timeTextView.setTextSize(13);
		llName.addView(timeTextView);

		return linearLayout;
	}

	/**
	 * Caches the four child views of one row.
	 */
	public final class ViewHolder {
		public ImageView avatar;
		public TextView nick;
		public TextView time;
		public TextView point;
	}
}
