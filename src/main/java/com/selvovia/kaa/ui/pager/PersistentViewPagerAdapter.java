/*
 * Keeps a fixed list of page views in memory and hands the same View objects to a ViewPager, so
 * pages are reused rather than rebuilt. Pages enter the pager only on instantiateItem and leave on
 * destroyItem, and both look pages up by their position in the list. addView only inserts into the
 * list. removeView resets the pager's adapter so it rebuilds its pages from the shortened list.
 */
package com.selvovia.kaa.ui.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class PersistentViewPagerAdapter extends PagerAdapter {

    protected ArrayList<View> views;

    public PersistentViewPagerAdapter() {
        views = new ArrayList<>();
    }

    @Override
    public int getItemPosition(Object object) {
        // A page still in the list keeps its index; a page no longer in it maps to POSITION_NONE,
        // so the pager drops it.
        int i = views.indexOf(object);

        if (i == -1) {
            i = POSITION_NONE;
        }
        return i;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    public int addView(View v) {
        return addView(v, views.size());
    }

    public int addView(View v, int position) {
        views.add(position, v);
        return position;
    }

    public int removeView(ViewPager pager, View v) {
        // A view that is not in the list gives -1, which the removal below rejects with
        // IndexOutOfBoundsException.
        return removeView(pager, views.indexOf(v));
    }

    public int removeView(ViewPager pager, int position) {
        // Detach before removing: detaching makes the pager destroy its current pages through
        // destroyItem, which looks pages up by position, so the list must still hold them at that
        // point.
        pager.setAdapter(null);
        views.remove(position);
        pager.setAdapter(this);

        return position;
    }

    public View getView(int position) {
        return views.get(position);
    }
}
