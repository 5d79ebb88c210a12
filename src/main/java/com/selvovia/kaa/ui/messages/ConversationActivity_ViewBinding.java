/*
 * Binds ConversationActivity's annotated view fields to views in its layout with Butter Knife, and
 * nulls them again on unbind before releasing the parent toolbar binding. Constructing with only
 * the activity searches from its window's decor view.
 */
package com.selvovia.kaa.ui.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.InputBarView;

public class ConversationActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private ConversationActivity target;

    public ConversationActivity_ViewBinding(ConversationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
        super(target, source);

        this.target = target;

        // Every lookup is required: a missing id or a view of the wrong type makes Butter Knife
        // throw, naming the field in the message.
        target.listMessages = Utils.findRequiredViewAsType(source, R.id.list_messages, "field 'listMessages'", EmptyViewRecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
        target.teamEmptyView = Utils.findRequiredView(source, R.id.team_empty_list, "field 'teamEmptyView'");
        target.teamEmptyViewImage = Utils.findRequiredViewAsType(source, R.id.team_empty_list_image, "field 'teamEmptyViewImage'", ImageView.class);
        target.teamEmptyViewTitle = Utils.findRequiredViewAsType(source, R.id.team_empty_list_title, "field 'teamEmptyViewTitle'", TextView.class);
        target.teamEmptyViewContent = Utils.findRequiredViewAsType(source, R.id.team_empty_list_content, "field 'teamEmptyViewContent'", TextView.class);
        target.inputBar = Utils.findRequiredViewAsType(source, R.id.input_bar, "field 'inputBar'", InputBarView.class);
    }

    @Override
    public void unbind() {
        ConversationActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // This class's views are nulled before super.unbind releases the toolbar views.
        target.listMessages = null;
        target.emptyView = null;
        target.teamEmptyView = null;
        target.teamEmptyViewImage = null;
        target.teamEmptyViewTitle = null;
        target.teamEmptyViewContent = null;
        target.inputBar = null;

        super.unbind();
    }
}
