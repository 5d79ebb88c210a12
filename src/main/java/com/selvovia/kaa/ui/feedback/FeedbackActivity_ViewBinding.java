/*
 * Connects a FeedbackActivity to its name, email and content inputs found in the window's decor
 * view. It also fills inputViews with those same three inputs in that order, which is the order
 * the activity iterates when merging changes and validating. unbind clears all four fields and
 * then the parent binding.
 */
package com.selvovia.kaa.ui.feedback;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;

public class FeedbackActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // The activity's decor view is the root from which every input is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_feedback_name, "field 'txtName'", EditText.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_feedback_email, "field 'txtEmail'", EditText.class);
    target.txtFeedback = Utils.findRequiredViewAsType(source, R.id.txt_feedback_content, "field 'txtFeedback'", EditText.class);
    // The same three views are looked up again for the list; each lookup is required, so a missing
    // id throws rather than leaving a gap, and the list keeps name, email, content order.
    target.inputViews = Utils.listFilteringNull(
        Utils.<EditText>findRequiredViewAsType(source, R.id.txt_feedback_name, "field 'inputViews'", EditText.class),
        Utils.<EditText>findRequiredViewAsType(source, R.id.txt_feedback_email, "field 'inputViews'", EditText.class),
        Utils.<EditText>findRequiredViewAsType(source, R.id.txt_feedback_content, "field 'inputViews'", EditText.class));
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Unbinding twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtEmail = null;
    target.txtFeedback = null;
    target.inputViews = null;

    super.unbind();
  }
}
