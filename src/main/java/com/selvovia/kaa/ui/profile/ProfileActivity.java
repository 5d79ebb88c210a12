/*
 * Profile screen with a header showing the user's name, avatar, points goal and levels, plus a
 * selector that swaps the content area between friends, activity summary, attractions and badges
 * panels. Once data loads, presenters are built in the same order as the selector labels. Each
 * selection pairs a new panel view with the presenter at the label's index, presents it, and
 * follows that presenter's scroll signal to pin or release the header. Friends search is routed
 * from the selector bar to the friends presenter, and user-update events reload the user and
 * redraw the header.
 */
package com.selvovia.kaa.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.base.interfaces.SearchContainer;
import com.selvovia.kaa.ui.channels.DataInvalidationChannel;
import com.selvovia.kaa.ui.profile.attractions.AttractionsPresenter;
import com.selvovia.kaa.ui.profile.attractions.AttractionsView;
import com.selvovia.kaa.ui.profile.badges.BadgesPresenter;
import com.selvovia.kaa.ui.profile.badges.BadgesView;
import com.selvovia.kaa.ui.profile.friends.FriendsPresenter;
import com.selvovia.kaa.ui.profile.friends.FriendsView;
import com.selvovia.kaa.ui.profile.summary.SummaryPresenter;
import com.selvovia.kaa.ui.profile.summary.SummaryView;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.LevelSummaryView;
import com.selvovia.kaa.ui.views.PointsBarView;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ProfileActivity extends DrawerActivity implements ProfileSelectorBarView.SearchBarListener, SearchContainer
{
    /**
     * Selector labels in display order; their positions must match those in presenters.
     */
    private ArrayList<String> primarySelectorItems;
    private String[] primarySelectorItemsArray;
    @BindView(R.id.img_user_profile) ImageView imgHeaderUser;
    @BindView(R.id.txt_name) TextView txtHeaderName;
    @BindView(R.id.lyt_profile_header) View headerView;
    @BindView(R.id.selector_bar_view) ProfileSelectorBarView selectorBarView;
    @BindString(R.string.profile_activity) String selectorActivity;
    @BindString(R.string.default_attraction_label_plural) String selectorAttractions;
    @BindString(R.string.profile_badges) String selectorBadges;
    @BindString(R.string.default_friend_label_plural) String selectorFriends;
    @BindString(R.string.profile_title_img) String profileTitleImg;
    @BindString(R.string.label_format) String labelFormat;
    @BindView(R.id.goal_bar_view) PointsBarView goalBarView;
    @BindView(R.id.txt_score) TextView txtScore;
    @BindView(R.id.txt_max_score) TextView txtMaxScore;
    @BindView(R.id.txt_goal) TextView txtGoal;
    @BindView(R.id.lyt_child_frame) ViewGroup childViewFrame;
    @BindView(R.id.lyt_user_goal) ViewGroup lytUserGoal;
    @BindDimen(R.dimen.logo_padding) int logoPadding;
    @BindView(R.id.level_summary_view) LevelSummaryView levelSummaryView;
    @BindView(R.id.txt_points_label) TextView txtPointsLabel;
    private SelectorFragment primarySelectorFragment;
    private SelectorFragment secondarySelectorFragment;
    private Subscription shouldScrollSubscription;
    /**
     * Presenters in the same order as primarySelectorItems, so an index in one list names the
     * matching entry in the other.
     */
    private List<Presenter<? extends PresentableView>> presenters;
    private FriendsPresenter friendsPresenter;
    private SummaryPresenter summaryPresenter;
    /**
     * 106 dp converted to pixels, used as the avatar's load size.
     */
    private final int PROFILE_IMAGE_SIZE = (int) Utils.dpToPx(106);
    private boolean fromTile;
    private boolean goToBadges;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Both extras are read before super.onCreate, so they are already set for any overridden
        // hook that runs during it; initToolbar reads fromTile.
        fromTile = getIntent().getBooleanExtra("RESOURCE_EXTERNAL", false);
        goToBadges = getIntent().getBooleanExtra("EXTRA_PROFILE_GO_TO_BADGES", false);
        super.onCreate(savedInstanceState);

        // A non-empty promotion label replaces the string resource default; the labels chosen here
        // are the ones later compared against selected items.
        selectorFriends = TextUtils.isEmpty(currentPromotion.getFriendLabelPlural()) ? selectorFriends : currentPromotion.getFriendLabelPlural();
        selectorAttractions = TextUtils.isEmpty(currentPromotion.getAttractionsLabel()) ? selectorAttractions : currentPromotion.getAttractionsLabel();

        // The badges label has the promotion's plural badge name formatted in; getChildContentView
        // builds the same string to match against it.
        primarySelectorItemsArray = new String[]{selectorFriends, selectorActivity, selectorAttractions, String.format(selectorBadges, PromotionManager.getCurrent().getBadgeLabelPlural())};
    }

    @Override
    protected void onDataLoaded()
    {
        super.onDataLoaded();
        // Presenters must exist before the first selection below, which looks them up by index.
        initChildViewPresenters();
        showHeaderData();
        initSelector();
        registerForUserUpdates();
        // goToBadges opens the last label, badges; otherwise the first label opens, which is
        // friends or, with the buddy feature off, activity.
        onPrimaryItemSelected(primarySelectorItems.get(goToBadges ? primarySelectorItems.size() - 1 : 0));
    }

    @Override
    protected void setImgTitleDescription()
    {
        imgTitle.setContentDescription(profileTitleImg);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_profile;
    }

    @Override
    protected int getTitleId()
    {
        return R.string.empty;
    }

    @Override
    protected int getMenuItemId()
    {
        return R.id.nav_profile;
    }

    @Override
    protected void onContrastModeUpdate(boolean enabled)
    {
        super.onContrastModeUpdate(enabled);
        goalBarView.setFillColor(enabled ? R.color.hc_accent : R.color.accent);
        txtScore.setBackgroundResource(enabled ? R.drawable.shape_rect_hc_accent : R.drawable.shape_rect_accent);
        headerView.setBackgroundResource(enabled ? R.color.hc_bg_header : R.drawable.bg_header);
        selectorBarView.setBackgroundResource(enabled ? R.color.hc_bg_header : R.drawable.bg_header);
    }

    private void enableHeaderScrolling(boolean b)
    {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) headerView.getLayoutParams();
        // With b true, the header scrolls away and returns, collapsed first, as soon as scrolling
        // reverses; with false, flags 0 keep it fixed.
        params.setScrollFlags(b ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED : 0);
        // Setting the params again is what makes the new flags take effect.
        headerView.setLayoutParams(params);
    }

    private void initChildViewPresenters()
    {
        presenters = new ArrayList<>();
        // The friends presenter is added only when the feature is shown, matching the removal of
        // the friends label in initSelector.
        if (currentPromotion.getFlags().isBuddyFeatureDisplayed())
        {
            presenters.add(friendsPresenter = new FriendsPresenter(this, this, this, currentUser));
        }
        presenters.add(summaryPresenter = new SummaryPresenter(this, this));
        presenters.add(new AttractionsPresenter(this, this));
        presenters.add(new BadgesPresenter(this, this));
    }

    private void initSelector()
    {
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and does not
        // support remove.
        primarySelectorItems = new ArrayList<>(Arrays.asList(primarySelectorItemsArray));
        if (!currentPromotion.getFlags().isBuddyFeatureDisplayed())
        {
            primarySelectorItems.remove(selectorFriends);
        }
        primarySelectorFragment = initSelectorFragment(primarySelectorItems);
        // Secondary selector items come from a string array resource.
        secondarySelectorFragment = initSelectorFragment(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.profile_friends_selector_items))));

        selectorBarView.getPrimarySelectorBar().setOnClickListener(v -> showSelectorFragment(primarySelectorFragment));
        selectorBarView.getSecondarySelectorBar().setOnClickListener(v -> showSelectorFragment(secondarySelectorFragment));

        selectorBarView.getPrimarySelectorBar().setLabel(R.string.profile_activity);
        selectorBarView.showSecondaryControlAsSelector(false);
        selectorBarView.showSecondaryControl();
        selectorBarView.setListener(this);

        // Clicks on the secondary bar show the summary presenter's quick stats; errors are logged.
        subscriptions.add(selectorBarView.getSecondaryClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> summaryPresenter.showQuickStats(), LogUtil::logException));
    }

    private void showHeaderData()
    {
        // Header
        txtHeaderName.setText(currentUser.getProfile().getFullName());

        setGoalData();

        // Levels
        levelSummaryView.setUserLevels(currentUser.getLevelsList(), !currentPromotion.isInPrestart());

        // Avatar
        Picasso.with(this).load(currentUser.getProfile().getImage().getFullUrl()).resize(PROFILE_IMAGE_SIZE, PROFILE_IMAGE_SIZE).transform(new CircleTransformation()).into(imgHeaderUser);

        // The points label keeps the layout's text unless the promotion provides one.
        if (!TextUtils.isEmpty(currentPromotion.getPointLabelPlural()))
        {
            txtPointsLabel.setText(currentPromotion.getPointLabelPlural());
        }
    }

    private void setGoalData()
    {
        if (currentPromotion.isInPrestart())
        {
            // During prestart the goal area is hidden instead of filled.
            lytUserGoal.setVisibility(View.GONE);
        }
        else
        {
            if (currentUser.getStats() == null)
            {
                // Without stats, the goal views keep whatever they showed before.
                return;
            }

            int currentScore = currentUser.getStats().getTotalPoints();
            int maxScore = currentUser.getStats().getTotalPointsPossible();
            int goal = 0;
            try
            {
                // Any exception here, such as from a null or non-numeric goal like "abc", leaves
                // goal at 0, so the bar and text show a goal of 0.
                goal = Integer.parseInt(currentUser.getProfile().getGoal());
            }
            catch (Exception ignored)
            {
            }

            goalBarView.setData(currentScore, goal, maxScore);
            txtScore.setText(String.valueOf(currentScore));
            txtMaxScore.setText(String.valueOf(maxScore));
            txtGoal.setText(String.valueOf(goal));
        }
    }

    @Override
    public void onSelectorItemSelected(SelectorFragment selectorFragment, CharSequence item)
    {
        hideSelectorFragment(selectorFragment);
        onPrimaryItemSelected(item);
    }

    private void onPrimaryItemSelected(CharSequence item)
    {
        // The previous panel is dropped before the new one is added; panels are created fresh on
        // each selection.
        childViewFrame.removeAllViews();
        selectorBarView.getPrimarySelectorBar().setLabel(item);

        if (item.equals(selectorFriends))
        {
            selectorBarView.showSearchOption();
        }
        else
        {
            selectorBarView.hideSearchOption();
        }

        PresentableView v = getChildContentView(item);
        // The presenter is chosen by the label's position. With the buddy feature off, the labels
        // are activity, attractions and badges, and the presenters are summary, attractions and
        // badges, so the attractions label at index 1 gets the AttractionsPresenter.
        Presenter presenter = presenters.get(primarySelectorItems.indexOf(item));
        v.setPresenter(presenter);
        childViewFrame.addView(v);

        // The previous presenter's scroll subscription is ended, so only the panel on screen
        // controls header scrolling.
        if (shouldScrollSubscription != null && !shouldScrollSubscription.isUnsubscribed())
        {
            shouldScrollSubscription.unsubscribe();
        }

        Observable<Boolean> scrolls = presenter.viewScrolls();
        if (scrolls != null)
        {
            // distinctUntilChanged skips repeated values, so the header params are reset only when
            // the scroll state flips.
            shouldScrollSubscription = scrolls.distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::enableHeaderScrolling, LogUtil::logException);
        }

        presenter.present();
    }

    private PresentableView getChildContentView(CharSequence item)
    {
        if (item.equals(selectorActivity))
        {
            return new SummaryView(this);
        }
        else if (item.equals(selectorAttractions))
        {
            return new AttractionsView(this);
        }
        else if (item.equals(String.format(selectorBadges, PromotionManager.getCurrent().getBadgeLabelPlural())))
        {
            return new BadgesView(this);
        }

        // Any label not matched above, which is the friends label, gets the friends view.
        return new FriendsView(this);
    }

    @Override
    public Observable<CharSequence> getSearchQueryTextChanges()
    {
        return selectorBarView.getSearchQueryTextChanges();
    }

    @Override
    public CharSequence getCurrentQuery()
    {
        return selectorBarView.getQueryEditText().getText();
    }

    @Override
    public void forceCollapseSearch()
    {
        selectorBarView.forceCollapseSearch();
    }

    @Override
    public void searchActivated()
    {
        // Focus goes to the query field before the keyboard is shown, so typing lands there.
        selectorBarView.getQueryEditText().requestFocus();
        Utils.showKeyboard(this);
        friendsPresenter.searchActivated();
    }

    @Override
    public void searchCancelled()
    {
        Utils.hideKeyboard(this, selectorBarView);
        friendsPresenter.searchCancelled();
    }

    private void registerForUserUpdates()
    {
        // On each user update the user is reloaded and the header redrawn; the open panel is not
        // rebuilt.
        subscriptions.add(DataInvalidationChannel.instance().registerForUserUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r ->
                {
                    loadUser();
                    showHeaderData();
                }, LogUtil::logException));
    }

    @Override
    protected void initToolbar()
    {
        super.initToolbar();
        getTitleTextView().setVisibility(View.GONE);
        getTitleImageView().setVisibility(View.VISIBLE);

        // When the screen is started from a tile, navigation is set to back-stack mode.
        if (fromTile)
        {
            setNavigationMode(NavigationModeEnum.BACKSTACK);
        }
    }
}
