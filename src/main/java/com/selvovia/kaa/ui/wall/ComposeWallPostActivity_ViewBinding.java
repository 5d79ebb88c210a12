/*
 * Butter Knife view binding for ComposeWallPostActivity. The constructor looks up each bound view
 * in the given root and stores it in the activity's fields, then attaches click listeners that
 * call onPhotoButtonClicked and onTagButtonClicked. unbind undoes this before handing over to the
 * base toolbar binding.
 */
package com.selvovia.kaa.ui.wall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class ComposeWallPostActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ComposeWallPostActivity target;

  /**
   * The photo button is kept so unbind can detach its click listener; the next field does the same
   * for the tag button.
   */
  private View view2131361962;

  private View view2131361980;

  public ComposeWallPostActivity_ViewBinding(ComposeWallPostActivity target) {
    // With no root given, the window's decor view is the root, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ComposeWallPostActivity_ViewBinding(final ComposeWallPostActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", EditText.class);
    target.imgUploaded = Utils.findRequiredViewAsType(source, R.id.img_content_image, "field 'imgUploaded'", ImageView.class);
    target.listTags = Utils.findRequiredViewAsType(source, R.id.list_tags, "field 'listTags'", RecyclerView.class);
    target.btnPost = Utils.findRequiredViewAsType(source, R.id.btn_post, "field 'btnPost'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_photo, "method 'onPhotoButtonClicked'");
    view2131361962 = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives while the previous one
    // is still being handled, so a fast double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tag, "method 'onTagButtonClicked'");
    view2131361980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ComposeWallPostActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtName = null;
    target.txtContent = null;
    target.imgUploaded = null;
    target.listTags = null;
    target.btnPost = null;

    // Listeners are cleared so the buttons no longer hold the anonymous classes, which reference
    // the activity.
    view2131361962.setOnClickListener(null);
    view2131361962 = null;
    view2131361980.setOnClickListener(null);
    view2131361980 = null;

    // Base bindings are released after this class's own, mirroring the constructor, which calls
    // super first.
    super.unbind();
  }
}
