/*
 * Holds one article row. bind strips paragraph tags from the title and summary, shows them parsed
 * as HTML, and remembers the item. A tap on the row container then reports that item to the
 * listener supplied by ArticleAdapter.
 */
package com.selvovia.kaa.ui.wellnessresources.article;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.ui.wellnessresources.WellnessResourcesUtil;
import com.selvovia.kaa.util.MarkupUtil;

public class ArticleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Same layout the adapter inflates.
     */
    public static final int LAYOUT_ID = R.layout.list_item_wellness_resources_article;

    @Nullable
    private final ArticleAdapter.OnCustomContentArticleClickListener clickListener;

    @BindView(R.id.list_item_wellness_resources_article_tv_title)
    TextView tvTitle;
    @BindView(R.id.list_item_wellness_resources_article_tv_description)
    TextView tvDescription;

    /**
     * The last bound item. It is null before the first bind, so a click at that point would pass
     * null to the listener.
     */
    private CustomContent customContent;

    public ArticleViewHolder(View view, @Nullable ArticleAdapter.OnCustomContentArticleClickListener clickListener) {
        super(view);
        this.clickListener = clickListener;
        // The bound views exist only after this call, so bind must not run before construction
        // finishes.
        ButterKnife.bind(this, view);
    }

    public void bind(CustomContent item) {
        this.customContent = item;
        tvTitle.setText(MarkupUtil.fromHtml(WellnessResourcesUtil.removeParagraphs(item.getTitleHtml())));
        tvDescription.setText(MarkupUtil.fromHtml(WellnessResourcesUtil.removeParagraphs(item.getSummaryHtml())));
    }

    @OnClick(R.id.list_item_custom_content_article_cl_container)
    public void onItemClick() {
        // Without a listener, taps are ignored.
        if (clickListener != null) {
            clickListener.onArticleItemClick(customContent);
        }
    }

}
