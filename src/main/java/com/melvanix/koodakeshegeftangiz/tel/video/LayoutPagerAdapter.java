/*
 * Pages a ViewPager through a fixed array of layout resource ids, one page per id. instantiateItem
 * inflates the layout, adds it to the container and returns the view itself as the page key. That
 * is why isViewFromObject compares by identity and destroyItem can cast the key back to a View to
 * remove it.
 */
package com.melvanix.koodakeshegeftangiz.tel.video;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutPagerAdapter extends PagerAdapter {

    Context context;
    private LayoutInflater inflater;
    private int[] layouts;


    public LayoutPagerAdapter(Context context, int[]layouts) {
        this.context=context;
        this.layouts=layouts;

    }

    @Override
    public int getCount() {
        return layouts.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(layouts[position], container, false);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
