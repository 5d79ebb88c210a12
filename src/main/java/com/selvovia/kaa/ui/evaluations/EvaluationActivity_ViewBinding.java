/*
 * Binds the evaluation screen's title, message and question container from its window's view tree
 * on top of the toolbar bindings. On unbind it nulls them again before the toolbar bindings are
 * released.
 */
package com.selvovia.kaa.ui.evaluations;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class EvaluationActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private EvaluationActivity target;

  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // The window's decor view is the search root, so views anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationActivity_ViewBinding(EvaluationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.lytQuestions = Utils.findRequiredViewAsType(source, R.id.lyt_eval_questions, "field 'lytQuestions'", ViewGroup.class);
    target.txtEvalTitle = Utils.findRequiredViewAsType(source, R.id.txt_eval_title, "field 'txtEvalTitle'", TextView.class);
    target.txtEvalMessage = Utils.findRequiredViewAsType(source, R.id.txt_eval_message, "field 'txtEvalMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    EvaluationActivity target = this.target;
    // Unbinding twice throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytQuestions = null;
    target.txtEvalTitle = null;
    target.txtEvalMessage = null;

    super.unbind();
  }
}
