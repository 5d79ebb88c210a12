/*
 * Shows a slide-up card for one destination on the tiled map. setDestination fills in the dates
 * and shows previous/next arrows only for neighbouring days on the same route. It then shows
 * either the earned layout (name, description, icon, level image, step ticker) or the locked
 * unearned layout. The card slides by animating translationY between its measured height
 * (off-screen) and 0; the showing flag stops repeated calls from restarting the slide, and
 * onSizeChanged keeps a hidden card parked below. Attraction taps and arrow navigation are
 * published as Observables for the host screen.
 */
package com.selvovia.kaa.ui.map.tiled;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.DestinationsManager;
import com.selvovia.kaa.data.entries.EntriesManager;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.entries.StubEntry;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.logging.converter.StepConverterLogActivity;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.TextUtils;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.squareup.picasso.Picasso;

import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * View to popup and display information about a specific destination
 */
public class DestinationPopupView extends LinearLayout {

    /**
     * Slide duration in milliseconds for show and hide; passing false for animated uses 0 instead.
     */
    private static final int ANIMATION_DURATION = 175;

    @BindView(R.id.txt_attraction_name) TextView txtName;
    @BindView(R.id.txt_attraction_blurb) TextView txtLocation;
    @BindView(R.id.txt_attraction_date) TextView txtAttractionDate;
    @BindView(R.id.txt_log_date) TextView txtLogDate;
    @BindView(R.id.dot) View viewDot;
    @BindView(R.id.btn_previous_destination) ImageView btnPrev;
    @BindView(R.id.btn_next_destination) ImageView btnNext;
    @BindView(R.id.btn_log) Button btnLog;
    @BindView(R.id.btn_attraction) Button btnAttraction;
    @BindView(R.id.lyt_earned) ViewGroup lytEarned;
    @BindView(R.id.lyt_unearned) ViewGroup lytUnearned;
    /**
     * Nullable fields may be absent from the layout, and every use below checks for null except
     * the ticker click handler, which is attached only when the ticker exists.
     */
    @Nullable @BindView(R.id.txt_attraction_number) TextView txtNumber;
    @Nullable @BindView(R.id.img_icon) ImageView imgIcon;
    @Nullable @BindView(R.id.img_level_earned) ImageView imgLevel;
    @Nullable @BindView(R.id.ticker) TickerView tickerView;
    @Nullable @BindView(R.id.btn_view_attraction) Button btnViewAttraction;
    @BindColor(R.color.text_primary_dark_context) int tickerTextColor;
    @BindColor(R.color.text_primary_light_context) int tickerHcTextColor;
    @BindString(R.string.attraction_format) String attractionFormat;

    private Context context;

    /**
     * True from show until hide; show and hide act only when this flag changes, and onSizeChanged
     * reads it to pick the resting offset.
     */
    private boolean showing = false;
    private boolean isHighContrast = false;

    /**
     * Emits the destination when the attraction button of an earned destination is pressed;
     * exposed read-only through getClicks.
     */
    PublishSubject<Destination> destinationClickSubject = PublishSubject.create();
    /**
     * Emits the destination reached with the previous/next arrows, after the popup has already
     * been refilled; exposed through getNavEvents.
     */
    PublishSubject<Destination> destinationNavSubject = PublishSubject.create();

    public DestinationPopupView(Context context) {
        super(context);
        init(context);
    }

    // sets the attraction button text using the attraction format, ignoring null or empty titles
    public void setAttractionButtonTitle(String allAttractions) {
        if (allAttractions != null && !allAttractions.isEmpty()) {
            btnAttraction.setText(String.format(attractionFormat, allAttractions));
        }
    }

    private void init(Context context) {
        this.context = context;
        // The layout must be inflated into this view before ButterKnife.bind, which looks up the
        // child views by id and fails on a missing required one.
        inflate(context, R.layout.lyt_destination_popup, this);

        ButterKnife.bind(this);

        // Runs after binding because the subscriber sets btnAttraction's background.
        listenForContrastUpdates();

        setOrientation(LinearLayout.VERTICAL);
        setClickable(true);
        setBackgroundResource(R.color.transparent);

        // Ticker setup runs only for layouts that include the ticker.
        if (tickerView != null) {
            setupTicker();
        }
    }

    public void listenForContrastUpdates() {
        // first() applies only the first contrast value emitted, so later changes do not reach the
        // button through this subscription; observeOn keeps the background change on the main
        // thread.
        AccessibilityChannel.instance().getContrastModeUpdates()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hc -> btnAttraction.setBackgroundResource(
                        hc ? R.color.hc_bg_button_primary : R.color.bg_button_primary));
    }

    private void setupTicker() {
        tickerView.setAnimateMeasurementChange(false);
        tickerView.setAnimationDuration(800);
        tickerView.setCharacterLists(TickerUtils.provideNumberList());
        tickerView.setTypeface(ResourcesCompat.getFont(context, R.font.lato_black));
        tickerView.setInactiveTextColor(ContextCompat.getColor(context, R.color.text_semi_trans));

        tickerView.setTextColor(AccessibilityChannel.instance().getContrastModeUpdates(),
                tickerTextColor,
                tickerHcTextColor);

        // Starts at a zero count, with the steps label chosen for a quantity of 0, before any
        // destination is set.
        tickerView.setText("00000", String.format(getResources().getQuantityString(R.plurals.steps, 0), 0));
    }

    public void setDestination(Destination destination) {
        // A null destination leaves the popup showing whatever it showed before.
        if (destination != null) {
            txtAttractionDate.setText(DateUtil.formatDate(destination.getDate(), DateUtil.FRIENDLY_FORMAT));

            txtLogDate.setText(DateUtil.formatDate(destination.getDate(), DateUtil.FRIENDLY_FORMAT));
            btnLog.setOnClickListener((view) -> goToLog(destination.getDate()));

            // Neighbours are looked up by adjacent day number, and an arrow shows only when that
            // day exists on the same route. Example: on day 5 of route 2, if day 4 is on route 1
            // the previous arrow is hidden, while a day 6 on route 2 shows the next arrow.
            Destination prev = DestinationsManager.getByDay(destination.getDay() - 1);
            Destination next = DestinationsManager.getByDay(destination.getDay() + 1);

            if ((prev != null) && (prev.getRouteId() == destination.getRouteId())) {
                btnPrev.setVisibility(VISIBLE);
                // Clicking refills this popup with the neighbour and then emits it on the nav
                // subject.
                btnPrev.setOnClickListener((view) -> navToDestination(prev));

                // preload
                Picasso.with(context).load(prev.getIcon1Url()).fetch();
            }
            else {
                btnPrev.setVisibility(GONE);
                // The listener is cleared as well as the arrow hidden, so the arrow keeps no
                // reference to an old neighbour.
                btnPrev.setOnClickListener(null);
            }

            if ((next != null) && (next.getRouteId() == destination.getRouteId())) {
                btnNext.setVisibility(VISIBLE);
                btnNext.setOnClickListener((view) -> navToDestination(next));

                // preload
                Picasso.with(context).load(next.getIcon1Url()).fetch();
            }
            else {
                btnNext.setVisibility(GONE);
                btnNext.setOnClickListener(null);
            }

            if (destination.isEarned()) {
                showEarned(destination);
            }
            else {
                showUnearned(destination);
            }

        }
    }

    private void showEarned(Destination destination) {
        if (this.txtNumber != null) {
            // Shows the day number through the destination_number format string.
            this.txtNumber.setText(String.format(getResources().getString(R.string.destination_number), destination.getDay()));
        }
        txtName.setText(TextUtils.formatMarkdown(destination.getName()));
        txtLocation.setText(TextUtils.formatMarkdown(destination.getDescription()));
        if (btnAttraction != null) {
            // The attraction button gets its click listener only here, for earned destinations.
            btnAttraction.setOnClickListener((view) -> destinationClickSubject.onNext(destination));
        }
        // Fills the level image and ticker from the entry recorded for this destination.
        showEntry(destination.getEntryId());

        if (imgIcon != null) {
            Picasso.with(context).load(destination.getIcon1Url()).into(imgIcon);
        }

        // INVISIBLE keeps the hidden layout's space in the measured layout, unlike GONE.
        lytUnearned.setVisibility(INVISIBLE);
        lytEarned.setVisibility(VISIBLE);
    }

    private void showUnearned(Destination destination) {
        if (this.txtNumber != null) {
            // Clears the earned texts so nothing from a previously shown destination remains in
            // the locked state.
            this.txtNumber.setText("");
        }
        if (this.txtName != null) {
            this.txtName.setText("");
        }
        if (this.txtLocation != null) {
            this.txtLocation.setText("");
        }
        if (this.imgIcon != null) {
            imgIcon.setImageResource(R.drawable.img_attraction_locked);
        }
        if (this.imgLevel != null) {
            // Resource id 0 clears the level image.
            imgLevel.setImageResource(0);
        }
        if (this.tickerView != null) {
            // A StubEntry built from the destination's date, rather than a stored entry, supplies
            // the step count and level for the locked ticker.
            Entry stubEntry = new StubEntry(destination.getDate());
            tickerView.setText(TextUtils.formatDailySteps(stubEntry.getExerciseSteps()),
                    String.format(getResources().getQuantityString(R.plurals.steps, stubEntry.getExerciseSteps()), stubEntry.getExerciseSteps()));
            // getLevel may return null, in which case the ticker keeps its previous column colour.
            PromotionLevel level = PromotionManager.getLevel(stubEntry.getLevelEarned());
            if (level != null) {
                tickerView.setColumnBackgroundColor(level.getColor(context));
            }
        }

        lytEarned.setVisibility(INVISIBLE);
        lytUnearned.setVisibility(VISIBLE);
    }

    private void showEntry(long entryId) {
        // The level image and ticker are updated only when the entry's earned level resolves to a
        // PromotionLevel.
        Entry entry = EntriesManager.getById(entryId);
        PromotionLevel level = PromotionManager.getLevel(entry.getLevelEarned());
        if (level != null) {
            if (imgLevel != null) {
                Picasso.with(context).load(level.getFullImageUrl()).into(imgLevel);
            }
            if (tickerView != null) {
                tickerView.setColumnBackgroundColor(level.getColor(context));

                // The steps label is picked by quantity, so a count of 1 gets the singular form
                // and 2500 the plural form.
                tickerView.setText(TextUtils.formatDailySteps(entry.getTotalSteps()),
                        String.format(getResources().getQuantityString(R.plurals.steps, entry.getTotalSteps()), entry.getTotalSteps()), true);
            }
        }
    }

    private void goToLog(Date date) {
        Intent intent = new Intent(context, StepConverterLogActivity.class);
        // The log screen receives the date as epoch milliseconds under the "LOG_DATE" extra.
        intent.putExtra("LOG_DATE", date.getTime());
        context.startActivity(intent);
    }

    private void navToDestination(Destination destination) {
        // The popup is refilled before the event is emitted, so subscribers see it already showing
        // the new destination.
        setDestination(destination);
        destinationNavSubject.onNext(destination);
    }

    public Observable<Destination> getClicks() {
        // asObservable hides the subject, so callers can subscribe but cannot push events.
        return destinationClickSubject.asObservable();
    }

    public Observable<Destination> getNavEvents() {
        return destinationNavSubject.asObservable();
    }

    public void show() {
        show(true);
    }

    public void show(boolean animated) {
        if (!showing) {
            showing = true;
            // Slides from the measured height up to 0. Example: a 400 px tall card animates
            // translationY from 400 to 0 over 175 ms, or jumps there when animated is false.
            getAnimator(getMeasuredHeight(), 0).setDuration(animated ? ANIMATION_DURATION : 0).start();
            if (tickerView != null) {
                // Replays the ticker animation each time the card appears.
                tickerView.reanimate();
            }
        }
    }

    public void hide() {
        hide(true);
    }

    public void hide(boolean animated) {
        if (showing) {
            showing = false;
            // Reverse of show: from 0 down to the measured height.
            getAnimator(0, getMeasuredHeight()).setDuration(animated ? ANIMATION_DURATION : 0).start();
        }
    }

    private ValueAnimator getAnimator(float from, float to) {
        // Animates the translationY property of this view by name through its setter; the
        // decelerate interpolator slows the slide near its end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", from, to);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On every size change the card snaps to 0 if showing or to its new height if hidden, so a
        // hidden card stays out of sight and show starts from the right offset.
        setTranslationY(showing ? 0 : h);
    }

    @Optional
    @OnClick(R.id.ticker)
    public void onTickerClicked() {
        tickerView.reanimate();
    }
}
