/*
 * Links a SummaryView's annotated fields to views in its inflated layout and clears them again.
 * headerView is found with a plain findViewById, and the level header and behavior header views
 * use optional lookups, so these three may be null. Every other view is a required lookup that
 * fails when its id is missing. unbind nulls the view fields once, and a second call throws.
 */
package com.selvovia.kaa.ui.profile.summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class SummaryView_ViewBinding implements Unbinder {
  private SummaryView target;

  public SummaryView_ViewBinding(SummaryView target) {
    // With one argument, the view searches its own inflated hierarchy.
    this(target, target);
  }

  public SummaryView_ViewBinding(SummaryView target, View source) {
    this.target = target;

    target.headerView = source.findViewById(R.id.lyt_column_headers);
    target.txtLevelHeader = Utils.findOptionalViewAsType(source, R.id.txt_header_level, "field 'txtLevelHeader'", TextView.class);
    target.lytBehaviorColumnHeaders = Utils.findOptionalViewAsType(source, R.id.lyt_behavior_column_headers, "field 'lytBehaviorColumnHeaders'", LinearLayout.class);
    target.summaryList = Utils.findRequiredViewAsType(source, R.id.list_summary, "field 'summaryList'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
    target.prestartView = Utils.findRequiredView(source, R.id.prestart_view, "field 'prestartView'");
    target.prestartViewImage = Utils.findRequiredViewAsType(source, R.id.prestart_view_image, "field 'prestartViewImage'", ImageView.class);
    target.prestartViewTitle = Utils.findRequiredViewAsType(source, R.id.prestart_view_title, "field 'prestartViewTitle'", TextView.class);
    target.prestartViewContent = Utils.findRequiredViewAsType(source, R.id.prestart_view_content, "field 'prestartViewContent'", TextView.class);
    // Read as whole pixels. Being an int, it is left unchanged by unbind.
    target.headerIconSize = source.getContext().getResources().getDimensionPixelSize(R.dimen.summary_column_header_icon_size);
  }

  @Override
  public void unbind() {
    SummaryView target = this.target;
    // Guards against a second unbind, which would otherwise pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.txtLevelHeader = null;
    target.lytBehaviorColumnHeaders = null;
    target.summaryList = null;
    target.emptyView = null;
    target.prestartView = null;
    target.prestartViewImage = null;
    target.prestartViewTitle = null;
    target.prestartViewContent = null;
  }
}
