/*
 * Attaches TutorialActivity's pager, indicator, selector bar, next button and two colors from a
 * root view. Clicks on the selector bar and the next button are sent to their handler methods, and
 * unbind clears the fields and listeners again. The parent binding covers the toolbar activity's
 * fields first.
 */
package com.selvovia.kaa.ui.tutorial;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.views.SelectorBarView;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivity_ViewBinding extends ToolbarActivity_ViewBinding {

    private TutorialActivity target;

    /**
     * Kept so that unbind can detach the click listeners.
     */
    private View selectorBarClickView;
    private View nextButtonClickView;

    public TutorialActivity_ViewBinding(TutorialActivity activity) {
        // Uses the activity window's decor view as the root for all lookups.
        this(activity, activity.getWindow().getDecorView());
    }

    public TutorialActivity_ViewBinding(final TutorialActivity target, View view) {
        super(target, view);
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(view, R.id.tutorial_view_pager,
                "field 'pager'", ViewPager.class);
        target.pageIndicator = Utils.findRequiredViewAsType(view, R.id.view_pager_indicator,
                "field 'pageIndicator'", CirclePageIndicator.class);

        // One lookup serves both the field and the click handler, so the error for a missing view
        // names both.
        View view2 = Utils.findRequiredView(view, R.id.selector_bar,
                "field 'selectorBar' and method 'onSelectorBarClicked'");
        target.selectorBar = Utils.castView(view2, R.id.selector_bar,
                "field 'selectorBar'", SelectorBarView.class);
        selectorBarClickView = view2;
        // Debouncing collapses rapid repeated clicks into one call.
        selectorBarClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelectorBarClicked();
            }
        });

        View view3 = Utils.findRequiredView(view, R.id.btn_next,
                "field 'nextButton' and method 'onNextButtonClicked'");
        target.nextButton = Utils.castView(view3, R.id.btn_next,
                "field 'nextButton'", Button.class);
        nextButtonClickView = view3;
        // Same debouncing wiring for the next button, which pages forward.
        nextButtonClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNextButtonClicked();
            }
        });

        Context context = view.getContext();
        // Colors are resolved once at bind time and are not updated afterwards.
        target.bgButtonPrimary = ContextCompat.getColor(context, R.color.bg_button_primary);
        target.hcBgButtonPrimary = ContextCompat.getColor(context, R.color.hc_bg_button_primary);
    }

    @Override
    public void unbind() {
        TutorialActivity target = this.target;
        // unbind works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.pageIndicator = null;
        target.selectorBar = null;
        target.nextButton = null;

        // Removing the listeners drops the anonymous listeners' references to the activity.
        selectorBarClickView.setOnClickListener(null);
        selectorBarClickView = null;
        nextButtonClickView.setOnClickListener(null);
        nextButtonClickView = null;

        // Parent bindings are cleared after this class's own fields.
        super.unbind();
    }
}
