/*
 * Adapts a list of sign-in day groups, each holding ad task items, into an expandable list whose
 * rows are built entirely in code. getGroupView and createChildLayout construct view trees once
 * per recycled row and cache the inner views in a ViewHolder stored as the row's tag. Later calls
 * only rebind text, colours and images. Child rows are located through fixed view ids that
 * createChildLayout assigns and getChildView looks up, so the two methods must keep those ids in
 * step.
 */
package com.vellator.jh.wall.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.model.SignGroup;
import com.vellator.jh.wall.model.TaskState;
import com.vellator.jh.wall.ui.SignWallView;
import com.lb.lbsdkwall.ui.ext.image.RoundImageView;
import com.vellator.jh.wall.util.ColorUtil;
import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.NumberUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SignWallAdapter extends BaseExpandableListAdapter {

	/**
	 * Held by reference, so the adapter reflects later changes to this list once the list view is
	 * told the data changed.
	 */
	public List<SignGroup> groups;

	/**
	 * Colour string read once in the constructor and used for the amount text of ACTIVE tasks. A
	 * skin change after construction does not reach this adapter.
	 */
	private String skin;
	SignWallView wallView;
	private Context context;
	/**
	 * Parses each group's date string. Group titles rely on the date having this year-month-day
	 * shape.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Turns a parsed date into its full weekday name in the default locale.
	 */
	SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");
	AdJhConfig config;

	public SignWallAdapter(SignWallView wallView, List<SignGroup> groups,
			Context context, AdJhConfig config) {
		this.wallView = wallView;
		this.groups = groups;
		skin = JhWallManager.getSkin(context);
		this.context = context;
		this.config = config;
	}

	int selectedPosition = 0;

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getItems().get(childPosition);
	}

	/**
	 * The id is just the position. That is why hasStableIds reports false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Builds or rebinds a group header. A fresh row is a vertical LinearLayout holding a 10dp
	 * spacer above a 35dp white header. The header holds the title text and a 1dp grey rule. The
	 * rule's 34dp top margin plus its 1dp height puts it on the header's bottom edge (34 + 1 =
	 * 35).
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		SignGroup group = groups.get(groupPosition);
		// A null group skips all building and binding, and whatever convertView was passed in is
		// returned as is.
		if (group != null) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();

				AbsListView.LayoutParams lp = null;

				lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				LinearLayout layout = new LinearLayout(context);
				convertView = layout;
				layout.setOrientation(LinearLayout.VERTICAL);
				convertView.setLayoutParams(lp);

				RelativeLayout reLayout = new RelativeLayout(context);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						DisplayUtil.dpToPx(context, 35));
				params.setMargins(DisplayUtil.dpToPx(context, 5), 0,
						DisplayUtil.dpToPx(context, 20),
						DisplayUtil.dpToPx(context, 2));
				reLayout.setLayoutParams(params);
				reLayout.setBackgroundColor(ColorUtil.parseColor("#FFFFFF"));

				// spacer shown above every group except the first
				RelativeLayout reLayout2 = new RelativeLayout(context);
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						DisplayUtil.dpToPx(context, 10));
				params2.setMargins(DisplayUtil.dpToPx(context, 5), 0,
						DisplayUtil.dpToPx(context, 0),
						DisplayUtil.dpToPx(context, 2));
				reLayout2.setLayoutParams(params2);
				reLayout2.setBackgroundColor(ColorUtil.parseColor("#FFFFFF"));
				// title view

				TextView textView = new TextView(context);
				textView.setText("");
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				textView.setSingleLine(true);
				textView.setTextColor(ColorUtil.parseColor("#939393"));
				textView.setGravity(Gravity.LEFT);

				RelativeLayout.LayoutParams tParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				tParam.setMargins(DisplayUtil.dpToPx(context, 10),
						DisplayUtil.dpToPx(context, 10), 0, 0);
				textView.setLayoutParams(tParam);

				// line view
				View lineView = new View(context);
				RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						DisplayUtil.dpToPx(context, 1));
				params0.setMargins(0, DisplayUtil.dpToPx(context, 34), 0, 0);
				lineView.setLayoutParams(params0);
				lineView.setBackgroundColor(ColorUtil.parseColor("#939393"));

				reLayout.addView(textView);
				reLayout.addView(lineView);

				layout.addView(reLayout2);
				layout.addView(reLayout);

				// Group rows fill only titleView and headerLayout of the shared holder class; the
				// child fields stay null.
				holder.titleView = textView;
				holder.headerLayout = reLayout2;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The spacer is toggled on every bind, not just on creation, because a recycled header
			// may have belonged to a group with the other isFirst value.
			if (group.isFirst()) {
				holder.headerLayout.setVisibility(View.GONE);
			} else {
				holder.headerLayout.setVisibility(View.VISIBLE);
			}
			Date d = null;
			// If the date does not parse, d stays null and the weekday part of the title falls
			// back to an empty string, so the row still shows.
			try {
				d = (dateFormat != null ? dateFormat.parse(group.getDate())
						: null);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String title = (d != null ? weekFormat.format(d) : "");
			// The group's summed points are formatted and combined with the configured unit. The
			// result then joins the raw date and weekday in the header text.
			String suffix = String.format(
					"",
					NumberUtil.formatDecimal(group.getSumPoint()),
					config.getUnit());
			holder.titleView.setText(String.format("",
					group.getDate(), title, suffix));
		}
		return convertView;
	}

	/**
	 * Builds or rebinds one task row. The four cached views come from createChildLayout by id. All
	 * text and colour are then set on every call, so no value from a previously recycled item is
	 * left behind.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		AdItem item = (AdItem) groups.get(groupPosition).getItems().get(childPosition);
		ViewHolder childViewHolder;

		if (convertView == null) {
			childViewHolder = new ViewHolder();
			convertView = createChildLayout();

			childViewHolder.iconView = (ImageView) convertView
					.findViewById(10021);
			childViewHolder.titleView = (TextView) convertView
					.findViewById(10022);
			childViewHolder.amountView = (TextView) convertView
					.findViewById(10025);

			childViewHolder.nameView = (TextView) convertView
					.findViewById(10024);

			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ViewHolder) convertView.getTag();
		}
		String name = item.getToken().replace("", "")
				.replace("", "");
		// Names longer than 14 characters keep their first 14 and get a suffix appended. For
		// example, a 20-character name shows characters 0 to 13.
		if (name.length() > 14) {
			childViewHolder.nameView.setText(name.substring(0, 14) + "");
		} else {
			childViewHolder.nameView.setText(name);
		}
		childViewHolder.titleView.setText(item.getTitle());
		String line = "";
		// suffix is built while line still holds its initial value. Any status text assigned below
		// only reaches the view through the concatenation further down.
		String suffix = line + NumberUtil.formatDecimal(item.getPoints());

		// The status-dependent text is chosen only when debug logging is on, for statuses 0 to 4.
		// Any other status leaves line unchanged.
		if (LogUtil.debugEnabled) {
			if (item.getStatus() == 0) {
				line = "";
			} else if (item.getStatus() == 1) {
				line = "";
			} else if (item.getStatus() == 2) {
				line = "";
			} else if (item.getStatus() == 3) {
				line = "";
			} else if (item.getStatus() == 4) {
				line = "";
			}
		}

		childViewHolder.amountView.setText(suffix + config.getUnit() + line);
		// Every branch sets a colour, which overrides the font-skin colour given at creation. Only
		// ACTIVE uses the skin colour. FINISHED also replaces the amount text set just above.
		if (item.getCount() == TaskState.INACTIVE) {
			childViewHolder.amountView.setTextColor(ColorUtil
					.parseColor("#939393"));
		} else if (item.getCount() == TaskState.ACTIVE) {
			childViewHolder.amountView.setTextColor(ColorUtil
					.parseColor(skin));
		} else if (item.getCount() == TaskState.FINISHED) {
			childViewHolder.amountView.setTextColor(ColorUtil
					.parseColor("#939393"));
			childViewHolder.amountView
					.setText("");
		} else {
			childViewHolder.amountView.setTextColor(ColorUtil
					.parseColor("#939393"));
		}

		// The item's package name is passed to Universal Image Loader as the image URI for the
		// round icon.
		ImageLoader.getInstance().displayImage(item.getPackageName(),
				childViewHolder.iconView);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Creates the 60dp-tall white task row. On the left is a 60x60 box centring a 40dp round icon.
	 * A text column starts after a 60dp left margin. The amount is right-aligned and vertically
	 * centred. A 1dp rule sits at the bottom.
	 */
	private LinearLayout createChildLayout() {
		LinearLayout child_view = null;
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		child_view = new LinearLayout(context);
		child_view.setOrientation(LinearLayout.VERTICAL);
		child_view.setLayoutParams(lp);

		int ICON_WH_PX = DisplayUtil.dpToPx(context, 60);
		// content
		RelativeLayout relative = new RelativeLayout(context);
		relative.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ICON_WH_PX));
		relative.setBackgroundColor(ColorUtil.parseColor("#FFFFFF"));
		// icon
		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new RelativeLayout.LayoutParams(ICON_WH_PX,
				ICON_WH_PX));
		ll.setGravity(Gravity.CENTER);
		relative.addView(ll);

		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				DisplayUtil.dpToPx(context, 40),
				DisplayUtil.dpToPx(context, 40));
		iconParams.gravity = Gravity.CENTER;
		RoundImageView icon = new RoundImageView(context);
		// The ids 10021, 10022, 10024 and 10025 are the keys getChildView uses with findViewById.
		// Changing one here requires the same change there.
		icon.setId(10021);
		icon.setLayoutParams(iconParams);
		ll.addView(icon);

		// content
		LinearLayout layoutCol = new LinearLayout(context);
		RelativeLayout.LayoutParams lpCol = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, ICON_WH_PX);
		// The left margin equals the icon box width, so the title and name start right after the
		// icon.
		lpCol.leftMargin = ICON_WH_PX;
		layoutCol.setLayoutParams(lpCol);
		layoutCol.setGravity(Gravity.CENTER_VERTICAL);
		layoutCol.setOrientation(LinearLayout.VERTICAL);
		relative.addView(layoutCol);

		// title view
		TextView titleView = new TextView(context);
		titleView.setText("");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				JhWallManager.getFontSize());
		titleView.setTextColor(ColorUtil.parseColor("#181818"));
		titleView.setGravity(Gravity.CENTER);
		titleView.setId(10022);
		titleView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layoutCol.addView(titleView);

		// subtitle layout
		LinearLayout subTitleLayout = new LinearLayout(context);
		subTitleLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layoutCol.addView(subTitleLayout);

		// name view
		TextView nameView = new TextView(context);
		nameView.setText("");
		nameView.setId(10024);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				JhWallManager.getFontSize() - 1);
		nameView.setMaxEms(14);
		nameView.setSingleLine(true);
		nameView.setTextColor(ColorUtil.parseColor("#939393"));
		nameView.setGravity(Gravity.LEFT);
		nameView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		subTitleLayout.addView(nameView);

		// line view
		View lineView = new View(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 1));
		// The top margin is the row height minus 0.8dp, so the 1dp rule lies on the row's bottom
		// edge.
		params.setMargins(0, ICON_WH_PX - DisplayUtil.dpToPx(context, 0.8F), 0,
				0);
		lineView.setLayoutParams(params);
		lineView.setBackgroundColor(ColorUtil.parseColor("#939393"));

		// amount_view
		TextView amountView = new TextView(context);
		// The font asset is loaded again for every newly created row. If the asset is absent,
		// Typeface.createFromAsset throws.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/impact.ttf");
		amountView.setTypeface(tf);
		amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				JhWallManager.getFontSize() - 1);
		amountView.setTextColor(ColorUtil.parseColor(JhWallManager
				.getFontSkin(context)));
		amountView.setGravity(Gravity.CENTER);
		amountView.setId(10025);
		RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(context, 36));
		lpp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lpp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lpp.setMargins(0, 0, DisplayUtil.dpToPx(context, 10), 0);
		amountView.setLayoutParams(lpp);
		relative.addView(amountView);

		// The rule is added last, so it draws above the icon, text and amount in the
		// RelativeLayout.
		relative.addView(lineView);
		child_view.addView(relative);
		return child_view;
	}

	/**
	 * One holder type serves both row kinds. Group rows use headerLayout and titleView, while
	 * child rows use titleView, nameView, amountView and iconView.
	 */
	private class ViewHolder {
		RelativeLayout headerLayout;
		TextView titleView, nameView, amountView;
		ImageView iconView;
	}
}
