/*
 * Shows a list of plain strings, one TextView per row. createItemView builds each row in code and
 * tags the text view with id 10. getView finds it once per new row, caches it in a ViewHolder held
 * in the row's tag, and sets the string for the position on each bind.
 */
package com.elraro.xueshengzhuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TextListAdapter extends BaseAdapter {

	ArrayList<String> items;
	private Context context;
	private LayoutInflater inflater;


	public TextListAdapter(Context context, ArrayList<String> items) {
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
		// Returns the string itself at that position.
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
			viewHolder.textView = (TextView) convertView.findViewById(10);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.textView.setText(items.get(position));

		return convertView;
	}

	private RelativeLayout createItemView() {
		RelativeLayout relativeLayout = new RelativeLayout(context);
		// The row wraps its content in height, so its height follows the size-18 text, including
		// any wrapped lines.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		relativeLayout.setLayoutParams(layoutParams);

		// Named linearLayout but it is a TextView; its id 10 must match the lookup in getView.
		TextView linearLayout = new TextView(context);
		linearLayout.setId(10);
		RelativeLayout.LayoutParams layoutparams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(layoutparams2);
		linearLayout.setTextSize(18);
		linearLayout.setTextColor(0xff4b4a4a);
		relativeLayout.addView(linearLayout);

		return relativeLayout;
	}

	public final class ViewHolder {
		public TextView textView;
	}
}
