/*
 * Fills a QuizAnswerView's four view fields and its colors, drawables and action label from the
 * source view tree and its context. On unbind it nulls only the view fields. The resource fields
 * keep their values, so onContrastModeUpdate and setStatus still see them after unbinding.
 */
package com.selvovia.kaa.ui.attractions;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class QuizAnswerView_ViewBinding implements Unbinder {
  private QuizAnswerView target;

  public QuizAnswerView_ViewBinding(QuizAnswerView target) {
    this(target, target);
  }

  /**
   * findRequiredViewAsType fails with an exception naming the field if an id is missing from the
   * layout or has the wrong view type. A layout change that drops one of these ids therefore
   * breaks construction rather than leaving a null field.
   */
  public QuizAnswerView_ViewBinding(QuizAnswerView target, View source) {
    this.target = target;

    target.txtLetter = Utils.findRequiredViewAsType(source, R.id.txt_letter, "field 'txtLetter'", TextView.class);
    target.txtAnswer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txtAnswer'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_answer_status, "field 'imgStatus'", ImageView.class);
    target.lytAnswer = Utils.findRequiredViewAsType(source, R.id.lyt_answer, "field 'lytAnswer'", ViewGroup.class);
    // Colors and drawables are resolved once here through the source view's context, so they
    // follow that context's theme and configuration at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorCorrect = ContextCompat.getColor(context, R.color.correct);
    target.hcColorCorrect = ContextCompat.getColor(context, R.color.hc_correct);
    target.colorIncorrect = ContextCompat.getColor(context, R.color.incorrect);
    target.hcColorIncorrect = ContextCompat.getColor(context, R.color.hc_incorrect);
    target.backgroundCorrect = ContextCompat.getDrawable(context, R.drawable.shape_rect_correct);
    target.backgroundHcCorrect = ContextCompat.getDrawable(context, R.drawable.shape_rect_hc_correct);
    target.backgroundIncorrect = ContextCompat.getDrawable(context, R.drawable.shape_rect_incorrect);
    target.backgroundHcIncorrect = ContextCompat.getDrawable(context, R.drawable.shape_rect_hc_incorrect);
    target.selectAnswerAction = res.getString(R.string.select_answer_action);
  }

  /**
   * Resource fields are left set here, and only the view references are released.
   */
  @Override
  public void unbind() {
    QuizAnswerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLetter = null;
    target.txtAnswer = null;
    target.imgStatus = null;
    target.lytAnswer = null;
  }
}
