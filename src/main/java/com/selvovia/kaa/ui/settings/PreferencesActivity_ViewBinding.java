/*
 * Butter Knife binding that fills the annotated fields of PreferencesActivity. The constructor
 * looks up each required view under the source view, failing if it is missing or has the wrong
 * type, then copies string arrays, colors and strings from resources into the activity. unbind
 * nulls only the view fields, leaving the resource values, and then hands off to the parent
 * binding.
 */
package com.selvovia.kaa.ui.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class PreferencesActivity_ViewBinding extends ToolbarActivity_ViewBinding {
	private PreferencesActivity target;
	
	public PreferencesActivity_ViewBinding(PreferencesActivity target) {
		// Uses the window's decor view as the root, so every bound ID must be in the activity's
		// own view hierarchy.
		this(target, target.getWindow().getDecorView());
	}
	
	public PreferencesActivity_ViewBinding(PreferencesActivity target, View source) {
		super(target, source);
		this.target = target;
		
		// The description string names the field in the error raised when the view is missing or
		// has another type.
		target.emailSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_tip_email, "field 'emailSpinner'", Spinner.class);
		target.chkEmailTeam = Utils.findRequiredViewAsType(source, R.id.chkEmailTeam, "field 'chkEmailTeam'", CheckBox.class);
		target.chkEmailWall = Utils.findRequiredViewAsType(source, R.id.chkEmailWall, "field 'chkEmailWall'", CheckBox.class);
		target.chkEmailFriend = Utils.findRequiredViewAsType(source, R.id.chkEmailFriend, "field 'chkEmailFriend'", CheckBox.class);
		target.chkEmailUnsubscribe = Utils.findRequiredViewAsType(source, R.id.chkEmailUnsubscribe, "field 'chkEmailUnsubscribe'", CheckBox.class);
		target.chkLeaderboard = Utils.findRequiredViewAsType(source, R.id.chk_leaderboard, "field 'chkLeaderboard'", CheckBox.class);
		target.txtEmailLabel = Utils.findRequiredViewAsType(source, R.id.txt_email_checkboxes_label, "field 'txtEmailLabel'", TextView.class);
		target.txtOtherLabel = Utils.findRequiredViewAsType(source, R.id.txt_other_checkboxes_label, "field 'txtOtherLabel'", TextView.class);
		target.lytPrompts = Utils.findRequiredViewAsType(source, R.id.lyt_custom_prompts, "field 'lytPrompts'", ViewGroup.class);
		
		// Resources are read once here, so the activity keeps the values resolved through this
		// context from the moment of binding.
		Context context = source.getContext();
		Resources res = context.getResources();
		target.emailOptionsArray = res.getStringArray(R.array.preferences_tip_email_options);
		target.trackingOptionsArray = res.getStringArray(R.array.preferences_tracking_options);
		target.bgButtonPrimary = ContextCompat.getColor(context, R.color.bg_button_primary);
		target.hcBgButtonPrimary = ContextCompat.getColor(context, R.color.hc_bg_button_primary);
		target.checkBoxNormal = ContextCompat.getColor(context, R.color.bg_accent_light_context);
		target.emailFriend = res.getString(R.string.preferences_email_friend);
		target.preferencesLeaderboard = res.getString(R.string.preferences_leaderboard);
	}
	
	@Override public void unbind() {
		PreferencesActivity target = this.target;
		// target is cleared before the fields, so a second call throws instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.emailSpinner = null;
		target.chkEmailTeam = null;
		target.chkEmailWall = null;
		target.chkEmailFriend = null;
		target.chkEmailUnsubscribe = null;
		target.chkLeaderboard = null;
		target.txtEmailLabel = null;
		target.txtOtherLabel = null;
		target.lytPrompts = null;
		
		// The parent binding clears its own fields after this class's fields have been cleared.
		super.unbind();
	}
}
