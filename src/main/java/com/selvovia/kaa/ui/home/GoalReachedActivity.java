/*
 * Shows a message for one of two events, chosen by the intent extra stored under TYPE_EXTRA: a
 * reached goal (TYPE_GOAL, also the default) or a submitted evaluation (TYPE_EVALUATION). onCreate
 * binds views and resources, then waits for the first contrast-mode value from
 * AccessibilityChannel. Only then does it set the link color and fill the text and image for the
 * chosen type. The close button just finishes the activity.
 */
package com.selvovia.kaa.ui.home;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.util.TextUtils;

import rx.android.schedulers.AndroidSchedulers;

public class GoalReachedActivity extends AppCompatActivity {
    /**
     * Key and values that callers put in the starting intent; a missing extra falls back to
     * TYPE_GOAL.
     */
    public static String TYPE_EXTRA = "type_extra";
    public static int TYPE_GOAL = 0;
    public static int TYPE_EVALUATION = 1;

    @BindView(R.id.txt_title) TextView txtTitle;
    @BindView(R.id.txt_subtitle) TextView txtSubtitle;
    @BindView(R.id.txt_goal_reached_content) TextView txtContent;
    @BindView(R.id.img_goal_reached) ImageView imageView;

    @BindColor(R.color.text_link) int linkColor;
    @BindColor(R.color.hc_text_link) int hcLinkColor;
    @BindDrawable(R.drawable.img_goal_reached) Drawable goalReachedImage;
    @BindDrawable(R.drawable.img_evaluation_submitted) Drawable evaluationSubmittedImage;
    @BindString(R.string.custom_url_scheme) String urlScheme;
    @BindString(R.string.goal_reached_title) String goalReachedTitle;
    @BindString(R.string.goal_reached_content) String goalReachedContent;
    @BindString(R.string.evaluation_submitted_title) String eopTitle;
    @BindString(R.string.evaluation_submitted_subtitle) String eopSubtitle;
    @BindString(R.string.evaluation_submitted_content) String eopContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_reached);
        // Binding has to follow setContentView, because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        // Setting the window gravity to TOP places the window at the top of the screen when it
        // does not fill it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP;
        getWindow().setAttributes(layoutParams);

        int type = getIntent().getIntExtra(TYPE_EXTRA, TYPE_GOAL);

        // first() takes one contrast value and ends the subscription, so a later contrast change
        // does not restyle this screen. Observing on the main thread lets the callback touch
        // views. A type other than the two constants only sets the link color.
        AccessibilityChannel.instance().getContrastModeUpdates()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(highContrastModeEnabled -> {

                    txtContent.setLinkTextColor(
                            highContrastModeEnabled ? hcLinkColor : linkColor);

                    if (type == TYPE_GOAL) {
                        fillDataForGoal();
                    } else if (type == TYPE_EVALUATION) {
                        fillDataForEvaluation();
                    }

                });
    }

    private void fillDataForGoal() {
        Promotion currentPromotion = PromotionManager.getCurrent();
        AuthenticatedUser user = UserManager.getCurrent();

        txtTitle.setText(goalReachedTitle);
        txtSubtitle.setVisibility(View.GONE);
        // The template receives the program name, a point label built from the user's goal, and
        // the custom URL scheme, in that order. LinkMovementMethod, set next, makes links in the
        // formatted text respond to taps.
        txtContent.setText(TextUtils.formatHtml(String.format(
                goalReachedContent,
                currentPromotion.getProgramName(),
                currentPromotion.buildPointLabel(Integer.valueOf(user.getProfile().getGoal())),
                urlScheme)));
        txtContent.setMovementMethod(new LinkMovementMethod());
        imageView.setBackground(goalReachedImage);
    }

    /**
     * Unlike the goal variant, this one leaves the subtitle visible and formats both subtitle and
     * content with the program name only. No movement method is set here.
     */
    private void fillDataForEvaluation() {
        String programName = PromotionManager.getCurrent().getProgramName();
        txtTitle.setText(eopTitle);
        txtSubtitle.setText(TextUtils.formatHtml(String.format(eopSubtitle, programName)));
        txtContent.setText(TextUtils.formatHtml(String.format(eopContent, programName)));
        imageView.setBackground(evaluationSubmittedImage);

        // An animation drawable does not play until it is started, so it is started once it has
        // been set as the background.
        if (evaluationSubmittedImage instanceof AnimationDrawable) {
            ((AnimationDrawable) evaluationSubmittedImage).start();
        }
    }

    /**
     * The generated binding wires this to clicks on the close view.
     */
    @OnClick(R.id.img_close)
    public void onCloseClicked() {
        finish();
    }
}
