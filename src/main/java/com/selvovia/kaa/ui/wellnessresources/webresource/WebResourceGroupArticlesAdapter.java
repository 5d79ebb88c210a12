/*
 * Shows a group's articles in a RecyclerView and colors their titles for the current contrast
 * mode. The constructor reads the first contrast-mode value from AccessibilityChannel and turns it
 * into a link color. Every bind passes that color to the holder. Articles arrive through
 * onDataChange, which replaces the whole list and redraws every row.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.util.LogUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class WebResourceGroupArticlesAdapter extends RecyclerView.Adapter<WebResourceGroupArticleViewHolder> {

    private List<CustomContent> webResourceGroupArticles;
    /**
     * Holds a resolved color value, not a resource id. It keeps its default value until the first
     * contrast-mode update arrives.
     */
    private @ColorInt int currentLinkColor;
    private final Context context;
    private final OnWebResourceGroupArticleClickListener clickListener;

    public WebResourceGroupArticlesAdapter(Context context, OnWebResourceGroupArticleClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        // first() takes only one value and then ends, so a later change to contrast mode does not
        // recolor an adapter that already exists. Errors are logged, not shown.
        AccessibilityChannel.instance().getContrastModeUpdates()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onContrastModeUpdate, LogUtil::logException);
    }

    public void onDataChange(List<CustomContent> webResourceGroupArticles) {
        this.webResourceGroupArticles = webResourceGroupArticles;
        notifyDataSetChanged();
    }

    @Override
    public WebResourceGroupArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout resource directly. It is the same id that
        // WebResourceGroupArticleViewHolder exposes as LAYOUT_ID.
        return new WebResourceGroupArticleViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_web_resource_group_article, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(WebResourceGroupArticleViewHolder holder, int position) {
        // Each bind receives the color current at bind time. That is why onContrastModeUpdate
        // redraws the list.
        holder.bind(webResourceGroupArticles.get(position), currentLinkColor);
    }

    @Override
    public int getItemCount() {
        return webResourceGroupArticles.size();
    }

    /**
     * High-contrast mode picks hc_text_link, and the normal mode picks text_link. Every row is
     * then rebound, so rows already on screen change color too.
     */
    public void onContrastModeUpdate(boolean contrastMode) {
        currentLinkColor = context.getResources().getColor(contrastMode ? R.color.hc_text_link : R.color.text_link);
        notifyDataSetChanged();
    }

    public interface OnWebResourceGroupArticleClickListener {
        void onGroupArticleClick(String url);
    }
}
