package com.elraro.xueshengzhuan.view;

import android.content.Context;

/**
 * The round logo and head-picture view of the grab dialogs and rank lists.
 */
public class CustomImageView extends CircleImageView {

	public CustomImageView(Context context) {
		super(context);
	}
}
