/*
 * Shows three fixed category labels as a vertical list and publishes the label of each tapped row
 * through an Rx subject. The constructor fills the list from string resources, onCreateViewHolder
 * inflates a row and binds its TextView, and onBindViewHolder sets the text and a click listener
 * that pushes that row's label. Callers subscribe through getClicksObservable to receive the
 * labels.
 */
package com.selvovia.kaa.ui.wellnessresources;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ResourcesListAdapter extends RecyclerView.Adapter<ResourcesListAdapter.ResourceViewHolder> {

    public static class ResourceViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.list_item_web_resource_group_tv_title) TextView txtTitle;

        ResourceViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private List<String> listItems;
    private PublishSubject<String> clickSubject;

    public ResourcesListAdapter(Context context) {

        // The labels are resolved once against the given context, so they match strings the caller
        // resolves with getString in the same locale.
        listItems = new ArrayList<>(3);

        listItems.add(context.getString(R.string.web_resources));
        listItems.add(context.getString(R.string.articles));
        listItems.add(context.getString(R.string.step_conversions));

        clickSubject = PublishSubject.create();
    }

    public Observable<String> getClicksObservable()
    {
        // asObservable hides the subject so subscribers cannot emit items themselves.
        return clickSubject.asObservable();
    }

    @Override
    public int getItemCount () {
        return listItems.size();
    }

    @Override
    public ResourceViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_web_resource_group, parent, false);

        return new ResourceViewHolder(view);
    }

    @Override
    public void onBindViewHolder (final ResourceViewHolder holder, int position) {

        String listItem = listItems.get(position);

        holder.txtTitle.setText(listItem);

        holder.itemView.setOnClickListener( v -> clickSubject.onNext(listItem));
    }
}
