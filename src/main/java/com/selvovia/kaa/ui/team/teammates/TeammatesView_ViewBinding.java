/*
 * Connects TeammatesView's annotated fields to the views in its inflated layout and sends taps on
 * the email invite button to onEmailInviteButtonClicked. It also loads the invite prompt string
 * from resources. unbind releases the views and the click listener, and it may run only once.
 */
package com.selvovia.kaa.ui.team.teammates;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class TeammatesView_ViewBinding implements Unbinder {
  private TeammatesView target;

  private View emailInviteButton;

  @UiThread
  public TeammatesView_ViewBinding(TeammatesView target) {
    // Uses the view itself as the root for all id lookups.
    this(target, target);
  }

  @UiThread
  public TeammatesView_ViewBinding(final TeammatesView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so a layout
    // change fails here instead of leaving a null field.
    target.listTeammates = Utils.findRequiredViewAsType(source, R.id.list_teammates, "field 'listTeammates'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.lytEmailInvite = Utils.findRequiredView(source, R.id.lyt_email_invite, "field 'lytEmailInvite'");
    view = Utils.findRequiredView(source, R.id.btn_email_invite, "field 'btnEmailInvite' and method 'onEmailInviteButtonClicked'");
    target.btnEmailInvite = Utils.castView(view, R.id.btn_email_invite, "field 'btnEmailInvite'", Button.class);
    // The button is kept in this field so unbind can remove its listener after the target's field
    // has been cleared.
    emailInviteButton = view;
    // The debouncing listener drops extra taps that arrive before the current click has finished
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEmailInviteButtonClicked(clickedView);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.emailInvitePrompt = res.getString(R.string.friend_email_invite_prompt);
  }

  @Override
  public void unbind() {
    TeammatesView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listTeammates = null;
    target.emptyView = null;
    target.lytEmailInvite = null;
    target.btnEmailInvite = null;

    emailInviteButton.setOnClickListener(null);
    emailInviteButton = null;
  }
}
