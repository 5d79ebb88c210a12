/*
 * Presents the tutorial as swipeable pages built from the HOW_IT_WORKS content category, with a
 * circle indicator, a next button and a selector bar for jumping to a page by title. onDataLoaded
 * sets up an empty pager and then fetches the content. The content is filtered and sorted off the
 * main thread, after which one TutorialPageView is added per item and the selector is built from
 * the page titles. It also marks the user as having seen the tutorial and saves that through
 * UserManager. Page changes update the selector label and disable the next button on the last
 * page.
 */
package com.selvovia.kaa.ui.tutorial;

import android.os.Bundle;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.base.EmptyAction;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.pager.PersistentViewPagerAdapter;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.SelectorBarView;
import com.selvovia.kaa.util.ImageUtils;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.TextUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TutorialActivity extends ToolbarActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tutorial_view_pager)
    ViewPager pager;
    @BindView(R.id.view_pager_indicator)
    CirclePageIndicator pageIndicator;
    @BindView(R.id.selector_bar)
    SelectorBarView selectorBar;
    @BindView(R.id.btn_next)
    Button nextButton;

    @BindColor(R.color.bg_button_primary)
    int bgButtonPrimary;
    @BindColor(R.color.hc_bg_button_primary)
    int hcBgButtonPrimary;

    private SelectorFragment selectorFragment;
    private PersistentViewPagerAdapter pagerAdapter;
    /**
     * Plain-text page titles in pager order; onSelectorItemSelected turns a label back into a page
     * index by looking up its position here.
     */
    private ArrayList<String> pageTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int iconColor = ContextCompat.getColor(this, R.color.text_button_primary);
        // Tints the drawable on the right-hand side of the next button.
        ImageUtils.applyTint(nextButton, ImageUtils.RIGHT, iconColor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tutorial;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_tutorial;
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();

        // The pager must exist before content arrives, because showData adds views to
        // pagerAdapter.
        setupPager();
        loadContent();
        updateUserFlags();
    }

    @Override
    protected void onContrastModeUpdate(boolean isHcModeActive) {
        super.onContrastModeUpdate(isHcModeActive);

        int nextBtnBackgroundId = isHcModeActive
                ? R.drawable.selector_btn_hc_primary_light_context
                : R.drawable.selector_btn_primary_light_context;
        nextButton.setBackgroundResource(nextBtnBackgroundId);
    }

    private void setupPager() {
        pagerAdapter = new TutorialPageAdapter();
        pager.setAdapter(pagerAdapter);

        pageIndicator.setViewPager(pager);
        // The indicator takes the pager's page-change events and forwards them to this activity.
        pageIndicator.setOnPageChangeListener(this);
    }

    private void loadContent() {
        // Loading is shown while the category loads, and the result goes to sortContent on the
        // main thread.
        Subscription subscription = CustomContentManager.getCategory(CategoryEnum.HOW_IT_WORKS)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::sortContent, this::onLoadError);

        subscriptions.add(subscription);
    }

    private void onLoadError(Throwable error) {
        LogUtil.logException(error);
    }

    private void sortContent(List<CustomContent> contentList) {
        // Drops the entry keyed "features" and orders the rest by ascending sequence on the
        // computation scheduler.
        Observable.from(contentList)
                .subscribeOn(Schedulers.computation())
                .filter(content -> !content.getKey().equals("features"))
                .toSortedList(CustomContent::sortBySequenceAscending)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showData, LogUtil::logException);
    }

    private void showData(List<CustomContent> pages) {
        pageTitles.clear();

        // Each page's title is rendered from HTML in the same way TutorialPageAdapter.getPageTitle
        // does it.
        for (CustomContent content : pages) {
            TutorialPageView pageView = new TutorialPageView(this);
            pageView.setContent(content);

            pagerAdapter.addView(pageView);
            pageTitles.add(TextUtils.formatHtml(content.getTitleHtml()).toString());
        }

        pagerAdapter.notifyDataSetChanged();

        // The label is set only when at least one page exists; the selector fragment is built even
        // when the list is empty.
        if (pagerAdapter.getCount() > 0) {
            selectorBar.setLabel(pagerAdapter.getPageTitle(0));
        }
        selectorFragment = initSelectorFragment(pageTitles);
    }

    private void updateUserFlags() {
        // Runs at most once per user: the flag is set locally before saving, and a failed save is
        // only logged.
        if (!currentUser.getFlags().hasSeenTutorial()) {
            currentUser.getFlags().setHasSeenTutorial(true);

            Subscription subscription = new UserManager().updateUser(currentUser)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyAction(), LogUtil::logException);

            subscriptions.add(subscription);
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextButtonClicked() {
        // Stops at the end: with 4 pages on index 3, the next index 4 is not below the count of 4,
        // so nothing happens.
        int nextPageNumber = pager.getCurrentItem() + 1;
        if (nextPageNumber >= pagerAdapter.getCount()) {
            return;
        }

        pager.setCurrentItem(nextPageNumber, true);
    }

    @OnClick(R.id.selector_bar)
    public void onSelectorBarClicked() {
        showSelectorFragment(selectorFragment);
    }

    @Override
    public void onSelectorItemSelected(SelectorFragment selector, CharSequence selectedLabel) {
        // A label's position in pageTitles is used directly as the page index.
        int pageNumber = pageTitles.indexOf(selectedLabel);
        pager.setCurrentItem(pageNumber, true);

        hideSelectorFragment(selector);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectorBar.setLabel(pagerAdapter.getPageTitle(position));
        // With 3 pages, position 2 is the last one, so the button is disabled and its icon uses
        // the disabled color.
        boolean isLastPage = position == pagerAdapter.getCount() - 1;
        nextButton.setEnabled(!isLastPage);
        int rightIconColor = ContextCompat.getColor(this, isLastPage
                ? R.color.text_disabled_button_primary
                : R.color.text_button_primary);
        ImageUtils.applyTint(nextButton, ImageUtils.RIGHT, rightIconColor);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
