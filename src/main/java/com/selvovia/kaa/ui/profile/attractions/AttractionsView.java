/*
 * Profile screen panel that lists attractions through AttractionsListAdapter and exposes the
 * adapter's and list's event streams to its AttractionsPresenter. It inflates its own layout,
 * binds child views, and shows either the attraction list or a prestart panel. It binds the
 * presenter when attached to a window and unbinds it when detached. setPresenter must therefore be
 * called before the view is attached. The presenter calls back into showDestinations,
 * updateDestination and onContrastModeUpdate, which pass the data on to the adapter.
 */
package com.selvovia.kaa.ui.profile.attractions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.util.MarkupUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Observable;

public class AttractionsView extends PresentableView {

    @BindView(R.id.list_attractions) EmptyViewRecyclerView attractionsList;
    @BindView(R.id.view_empty_list) View emptyView;

    @BindView(R.id.prestart_view) View prestartView;
    @BindView(R.id.prestart_view_image) ImageView prestartViewImage;
    @BindView(R.id.prestart_view_title) TextView prestartViewTitle;
    @BindView(R.id.prestart_view_content) TextView prestartViewContent;

    /**
     * Stored cast to the concrete type; setPresenter throws ClassCastException if handed another
     * Presenter.
     */
    private AttractionsPresenter presenter;
    private Context context;
    private AttractionsListAdapter adapter;

    public AttractionsView(Context context) {
        super(context);
        init(context);
    }

    public AttractionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        // Inflates into this LinearLayout itself, so the child views exist before ButterKnife.bind
        // looks them up.
        inflate(context, R.layout.lyt_profile_attractions, this);
        ButterKnife.bind(this);

        adapter = new AttractionsListAdapter(context);
        attractionsList.setLayoutManager(new LinearLayoutManager(context));
        attractionsList.setAdapter(adapter);
        // Decided once at construction; a later change to the promotion state is not picked up by
        // this view.
        initPrestartViewIfNeeded();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = (AttractionsPresenter)presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null presenter here throws, because attaching always calls bind.
        presenter.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the presenter's subscriptions so that detached views stop receiving updates.
        presenter.unbind();
    }

    public Observable<Destination> getDestinationClicks() {
        return adapter.getDestinationClicks();
    }

    public Observable<Destination> getLogClicks() {
        return adapter.getLogClicks();
    }

    public void onContrastModeUpdate(boolean enabled) {
        adapter.onContrastModeUpdate(enabled);
    }

    public void showDestinations(List<Destination> destinations) {
        // The empty view is attached only once data arrives, so the empty placeholder is not shown
        // during the initial load.
        attractionsList.setEmptyView(emptyView);
        adapter.setDestinations(destinations);
    }

    public void updateDestination(Destination destination) {
        adapter.updateAttraction(destination);
    }

    private void initPrestartViewIfNeeded() {
        // During prestart the list is hidden and replaced by server-provided content; otherwise
        // the list is shown.
        if (PromotionManager.getCurrent().isInPrestart()){
            initPrestartView();
            prestartView.setVisibility(VISIBLE);
            attractionsList.setVisibility(GONE);
        }
        else {
            prestartView.setVisibility(GONE);
            attractionsList.setVisibility(VISIBLE);
        }
    }

    private void initPrestartView(){
        CustomContent content = CustomContentManager.getContent(CategoryEnum.SUMMARY_PRESTART, "attractions");
        // Paragraph tags are removed before converting the HTML, for both the content and the
        // title.
        String content2 = TextUtils.stripParagraphs(content.getContentHtml());
        prestartViewContent.setText(MarkupUtil.fromHtml(content2));
        String title = TextUtils.stripParagraphs(content.getTitleHtml());
        prestartViewTitle.setText(MarkupUtil.fromHtml(title));
        // The image path is expanded to a full URL before Picasso loads it.
        Picasso.with(context).load(Utils.fullPath(content.getImage1())).into(prestartViewImage);
    }

    public Observable<Boolean> getScrollUpdates() {
        // Scroll state comes from the custom RecyclerView and is forwarded by the presenter into
        // its viewScrolls stream.
        return attractionsList.getScrollUpdates();
    }
}
