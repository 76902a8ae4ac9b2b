/*
 * Supplies grid cells for a list of GridItem entries, each cell a vertical LinearLayout built in
 * code with an icon above a centered caption. getView builds a cell through createItemView only
 * when no recycled view is passed in. It caches the cell's two children in a ViewHolder stored as
 * the view tag, then fills them from the item at that position. Every cell is itemSize pixels tall
 * and spans its column.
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
import android.widget.TextView;

import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.ActivityHelper;
import com.elraro.xueshengzhuan.entity.GridItem;
import com.elraro.xueshengzhuan.util.AppUtils;

import java.util.List;

public class ItemGridAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	private ActivityHelper imageLoader;
	List<GridItem> items;
	/**
	 * Fixed ids are given to the icon and caption in createItemView so getView can find them again
	 * with findViewById; changing one place without the other breaks the lookup.
	 */
	int imageViewId = 101;
	int textViewId = 102;
	/**
	 * Cell height in pixels; it also sets the icon's square side.
	 */
	int itemSize;
	
	public final class ViewHolder {
		public ImageView icon;
		public TextView title;
	}
	
	public ItemGridAdapter(Context context, List<GridItem> items,int itemSize) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.imageLoader = new ActivityHelper(context);
		this.itemSize = itemSize;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items==null?null:items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = createItemView();
			holder.icon = (ImageView)convertView.findViewById(imageViewId);
			holder.title = (TextView)convertView.findViewById(textViewId);
			convertView.setTag(holder);
		} else {
			// A recycled cell already carries its holder, so no child lookup is needed.
			holder = (ViewHolder)convertView.getTag();
		}
		
		// A drawable set on the item wins over its resource id; the resource branch runs only when
		// getIcon returns null.
		if(items.get(position).getIcon()!=null){
			holder.icon.setImageDrawable(items.get(position).getIcon());
		}else{
			holder.icon.setImageResource(items.get(position).getIconResId());
		}
		holder.title.setText(items.get(position).getName());
		return convertView;
	}
	
    private View createItemView() {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // AbsListView.LayoutParams are used because the cell is attached directly to the adapter's
        // list or grid parent, with its height fixed to itemSize.
        linearLayout.setLayoutParams(new AbsListView.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
        linearLayout.setBackgroundDrawable(
        		AppUtils.createPressedDrawable(0.0F, Color.WHITE, context.getResources().getColor(R.color.background),0.0F, 0, 0));
        // Image
        ImageView imageButton = new ImageView(context);
        // The icon side is itemSize divided by 1.8, truncated: an itemSize of 180 gives a 100 by
        // 100 pixel icon.
        imageButton.setLayoutParams(new LinearLayout.LayoutParams((int)(itemSize/1.8), (int)(itemSize/1.8)));
        imageButton.setId(imageViewId);
        linearLayout.addView(imageButton);
        // Text
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 6 dp gap between icon and caption, converted to pixels for the current screen density.
        textParams.topMargin = DisplayUtil.dpToPx(context, 6.0F);
        textView.setLayoutParams(textParams);
        textView.setTextSize(14.0F);
        textView.setTextColor(context.getResources().getColor(R.color.black1));
        textView.setGravity(Gravity.CENTER);
        textView.setId(textViewId);
        linearLayout.addView(textView);
        return linearLayout;
    }

}
