/*
 * Sets the result header's background on every scroll change using only the new vertical offset;
 * any y other than 0, even 1, gives the opaque red drawable.
 */
package com.elraro.xueshengzhuan;

import android.graphics.drawable.ColorDrawable;

import com.elraro.xueshengzhuan.view.ObservableScrollView;
import com.elraro.xueshengzhuan.view.ScrollViewListener;

// 滚动到顶部时头部背景透明，否则显示红色背景
class ScrollBackgroundListener implements ScrollViewListener {

    final ActQHBResult result;

    ScrollBackgroundListener(ActQHBResult result) {
        this.result = result;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y == 0) result.headerView.setBackgroundColor(0xFFFFFF);
        else result.headerView.setBackgroundDrawable(new ColorDrawable(0xFFDF5449));
    }

}
