/*
 * Pages through a fixed list of prebuilt views, where each page is the view at the same index in
 * pages. A page is added to the pager when needed and removed when it leaves. The view itself
 * serves as the page key, so isViewFromObject is an identity check. pages must be assigned before
 * the pager asks for the count.
 */
package com.elraro.xueshengzhuan.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

//ViewPager适配器  
public class MyPagerAdapter extends PagerAdapter {
    public List<View> pages;

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(pages.get(arg1));
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * Adds the view at child index 0 and returns it as the key that is later passed to
     * isViewFromObject and destroyItem.
     */
    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(pages.get(arg1), 0);
        return pages.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    /**
     * Returns null, so no pager state is saved and restoreState has nothing to read.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }
};
