/*
 * Looks up the label and menu indicator inside the SelectorBarView and stores them in its fields;
 * unbind clears them again. The one-argument constructor searches within the view itself.
 */
package com.selvovia.kaa.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class SelectorBarView_ViewBinding implements Unbinder {
	private SelectorBarView target;

	public SelectorBarView_ViewBinding(SelectorBarView target) {
		this(target, target);
	}

	public SelectorBarView_ViewBinding(SelectorBarView target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent from the inflated layout or if the
		// view found has a different type.
		target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txtLabel'", TextView.class);
		target.ivMenuIndicator = Utils.findRequiredViewAsType(source, R.id.lyt_selector_bar_iv_menu_indicator, "field 'ivMenuIndicator'", ImageView.class);
	}

	@Override
	public void unbind() {
		SelectorBarView target = this.target;
		// A second unbind is rejected, since the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtLabel = null;
		target.ivMenuIndicator = null;
	}
}
