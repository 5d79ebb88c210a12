/*
 * Wires a PrestartTeamActivity to its layout: it resolves the title, body and open-team button by
 * id, attaches click listeners that forward to the activity's two click handlers, and reads the
 * two button colors. It keeps the clicked views so that unbind can detach their listeners as well
 * as clear the activity's view fields.
 */
package com.selvovia.kaa.ui.prestart;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class PrestartTeamActivity_ViewBinding implements Unbinder {
  private PrestartTeamActivity target;

  private View btnOpenTeamView;
  private View imgCloseView;

  public PrestartTeamActivity_ViewBinding(PrestartTeamActivity target) {
    // With no explicit root, views are searched from the window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public PrestartTeamActivity_ViewBinding(final PrestartTeamActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    // One lookup serves both the field and the click binding, so the description names both in the
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.btn_open_team, "field 'btnOpenTeam' and method 'onOpenTeamButtonClicked'");
    target.btnOpenTeam = Utils.castView(view, R.id.btn_open_team, "field 'btnOpenTeam'", Button.class);
    btnOpenTeamView = view;
    // The debouncing listener ignores a click that arrives too soon after the previous one, which
    // keeps a double tap from starting two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenTeamButtonClicked();
      }
    });
    // The close icon has no field; it is looked up only to attach its handler.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseButtonClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });

    Context context = source.getContext();
    target.bgButtonPrimary = ContextCompat.getColor(context, R.color.bg_button_primary);
    target.hcBgButtonPrimary = ContextCompat.getColor(context, R.color.hc_bg_button_primary);
  }

  @Override
  public void unbind() {
    PrestartTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtContent = null;
    target.btnOpenTeam = null;

    // Listeners are removed so the views no longer reach the activity through these handlers.
    btnOpenTeamView.setOnClickListener(null);
    btnOpenTeamView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
