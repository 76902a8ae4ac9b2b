/*
 * Callback that receives an ObservableScrollView's new and old scroll offsets.
 */
package com.elraro.xueshengzhuan.view;

public interface ScrollViewListener {
	public void onScrollChanged(ObservableScrollView sc,int x, int y, int oldX, int oldY);
}
