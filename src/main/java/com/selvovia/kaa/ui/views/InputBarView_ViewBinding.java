/*
 * Attaches an InputBarView to its inflated layout's views by id and wires debounced click
 * listeners from the photo and post buttons to the view's handlers. It also reads the corner
 * radius in pixels. unbind nulls the fields and detaches both listeners, and it fails if called
 * twice.
 */
package com.selvovia.kaa.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class InputBarView_ViewBinding implements Unbinder {
  private InputBarView target;

  private View btnAddPhotoView;

  private View submitButtonView;

  public InputBarView_ViewBinding(InputBarView target) {
    this(target, target);
  }

  public InputBarView_ViewBinding(final InputBarView target, View source) {
    this.target = target;

    View view;
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.txt_input, "field 'inputEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_add_photo, "field 'btnAddPhoto' and method 'onPhotoButtonClicked'");
    // The view is fetched once as a plain View for the listener and then cast, so a wrong widget
    // type fails with a message naming btnAddPhoto.
    target.btnAddPhoto = Utils.castView(view, R.id.img_add_photo, "field 'btnAddPhoto'", ImageView.class);
    btnAddPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, and onPhotoButtonClicked emits it on its subject.
        target.onPhotoButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'submitButton' and method 'onPostButtonClicked'");
    target.submitButton = Utils.castView(view, R.id.btn_post, "field 'submitButton'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostButtonClicked();
      }
    });
    target.addedImage = Utils.findRequiredViewAsType(source, R.id.img_added_image, "field 'addedImage'", ImageView.class);

    target.cornerRadius = source.getContext().getResources().getDimensionPixelSize(R.dimen.rounded_corner_radius_mid);
  }

  @Override
  public void unbind() {
    InputBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEditText = null;
    target.btnAddPhoto = null;
    target.submitButton = null;
    target.addedImage = null;

    // Listeners are removed through the kept raw views because the target's fields were nulled
    // just above.
    btnAddPhotoView.setOnClickListener(null);
    btnAddPhotoView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
