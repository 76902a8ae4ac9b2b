package com.elraro.xueshengzhuan.util;

import android.widget.AdapterView;

/**
 * Base of the app's grid and list item listeners.
 */
public abstract class ItemClickListener implements AdapterView.OnItemClickListener {
}
