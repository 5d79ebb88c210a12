/*
 * Shows a profile summary as either a prestart panel (HTML title, content and image) or a list of
 * entries under column headers, choosing between them once during construction from whether the
 * current promotion is in prestart. Construction inflates the layout, binds the views with
 * ButterKnife and plugs a SummaryListAdapter into the recycler list. A presenter has to be set
 * before the view is attached, because attaching calls bind on it and detaching calls unbind. The
 * presenter then pushes data in through setLevelHeaderText, setupBehaviorHeaders and showEntries,
 * and reads row clicks and scroll changes back as Observables.
 */
package com.selvovia.kaa.ui.profile.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.promotions.PromotionBehavior;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.util.MarkupUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

import rx.Observable;

public class SummaryView extends PresentableView {
    @BindView(R.id.lyt_column_headers) View headerView;
    @BindView(R.id.txt_header_level) TextView txtLevelHeader;
    @BindView(R.id.lyt_behavior_column_headers) LinearLayout lytBehaviorColumnHeaders;
    @BindView(R.id.list_summary) EmptyViewRecyclerView summaryList;
    @BindView(R.id.view_empty_list) View emptyView;
    @BindView(R.id.prestart_view) View prestartView;
    @BindView(R.id.prestart_view_image) ImageView prestartViewImage;
    @BindView(R.id.prestart_view_title) TextView prestartViewTitle;
    @BindView(R.id.prestart_view_content) TextView prestartViewContent;
    /**
     * Pixel size used as both width and height of every behavior icon column header.
     */
    @BindDimen(R.dimen.summary_column_header_icon_size) int headerIconSize;

    private SummaryListAdapter adapter;
    private SummaryPresenter presenter;
    /**
     * Kept so that header views and Picasso loads created after construction use the same context.
     */
    private Context context;

    public SummaryView(Context context) {
        super(context);
        init(context);
    }

    public SummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors run this, and the order matters. The layout must be inflated before
     * ButterKnife.bind, or required views such as summaryList are not found. The adapter must
     * exist before setAdapter. The prestart check comes last because it touches the bound views.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflate(context, R.layout.lyt_profile_summary, this);
        ButterKnife.bind(this);
        adapter = new SummaryListAdapter(context);
        summaryList.setLayoutManager(new LinearLayoutManager(context));
        summaryList.setAdapter(adapter);
        initPrestartViewIfNeeded();
    }

    /**
     * Any presenter that is not a SummaryPresenter makes this cast throw ClassCastException.
     */
    @Override public void setPresenter(Presenter presenter) {
        this.presenter = (SummaryPresenter) presenter;
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If setPresenter was never called, presenter is null here and attaching throws
        // NullPointerException.
        presenter.bind(this);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.unbind();
    }

    public void onContrastModeUpdate(boolean contrastMode) {
        adapter.onContrastModeUpdate(contrastMode);
    }

    public void setLevelHeaderText(String levelText) {
        if (txtLevelHeader == null) return; // Optional in the layout.
        txtLevelHeader.setText(levelText);
    }
    /**
     * Builds one header per column in this order: an optional daily-behaviors text, one icon per
     * behavior, then an optional notes text. Each header gets weight 1, and the weight sum is set
     * to the number of headers so they share the row evenly. For example, daily behaviors on,
     * three behaviors and notes off gives a weight sum of 4. removeAllViews clears the previous
     * headers, so repeated calls do not pile them up.
     */
    public void setupBehaviorHeaders(List<PromotionBehavior> activityBehaviors) {
        if (lytBehaviorColumnHeaders == null) return; // Optional in the layout.
        lytBehaviorColumnHeaders.setVisibility(VISIBLE);
        lytBehaviorColumnHeaders.removeAllViews();

        int weight = 0;
        if (PromotionManager.getCurrent().getFlags().isDailyBehaviorsEnabled()) {
            weight++;
            addSummaryHeader(PromotionManager.getCurrent().getDailyBehaviorsLabel());
        }

        for (PromotionBehavior behavior : activityBehaviors) {
            weight++;
            ImageView iconHeader = new ImageView(context);
            iconHeader.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.with(context)
                    .load(behavior.getFullImageUrl())
                    .into(iconHeader);
            // The icon's size is fixed to headerIconSize in both directions, and its weight of 1
            // matches the text headers.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(headerIconSize, headerIconSize, 1);
            lytBehaviorColumnHeaders.addView(iconHeader, params);
        }

        if (PromotionManager.getCurrent().getFlags().isNotesEnabled()) {
            weight++;
            addSummaryHeader(context.getString(R.string.log_notes_label));
        }
        // weight counts the headers added above, so the sum equals the number of columns.
        lytBehaviorColumnHeaders.setWeightSum(weight);
    }

    private void addSummaryHeader(String text) {
        TextView tv = new TextView(context);
        tv.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        tv.setTextAppearance(context, R.style.ActivitySummaryHeader);
        tv.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lytBehaviorColumnHeaders.addView(tv, params);
    }

    public void showEntries(List<Entry> entries) {
        // The empty view is registered only here, so the list has no empty view until entries are
        // first delivered.
        summaryList.setEmptyView(emptyView);
        adapter.setEntries(entries);
    }

    /**
     * Emits the Date tied to each tapped row, as reported by the adapter.
     */
    public Observable<Date> getRowClicks() {
        return adapter.getRowClicks();
    }

    public Observable<Boolean> getScrollUpdates() {
        return  summaryList.getScrollUpdates();
    }

    /**
     * Exactly one of the list and the prestart panel is made visible. headerView is found without
     * a required check, so it may be null. The check runs only from init, so a later change in
     * prestart state is not reflected.
     */
    private void initPrestartViewIfNeeded() {
        if (PromotionManager.getCurrent().isInPrestart()) {
            initPrestartView();
            if (headerView != null)
                headerView.setVisibility(GONE);
            summaryList.setVisibility(GONE);
            prestartView.setVisibility(VISIBLE);
        } else {
            if (headerView != null)
                headerView.setVisibility(VISIBLE);
            summaryList.setVisibility(VISIBLE);
            prestartView.setVisibility(GONE);
        }
    }

    private void initPrestartView() {
        // Loads the summary-prestart content under the key "activity". Paragraph tags are stripped
        // from both HTML fields before they are rendered, and the image path goes through
        // Utils.fullPath before Picasso loads it.
        CustomContent customContent = CustomContentManager.getContent(CategoryEnum.SUMMARY_PRESTART, "activity");

        String content = TextUtils.stripParagraphs(customContent.getContentHtml());
        prestartViewContent.setText(MarkupUtil.fromHtml(content));

        String title = TextUtils.stripParagraphs(customContent.getTitleHtml());
        prestartViewTitle.setText(MarkupUtil.fromHtml(title));

        Picasso.with(context).load(Utils.fullPath(customContent.getImage1())).into(prestartViewImage);
    }
}
