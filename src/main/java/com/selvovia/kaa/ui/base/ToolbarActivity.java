/*
 * Base activity that builds a toolbar shell, places the subclass layout inside it, and runs an
 * optional background load before reporting readiness. onCreate sets the outer content view,
 * inflates getLayoutId into lyt_content_frame and binds views. It then reads the current user and
 * promotion, sets up the toolbar, and subscribes to loadData on an IO thread with onDataLoaded
 * called on the main thread. onDataLoaded marks dataLoaded and starts listening for contrast mode
 * changes, which retheme the activity. The load and contrast subscriptions share a
 * CompositeSubscription that onDestroy unsubscribes.
 */
package com.selvovia.kaa.ui.base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.TouchDelegate;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.session.SessionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.interfaces.LoadableContainer;
import com.selvovia.kaa.ui.base.interfaces.SelectorFragmentContainer;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.SelectorUtil;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class ToolbarActivity extends AppCompatActivity implements LoadableContainer, SelectorFragmentContainer {

    private static final String TAG = "ToolbarActivity";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.action_progress_bar) SmoothProgressBar progressBar;
    @BindView(R.id.img_toolbar_title) protected ImageView imgTitle;
    @BindView(R.id.txt_toolbar_title) protected TextView txtTitle;

    /**
     * Pixel size of the minimum touch target, read from resources during binding.
     */
    @BindDimen(R.dimen.min_touch_target) int minTargetSize;

    /**
     * False until loadData emits; DrawerActivity checks it to decide whether the options menu can
     * get its button yet.
     */
    protected boolean dataLoaded = false;
    protected AuthenticatedUser currentUser;
    protected Promotion currentPromotion;
    /**
     * Set by addActionButton and null until that has run.
     */
    protected Button actionButton;

    /**
     * Holds the data load and contrast subscriptions so onDestroy can cancel them together.
     */
    protected CompositeSubscription subscriptions;
    /**
     * Last value from the contrast channel; setToolbarColorForLevel uses it to choose the text
     * color and logo.
     */
    protected boolean isHighContrastMode = false;

    protected AccessibilityManager accessibilityManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shell must be set before the content frame can be found; subclasses swap it through
        // getContentView.
        setContentView(getContentView());

        FrameLayout frameLayout = findViewById(R.id.lyt_content_frame);
        View.inflate(this, getLayoutId(), frameLayout);
        // Binding comes after the subclass layout is inflated, so its views are found too.
        ButterKnife.bind(this);

        subscriptions = new CompositeSubscription();
        accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);

        // Loaded synchronously, so both are set before loadData and the later hooks run.
        loadUser();
        loadPromotion();

        initToolbar();

        // Only the emission matters, not its value. Each emitted item calls onDataLoaded on the
        // main thread, and an error is logged with onDataLoaded never called.
        Observable<Object> loadData = loadData();
        subscriptions.add(loadData.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(o -> { onDataLoaded(savedInstanceState); }
                        , LogUtil::logException));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*
     * Public methods.
     */

    public Observable<Object> loadData() {
        // The default emits a single null item at once, so onDataLoaded runs once with no extra
        // work.
        return Observable.just(null);
    }

    /**
     * Subclasses that need the saved state override this overload; the default drops it.
     */
    protected void onDataLoaded(final Bundle savedInstanceState) {
        onDataLoaded();
    }

    protected void onDataLoaded() {
        dataLoaded = true;

        // Listening starts only here, so onContrastModeUpdate never runs before dataLoaded is
        // true.
        listenForContrastMode();
    }

    public void loadUser() {
        currentUser = UserManager.getCurrent();
    }

    public void loadPromotion() {
        currentPromotion = PromotionManager.getCurrent();
    }

    protected int getContentView() {
        return R.layout.activity_toolbar;
    }

    protected abstract int getLayoutId();

    protected abstract int getTitleId();

    /**
     * The native title is hidden and the txtTitle view shows getTitleId instead; the up arrow is
     * tinted for a light toolbar.
     */
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        VectorDrawableCompat upArrow = VectorDrawableCompat.create(getResources(), R.drawable.ic_menu_back, null);
        upArrow.setTint(ContextCompat.getColor(this, R.color.fg_toolbar_light_context));
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtTitle.setText(getTitleId());
    }

    private void listenForContrastMode() {
        subscriptions.add(AccessibilityChannel.instance().getContrastModeUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onContrastModeUpdate,
                        LogUtil::logException));
    }

    protected void onContrastModeUpdate(boolean isHighContrast) {
        this.isHighContrastMode = isHighContrast;
        // setTheme here only affects views inflated later; applyLevelColor is the hook subclasses
        // use to restyle existing views, and it is empty in this class.
        setTheme(isHighContrast ? R.style.HcAppTheme : R.style.AppTheme);
        applyLevelColor();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getTitleTextView() {
        return txtTitle;
    }

    public ImageView getTitleImageView() { return imgTitle; }

    public SmoothProgressBar getProgressBar() { return progressBar; }

    public Promotion getCurrentPromotion() {
        return currentPromotion;
    }

    private void ignoreLevel(PromotionLevel level) {
        // no-op
    }

    public void applyLevelColor() {
    }

    private Observable levelObservable() {
        return Observable.just(PromotionManager.getLevel(EntriesManager.getByDate(DateUtil.utilToLocal(currentPromotion.getCurrentDate())).getLevelEarned()));
    }

    /**
     * Icon that setToolbarColorForLevel retints; DrawerActivity returns the menu icon in DRAWER
     * mode.
     */
    protected int getUpIndicatorRes() {
        return R.drawable.ic_menu_back;
    }

    protected void setBackgroundColorForLevel(PromotionLevel promotionLevel) {
        // no-op
    }

    protected void setImgTitleDescription() {
        // no-op
    }

    protected void setToolbarColorForLevel(PromotionLevel level) {
        // A null level counts as empty, so the default toolbar color and plain logo are used.
        boolean isEmptyLevel = (level == null) || level.isEmpty();

        int backgroundColor;
        if (!isEmptyLevel) {
            backgroundColor = level.getColor(this);
        } else {
            backgroundColor = ContextCompat.getColor(this, R.color.bg_toolbar);
        }

        toolbar.setBackgroundColor(backgroundColor);
        this.getWindow().getDecorView().setBackgroundColor(backgroundColor);
        setImgTitleDescription();

        // Dark-context colors apply only to a non-empty level outside high contrast. For example,
        // high contrast with an earned level keeps light-context text but shows the high-contrast
        // earned logo.
        boolean darkContext = !isHighContrastMode && !isEmptyLevel;
        int textColorRes = darkContext ? R.color.fg_toolbar_dark_context : R.color.fg_toolbar_light_context;
        int textColor = ContextCompat.getColor(this, textColorRes);

        int logoRes = R.drawable.img_logo_small;
        if (!isEmptyLevel) {
            logoRes = isHighContrastMode ? R.drawable.img_logo_small_hc_earned : R.drawable.img_logo_small_earned;
        }
        Drawable logo = ContextCompat.getDrawable(this, logoRes);

        txtTitle.setTextColor(textColor);
        imgTitle.setImageDrawable(logo);

        // The up arrow is rebuilt and tinted so it matches the title text color.
        VectorDrawableCompat upArrow = VectorDrawableCompat.create(getResources(), getUpIndicatorRes(), null);
        upArrow.setTint(textColor);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }

    @Override
    public void showLoading() {
        // Visibility is set first because hideLoading leaves the bar GONE.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.progressiveStart();
    }

    @Override
    public void hideLoading() {

        // progressiveStop lets the animation wind down, and the bar is hidden 500 ms later on the
        // main thread.
        progressBar.progressiveStop();
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> progressBar.setVisibility(View.GONE));

    }

    public SelectorFragment initSelectorFragment(int arrayItemsId) {
        // The activity is the context used to read the string array resource.
        return SelectorUtil.initSelectorFragment(this, arrayItemsId);
    }

    public SelectorFragment initSelectorFragment(ArrayList<String> items) {
        return SelectorUtil.initSelectorFragment(items);
    }

    @Override
    public void showSelectorFragment(SelectorFragment selectorFragment) {
        // Uses the activity's fragment manager, unlike BaseFragment, which uses its child manager.
        SelectorUtil.showSelectorFragment(selectorFragment, this.getSupportFragmentManager());
    }

    @Override
    public void hideSelectorFragment(SelectorFragment selectorFragment) {
        SelectorUtil.hideSelectorFragment(selectorFragment);
    }


    @Override
    public void onSelectorItemSelected(SelectorFragment selectorFragment, CharSequence selectedItem) {
        Log.d(TAG, String.format("Selector item click detected on item: %s. Have you forgot to override onSelectorItemSelected", selectedItem.toString()));
    }

    protected void addActionButton(Menu menu, int stringRes) {
        // Inflates the action menu into the given menu and keeps its button in actionButton so
        // callers can attach a listener.
        getMenuInflater().inflate(R.menu.menu_action, menu);

        FrameLayout buttonContainer = (FrameLayout) menu.findItem(R.id.action_button).getActionView();

        actionButton = buttonContainer.findViewById(R.id.btn_action);
        actionButton.setText(stringRes);

        // Posted so it runs after layout, when the container's hit rect has its real size; the
        // TouchDelegate then hands taps in that area to the button.
        buttonContainer.post(() -> {
            Rect rect = new Rect();
            buttonContainer.getHitRect(rect);

            buttonContainer.setTouchDelegate(new TouchDelegate(rect, actionButton));
        });
    }

    public AuthenticatedUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Check if the app is logged in with an enabled promotion.
     * Return true and show a dialog that logs the user out if promotion is disabled.
     */
    public boolean logoutIfNeeded() {
        // Reads the promotion fresh from PromotionManager rather than using the cached
        // currentPromotion.
        final Promotion promotion = PromotionManager.getCurrent();
        // A null promotion counts as enabled, so no dialog is shown and false is returned.
        final boolean promotionDisabled = promotion != null && promotion.isPromotionDisabled();

        if (promotionDisabled) {
            // Not cancelable, so the only way out is OK, which logs out through SessionManager.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.disabled)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, which) -> SessionManager.logout(getApplicationContext(), this))
                    .create()
                    .show();
        }
        return promotionDisabled;
    }

    /*
     * Overridden methods.
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The base up behaviour just closes this screen; DrawerActivity overrides it.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the load and contrast subscriptions so their callbacks no longer reach this
        // destroyed activity.
        subscriptions.unsubscribe();
    }
}
