/*
 * Shows one web-resource article as a title and body text, both taken from HTML with paragraph
 * markup removed. Tapping the row pulls a URL from the article through WellnessResourcesUtil and
 * passes it to the click listener. bind stores the article, so onItemClick always works on the
 * article most recently bound to this recycled holder.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.ui.wellnessresources.WellnessResourcesUtil;
import com.selvovia.kaa.util.MarkupUtil;

public class WebResourceGroupArticleViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.list_item_web_resource_group_article;

    @BindView(R.id.list_item_web_resource_group_article_tv_title)
    TextView tvTitle;
    @BindView(R.id.list_web_resource_group_article_tv_content)
    TextView tvContent;
    /**
     * May be null. Taps are then ignored.
     */
    private final WebResourceGroupArticlesAdapter.OnWebResourceGroupArticleClickListener clickListener;
    private CustomContent webResourceGroupArticle;

    public WebResourceGroupArticleViewHolder(View itemView, WebResourceGroupArticlesAdapter.OnWebResourceGroupArticleClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        ButterKnife.bind(this, itemView);
    }

    /**
     * The link color comes from the adapter, and is reapplied to both the title text and any links
     * inside the title on every bind. The body text keeps the colors from its layout.
     */
    public void bind(CustomContent webResourceGroupArticle, @ColorInt int currentLinkColor) {
        this.webResourceGroupArticle = webResourceGroupArticle;
        // Paragraph markup is removed before fromHtml, for both the title and the content.
        String title = WellnessResourcesUtil.removeParagraphs(webResourceGroupArticle.getTitleHtml());
        tvTitle.setText(MarkupUtil.fromHtml(title));
        String content = WellnessResourcesUtil.removeParagraphs(webResourceGroupArticle.getContentHtml());
        tvContent.setText(MarkupUtil.fromHtml(content));
        tvTitle.setTextColor(currentLinkColor);
        tvTitle.setLinkTextColor(currentLinkColor);
    }

    @OnClick(R.id.list_item_web_resource_group_article_cl_container)
    public void onItemClick() {
        // Nothing is sent when there is no listener, or when parseUrlFromArticle returns null or
        // an empty string, so the listener only ever receives a non-empty URL.
        if (clickListener != null) {
            String url = WellnessResourcesUtil.parseUrlFromArticle(webResourceGroupArticle);
            if (!TextUtils.isEmpty(url)) {
                clickListener.onGroupArticleClick(url);
            }
        }
    }
}
