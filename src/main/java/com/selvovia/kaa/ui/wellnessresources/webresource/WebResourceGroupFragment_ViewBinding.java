/*
 * Links the rvMain field of a WebResourceGroupFragment to its RecyclerView in the layout and
 * clears it again in unbind. The lookup throws if the id is missing or is not a RecyclerView.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class WebResourceGroupFragment_ViewBinding implements Unbinder {
  private WebResourceGroupFragment target;

  @UiThread
  public WebResourceGroupFragment_ViewBinding(WebResourceGroupFragment target, View source) {
    this.target = target;

    target.rvMain = Utils.findRequiredViewAsType(source, R.id.fragment_web_resources_group_rv_main, "field 'rvMain'", RecyclerView.class);
  }

  /**
   * Works only once. A second call throws because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    WebResourceGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMain = null;
  }
}
