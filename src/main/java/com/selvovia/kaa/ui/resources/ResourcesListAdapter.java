/*
 * Adapts resources for a RecyclerView whose position 0 is a header view supplied by the caller and
 * whose other positions are resource rows. Each row shows a title, a summary, an optional date and
 * a rounded, cropped image loaded with Picasso. A click on a row pushes that resource into a
 * subject, which callers observe through getItemClicks. The constructor wires the header's
 * selector bar to open the given selector fragment in the container.
 */
package com.selvovia.kaa.ui.resources;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.resources.Resource;
import com.selvovia.kaa.ui.base.interfaces.SelectorFragmentContainer;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.views.ExpandableSearchBarView;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * List of resources (recipes or tips) headed by the search bar, whose selector bar opens the
 * screen's selector fragment.
 */
public class ResourcesListAdapter<T extends Resource> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_RESOURCE = 1;

    private static final int IMAGE_SIZE_DP = 72;
    private static final int IMAGE_CORNER_RADIUS_DP = 4;

    private Context context;
    private ExpandableSearchBarView headerView;
    private List<T> resources = new ArrayList<>();
    /**
     * A PublishSubject emits only clicks that happen after a subscriber attaches; earlier clicks
     * are not replayed.
     */
    private final PublishSubject<T> itemClicksSubject = PublishSubject.create();

    /**
     * Pixel sizes are computed once per adapter from the dp constants.
     */
    private final int imageSize = (int) Utils.dpToPx(IMAGE_SIZE_DP);
    private final int imageCornerRadius = (int) Utils.dpToPx(IMAGE_CORNER_RADIUS_DP);

    public ResourcesListAdapter(Context context, SelectorFragmentContainer container,
                                SelectorFragment selectorFragment, ExpandableSearchBarView headerView) {
        this.context = context;
        this.headerView = headerView;
        headerView.getSelectorBar().setOnClickListener(v -> container.showSelectorFragment(selectorFragment));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header holder wraps the caller's headerView instead of inflating a layout, and
            // onBindViewHolder never changes it.
            return new HeaderViewHolder(headerView);
        }

        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_resource, parent, false);
        return new ResourceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        ResourceViewHolder holder = (ResourceViewHolder) viewHolder;
        // Rows are shifted by one for the header, so position 1 shows resources.get(0) and
        // position 3 shows resources.get(2).
        T resource = resources.get(position - 1);

        holder.txtTitle.setText(resource.getResourceTitle());
        holder.txtSummary.setText(resource.getResourceSummary());
        // Visibility is set on every bind because holders are recycled. A row showing a date may
        // be reused for a resource that is not sorted by day.
        holder.txtDate.setVisibility(resource.sortedByDay() ? View.VISIBLE : View.GONE);
        if (resource.sortedByDay()) {
            holder.txtDate.setText(DateUtil.formatDate(resource.getResourceDate(), DateUtil.FRIENDLY_FORMAT));
        }

        Picasso.with(context)
                .load(resource.getResourceImageUrl())
                .resize(imageSize, imageSize)
                .centerCrop()
                .transform(new RoundedCornersTransformation(imageCornerRadius))
                .into(holder.imgResource);

        // The listener captures this row's resource and replaces any listener left by an earlier
        // bind of the same recycled holder.
        holder.itemView.setOnClickListener(v -> itemClicksSubject.onNext(resource));
    }

    @Override
    public int getItemCount() {
        // The extra item is the header, so an empty list still reports 1 and shows the header.
        return resources.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_RESOURCE;
    }

    public void setResources(List<T> resources) {
        // Keeps a copy, so later changes to the caller's list reach the adapter only through
        // another setResources call.
        this.resources = new ArrayList<>(resources);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Clears the list in place; after setResources this is the adapter's own copy, not the
        // caller's list.
        resources.clear();
        notifyDataSetChanged();
    }

    public Observable<T> getItemClicks() {
        return itemClicksSubject.asObservable();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ResourceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_resource_image)
        ImageView imgResource;
        @BindView(R.id.txt_resource_title)
        TextView txtTitle;
        @BindView(R.id.txt_resource_date)
        TextView txtDate;
        @BindView(R.id.txt_resource_content)
        TextView txtSummary;

        ResourceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
