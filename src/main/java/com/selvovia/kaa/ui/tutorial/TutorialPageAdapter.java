/*
 * Pager adapter whose page titles come from each stored TutorialPageView's content title, rendered
 * from HTML.
 */
package com.selvovia.kaa.ui.tutorial;

import com.selvovia.kaa.ui.pager.PersistentViewPagerAdapter;
import com.selvovia.kaa.util.TextUtils;

public class TutorialPageAdapter extends PersistentViewPagerAdapter {

    public TutorialPageAdapter() {
        super();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The cast requires every view added to be a TutorialPageView with its content already
        // set.
        TutorialPageView page = (TutorialPageView) getView(position);
        return TextUtils.formatHtml(page.getContent().getTitleHtml());
    }
}
