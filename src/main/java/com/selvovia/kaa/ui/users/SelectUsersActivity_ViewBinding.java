/*
 * Attaches SelectUsersActivity's views, listeners and empty-friends string on construction, and
 * detaches them in unbind. The search field and clear button are kept in fields so their listeners
 * can be removed later. unbind may run once; it clears this class's bindings before delegating to
 * the toolbar base binding.
 */
package com.selvovia.kaa.ui.users;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class SelectUsersActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private SelectUsersActivity target;

  private View txtSearchView;
  private View btnClearSearchView;

  public SelectUsersActivity_ViewBinding(SelectUsersActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SelectUsersActivity_ViewBinding(final SelectUsersActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups fail with the quoted description if the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.txt_search, "field 'txtSearch' and method 'onEditorAction'");
    target.txtSearch = Utils.castView(view, R.id.txt_search, "field 'txtSearch'", EditText.class);
    txtSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action ID is forwarded; the view and key event are dropped.
        return target.onEditorAction(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_search, "field 'btnClearSearch' and method 'onClearButtonClicked'");
    target.btnClearSearch = Utils.castView(view, R.id.btn_clear_search, "field 'btnClearSearch'", ImageView.class);
    btnClearSearchView = view;
    // A debouncing listener filters rapid repeat clicks before calling onClearButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearButtonClicked();
      }
    });
    target.listUsers = Utils.findRequiredViewAsType(source, R.id.list_users, "field 'listUsers'", EmptyViewRecyclerView.class);
    target.txtEmptySearch = Utils.findRequiredViewAsType(source, R.id.txt_empty_search, "field 'txtEmptySearch'", TextView.class);
    target.listTags = Utils.findRequiredViewAsType(source, R.id.list_tags, "field 'listTags'", EmptyViewRecyclerView.class);
    target.tagsEmptyView = Utils.findRequiredView(source, R.id.tags_empty_view, "field 'tagsEmptyView'");
    target.txtFriendsLabel = Utils.findRequiredViewAsType(source, R.id.txt_friends_label, "field 'txtFriendsLabel'", TextView.class);

    Context context = source.getContext();
    // Read once at bind time; showUsers later formats it with the friend label.
    target.emptyFriendsString = context.getResources().getString(R.string.profile_empty_friends);
  }

  @Override
  public void unbind() {
    SelectUsersActivity target = this.target;
    // The target reference doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSearch = null;
    target.btnClearSearch = null;
    target.listUsers = null;
    target.txtEmptySearch = null;
    target.listTags = null;
    target.tagsEmptyView = null;
    target.txtFriendsLabel = null;

    ((TextView) txtSearchView).setOnEditorActionListener(null);
    txtSearchView = null;
    // Listeners are removed so the views stop calling into the released activity.
    btnClearSearchView.setOnClickListener(null);
    btnClearSearchView = null;

    super.unbind();
  }
}
