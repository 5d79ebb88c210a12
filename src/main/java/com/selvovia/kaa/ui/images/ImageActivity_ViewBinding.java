/*
 * Binds ImageActivity for ButterKnife. It finds the image view by id and attaches a debounced
 * listener on the close button that calls onCloseButtonClicked. unbind clears the field and the
 * listener, and may run once.
 */
package com.selvovia.kaa.ui.images;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  private View btnCloseView;

  public ImageActivity_ViewBinding(ImageActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    View view;
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
    // The close button has no field on the activity, so only this binding keeps a reference to it
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseButtonClicked'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ImageActivity target = this.target;
    // A second unbind throws here rather than touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgImage = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
