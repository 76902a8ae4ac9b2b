/*
 * Renders a ranking list in which each row shows an avatar, a nickname, a point value and a time,
 * all read from one string map in the supplied list. Rows are built in code rather than inflated.
 * createItemView assembles the view tree and tags its children with fixed numeric ids. getView
 * looks those ids up once for each new row, caches the views in a ViewHolder stored as the row's
 * tag, and then rebinds the cached views for every position. The list is held by reference, so
 * changes to it reach the screen only when the list view next asks for rows.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.view.CustomImageView;

import java.util.HashMap;
import java.util.List;

public class HeadPicRankAdapter extends BaseAdapter {

	/**
	 * Each map is read by the keys "nick", "time", "point" and "headPic". A missing "headPic"
	 * entry throws in getView, because toString is called on it.
	 */
	List<HashMap<String, String>> items;

	private Context context;
	private LayoutInflater inflater;

	/**
	 * These ids are given to the views in createItemView and looked up again in getView, so both
	 * sides must keep the same values; they only need to be unique within one row.
	 */
	int nickViewId = 112;
	int pointViewId = 113;
	int timeViewId = 114;
	int imageViewId = 111;

	public HeadPicRankAdapter(Context context, List<HashMap<String, String>> items) {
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
		// The position doubles as the id, so ids shift whenever items are inserted or removed
		// ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means the list has no recycled row to offer, so a fresh tree is built
		// and its child lookups are cached. Otherwise the holder saved in the tag is reused and no
		// findViewById runs.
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
		String avatarUrl = items.get(position).get("headPic").toString();
		// Both branches set an image, because a recycled row would otherwise keep the avatar of
		// the position it showed before. A URL that AppUtils reports as null or empty falls back
		// to the bundled headpic drawable.
		if (AppUtils.isNullOrEmpty(avatarUrl)) {
			viewHolder.avatar.setImageResource(R.drawable.headpic);
		} else {
			// The shared ImageLoader singleton must be configured before this first call; it loads
			// the URL asynchronously into the cached avatar view.
			ImageLoader.getInstance().displayImage(avatarUrl, viewHolder.avatar);
		}

		return convertView;
	}

	private View createItemView() {
		int ItemHeight = DisplayUtil.dpToPx(context, 56);
		int picSize = DisplayUtil.dpToPx(context, 40);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundColor(Color.WHITE);
		// The row root takes AbsListView.LayoutParams because its parent is a list view, and its
		// height is fixed at the 56 passed through dpToPx.
		AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ItemHeight);
		linearLayout.setLayoutParams(layoutparams);

		// Despite its name this is a LinearLayout: a square cell as wide as the row is tall, which
		// centers the 40-unit avatar.
		LinearLayout frameLayout = new LinearLayout(context);
		frameLayout.setGravity(Gravity.CENTER);
		frameLayout.setLayoutParams(new LayoutParams(ItemHeight, ItemHeight));
		linearLayout.addView(frameLayout);

		CustomImageView imageView = new CustomImageView(context);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(picSize, picSize));
		imageView.setId(imageViewId);
		frameLayout.addView(imageView);

		// The right-hand column fills the rest of the row and stacks the nick/point line above the
		// time text, centered vertically.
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
		textView.setTextColor(context.getResources().getColor(R.color.black1));
		textView.setTextSize(14);
		relativeLayout.addView(textView);

		TextView textView2 = new TextView(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Right-aligning inside the RelativeLayout puts the point value at the far edge of the
		// same line as the nick, kept 12 units off the edge by padding.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		textView2.setLayoutParams(layoutParams);
		textView2.setPadding(0, 0, DisplayUtil.dpToPx(context, 12), 0);
		textView2.setId(pointViewId);
		textView2.setTextColor(context.getResources().getColor(R.color.black1));
		textView2.setTextSize(14);
		relativeLayout.addView(textView2);

		TextView timeTextView = new TextView(context);
		timeTextView.setPadding(0, DisplayUtil.dpToPx(context, 5), 0, 0);
		timeTextView.setId(timeViewId);
		timeTextView.setTextColor(context.getResources().getColor(R.color.black2));
		timeTextView.setTextSize(12);
		llName.addView(timeTextView);

		return linearLayout;
	}

	/**
	 * Holds the four child views, found once per created row, so that rebinding a recycled row
	 * skips the tree search.
	 */
	public final class ViewHolder {
		public ImageView avatar;
		public TextView nick;
		public TextView time;
		public TextView point;
	}
}
