/*
 * Fills FriendsView's annotated fields from its inflated layout, wires the invite button to
 * onEmailInviteButtonClicked and loads the prompt string; unbind reverses this.
 */
package com.selvovia.kaa.ui.profile.friends;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class FriendsView_ViewBinding implements Unbinder {
    private FriendsView target;

    private View view2131361943;

    public FriendsView_ViewBinding(FriendsView target) {
        // Uses the view itself as the root for finding child views.
        this(target, target);
    }

    public FriendsView_ViewBinding(final FriendsView target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field when its id is absent from
        // the layout.
        target.friendsList = Utils.findRequiredViewAsType(source, R.id.list_friends, "field 'friendsList'", EmptyViewRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.view_empty_list, "field 'emptyView'", TextView.class);
        target.lytEmailInvite = Utils.findRequiredView(source, R.id.lyt_email_invite, "field 'lytEmailInvite'");
        view = Utils.findRequiredView(source, R.id.btn_email_invite, "field 'btnEmailInvite' and method 'onEmailInviteButtonClicked'");
        target.btnEmailInvite = Utils.castView(view, R.id.btn_email_invite, "field 'btnEmailInvite'", Button.class);
        // Kept so unbind can detach the listener after the field is cleared.
        view2131361943 = view;
        // The debouncing listener lets quick repeated taps deliver one click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onEmailInviteButtonClicked(clicked);
            }
        });

        Context context = source.getContext();
        target.emailInvitePrompt = context.getResources().getString(R.string.friend_email_invite_prompt);
    }

    @Override
    public void unbind() {
        FriendsView target = this.target;
        // A second unbind throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.friendsList = null;
        target.emptyView = null;
        target.lytEmailInvite = null;
        target.btnEmailInvite = null;

        view2131361943.setOnClickListener(null);
        view2131361943 = null;
    }
}
