/*
 * Shows one article's image, title and HTML body, loaded by ArticleDetailsPresenter from the id
 * given to newInstance. It also offers two share actions: a post to the current promotion's wall
 * and an email. The id travels through the fragment arguments and the saved state. onViewCreated
 * wires the presenter, which calls back onArticleLoaded, and that call sets the article field the
 * wall share needs. Both share dialogs install their own positive-button listener after showing,
 * and onPause cancels pending wall shares and presenter work.
 */
package com.selvovia.kaa.ui.wellnessresources.article;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.PostsManager;
import com.selvovia.kaa.data.posts.WallPostPayload;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.resources.ResourceEmail;
import com.selvovia.kaa.data.resources.ResourceService;
import com.selvovia.kaa.ui.base.BaseFragment;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.fragment.IFragment;
import com.selvovia.kaa.ui.wellnessresources.WellnessResourcesUtil;
import com.selvovia.kaa.ui.wellnessresources.article.presenter.ArticleDetailsPresenter;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ArticleDetailsFragment extends BaseFragment implements IFragment, ArticleDetailsPresenter.View {

    private static final String FRAGMENT_NAME = "ArticleDetails";

    private static final String KEY_ARTICLE_ID = "key_article_id";

    @BindView(R.id.lyt_article_header)
    ViewGroup lytHeader;
    @BindView(R.id.fragment_wellness_resources_article_details_tv_title)
    TextView tvTitle;
    @BindView(R.id.fragment_wellness_resources_article_details_tv_content)
    TextView tvContent;
    @BindView(R.id.fragment_wellness_resources_article_details_iv_mail)
    ImageView ivEmail;
    @BindView(R.id.fragment_wellness_resources_article_details_iv_main)
    ImageView ivMain;
    @BindView(R.id.fragment_wellness_resources_article_details_iv_wall)
    ImageView ivWall;

    @BindColor(R.color.text_link)
    int linkColor;
    @BindColor(R.color.hc_text_link)
    int hcLinkColor;
    @BindDimen(R.dimen.rounded_corner_radius_small)
    int radius;
    @BindString(R.string.wall_share_prompt)
    String wallSharePrompt;
    @BindString(R.string.wall_share_article_success)
    String wallShareArticleSuccess;
    @BindString(R.string.wall_share_failed)
    String wallShareFailed;
    @BindString(R.string.share_to_wall_placeholder_content_description)
    String shareToWallContentDescription;

    private ArticleDetailsPresenter articleDetailsPresenter;

    /**
     * Theme for both share dialogs. onContrastModeUpdate switches it, so only dialogs opened
     * afterwards pick up the new mode.
     */
    private int dialogThemeId = R.style.AlertDialogStyle;

    /**
     * Read in onCreate and written back in onSaveInstanceState. It stays 0 if neither saved state
     * nor arguments are present.
     */
    private long articleId;
    /**
     * Null until the presenter calls onArticleLoaded. shareToWall reports failure while it is
     * still null.
     */
    private CustomContent article;
    /**
     * Holds only the latest wall share so dispose can cancel it. A second share replaces the
     * reference.
     */
    private Subscription shareSubscription;

    /**
     * Use this factory so the id lands in the arguments bundle, which onCreate reads on first
     * creation.
     */
    public static ArticleDetailsFragment newInstance(long articleId) {
        ArticleDetailsFragment fragment = new ArticleDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_ARTICLE_ID, articleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments. A recreated fragment gets the id from
        // onSaveInstanceState; a new one gets it from the newInstance bundle.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            articleId = savedInstanceState.getLong(KEY_ARTICLE_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_ARTICLE_ID, articleId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh presenter per view. loadData fetches by articleId and answers through
        // onArticleLoaded.
        articleDetailsPresenter = new ArticleDetailsPresenter();
        articleDetailsPresenter.setView(this);
        articleDetailsPresenter.loadData(articleId);

        // The wall share button shows only when the current promotion's flags enable the wall.
        if (PromotionManager.getCurrent().getFlags().isWallEnabled()) {
            ivWall.setVisibility(View.VISIBLE);
        } else {
            ivWall.setVisibility(View.GONE);
        }

        // Fills the description template with the promotion's wall label, so accessibility
        // services announce which wall the button posts to.
        ivWall.setContentDescription(String.format(shareToWallContentDescription,
                PromotionManager.getCurrent().getWallLabel()));

        if (fragmentChannel != null) {
            fragmentChannel.setTitle(getResources().getString(R.string.article));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending wall share and the presenter's work each time the fragment is paused.
        dispose();
    }

    @Override
    public void onContrastModeUpdate(boolean contrast) {
        // High contrast uses a flat header colour and its own link colour. The dialog theme change
        // affects only dialogs built later.
        lytHeader.setBackgroundResource(contrast ? R.color.hc_bg_header : R.drawable.bg_header);
        tvContent.setLinkTextColor(contrast ? hcLinkColor : linkColor);
        dialogThemeId = contrast ? R.style.AlertDialogStyle_HC : R.style.AlertDialogStyle;
    }

    @Override
    public void onArticleLoaded(CustomContent item) {
        this.article = item;

        // The image path goes through Utils.fullPath before Picasso loads it. Corners are rounded
        // by the bound radius dimension.
        Picasso.with(getContext())
                .load(Utils.fullPath(item.getMobileImage()))
                .transform(new RoundedCornersTransformation(radius))
                .into(ivMain);

        // Paragraph tags are stripped from the title only. The body keeps its markup and gets
        // LinkMovementMethod so its links respond to taps.
        tvTitle.setText(TextUtils.formatHtml(WellnessResourcesUtil.removeParagraphs(item.getTitleHtml())));
        tvContent.setMovementMethod(new LinkMovementMethod());
        tvContent.setText(TextUtils.formatHtml(item.getContentHtml()));
    }

    @OnClick(R.id.fragment_wellness_resources_article_details_iv_wall)
    public void onWallShareButtonClicked() {
        FrameLayout container = new FrameLayout(getContext());
        RelativeLayout contentView = (RelativeLayout) View.inflate(getContext(), R.layout.dialog_share_wall, null);
        container.addView(contentView);
        EditText etMessage = contentView.findViewById(R.id.et_share_content);

        final AlertDialog dialog = new AlertDialog.Builder(getContext(), dialogThemeId)
                .setView(container)
                .setTitle(String.format(wallSharePrompt, PromotionManager.getCurrent().getWallLabel()))
                .setPositiveButton(R.string.action_button_post, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The positive button can be fetched only once the dialog is showing, so the replacement
        // listener is installed in this show callback rather than on the builder.
        dialog.setOnShowListener(dialog1 -> {
            etMessage.requestFocus();
            Utils.showKeyboard(dialog.getContext(), etMessage);

            // Own click listener keeps the dialog open when validation fails
            Button shareButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            shareButton.setOnClickListener(view -> {
                // TextUtils here is the app's own helper, which takes the EditText itself. The
                // error text appears on the field.
                if (TextUtils.isEmpty(etMessage)) {
                    etMessage.setError(getString(R.string.wall_share_empty));
                    return;
                }

                shareToWall(etMessage.getText().toString());
                dialog.dismiss();
            });
        });
        // Hides the keyboard on any dismissal, whether by Post, Cancel, back or an outside tap.
        dialog.setOnDismissListener(dialog1 -> Utils.hideKeyboard(getContext(), getView()));
        dialog.show();
    }

    private void shareToWall(@NonNull String message) {
        // Sharing before the presenter has delivered the article fails at once, with the same
        // message a network failure shows.
        if (article == null) {
            showMessage(String.format(wallShareFailed, PromotionManager.getCurrent().getWallLabel()));
            return;
        }
        // The post references the article by the type "Article" and its id, and is created under
        // "promotions" for the current promotion's id.
        WallPostPayload data = new WallPostPayload(message, "Article", article.getId());
        // Results are observed on the main thread because both callbacks show a Snackbar.
        shareSubscription = new PostsManager(getContext())
                .createWallPost("promotions", PromotionManager.getCurrent().getId(), data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostSendSuccess, this::onPostSendFailed);
    }

    private void onPostSendSuccess(Post post) {
        showMessage(String.format(wallShareArticleSuccess, PromotionManager.getCurrent().getWallLabel()));
    }

    /**
     * Logs the error, then shows the failure message with the wall label filled in.
     */
    private void onPostSendFailed(Throwable throwable) {
        LogUtil.logException(throwable);
        showMessage(String.format(wallShareFailed, PromotionManager.getCurrent().getWallLabel()));
    }

    @OnClick(R.id.fragment_wellness_resources_article_details_iv_mail)
    public void onEmailShareButtonClicked() {
        FrameLayout container = new FrameLayout(getContext());
        RelativeLayout contentView = (RelativeLayout) View.inflate(getContext(), R.layout.dialog_email, null);
        container.addView(contentView);

        EditText etEmail = contentView.findViewById(R.id.text_email_address);
        EditText etMessage = contentView.findViewById(R.id.text_message);

        final AlertDialog dialog = new AlertDialog.Builder(getContext(), dialogThemeId)
                .setView(container)
                .setTitle("Share via email")
                .setPositiveButton("Send", null)
                .setNegativeButton("Cancel", null)
                .create();

        // Same deferred-listener approach as the wall dialog. The email is checked first, so with
        // both fields empty only the email field shows an error until it is filled.
        dialog.setOnShowListener(dialog1 -> {
            etEmail.requestFocus();
            Utils.showKeyboard(dialog.getContext(), etEmail);

            Button shareButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            shareButton.setOnClickListener(view -> {
                if (TextUtils.isEmpty(etEmail)) {
                    etEmail.setError("Required field");
                    return;
                }

                if (TextUtils.isEmpty(etMessage)) {
                    etMessage.setError("Required field");
                    return;
                }

                sendEmail(etEmail.getText().toString(), etMessage.getText().toString());
                dialog.dismiss();
            });
        });
        dialog.setOnDismissListener(dialog1 -> Utils.hideKeyboard(getContext(), getView()));
        dialog.show();
    }

    private void sendEmail(@NonNull String email, @NonNull String message) {
        // Unlike the wall share, this uses articleId rather than the loaded article. It therefore
        // works before onArticleLoaded, and it labels the item "CustomContent".
        ResourceEmail data = new ResourceEmail(message, email, "CustomContent", articleId);
        ResourceService.sendResourceEmail(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEmailSendCompleted, this::onEmailSendFailed);
    }

    /**
     * A completed call with a status outside 2xx counts as a failure. Passing null tells
     * onEmailSendFailed there is no exception to log.
     */
    private void onEmailSendCompleted(Response<Void> response) {
        if (response.isSuccessful()) {
            showMessage(R.string.email_share_success);
        } else {
            onEmailSendFailed(null);
        }
    }

    private void onEmailSendFailed(Throwable throwable) {
        if (throwable != null) {
            LogUtil.logException(throwable);
        }
        showMessage(R.string.email_share_failure);
    }

    /**
     * Both overloads show a short Snackbar on the fragment's view field.
     */
    private void showMessage(@StringRes int messageId) {
        Utils.showSnackbar(view, messageId, Snackbar.LENGTH_SHORT);
    }

    private void showMessage(@NonNull String message) {
        Utils.showSnackbar(view, message, Snackbar.LENGTH_SHORT);
    }

    @Override
    public String getFragmentName() {
        return FRAGMENT_NAME;
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setCategoryLabel() {
        // Uses the same articles category label as ArticlesFragment.
        if (fragmentChannel != null) {
            fragmentChannel.setCategoryLabel(getString(R.string.articles));
        }
    }

    @Override
    public void setNavigationMode() {
        if (fragmentChannel != null) {
            // Backstack navigation here, while the list fragment uses drawer mode.
            fragmentChannel.setNavigationMode(DrawerActivity.NavigationModeEnum.BACKSTACK);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wellness_resouces_article_details;
    }

    /**
     * Also runs from onPause, and expects onViewCreated to have created the presenter already.
     */
    @Override
    public void dispose() {
        if (shareSubscription != null) {
            shareSubscription.unsubscribe();
        }
        articleDetailsPresenter.dispose();
    }

    public class WebViewInterface {

        public void applyContentStyle() {
        }

    }

}
