/*
 * Shows one tip with its title, date, HTML body and optional rounded image, and lets the user like
 * it, open its comments, post it to the promotion wall or email it. The tip comes from the
 * RESOURCE_ID extra, or, when that is -1, is the tip for the promotion's current date. It is
 * looked up again in onDataLoaded and on each resume once data is loaded, and each lookup also
 * refetches the like state. How the screen was opened decides whether the toolbar shows the drawer
 * menu or a back arrow, and the selector bar jumps to the tips list, the favorites or the daily
 * tip. Network results are handled on the main thread and reported through snackbars anchored on
 * the selector bar.
 */
package com.selvovia.kaa.ui.tips;

import android.annotation.SuppressLint;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.likes.LikesService;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsManager;
import com.selvovia.kaa.data.posts.WallPostPayload;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.resources.ResourceEmail;
import com.selvovia.kaa.data.resources.ResourceService;
import com.selvovia.kaa.data.tips.Tip;
import com.selvovia.kaa.data.tips.TipsManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.resources.ResourceCommentsActivity;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.SelectorBarView;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.ImageUtils;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.MarkupUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

public class TipDetailActivity extends DrawerActivity {

    /**
     * Corner radius in pixels, passed to RoundedCornersTransformation when the tip image is
     * loaded.
     */
    @BindDimen(R.dimen.rounded_corner_radius_small)
    int radius;

    @BindColor(R.color.tint_liked)
    int colorLiked;

    /**
     * Liked tint for high-contrast mode; onContrastModeUpdate copies it into currentLikedColor
     * when contrast is on.
     */
    @BindColor(R.color.hc_tint_liked)
    int hcColorLiked;

    @BindColor(R.color.tint_not_liked)
    int colorNotLiked;

    @BindDrawable(R.drawable.selector_btn_hc_primary_light_context)
    Drawable hcBgBtnComments;

    @BindDrawable(R.drawable.selector_btn_primary_light_context)
    Drawable bgBtnComments;

    /**
     * Format string whose placeholder is filled with the promotion's wall label to form the wall
     * dialog title.
     */
    @BindString(R.string.wall_share_prompt)
    String wallSharePrompt;

    @BindString(R.string.wall_share_tip_success)
    String wallShareTipSuccess;

    @BindString(R.string.wall_share_failed)
    String wallShareFailed;

    @BindString(R.string.add_to_favorites)
    String addToFavorites;

    @BindString(R.string.remove_from_favorites)
    String removeFromFavorites;

    /**
     * Format string filled with the wall label to build the accessibility text of the wall-share
     * icon.
     */
    @BindString(R.string.share_to_wall_placeholder_content_description)
    String shareToWallContentDescription;

    private int currentLikedColor = colorLiked;
    /**
     * Theme passed to ContextThemeWrapper for both share dialogs; onContrastModeUpdate switches it
     * to the high-contrast variant.
     */
    @StyleRes
    private int dialogThemeId = R.style.AlertDialogStyle;

    @BindView(R.id.lyt_tip_header)
    ViewGroup lytHeader;
    @BindView(R.id.selector_bar)
    SelectorBarView selectorBar;
    @BindView(R.id.btn_comments)
    View btnComments;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_date)
    TextView txtDate;
    @BindView(R.id.txt_tip_content)
    TextView txtContent;
    @BindView(R.id.img_tip_full)
    ImageView imgTip;
    @BindView(R.id.img_favorite)
    ImageView imgFavorite;
    @BindView(R.id.img_share_wall)
    ImageView imgShareWall;

    /**
     * Set by findTip; showTip, getUserLike and the comments and favorite handlers return early
     * while it is null.
     */
    private Tip tip;
    private SelectorFragment selectorFragment;
    private TipsManager tipsManager;

    /**
     * Last known like state for this tip; a favorite click sends its opposite, so it decides
     * whether the like is created or deleted.
     */
    private boolean isFavorite;
    private boolean fromTile;

    /**
     * -1 means no id extra was given, which selects the featured tip for the promotion's current
     * date.
     */
    private long tipId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tip_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate because shouldMenuShow depends on them, and
        // the toolbar setup that calls it may already run inside the base class's onCreate.
        fromTile = getIntent().getBooleanExtra("RESOURCE_EXTERNAL", false);
        tipId = getIntent().getLongExtra("RESOURCE_ID", -1);

        super.onCreate(savedInstanceState);

        // Binding fills the views and the color, drawable, dimension and string fields; every
        // statement below relies on them.
        ButterKnife.bind(this);

        tipsManager = new TipsManager();
        // LinkMovementMethod makes the links in the formatted HTML content clickable.
        txtContent.setMovementMethod(new LinkMovementMethod());
        initSelector();
        // The wall-share icon is shown only when the current promotion has the wall enabled.
        if (currentPromotion.getFlags().isWallEnabled()) {
            imgShareWall.setVisibility(View.VISIBLE);
        } else {
            imgShareWall.setVisibility(View.GONE);
        }
        imgShareWall.setContentDescription(String.format(shareToWallContentDescription, PromotionManager.getCurrent().getWallLabel()));
        LogUtil.logEvent("open_tip", this);
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_tips;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_tips;
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        updateTip();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume before the first load does nothing here; after it, each resume looks up,
        // redraws and refetches the like again.
        if (dataLoaded) {
            updateTip();
        }
    }

    @Override
    protected void initToolbar() {
        // Set before super.initToolbar so the base setup uses it: drawer mode when this screen is
        // an entry point, back-stack mode otherwise.
        navigationModeEnum = shouldMenuShow() ? NavigationModeEnum.DRAWER : NavigationModeEnum.BACKSTACK;
        super.initToolbar();
    }

    @Override
    protected int getUpIndicatorRes() {
        return shouldMenuShow() ? R.drawable.ic_menu : R.drawable.ic_menu_back;
    }

    @Override
    protected void onContrastModeUpdate(boolean state) {
        // Re-styles the link color, header, comment button and dialog theme. The favorite icon is
        // re-tinted only while it is liked, because the not-liked tint is the same in both modes.
        super.onContrastModeUpdate(state);
        txtContent.setLinkTextColor(getResources().getColor(state ? R.color.hc_text_link : R.color.text_link));
        lytHeader.setBackgroundResource(state ? R.color.hc_bg_header : R.drawable.bg_header);
        currentLikedColor = state ? hcColorLiked : colorLiked;
        btnComments.setBackground(state ? hcBgBtnComments : bgBtnComments);
        if (isFavorite) {
            ImageUtils.applyTint(imgFavorite, currentLikedColor);
        }
        dialogThemeId = state ? R.style.AlertDialogStyle_HC : R.style.AlertDialogStyle;
    }

    private boolean shouldMenuShow() {
        // Example: opened by launchFromUrl with id 42 on top of Home and TipsList, tipId is not -1
        // and the activity is not task root, so this is false and the toolbar shows a back arrow
        // that finishes.
        return (tipId == -1 && !fromTile) || isTaskRoot();
    }

    private void initSelector() {
        ArrayList<String> items = new ArrayList<>(
                Arrays.asList(getResources().getStringArray(R.array.tips_selector_items)));
        selectorFragment = initSelectorFragment(items);

        selectorBar.setOnClickListener((v) -> {
            showSelectorFragment(selectorFragment);
        });

        // The label is the daily-tip string for the featured tip, otherwise the RESOURCE_SOURCE
        // extra from the caller; an empty result falls back to the all-tips label.
        String selectorLabel = tipId == -1 ? getString(R.string.tips_daily) :
                getIntent().getStringExtra("RESOURCE_SOURCE");

        selectorLabel = TextUtils.isEmpty(selectorLabel) ?
                getString(R.string.tips_all) : selectorLabel;

        selectorBar.setLabel(selectorLabel);
    }

    private void updateTip() {
        // The order matters: findTip sets tip, which showTip renders and getUserLike queries.
        findTip();
        showTip();
        getUserLike();
    }

    private void findTip() {
        if (tipId == -1) {
            tip = getFeaturedTip();
        } else {
            tip = tipsManager.getOne(tipId);
        }
    }

    private Tip getFeaturedTip() {
        return tipsManager.getTipForDate(currentPromotion.getCurrentDate());
    }

    private void showTip() {
        // With no tip the views keep whatever they last showed.
        if (tip == null) return;
        txtTitle.setText(MarkupUtil.fromHtml(tip.getTitle()));
        txtContent.setText(TextUtils.formatHtml(tip.getContentHtml()));
        txtDate.setText(DateUtil.formatDate(tip.getDate(), DateUtil.FRIENDLY_FORMAT));

        // The image is loaded only when the tip has a mobile image; otherwise imgTip is left
        // untouched.
        if (tip.getMobileImage() != null) {
            Picasso.with(this)
                    .load(tip.getMobileImage().getFullUrl())
                    .transform(new RoundedCornersTransformation(radius))
                    .into(imgTip);
        }
    }

    private void showTipsList(boolean isFavorites) {
        // Opens the list in all or favorites mode; finishAffinity then closes this activity and
        // those below it in the task, so the list replaces the current stack.
        Intent intent = new Intent(this, TipsListActivity.class);
        intent.putExtra("IS_FAVORITES", isFavorites);
        startActivity(intent);
        finishAffinity();
    }

    private void getUserLike() {
        if (tip == null) return;
        // A successful response means the user already likes this tip. The icon is disabled while
        // the request runs, so a favorite click cannot overlap it, and errors are only logged.
        LikesService.getLike("tips", tip.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> imgFavorite.setEnabled(false))
                .doAfterTerminate(() -> imgFavorite.setEnabled(true))
                .subscribe(
                        this::onGetLikeCompleted,
                        LogUtil::logException);
    }

    private void onGetLikeCompleted(Response<Void> response) {
        // A non-successful response leaves the icon and isFavorite as they were.
        if (response.isSuccessful()) {
            isFavorite = true;
            ImageUtils.applyTint(imgFavorite, currentLikedColor);
            imgFavorite.setContentDescription(removeFromFavorites);
        }
    }

    @OnClick(R.id.btn_comments)
    public void onCommentsButtonClicked() {
        if (tip == null) return;
        Intent intent = new Intent(this, ResourceCommentsActivity.class);
        intent.putExtra("MODEL_TYPE", "tips");
        intent.putExtra("RESOURCE_ID", tip.getId());
        startActivity(intent);
    }

    @OnClick(R.id.img_favorite)
    public void onFavoriteClicked() {
        if (tip == null) return;
        // Sends the opposite of the current state: create when not liked, delete when liked. The
        // icon stays disabled until the request ends, so repeated taps cannot send overlapping
        // toggles.
        LikesService.createOrDeleteResourceLike("tips", tip.getId(), !isFavorite)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> imgFavorite.setEnabled(false))
                .doAfterTerminate(() -> imgFavorite.setEnabled(true))
                .subscribe(
                        this::onLikeCompleted,
                        this::onLikeFailed);
    }

    @SuppressLint("inflateParams")
    @OnClick(R.id.img_share_wall)
    public void onWallShareButtonClicked() {
        FrameLayout parent = new FrameLayout(this);
        RelativeLayout view =
                (RelativeLayout) View.inflate(this, R.layout.dialog_share_wall, null);
        parent.addView(view);
        final EditText contentField = view.findViewById(R.id.et_share_content);

        // The positive button gets a null listener here and its real one in the show listener,
        // because a builder-set button always dismisses the dialog; this lets empty input show an
        // error while the dialog stays open.
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, dialogThemeId))
                .setView(parent)
                .setTitle(String.format(wallSharePrompt, currentPromotion.getWallLabel()))
                .setPositiveButton(R.string.action_button_post, null)
                .setNegativeButton(R.string.cancel, null)
                .create();

        dialog.setOnShowListener((d) -> {
            contentField.requestFocus();
            Utils.showKeyboard(dialog.getContext(), contentField);
            // getButton returns the button only after the dialog is shown, which is why it is
            // wired inside the show listener.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener((v) -> {
                // isEmpty trims first, so text of only spaces counts as empty and gets the error.
                if (isEmpty(contentField)) {
                    contentField.setError(getString(R.string.wall_share_empty));
                } else {
                    shareToWall(contentField.getText().toString());
                    dialog.dismiss();
                }
            });
        });

        // Hides the keyboard that the show listener opened, on every dismissal, including Cancel
        // and Back.
        dialog.setOnDismissListener((d) -> Utils.hideKeyboard(this, getWindow().getDecorView()));

        dialog.show();
    }

    private void shareToWall(String text) {
        // The post refers to the tip by type "Tip" and its id, with the user's text, on the
        // current promotion's wall.
        WallPostPayload postPayload = new WallPostPayload(text, "Tip", tip.getId());
        // Kept in subscriptions, and the loading indicator is shown from subscription until the
        // request terminates.
        subscriptions.add(new PostsManager(this)
                .createWallPost("promotions", currentPromotion.getId(), postPayload)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(
                        this::onPostSendSuccess,
                        this::onPostSendFailed));
    }

    private void onPostSendSuccess(Post response) {
        LogUtil.logEvent("tip_shared_wall", this);
        showMessage(String.format(wallShareTipSuccess, currentPromotion.getWallLabel()));
    }

    private void onPostSendFailed(Throwable throwable) {
        LogUtil.logException(throwable);
        showMessage(String.format(wallShareFailed, currentPromotion.getWallLabel()));
    }

    @SuppressLint("inflateParams")
    @OnClick(R.id.img_share_mail)
    public void onEmailShareButtonClicked() {
        FrameLayout parent = new FrameLayout(this);
        RelativeLayout view =
                (RelativeLayout) View.inflate(this, R.layout.dialog_email, null);
        parent.addView(view);
        final EditText emailTo = view.findViewById(R.id.text_email_address);
        final EditText emailMessage = view.findViewById(R.id.text_message);

        // Uses the same deferred positive-button pattern as the wall dialog, so invalid input
        // keeps the dialog open.
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, dialogThemeId))
                .setView(parent)
                .setTitle("Share via email")
                .setPositiveButton("Send", null)
                .setNegativeButton("Cancel", null)
                .create();

        dialog.setOnShowListener((d) -> {
            emailTo.requestFocus();
            Utils.showKeyboard(dialog.getContext(), emailTo);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener((v) -> {
                // Checks the address before the message and marks only the first empty field on
                // each tap.
                if (isEmpty(emailTo)) {
                    emailTo.setError("Required field");
                } else if (isEmpty(emailMessage)) {
                    emailMessage.setError("Required field");
                } else {
                    sendEmail(emailTo.getText().toString(), emailMessage.getText().toString());
                    dialog.dismiss();
                }
            });
        });

        dialog.setOnDismissListener((d) -> Utils.hideKeyboard(this, getWindow().getDecorView()));

        dialog.show();
    }


    private void sendEmail(String emailTo, String message) {
        // Unlike the wall post, this request shows no loading indicator; only the snackbar reports
        // the result.
        ResourceEmail email = new ResourceEmail(message, emailTo, "Tip", tip.getId());
        ResourceService.sendResourceEmail(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onEmailSendCompleted,
                        this::onEmailSendFailed);
    }

    private void onLikeCompleted(Response<Void> response) {
        // On success the local state flips to match what was sent. Example: liked, delete
        // succeeds, so isFavorite becomes false, the tint becomes colorNotLiked and the
        // description becomes add-to-favorites. A non-successful HTTP response is handled like a
        // thrown error.
        if (response.isSuccessful()) {
            isFavorite = !isFavorite;
            ImageUtils.applyTint(imgFavorite, isFavorite ? currentLikedColor : colorNotLiked);
            imgFavorite.setContentDescription(isFavorite ? removeFromFavorites : addToFavorites);
        } else {
            onLikeFailed(null);
        }
    }

    private void onLikeFailed(Throwable throwable) {
        // The throwable is ignored, so HTTP failures, which pass null, and transport errors show
        // the same message.
        showMessage(R.string.like_failed);
    }

    private void onEmailSendCompleted(Response<Void> response) {
        // Only a successful response is logged as a shared email; any other response shows the
        // failure message.
        if (response.isSuccessful()) {
            LogUtil.logEvent("tip_shared_email", this);
            showMessage(R.string.email_share_success);
        } else {
            onEmailSendFailed(null);
        }
    }

    private void onEmailSendFailed(Throwable throwable) {
        showMessage(R.string.email_share_failure);
    }

    private void showMessage(int resId) {
        // Both showMessage overloads anchor the snackbar on the selector bar.
        Utils.showSnackbar(selectorBar, resId, Snackbar.LENGTH_SHORT);
    }

    private void showMessage(String text) {
        Utils.showSnackbar(selectorBar, text, Snackbar.LENGTH_SHORT);
    }

    private boolean isEmpty(EditText editText) {
        // Trims before measuring, so whitespace-only text counts as empty.
        return editText.getText().toString().trim().length() == 0;
    }

    @Override
    public void onSelectorItemSelected(SelectorFragment fragment, CharSequence item) {
        // Matches the item text against string resources. All and Favorites replace the stack with
        // the list, Daily opens a new detail without extras so its tipId is -1, and any other item
        // only hides the selector.
        if (item.equals(getString(R.string.tips_all))) {
            showTipsList(false);
        } else if (item.equals(getString(R.string.tips_favorites))) {
            showTipsList(true);
        } else if (item.equals(getString(R.string.tips_daily))) {
            startActivity(new Intent(this, TipDetailActivity.class));
        }
        hideSelectorFragment(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button opens the drawer when the menu icon is showing and finishes this
            // screen when the back arrow is.
            if (shouldMenuShow()) {
                getDrawerLayout().openDrawer(GravityCompat.START);
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses the passed URL, extracts the relevant data and launches
     * the detail activity with a suitably synthesized back stack.
     *
     * @param context the context that launches the activity
     * @param url     the URL passed to the activity
     */
    public static void launchFromUrl(Context context, String url) {
        // Home, the tips list and this tip are started as one stack, so Back from the tip goes to
        // the list and then to Home; the tip is therefore not task root and shows a back arrow
        // unless the id is -1.
        long resourceId = Utils.extractEmailTipId(url);

        Intent tipsIntent = new Intent(context, TipDetailActivity.class);
        tipsIntent.putExtra("RESOURCE_ID", resourceId);
        Intent homeIntent = new Intent(context, HomeActivity.class);
        Intent listIntent = new Intent(context, TipsListActivity.class);
        context.startActivities(TaskStackBuilder.create(context)
                .addNextIntent(homeIntent)
                .addNextIntent(listIntent)
                .addNextIntent(tipsIntent)
                .getIntents());
    }
}
