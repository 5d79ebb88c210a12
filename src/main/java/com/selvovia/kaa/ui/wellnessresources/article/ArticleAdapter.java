/*
 * Feeds a RecyclerView with CustomContent articles. It inflates one list item layout per row and
 * hands each row to an ArticleViewHolder, together with the optional click listener. onDataChange
 * swaps the list as a whole, which triggers a full rebind.
 */
package com.selvovia.kaa.ui.wellnessresources.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CustomContent;

import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleViewHolder> {

    @NonNull
    private final Context context;
    @Nullable
    private final OnCustomContentArticleClickListener clickListener;
    /**
     * Null until the first onDataChange call. getItemCount treats null as an empty list, so no row
     * is bound before data arrives.
     */
    private List<CustomContent> articles;

    public ArticleAdapter(@NonNull Context context, @Nullable OnCustomContentArticleClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Stores the caller's list reference without copying it, then tells the RecyclerView that
     * every row must be redrawn.
     */
    public void onDataChange(List<CustomContent> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_wellness_resources_article, parent, false);
        return new ArticleViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        holder.bind(articles.get(position));
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    /**
     * Implemented by the screen that opens article details. The adapter passes it unchanged to
     * each holder, which calls it with the bound item.
     */
    public interface OnCustomContentArticleClickListener {

        void onArticleItemClick(CustomContent item);

    }

}
