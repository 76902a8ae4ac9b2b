/*
 * Shows a history of red-packet records, one row per map in itemlist. Each row has a time badge, a
 * sender line with a fixed image and label, and an image that carries a RedPacketClickListener for
 * its position. Up to two result strips follow, naming the best-luck and fastest claimers with
 * their amounts. getView picks which strips are visible from the record's "status", may then
 * override the first strip from "haveChai", and formats "time" into a date. It fills the strip
 * texts with green amount spans followed by 元. Rows are built by createItemView, and their
 * children are found through the numeric ids it assigns.
 */
package com.elraro.xueshengzhuan.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RedPacketRecordAdapter extends BaseAdapter {

	/**
	 * Each map is read by "status", "time" and "bestpoint", plus either "haveChai" or all of
	 * "bestname", "fastname" and "fastpoint". Values go through toString, so a missing key that is
	 * read throws.
	 */
	List<HashMap<String, Object>> itemlist;
	Context context;
	int itemHeight;
	/**
	 * Screen density, passed to AppUtils.createRoundRectDrawable for the rounded badge and strip
	 * backgrounds.
	 */
	float density;

	private LayoutInflater inflater;

	public RedPacketRecordAdapter(Context context, List<HashMap<String, Object>> itemlist) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemlist = itemlist;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		this.density = dm.density;
		this.itemHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 122.0f / 958.0f);
	}

	@Override
	public int getCount() {
		return itemlist.size();
	}

	@Override
	public Object getItem(int position) {
		return itemlist == null ? null : itemlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = createItemView();

			// These ids must match the ones assigned with setId in createItemView.
			viewHolder.bonusLayout = (LinearLayout) convertView.findViewById(10000004);
			viewHolder.rewardView = (TextView) convertView.findViewById(100000012);
			viewHolder.timeView = (TextView) convertView.findViewById(10000003);
			viewHolder.fastView = (TextView) convertView.findViewById(10000006);
			viewHolder.bestLayout = (LinearLayout) convertView.findViewById(10000005);
			viewHolder.openButton = (ImageView) convertView.findViewById(10000001);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		HashMap<String, Object> hashMap = itemlist.get(position);

		// Status 0 hides both strips, 1 shows only bestLayout, and 2 shows both. Any other number
		// hides both, and a non-numeric value throws NumberFormatException.
		switch (Integer.parseInt(hashMap.get("status").toString())) {
		case 0:
			viewHolder.bonusLayout.setVisibility(View.GONE);
			viewHolder.bestLayout.setVisibility(View.GONE);
			break;
		case 1:
			viewHolder.bonusLayout.setVisibility(View.GONE);
			viewHolder.bestLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			viewHolder.bonusLayout.setVisibility(View.VISIBLE);
			viewHolder.bestLayout.setVisibility(View.VISIBLE);
			break;
		default:
			viewHolder.bonusLayout.setVisibility(View.GONE);
			viewHolder.bestLayout.setVisibility(View.GONE);
			break;
		}

		// A new listener is attached on every bind, so a recycled row's button is tied to the
		// position it now shows, not the one it was created for.
		viewHolder.openButton.setOnClickListener(new RedPacketClickListener(this, position));

		// The stored "time" is epoch milliseconds. It is rendered as year-month-day hours:minutes
		// in the default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		String dateString = formatter.format(new Date(Long.parseLong(hashMap.get("time").toString())));
		viewHolder.timeView.setText(dateString + "");

		// This check runs after the status switch, so when "haveChai" is present it decides the
		// bonus strip's visibility regardless of status: 1 shows it with the reward text, and any
		// other value hides it. The best strip keeps whatever visibility the switch gave it.
		if (hashMap.containsKey("haveChai")) {
			if (Integer.parseInt(hashMap.get("haveChai").toString()) == 1) {
				viewHolder.bonusLayout.setVisibility(View.VISIBLE);
				// setText resets the text before the green amount and unit are appended, so a
				// recycled row does not pile up older appends.
				viewHolder.rewardView.setText("新手拆红包奖励");
				String string = hashMap.get("bestpoint").toString();
				SpannableString styledText = new SpannableString(string);
				// The span covers only the amount string, so just the number turns green while the
				// label keeps the view's white text color.
				styledText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_1_1)), 0, styledText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.rewardView.append(styledText);
				viewHolder.rewardView.append("元");
			} else {
				viewHolder.bonusLayout.setVisibility(View.GONE);
			}
		} else {
			// Without "haveChai", both strips get name labels and then their amounts appended.
			// setText first clears whatever a recycled row carried.
			viewHolder.rewardView.setText("手气最佳:" + hashMap.get("bestname").toString());
			viewHolder.fastView.setText("手速最快:" + hashMap.get("fastname").toString());

			String string = hashMap.get("bestpoint").toString();
			String fastString = hashMap.get("fastpoint").toString();

			SpannableString styledText = new SpannableString(string);
			styledText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_1_1)), 0, styledText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.rewardView.append(styledText);
			viewHolder.rewardView.append("元");

			SpannableString styledText2 = new SpannableString(fastString);
			styledText2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_1_1)), 0, styledText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.fastView.append(styledText2);
			viewHolder.fastView.append("元");
		}

		return convertView;
	}

	private LinearLayout createItemView() {
		// Width of the time badge is the screen width divided by 2.2; for example, 1080 px gives
		// 490 px after the int cast.
		int screenwidth = (int) (context.getResources().getDisplayMetrics().widthPixels / 2.2f);

		int margin = DisplayUtil.dpToPx(context, 10);

		LinearLayout relativeLayout = new LinearLayout(context);
		// Top padding is twice the side padding; for example, a margin of 10 units gives 20 on
		// top.
		relativeLayout.setPadding(margin, margin * 2, margin, margin);
		relativeLayout.setOrientation(LinearLayout.VERTICAL);
		AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		relativeLayout.setLayoutParams(layoutparams);
		relativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		relativeLayout.setBackgroundColor(0xffffff);

		TextView timeLayout = new TextView(context);
		timeLayout.setLayoutParams(new LayoutParams(screenwidth, LayoutParams.WRAP_CONTENT));
		relativeLayout.addView(timeLayout);
		timeLayout.setTextColor(0xffffffff);
		timeLayout.setId(10000003);
		timeLayout.setPadding(margin, margin / 2, margin, margin / 2);
		timeLayout.setTextSize(13);
		timeLayout.setGravity(Gravity.CENTER);
		timeLayout.setBackgroundDrawable(AppUtils.createRoundRectDrawable(density, 5, 0xffc1c1c1, 0, 0));

		LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.topMargin = margin;
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(layoutParams2);
		relativeLayout.addView(linearLayout);

		// A fixed 42-unit square sender image. It is never rebound in getView, so every row shows
		// the same picture.
		android.widget.LinearLayout.LayoutParams layoutParams3 = new android.widget.LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 42), DisplayUtil.dpToPx(context, 42));
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.headpic);
		imageView.setLayoutParams(layoutParams3);
		linearLayout.addView(imageView);

		LinearLayout linear = new LinearLayout(context);
		linear.setOrientation(LinearLayout.VERTICAL);
		LayoutParams layoutParams4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linear.setPadding(margin / 2, 0, 0, 0);
		linear.setLayoutParams(layoutParams4);
		linearLayout.addView(linear);

		TextView publishView = new TextView(context);
		publishView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		publishView.setText("红包发放员");
		publishView.setPadding(margin / 2, 0, 0, 0);
		publishView.setTextColor(context.getResources().getColor(R.color.black1));
		publishView.setSingleLine(true);
		publishView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linear.addView(publishView);

		// The tappable image takes 1/1.6 of the screen width and keeps an 865:323 width-to-height
		// ratio. For example, 1080 px gives 675 wide and 675*323/865 = 252 tall after the int
		// casts.
		float size = context.getResources().getDisplayMetrics().widthPixels / 1.6f;
		ImageView boxbagView = new ImageView(context);
		boxbagView.setImageResource(R.drawable.logo_qianghb2);
		boxbagView.setId(10000001);
		LayoutParams layoutParams5 = new LayoutParams((int) size, (int) (size * 323.0F / 865));
		layoutParams5.topMargin = DisplayUtil.dpToPx(context, 5);
		boxbagView.setLayoutParams(layoutParams5);
		linear.addView(boxbagView);

		// The bonus strip holds an icon and rewardView; getView toggles its visibility by status
		// and by "haveChai".
		LinearLayout bonusView = new LinearLayout(context);
		bonusView.setId(10000004);
		LayoutParams layoutParams6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams6.topMargin = margin;
		bonusView.setLayoutParams(layoutParams6);
		bonusView.setBackgroundDrawable(AppUtils.createRoundRectDrawable(density, 5, 0xffc1c1c1, 0, 0));
		bonusView.setPadding(margin, margin / 2, margin, margin / 2);
		bonusView.setGravity(Gravity.CENTER_VERTICAL);
		relativeLayout.addView(bonusView);

		ImageView imageView2 = new ImageView(context);
		android.widget.LinearLayout.LayoutParams layoutParams7 = new android.widget.LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 14), DisplayUtil.dpToPx(context, 17));
		imageView2.setLayoutParams(layoutParams7);
		imageView2.setImageResource(R.drawable.logo_qianghb);

		bonusView.addView(imageView2);

		TextView rewardView = new TextView(context);
		rewardView.setSingleLine(true);
		rewardView.setTextSize(12);
		rewardView.setTextColor(0xffffffff);
		rewardView.setId(100000012);
		bonusView.addView(rewardView);

		// The second strip, shown for status 1 and 2, holds an icon and fastView.
		LinearLayout bestLayout = new LinearLayout(context);
		bestLayout.setId(10000005);
		bestLayout.setBackgroundDrawable(AppUtils.createRoundRectDrawable(density, 5, 0xffc1c1c1, 0, 0));
		bestLayout.setPadding(margin, margin / 2, margin, margin / 2);
		bestLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams layoutParams8 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams8.topMargin = margin;
		bestLayout.setLayoutParams(layoutParams8);
		relativeLayout.addView(bestLayout);

		ImageView imageView3 = new ImageView(context);
		android.widget.LinearLayout.LayoutParams layoutParams9 = new android.widget.LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 14), DisplayUtil.dpToPx(context, 17));
		imageView3.setLayoutParams(layoutParams9);
		imageView3.setImageResource(R.drawable.logo_qianghb);
		bestLayout.addView(imageView3);

		TextView fastView = new TextView(context);
		fastView.setSingleLine(true);
		fastView.setId(10000006);
		fastView.setTextColor(0xffffffff);
		fastView.setTextSize(12);
		fastView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		bestLayout.addView(fastView);


		return relativeLayout;
	}


	/**
	 * Caches the row's strips, texts and button so that recycled rows skip the id lookups.
	 */
	public final class ViewHolder {
		public LinearLayout bonusLayout;
		public ImageView openButton;
		public TextView timeView;
		public TextView fastView;
		public TextView rewardView;
		public LinearLayout bestLayout;

	}

}
