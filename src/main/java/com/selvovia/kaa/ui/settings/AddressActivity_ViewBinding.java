/*
 * ButterKnife view binding for AddressActivity. The base ToolbarActivity binding runs first, then
 * the constructor finds each form view by id and stores it in the activity. unbind clears those
 * fields and then lets the base class clear its own.
 */
package com.selvovia.kaa.ui.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class AddressActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private AddressActivity target;

    public AddressActivity_ViewBinding(AddressActivity target) {
        // With no root view given, the activity's whole decor view becomes the search root.
        this(target, target.getWindow().getDecorView());
    }

    public AddressActivity_ViewBinding(AddressActivity target, View source) {
        // The superclass binds ToolbarActivity's own views before this class binds its fields.
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // a layout change shows up here at bind time.
        target.txtAddressLabelTitle = Utils.findRequiredViewAsType(source, R.id.txt_address_label_title, "field 'txtAddressLabelTitle'", TextView.class);
        target.txtAddressLabelContent = Utils.findRequiredViewAsType(source, R.id.txt_address_label_content, "field 'txtAddressLabelContent'", TextView.class);
        target.txtAddressLineOne = Utils.findRequiredViewAsType(source, R.id.txt_address_line_1, "field 'txtAddressLineOne'", EditText.class);
        target.txtAddressLineTwo = Utils.findRequiredViewAsType(source, R.id.txt_address_line_2, "field 'txtAddressLineTwo'", EditText.class);
        target.txtAddressCity = Utils.findRequiredViewAsType(source, R.id.txt_address_city, "field 'txtAddressCity'", EditText.class);
        target.txtAddressPostalCode = Utils.findRequiredViewAsType(source, R.id.txt_address_postal_code, "field 'txtAddressPostalCode'", EditText.class);
        target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_address_state, "field 'stateSpinner'", Spinner.class);
    }

    @Override
    public void unbind() {
        AddressActivity target = this.target;
        // Clearing target first makes a second unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtAddressLabelTitle = null;
        target.txtAddressLabelContent = null;
        target.txtAddressLineOne = null;
        target.txtAddressLineTwo = null;
        target.txtAddressCity = null;
        target.txtAddressPostalCode = null;
        target.stateSpinner = null;

        // The base binding is released last, after this class's fields are nulled.
        super.unbind();
    }
}
