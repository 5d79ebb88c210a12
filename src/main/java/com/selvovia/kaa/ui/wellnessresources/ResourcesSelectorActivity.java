/*
 * Drawer screen that lists the resource categories and opens the matching detail screen when one
 * is tapped. onCreate builds the adapter and subscribes to its click stream; each emitted label
 * becomes the category extra of an intent to WellnessResourcesActivity, and onDestroy ends the
 * subscription.
 */
package com.selvovia.kaa.ui.wellnessresources;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.util.LogUtil;

import rx.Subscription;

public class ResourcesSelectorActivity extends DrawerActivity
{

    @BindView(R.id.fragment_web_resources_rv_main) RecyclerView recyclerView;

    private ResourcesListAdapter adapter;
    private Subscription subscription;

    @Override
    protected void onCreate (final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        adapter = new ResourcesListAdapter(this);

        // recyclerView must already be bound once super.onCreate returns, or these calls fail on
        // null.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.notifyDataSetChanged();

        subscribeToClicks();
    }

    private void subscribeToClicks() {
        // Errors from the stream go to LogUtil instead of crashing; the subscription is kept for
        // onDestroy.
        subscription = adapter.getClicksObservable().subscribe(this::onListItemClicked, LogUtil::logException);
    }

    private void onListItemClicked (String category) {

        Intent intent = new Intent(this, WellnessResourcesActivity.class);
        intent.putExtra(WellnessResourcesActivity.KEY_CATEGORY, category);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops click labels from reaching onListItemClicked after the activity is destroyed.
        subscription.unsubscribe();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_resources;
    }

    @Override
    protected int getTitleId()
    {
        return R.string.resources;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_resources;
    }
}
