/*
 * Shows one destination's screen: a header with name, date and map button, a swipeable image pager
 * with captions, markdown content and a quiz. onCreate builds the pager and reads the destination
 * id from the intent. When the base class reports data loaded, the destination and its route are
 * looked up and every section is filled. Answer views feed an Rx merge that keeps only the first
 * click. That answer is submitted through DestinationsManager, the clicked view shows its status,
 * and one second later the quiz and content are redrawn from the returned destination; the content
 * stays hidden until the quiz is answered.
 */
package com.selvovia.kaa.ui.attractions;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationImage;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.destinations.QuizAnswer;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.logging.converter.StepConverterLogActivity;
import com.selvovia.kaa.ui.map.MapActivity;
import com.selvovia.kaa.ui.pager.PersistentViewPagerAdapter;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.MarkdownParser;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class AttractionActivity extends ToolbarActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.pager_attraction_images) ViewPager imagesPager;
    @BindView(R.id.view_pager_indicator) CirclePageIndicator pageIndicator;
    @BindView(R.id.view_attractions_detail) AttractionDetailsView attractionDetailsView;

    // Quiz UI
    @BindView(R.id.img_quiz_mascot) ImageView imgMascot;
    @BindView(R.id.txt_quiz_question) TextView txtQuizQuestion;
    @BindView(R.id.lyt_quiz_answers) ViewGroup lytAnswerOptions;
    @BindView(R.id.txt_user_answer_label) TextView txtUserAnswerLabel;
    @BindView(R.id.txt_user_answer) TextView txtUserAnswer;
    @BindView(R.id.txt_correct_answer) TextView txtCorrectAnswer;
    @BindView(R.id.img_answer_status) ImageView imgAnswerStatus;
    @BindView(R.id.lyt_answer_status) ViewGroup lytAnswerStatus;

    // Content
    @BindView(R.id.lyt_destination_content) ViewGroup lytContent;
    @BindView(R.id.txt_destination_content) TextView txtContent;

    // Image caption
    @BindView(R.id.lyt_caption_bar) ViewGroup lytCaptionBar;
    @BindView(R.id.txt_caption) TextView txtCaption;
    @BindView(R.id.img_caption_expand) ImageView imgCaptionExpand;

    @BindString(R.string.open_image_description) String openImageDescription;
    @BindString(R.string.close_image_description) String closeImageDescription;

    @BindString(R.string.correct_answer) String correctAnswer;
    @BindString(R.string.wrong_answer) String wrongAnswer;

    @BindColor(R.color.text_link) int linkColor;
    @BindColor(R.color.hc_text_link) int hcLinkColor;

    /**
     * Instance used only for answerQuiz; plain lookups go through the static
     * DestinationsManager.getById.
     */
    private DestinationsManager destinationsManager;
    /**
     * Replaced by the destination that answerQuiz emits, so later redraws see the stored answer.
     */
    private Destination destination;
    /**
     * Read in onCreate but used only after onDataLoaded; also forwarded unchanged to MapActivity.
     */
    private long destinationId;
    /**
     * Holds one DestinationImageView per image in list order; onPageSelected reads captions back
     * from it by position.
     */
    private PersistentViewPagerAdapter pagerAdapter;
    private MapRoute route;

    @Override protected int getLayoutId() {
        return R.layout.activity_attraction;
    }

    @Override protected int getTitleId() {
        // The title starts empty; initToolbar replaces it with the promotion's attraction label
        // when one is set.
        return R.string.empty;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        destinationsManager = new DestinationsManager();

        // Runs before data loads so the adapter is already attached to the pager when showImages
        // adds views.
        setupPager();

        // Falls back to -1 when the launching intent carries no id.
        destinationId = getIntent().getLongExtra("DESTINATION_ID", -1);
        LogUtil.logEvent("attraction_clicked", this);
    }

    @Override protected void onDataLoaded(@Nullable Bundle savedInstanceState) {
        super.onDataLoaded(savedInstanceState);

        // Must run before showDestination, which reads both the destination and route fields.
        fetchDestination();
        showDestination();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // The log button is added only after data has loaded and outside the promotion's prestart
        // phase; returning true still shows the menu otherwise.
        if (dataLoaded && !currentPromotion.isInPrestart())
            addLogButton(menu);
        return true;
    }

    @Override protected void initToolbar() {
        super.initToolbar();

        // An empty or missing label keeps the base title, here the empty string.
        if (!TextUtils.isEmpty(currentPromotion.getAttractionLabel()))
            getTitleTextView().setText(currentPromotion.getAttractionLabel());
    }

    @Override protected void onContrastModeUpdate(boolean prefersHc) {
        super.onContrastModeUpdate(prefersHc);
        attractionDetailsView.onContrastModeUpdate(prefersHc);
        txtContent.setLinkTextColor(prefersHc ? hcLinkColor : linkColor);

        // Propagate HC to quiz answers also
        for (int i = 0; i < lytAnswerOptions.getChildCount(); ++i) {
            QuizAnswerView answerView = (QuizAnswerView) lytAnswerOptions.getChildAt(i);
            answerView.onContrastModeUpdate(prefersHc);
        }
    }

    @Override protected void setBackgroundColorForLevel(@Nullable PromotionLevel level) {
        super.setBackgroundColorForLevel(level);
        // A null level still updates the activity background but leaves the details header
        // untouched.
        if (level != null)
            attractionDetailsView.setBackgroundForLevel(level);
    }

    private void addLogButton(Menu menu) {
        addActionButton(menu, R.string.action_button_log);
        // Opens the step converter log screen from the toolbar action button.
        actionButton.setOnClickListener(v -> startActivity(new Intent(getBaseContext(), StepConverterLogActivity.class)));
    }

    private void fetchDestination() {
        destination = DestinationsManager.getById(destinationId);
        // The route is found through the destination's route id, so the destination lookup must
        // come first.
        route = PromotionManager.getRoute(destination.getRouteId());
    }

    private void showDestination() {
        attractionDetailsView.showDestination(destination, route);
        showDestinationContent();
        showImages();
        showQuiz();
    }

    private void showImages() {
        for (DestinationImage image : destination.getImagesList()) {
            DestinationImageView imageView = new DestinationImageView(this);
            imageView.show(image.getFullUrl(), image.getCaption());

            pagerAdapter.addView(imageView);
        }
        pagerAdapter.notifyDataSetChanged();
        // An empty image list gives getCount() of 0, so position 0 exceeds count - 1 (-1) and
        // onPageSelected returns without touching the caption.
        onPageSelected(0); // On init show first image caption
    }

    private void showQuiz() {
        // Mascot visibility comes from the current promotion's flags, independent of quiz state.
        imgMascot.setVisibility(currentPromotion.getFlags().isShowMascot() ? View.VISIBLE : View.GONE);
        txtQuizQuestion.setText(TextUtils.formatMarkdown(destination.getQuestion()));

        // An answered quiz shows the result panel; otherwise the clickable answer options are
        // built.
        if (destination.isQuizAnswered())
            showAnswerStatus();
        else
            showAnswerOptions();
    }

    private void showAnswerOptions() {
        lytAnswerStatus.setVisibility(View.GONE);
        lytAnswerOptions.setVisibility(View.VISIBLE);
        List<String> answers = destination.getQuizAnswers();
        // The click streams of all answer views are merged and take(1) ends the subscription after
        // the first click on any of them, so a second tap cannot submit again; the subscription
        // goes into the base class's subscriptions.
        List<Observable<QuizAnswerView>> clicks = new ArrayList<>();
        for (int i = 0; i < answers.size(); ++i) {
            QuizAnswerView answerView = new QuizAnswerView(this);
            // Labels come by position from Utils.getAlphabet(), so the first answer gets its first
            // entry; the answer count must not exceed that array's length.
            answerView.setAnswer(Utils.getAlphabet()[i], answers.get(i));

            clicks.add(answerView.getClicks());

            lytAnswerOptions.addView(answerView);
        }

        // Only take first click
        subscriptions.add(Observable.merge(clicks)
                .take(1)
                .subscribe(this::onAnswerClicked, LogUtil::logException));
    }

    private void showAnswerStatus() {
        lytAnswerOptions.setVisibility(View.GONE);
        lytAnswerStatus.setVisibility(View.VISIBLE);

        // The correct answer is always shown; the user's own answer appears only when it was
        // wrong.
        txtCorrectAnswer.setText(TextUtils.formatMarkdown(destination.getCorrectAnswer()));

        if (destination.isUserQuizCorrect()) {
            txtUserAnswerLabel.setVisibility(View.GONE);
            txtUserAnswer.setVisibility(View.GONE);
        } else {
            txtUserAnswerLabel.setVisibility(View.VISIBLE);
            txtUserAnswer.setVisibility(View.VISIBLE);

            txtUserAnswer.setText(TextUtils.formatMarkdown(destination.getUserQuizAnswer()));
        }
    }

    private void showDestinationContent() {
        txtContent.setText(TextUtils.formatMarkdown(destination.getContent()));
        // LinkMovementMethod makes links in the formatted markdown respond to taps.
        txtContent.setMovementMethod(new LinkMovementMethod());
        // Content is revealed only once the quiz is answered; onAnswerSubmitted calls this method
        // again to update it.
        lytContent.setVisibility(destination.isQuizAnswered() ? View.VISIBLE : View.GONE);
    }

    private void setupPager() {
        pagerAdapter = new PersistentViewPagerAdapter();
        imagesPager.setAdapter(pagerAdapter);
        imagesPager.addOnPageChangeListener(this);
        // The indicator is attached to the pager and also given this activity as its listener.
        pageIndicator.setViewPager(imagesPager);
        pageIndicator.setOnPageChangeListener(this);
    }

    private void onAnswerClicked(QuizAnswerView answerView) {
        // The submitted answer is built from the text of the clicked view.
        QuizAnswer newAnswer = new QuizAnswer(answerView.getAnswer());
        // doOnNext runs on the main thread, stores the returned destination and marks the clicked
        // view right or wrong. The one-second delay keeps that mark visible before the quiz
        // switches to the result panel. RxJava's delay emits on its computation scheduler by
        // default, so observeOn is repeated to return to the main thread for onAnswerSubmitted.
        destinationsManager.answerQuiz(destination.getId(), newAnswer)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(d -> {
                    destination = d;
                    answerView.setStatus(destination.isUserQuizCorrect());
                })
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAnswerSubmitted, e -> {
                    LogUtil.logException(e);
                    // The earlier take(1) subscription has already completed, so the options are
                    // cleared and rebuilt to give a new click subscription without duplicate
                    // views.
                    lytAnswerOptions.removeAllViews();
                    showAnswerOptions();
                });
    }

    /**
     * The parameter shadows the field; both refer to the same object because doOnNext already
     * stored it.
     */
    private void onAnswerSubmitted(Destination destination) {
        // Announce for screen readers
        txtQuizQuestion.announceForAccessibility(destination.isUserQuizCorrect()
                ? correctAnswer
                : String.format(wrongAnswer, destination.getCorrectAnswer()));

        // Redraws the quiz and content from the updated destination, so both panels follow its
        // answered state.
        showQuiz();
        showDestinationContent();
    }

    @Optional
    @OnClick(R.id.btn_map) public void onViewMapButtonClicked() {
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("DESTINATION_ID", destinationId);
        startActivity(intent);
    }

    @OnClick(R.id.lyt_caption_bar) public void onCaptionBarClicked() {
        // The caption's current visibility decides the toggle: expanding shows it, rotates the
        // arrow 180 degrees and sets the description for the close action.
        boolean expanding = txtCaption.getVisibility() != View.VISIBLE;

        txtCaption.setVisibility(expanding ? View.VISIBLE : View.GONE);
        imgCaptionExpand.setRotation(expanding ? 180 : 0);
        lytCaptionBar.setContentDescription(expanding ? closeImageDescription : openImageDescription);
    }

    @Override public void onPageSelected(int position) {
        // Positions past the last page are ignored; with 3 images, positions 0 to 2 pass and 3
        // returns.
        if (position > pagerAdapter.getCount() - 1)
            return;

        DestinationImageView imageView = (DestinationImageView) pagerAdapter.getView(position);
        // A missing view or null caption returns early and leaves the previous caption text in
        // place.
        if (imageView == null)
            return;

        String caption = imageView.getCaption();
        if (caption == null)
            return;

        // The caption is markdown, converted to HTML and then to styled text.
        txtCaption.setText(TextUtils.formatHtml(MarkdownParser.markdownToHtml(caption)));
    }

    /**
     * Scroll callbacks are required by the listener interface and need no handling here.
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override public void onPageScrollStateChanged(int state) { }

}
