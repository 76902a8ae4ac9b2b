package com.vellator.jh.wall.ui.ext.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * 任务列表的图标
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }
}
