/*
 * ButterKnife view binding for ContactActivity. After the base ToolbarActivity binding, the
 * constructor finds the six form fields by id and assigns each one. It also builds the inputViews
 * list from the same six ids. unbind clears all seven fields before releasing the base binding.
 */
package com.selvovia.kaa.ui.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class ContactActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private ContactActivity target;

    public ContactActivity_ViewBinding(ContactActivity target) {
        // With no root view given, the search covers the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ContactActivity_ViewBinding(ContactActivity target, View source) {
        // ToolbarActivity's views are bound first by the base class.
        super(target, source);

        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view is not an EditText.
        target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txt_contact_first_name, "field 'txtFirstName'", EditText.class);
        target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txt_contact_last_name, "field 'txtLastName'", EditText.class);
        target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_contact_email, "field 'txtEmail'", EditText.class);
        target.txtOrganization = Utils.findRequiredViewAsType(source, R.id.txt_contact_organization, "field 'txtOrganization'", EditText.class);
        target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_contact_phone, "field 'txtPhone'", EditText.class);
        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_contact_content, "field 'txtContent'", EditText.class);
        // The same six ids are looked up again, so inputViews holds the very views stored in the
        // single fields, in the order first name, last name, email, organization, phone, content.
        // listFilteringNull would drop nulls, but required lookups throw instead of returning
        // null, so the list has all six.
        target.inputViews = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.txt_contact_first_name, "field 'inputViews'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.txt_contact_last_name, "field 'inputViews'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.txt_contact_email, "field 'inputViews'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.txt_contact_organization, "field 'inputViews'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.txt_contact_phone, "field 'inputViews'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.txt_contact_content, "field 'inputViews'", EditText.class)
        );
    }

    @Override
    public void unbind() {
        ContactActivity target = this.target;
        // target is nulled below, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtFirstName = null;
        target.txtLastName = null;
        target.txtEmail = null;
        target.txtOrganization = null;
        target.txtPhone = null;
        target.txtContent = null;
        // The list reference is cleared along with the single fields. Any code reading inputViews
        // after unbind gets null.
        target.inputViews = null;

        // The base binding releases ToolbarActivity's views last.
        super.unbind();
    }
}
