/*
 * One row in the list of web-resource groups. It shows the group name and reports taps to
 * WebResourceGroupAdapter's listener. bind stores the name so that a tap reports the group most
 * recently bound to this recycled holder.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;

public class WebResourceGroupViewHolder extends RecyclerView.ViewHolder {

    /**
     * WebResourceGroupAdapter inflates rows from this id.
     */
    public static int LAYOUT_ID = R.layout.list_item_web_resource_group;

    @BindView(R.id.list_item_web_resource_group_tv_title)
    TextView tvTitle;
    private final WebResourceGroupAdapter.OnWebSourceGroupClickListener onWebSourceGroupClickListener;
    private String group;

    public WebResourceGroupViewHolder(View itemView, WebResourceGroupAdapter.OnWebSourceGroupClickListener onWebSourceGroupClickListener) {
        super(itemView);
        this.onWebSourceGroupClickListener = onWebSourceGroupClickListener;
        ButterKnife.bind(this, itemView);
    }

    public void bind(String group) {
        this.group = group;
        tvTitle.setText(group);
    }

    /**
     * Does nothing when no listener was given. Otherwise it passes the stored group, which is null
     * until bind has run.
     */
    @OnClick(R.id.list_item_web_resource_cl_container)
    public void onItemClick() {
        if (onWebSourceGroupClickListener != null) {
            onWebSourceGroupClickListener.onGroupClick(group);
        }
    }
}
