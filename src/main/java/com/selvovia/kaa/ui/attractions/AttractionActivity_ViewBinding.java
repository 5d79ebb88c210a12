/*
 * Connects AttractionActivity's annotated fields to views, colors and strings and attaches its
 * click handlers, then undoes this in unbind. The constructor first lets the ToolbarActivity
 * binding handle the base fields, then resolves each required view, attaches debounced listeners
 * to the caption bar and, when present, the map button, and reads colors and strings from the
 * source view's context. unbind nulls each field, detaches the listeners and then calls the base
 * unbind; a second call throws.
 */
package com.selvovia.kaa.ui.attractions;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.viewpagerindicator.CirclePageIndicator;

public class AttractionActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private AttractionActivity target;

  /**
   * Kept so unbind can remove the click listener later.
   */
  private View lytCaptionBarView;

  /**
   * Stays null when the layout has no map button.
   */
  private View btnMapView;

  @UiThread
  public AttractionActivity_ViewBinding(AttractionActivity target) {
    // The window's decor view serves as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttractionActivity_ViewBinding(final AttractionActivity target, View source) {
    // The base binding runs first so the toolbar fields exist before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.imagesPager = Utils.findRequiredViewAsType(source, R.id.pager_attraction_images, "field 'imagesPager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'pageIndicator'", CirclePageIndicator.class);
    target.attractionDetailsView = Utils.findRequiredViewAsType(source, R.id.view_attractions_detail, "field 'attractionDetailsView'", AttractionDetailsView.class);
    target.imgMascot = Utils.findRequiredViewAsType(source, R.id.img_quiz_mascot, "field 'imgMascot'", ImageView.class);
    target.txtQuizQuestion = Utils.findRequiredViewAsType(source, R.id.txt_quiz_question, "field 'txtQuizQuestion'", TextView.class);
    target.lytAnswerOptions = Utils.findRequiredViewAsType(source, R.id.lyt_quiz_answers, "field 'lytAnswerOptions'", ViewGroup.class);
    target.txtUserAnswerLabel = Utils.findRequiredViewAsType(source, R.id.txt_user_answer_label, "field 'txtUserAnswerLabel'", TextView.class);
    target.txtUserAnswer = Utils.findRequiredViewAsType(source, R.id.txt_user_answer, "field 'txtUserAnswer'", TextView.class);
    target.txtCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.txt_correct_answer, "field 'txtCorrectAnswer'", TextView.class);
    target.imgAnswerStatus = Utils.findRequiredViewAsType(source, R.id.img_answer_status, "field 'imgAnswerStatus'", ImageView.class);
    target.lytAnswerStatus = Utils.findRequiredViewAsType(source, R.id.lyt_answer_status, "field 'lytAnswerStatus'", ViewGroup.class);
    target.lytContent = Utils.findRequiredViewAsType(source, R.id.lyt_destination_content, "field 'lytContent'", ViewGroup.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_destination_content, "field 'txtContent'", TextView.class);
    // The caption bar is looked up once for both the field and the click handler; the description
    // text names both for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.lyt_caption_bar, "field 'lytCaptionBar' and method 'onCaptionBarClicked'");
    target.lytCaptionBar = Utils.castView(view, R.id.lyt_caption_bar, "field 'lytCaptionBar'", ViewGroup.class);
    lytCaptionBarView = view;
    // The debouncing listener ignores repeated clicks arriving in quick succession, so one tap
    // toggles the caption once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCaptionBarClicked();
      }
    });
    target.txtCaption = Utils.findRequiredViewAsType(source, R.id.txt_caption, "field 'txtCaption'", TextView.class);
    target.imgCaptionExpand = Utils.findRequiredViewAsType(source, R.id.img_caption_expand, "field 'imgCaptionExpand'", ImageView.class);
    // Plain findViewById returns null instead of failing, matching the map handler's @Optional.
    view = source.findViewById(R.id.btn_map);
    if (view != null) {
      btnMapView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewMapButtonClicked();
        }
      });
    }
    // Colors resolve through ContextCompat and strings through the source context's resources,
    // filling the @BindColor and @BindString fields.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.linkColor = ContextCompat.getColor(context, R.color.text_link);
    target.hcLinkColor = ContextCompat.getColor(context, R.color.hc_text_link);
    target.openImageDescription = res.getString(R.string.open_image_description);
    target.closeImageDescription = res.getString(R.string.close_image_description);
    target.correctAnswer = res.getString(R.string.correct_answer);
    target.wrongAnswer = res.getString(R.string.wrong_answer);
  }

  @Override
  public void unbind() {
    AttractionActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagesPager = null;
    target.pageIndicator = null;
    target.attractionDetailsView = null;
    target.imgMascot = null;
    target.txtQuizQuestion = null;
    target.lytAnswerOptions = null;
    target.txtUserAnswerLabel = null;
    target.txtUserAnswer = null;
    target.txtCorrectAnswer = null;
    target.imgAnswerStatus = null;
    target.lytAnswerStatus = null;
    target.lytContent = null;
    target.txtContent = null;
    target.lytCaptionBar = null;
    target.txtCaption = null;
    target.imgCaptionExpand = null;

    // The caption bar was always bound in the constructor, so it needs no null check, unlike the
    // map button.
    lytCaptionBarView.setOnClickListener(null);
    lytCaptionBarView = null;
    if (btnMapView != null) {
      btnMapView.setOnClickListener(null);
      btnMapView = null;
    }

    // The base bindings are cleared last.
    super.unbind();
  }
}
