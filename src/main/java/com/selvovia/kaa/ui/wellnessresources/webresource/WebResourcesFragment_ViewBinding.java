/*
 * Links the rvMain field of a WebResourcesFragment to its RecyclerView, and clears it in unbind.
 * The lookup throws if the id is missing or is not a RecyclerView.
 */
package com.selvovia.kaa.ui.wellnessresources.webresource;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class WebResourcesFragment_ViewBinding implements Unbinder {
  private WebResourcesFragment target;

  @UiThread
  public WebResourcesFragment_ViewBinding(WebResourcesFragment target, View source) {
    this.target = target;

    target.rvMain = Utils.findRequiredViewAsType(source, R.id.fragment_web_resources_rv_main, "field 'rvMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebResourcesFragment target = this.target;
    // target is cleared on the first call, so any later call throws instead of clearing the field
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMain = null;
  }
}
