/*
 * Shows one row per daily Entry, with the date, the points total, an optional level image and
 * either step-count views or a strip of behavior columns, depending on which views the inflated
 * row layout contains. onBindViewHolder sends each holder through bindSummaryViewHolder, which
 * fills the shared views and then takes the step-count or the standard path. Tapping a row, or its
 * log button, pushes the entry's recorded date into a PublishSubject that callers read through
 * getRowClicks. Contrast colors are kept in fields that onContrastModeUpdate sets before it
 * redraws every row.
 */
package com.selvovia.kaa.ui.profile.summary;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.entries.DailyBehavior;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.views.StaticStepsCounterView;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.MarkupUtil;
import com.selvovia.kaa.util.TextUtils;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class SummaryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // region Views/UI
    protected Context context;
    // endregion

    // region Content/Data
    private PublishSubject<Date> rowClickSubject = PublishSubject.create();
    /**
     * Never null after construction or setEntries, because getItemCount and getEntry dereference
     * it directly.
     */
    protected List<Entry> entries;
    private Promotion promotion;
    /**
     * These three are set only in onContrastModeUpdate, so until it runs they hold Java defaults:
     * 0 for the colors and null for the drawable.
     */
    private int tickerTextColor;
    private Drawable pointsBackground;
    private int logTextColor;
    // endregion

    // region Constructors
    public SummaryListAdapter(Context context) {
        // Starts with an empty list so getItemCount returns 0 instead of failing before the first
        // setEntries call.
        init(context, new ArrayList<Entry>());
    }

    public SummaryListAdapter(Context context, List<Entry> entries) {
        init(context, entries);
    }

    protected void init(Context context, List<Entry> entries) {
        this.context = context;
        this.entries = entries;
        // The current promotion is read once here and is not refreshed when entries change.
        promotion = PromotionManager.getCurrent();
    }
    // endregion

    // region Adapter
    public void setEntries(List<Entry> entries) {
        updateEntries(entries);
        notifyDataSetChanged();
    }

    protected void updateEntries(List<Entry> entries) {
        // A null list becomes an empty one, which keeps getItemCount at 0.
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_summary, parent, false);

        return new SummaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always returns a SummaryViewHolder, so this check only guards
        // subclasses that create other holder types.
        if (holder instanceof SummaryViewHolder) {
            bindSummaryViewHolder((SummaryViewHolder) holder, getEntry(position));
        }
    }

    /**
     * Called when the Application enters or leaves High Contrast Mode.
     * Should adapt color usage for increased contrast.
     *
     * @param enabled Is the contrast mode enabled?
     */
    public void onContrastModeUpdate(boolean enabled) {
        // The contrast flag picks one of each resource pair, then all visible rows are rebound so
        // that bindSummaryViewHolder applies the new values.
        logTextColor = context.getResources().getColor(enabled ?
                R.color.hc_text_summary_log : R.color.text_summary_log);
        tickerTextColor = context.getResources().getColor(enabled ?
                R.color.text_primary_light_context : R.color.text_primary_dark_context);

        pointsBackground = context.getResources().getDrawable(enabled ?
                R.drawable.shape_rect_hc_accent :
                R.drawable.shape_rect_accent);

        notifyDataSetChanged();
    }

    protected Entry getEntry(int position) {
        return entries.get(position);
    }

    /**
     * Fills the views that every layout has, then picks a layout-specific path. The tap listener
     * and the accessibility delegate are replaced on each bind, so a recycled holder never keeps
     * the previous entry's date.
     */
    private void bindSummaryViewHolder(SummaryViewHolder holder, Entry entry) {
        PromotionLevel level = PromotionManager.getLevel(entry.getLevelEarned());
        int points = entry.getTotalPoints();

        holder.txtDate.setText(DateUtil.formatDate(entry.getRecordedOn(), DateUtil.FRIENDLY_FORMAT));
        holder.txtPoints.setText(String.valueOf(points));

        // The background is swapped only when the layout gave the points view one, so rows styled
        // without a background stay plain.
        if (holder.txtPoints.getBackground() != null) {
            holder.txtPoints.setBackground(pointsBackground);
        }

        holder.itemView.setOnClickListener(v -> rowClickSubject.onNext(entry.getRecordedOn()));
        holder.txtPoints.setContentDescription(promotion.buildPointLabel(points));
        // Reads the date text set a few lines above, so that setText must run before this. The
        // string resource wraps it as logged or not logged, based on hasExercise.
        holder.txtDate.setContentDescription(String.format(
                context.getResources().getString(entry.hasExercise() ?
                        R.string.activity_summary_logged :
                        R.string.activity_summary_not_logged),
                holder.txtDate.getText()));

        if (holder.imgLevel != null) {
            Picasso.with(context).load(getLevelImage(level)).into(holder.imgLevel);
        }

        // A row with a ticker or a steps counter is a step-count layout. Any other row takes the
        // standard path, which uses the exercise text, the log text and the behavior column views
        // without null checks, so those layouts must contain all three.
        if (holder.tickerView != null || holder.stepsCounterView != null) {
            bindStepCountViewHolder(entry, level, holder);
        } else {
            bindStandardViewHolder(entry, holder);
        }

        // label the row's click action for accessibility services
        ViewCompat.setAccessibilityDelegate(holder.itemView,
                new AccessibilityDelegateCompat() {
                    // Adds a labeled click action so accessibility services announce what tapping
                    // the row does, on top of the default node info.
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host,
                                                                  AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.addAction(
                                new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                        AccessibilityNodeInfoCompat.ACTION_CLICK,
                                        context.getResources().getString(
                                                R.string.summary_log_activity_vo_description)));
                    }
                });
    }

    private void bindStandardViewHolder(Entry entry, SummaryViewHolder holder) {
        showExercise(entry, holder);
        showBehaviors(entry, holder);
    }

    /**
     * Uses btnLog, and in the ticker branch imgLevel, without null checks, so layouts with a
     * ticker or a steps counter must include those views.
     */
    private void bindStepCountViewHolder(Entry entry,
                                         PromotionLevel level, SummaryViewHolder holder) {
        boolean hasExercise = entry.hasExercise();

        holder.txtPoints.setVisibility(hasExercise ? VISIBLE : GONE);
        holder.btnLog.setVisibility(hasExercise ? GONE : VISIBLE);
        // The listener is cleared for rows that already have exercise, so a recycled holder cannot
        // keep a log action from an earlier entry.
        holder.btnLog.setOnClickListener(hasExercise ? null :
                (v) -> rowClickSubject.onNext(entry.getRecordedOn()));

        if (holder.tickerView != null) {
            // set ticker visibility
            holder.tickerView.setVisibility(hasExercise ? VISIBLE : GONE);

            // set image visibility
            holder.imgLevel.setVisibility(hasExercise ? VISIBLE : GONE);

            if (hasExercise) {
                if (level != null) {
                    holder.tickerView.setColumnBackgroundColor(level.getColor(context, false));

                    // An empty level always uses the fixed light-context text color, while other
                    // levels use the contrast-dependent ticker color.
                    if (level.isEmpty()) {
                        holder.tickerView.setTextColor(ContextCompat.getColor(context, R.color.level_text_light_context));
                    } else {
                        holder.tickerView.setTextColor(tickerTextColor);
                    }
                }

                // The first argument is the formatted step total. The second is the plural "steps"
                // string, chosen by the same count and formatted with it.
                holder.tickerView.setText(
                        TextUtils.formatDailySteps(entry.getTotalSteps()),
                        String.format(context.getResources().getQuantityString(
                                R.plurals.steps, entry.getTotalSteps()), entry.getTotalSteps()),
                        false);
            }
        } else if (holder.stepsCounterView != null) {
            // Fills the counter from the entry even when the row hides it, so the view holds
            // current data when it becomes visible.
            holder.stepsCounterView.fillData(entry);
            holder.stepsCounterView.setVisibility(hasExercise ? VISIBLE : GONE);
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    private void showExercise(Entry entry, SummaryViewHolder holder) {
        boolean hasExercise = entry.hasExercise();

        // The exercise text and the log prompt are mutually exclusive: a row with exercise hides
        // the prompt, and a row without exercise hides the text.
        holder.txtExercise.setVisibility(hasExercise ? VISIBLE : GONE);
        holder.txtLog.setVisibility(hasExercise ? GONE : VISIBLE);
        holder.txtLog.setTextColor(logTextColor);

        // The step text is set even when it is hidden, formatted from an HTML string resource with
        // the total step count.
        holder.txtExercise.setText(MarkupUtil.fromHtml(String.format(
                context.getString(R.string.summary_steps), entry.getTotalSteps())));
    }

    /**
     * Returns null for an unknown level; otherwise returns the level's full image URL for Picasso.
     */
    private String getLevelImage(PromotionLevel level) {
        if (level == null) {
            return null;
        }

        return level.getFullImageUrl();
    }

    private void showBehaviors(Entry entry, SummaryViewHolder holder) {
        // The column strip is hidden only when the promotion has no behaviors and both daily
        // behaviors and notes are off.
        if (!promotion.hasBehaviors() &&
                !promotion.getFlags().isDailyBehaviorsEnabled() &&
                !promotion.getFlags().isNotesEnabled()) {
            holder.lytBehaviorColumns.setVisibility(GONE);
            return;
        }

        // Holders are recycled, so old columns are removed first; otherwise each bind would append
        // another set.
        holder.lytBehaviorColumns.removeAllViews();

        // One params object with weight 1 is shared by every column, so the columns split the
        // width evenly.
        final LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        // Counts only the per-behavior columns, not the daily-behavior column. It indexes
        // PromotionManager.getAllBehaviors(), so that list must be in the same order as the
        // ordered values.
        int idx = 0;

        if (promotion.getFlags().isDailyBehaviorsEnabled()) {
            DailyBehavior dailyBehavior = entry.getDailyBehavior();
            // The check image is filled only when the value equals 1. A null daily behavior gets
            // an empty check and no description.
            View child = createBehaviorImage(dailyBehavior != null && dailyBehavior.getValue() == 1);
            if (dailyBehavior != null)
                child.setContentDescription(String.format("%1$s %2$s.", dailyBehavior.getName(), dailyBehavior.getValue() == 0 ? "unchecked" : "checked"));

            holder.lytBehaviorColumns.addView(child, params);
        }

        // The presenter builds one pair per promotion behavior, in sequence order: whether the
        // behavior is a checkbox, and the logged value, or 0 if none was logged. With daily
        // behaviors on, three behaviors and notes on, the strip gets five columns.
        for (Pair<Boolean, Integer> value : entry.getOrderedBehaviorValues()) {
            final View child;

            // Checkbox behaviors become a check image, filled for any nonzero value. Other
            // behaviors show their number as centered text.
            if (value.first) {
                child = createBehaviorImage(value.second != 0);
                child.setContentDescription(String.format("%1$s %2$s.", PromotionManager.getAllBehaviors().get(idx).getName(), value.second == 0 ? "unchecked" : "checked"));
            } else {
                child = createBehaviorTextView(value.second);
            }

            holder.lytBehaviorColumns.addView(child, params);
            ++idx;
        }

        // The notes column always comes last. Its icon is filled when the notes are non-null and
        // non-empty.
        if (promotion.getFlags().isNotesEnabled()) {
            final String notes = entry.getNotes();
            final boolean hasNotes = notes != null && !notes.isEmpty();
            final View child = createBehaviorImage(hasNotes, R.drawable.ic_notes, R.drawable.ic_notes_empty);

            child.setContentDescription(String.format("%1$s %2$s.", context.getString(R.string.log_notes_label), hasNotes ? "logged" : "not logged"));
            holder.lytBehaviorColumns.addView(child, params);
        }
    }

    private View createBehaviorImage(boolean value) {
        return createBehaviorImage(value, R.drawable.ic_check_full, R.drawable.ic_check_empty);
    }

    /**
     * A new image view is created for every column on every bind.
     */
    private View createBehaviorImage(boolean value, int onId, int offId) {
        ImageView img = new ImageView(context);
        img.setImageResource(value ? onId : offId);
        return img;
    }

    private View createBehaviorTextView(int value) {
        TextView txt = new TextView(context);
        txt.setText(String.valueOf(value));
        txt.setGravity(Gravity.CENTER);
        return txt;
    }
    // endregion

    // region Observables
    public Observable<Date> getRowClicks() {
        // Exposed as an Observable so callers can subscribe to row dates but cannot emit them.
        return rowClickSubject.asObservable();
    }
    // endregion

    // region Inner Classes/Interfaces
    public class SummaryViewHolder extends RecyclerView.ViewHolder {

        // region Views/UI
        @BindView(R.id.txt_entry_date)
        TextView txtDate;

        @BindView(R.id.txt_entry_points)
        TextView txtPoints;

        /**
         * Nullable fields may stay unbound when the row layout lacks the id; the binding class
         * uses optional lookups for exactly these fields.
         */
        @Nullable
        @BindView(R.id.img_level)
        ImageView imgLevel;

        @Nullable
        @BindView(R.id.txt_entry_exercise)
        TextView txtExercise;

        @Nullable
        @BindView(R.id.txt_log)
        TextView txtLog;

        @Nullable
        @BindView(R.id.lyt_behavior_columns)
        ViewGroup lytBehaviorColumns;

        @Nullable
        @BindView(R.id.ticker)
        TickerView tickerView;

        @Nullable
        @BindView(R.id.btn_log)
        Button btnLog;

        @Nullable
        @BindView(R.id.lyt_steps_counter)
        StaticStepsCounterView stepsCounterView;

        // endregion

        public SummaryViewHolder(View itemView) {
            super(itemView);
            // Must run after super so that tickerView is bound before the null check below.
            ButterKnife.bind(this, itemView);

            if (tickerView != null) {
                setupTicker();
            }
        }

        /**
         * Uses the adapter's context because this is an inner class. The digit character list sets
         * the characters the ticker animates between, each change animates for 800 ms, and the
         * text starts at zero steps.
         */
        private void setupTicker() {
            tickerView.setAnimateMeasurementChange(false);
            tickerView.setAnimationDuration(800);
            tickerView.setCharacterLists(TickerUtils.provideNumberList());

            Typeface typeface = ResourcesCompat.getFont(context, R.font.lato_black);
            tickerView.setTypeface(typeface);
            tickerView.setInactiveTextColor(ContextCompat.getColor(context, R.color.text_semi_trans));

            // prefill with zero steps
            tickerView.setText(TextUtils.formatDailySteps(0),
                    String.format(context.getResources().getQuantityString(R.plurals.steps, 0), 0));
        }
    }
    // endregion
}
