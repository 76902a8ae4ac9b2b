package com.elraro.xueshengzhuan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round logo and head-picture view of the grab dialogs and rank lists.
 */
public class CustomImageView extends CircleImageView {

	public CustomImageView(Context context) {
		super(context);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
