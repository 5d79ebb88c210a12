/*
 * A quiz answer row that shows a letter and a markdown answer text, can be marked correct or
 * incorrect, and reports taps as a stream. init inflates the layout and binds views and resources,
 * then copies the bound colors and backgrounds into the current* fields. onContrastModeUpdate
 * swaps those fields between normal and high-contrast sets, and setStatus reads them. So the
 * contrast mode must be set before setStatus for the status to use it. setAnswer installs the
 * click listener that pushes this view into the subject, and getClicks exposes that subject
 * read-only.
 */
package com.selvovia.kaa.ui.attractions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.ImageUtils;
import com.selvovia.kaa.util.MarkdownParser;

import rx.Observable;
import rx.subjects.PublishSubject;

public class QuizAnswerView extends FrameLayout {

  private Context context;
  private String answer;

  @BindView(R.id.txt_letter) TextView txtLetter;
  @BindView(R.id.txt_answer) TextView txtAnswer;
  @BindView(R.id.img_answer_status) ImageView imgStatus;
  @BindView(R.id.lyt_answer) ViewGroup lytAnswer;

  @BindColor(R.color.correct) int colorCorrect;
  @BindColor(R.color.hc_correct) int hcColorCorrect;
  @BindColor(R.color.incorrect) int colorIncorrect;
  @BindColor(R.color.hc_incorrect) int hcColorIncorrect;

  @BindDrawable(R.drawable.shape_rect_correct) Drawable backgroundCorrect;
  @BindDrawable(R.drawable.shape_rect_hc_correct) Drawable backgroundHcCorrect;
  @BindDrawable(R.drawable.shape_rect_incorrect) Drawable backgroundIncorrect;
  @BindDrawable(R.drawable.shape_rect_hc_incorrect) Drawable backgroundHcIncorrect;

  @BindString(R.string.select_answer_action) String selectAnswerAction;

  private Drawable drawableCorrect;
  private Drawable drawableIncorrect;
  /**
   * A PublishSubject emits only to observers subscribed at the time of a click, so earlier taps
   * are not replayed to late subscribers.
   */
  private PublishSubject<QuizAnswerView> clicksSubject = PublishSubject.create();
  /**
   * Field initializers run before init binds resources, so these four start as 0 or null until
   * init overwrites them.
   */
  private int currentCorrectColor = colorCorrect;
  private int currentIncorrectColor = colorIncorrect;
  private Drawable currentCorrectBackground = backgroundCorrect;
  private Drawable currentIncorrectBackground = backgroundIncorrect;

  public QuizAnswerView(Context context) {
    super(context);
    init(context);
  }

  public QuizAnswerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * Inflation must come before ButterKnife.bind, because the bound ids only exist once the layout
   * is attached to this view.
   */
  private void init(Context context) {
    this.context = context;
    View.inflate(context, R.layout.lyt_quiz_answer, this);
    ButterKnife.bind(this);

    // Bound resources only hold their values after binding
    currentCorrectColor = colorCorrect;
    currentIncorrectColor = colorIncorrect;
    currentCorrectBackground = backgroundCorrect;
    currentIncorrectBackground = backgroundIncorrect;

    drawableCorrect = VectorDrawableCompat.create(getResources(), R.drawable.ic_correct, null);
    drawableIncorrect = VectorDrawableCompat.create(getResources(), R.drawable.ic_incorrect, null);

    // Gives the tappable layout an accessibility click action labelled with the bound
    // select-answer string, so assistive tools announce what a tap does.
    ViewCompat.setAccessibilityDelegate(lytAnswer, new AccessibilityDelegateCompat() {
      @Override
      public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(v, info);
        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, selectAnswerAction));
      }
    });
  }

  /**
   * Only the letter background changes at once. The colors and backgrounds stored here take effect
   * on the next setStatus call, so a status already shown keeps its old look.
   */
  public void onContrastModeUpdate(boolean isHcEnabled) {
    currentCorrectColor = isHcEnabled ? hcColorCorrect : colorCorrect;
    currentIncorrectColor = isHcEnabled ? hcColorIncorrect : colorIncorrect;
    currentCorrectBackground = isHcEnabled ? backgroundHcCorrect : backgroundCorrect;
    currentIncorrectBackground = isHcEnabled ? backgroundHcIncorrect : backgroundIncorrect;
    txtLetter.setBackgroundResource(isHcEnabled ? R.drawable.shape_rect_button_hc_primary : R.drawable.shape_rect_button_primary);
  }

  /**
   * The answer is converted from markdown to HTML and then to styled text. Until this runs the
   * layout has no click listener and no clicks reach the subject, and each call replaces the
   * previous listener.
   */
  public void setAnswer(char letter, String answer) {
    this.answer = answer;

    txtLetter.setText(String.valueOf(letter));
    txtAnswer.setText(Html.fromHtml(MarkdownParser.markdownToHtml(answer)));

    lytAnswer.setOnClickListener(v -> clicksSubject.onNext(this));
  }

  public String getAnswer() {
    return answer;
  }

  /**
   * Picks the background, icon and tint from the current* fields, so the result depends on the
   * last onContrastModeUpdate. For example, after onContrastModeUpdate(true), setStatus(false)
   * uses the high-contrast incorrect background and color.
   */
  public void setStatus(boolean isCorrect) {
    txtLetter.setBackground(isCorrect ? currentCorrectBackground : currentIncorrectBackground);
    imgStatus.setImageDrawable(isCorrect ? drawableCorrect : drawableIncorrect);
    ImageUtils.applyTint(imgStatus, isCorrect ? currentCorrectColor : currentIncorrectColor);
    imgStatus.setVisibility(VISIBLE);
  }

  /**
   * asObservable hides the subject, so callers can subscribe but cannot push their own values.
   */
  public Observable<QuizAnswerView> getClicks() {
    return clicksSubject.asObservable();
  }
}
