/*
 * Shows the step-conversion screen: an HTML intro, a spinner of groups and a list of conversions
 * with favorite toggles. onViewCreated wires the spinner and list, creates
 * StepConversionPresenter, then asks it for the groups and for the current user's favorites.
 * Choosing a spinner entry loads that group's items. Results return through onGroupsLoaded,
 * onDataChange and onFavoritesLoaded, and the last two share one lazily built
 * StepConversionGroupAdapter whose favorite taps come back here and are forwarded to the
 * presenter.
 */
package com.selvovia.kaa.ui.wellnessresources.stepconversion;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.ui.base.BaseFragment;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.fragment.IFragment;
import com.selvovia.kaa.ui.views.CustomSpinnerAdapter;
import com.selvovia.kaa.ui.wellnessresources.stepconversion.presenter.StepConversionPresenter;
import com.selvovia.kaa.util.MarkupUtil;

import java.util.List;

public class StepConversionFragment extends BaseFragment implements IFragment, StepConversionPresenter.View, StepConversionGroupAdapter.OnStepConversionFavoriteCallback {

    private static final String FRAGMENT_NAME = "StepConversions";
    /**
     * Bundle key for the selected group name, read from saved state first and then from the
     * fragment arguments.
     */
    private static final String KEY_GROUP = "key_group";

    @BindView(R.id.fragment_step_conversion_tv_intro)
    TextView tvIntro;
    @BindView(R.id.fragment_step_conversion_sp_groups)
    Spinner spGroups;
    @BindView(R.id.fragment_step_conversion_rv_main)
    RecyclerView rvMain;

    private CustomSpinnerAdapter customSpinnerAdapter;
    private StepConversionGroupAdapter stepConversionGroupAdapter;

    private StepConversionPresenter stepConversionPresenter;
    /**
     * Text of the selected spinner entry, passed to the presenter as the group whose items to
     * load.
     */
    private String currentGroup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Saved state takes precedence over arguments. Either way a missing key falls back to
            // the choose_an_activity string, the same resource the spinner adapter uses as its
            // prompt.
            currentGroup = savedInstanceState.getString(KEY_GROUP, getString(R.string.choose_an_activity));
        } else {
            Bundle bundle = getArguments();

            if (bundle != null) {
                currentGroup = bundle.getString(KEY_GROUP, getString(R.string.choose_an_activity));
            } else {
                currentGroup = getString(R.string.choose_an_activity);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The intro is a fixed OTHER_RESOURCES entry looked up by name and rendered from HTML
        // through MarkupUtil.
        CustomContent content = CustomContentManager.getContent(CategoryEnum.OTHER_RESOURCES, "conversion_paragraph_and_pdf_link");
        tvIntro.setText(MarkupUtil.fromHtml(content.getContentHtml()));

        // The spinner adapter starts with only its choose_an_activity prompt; onGroupsLoaded
        // appends the groups once the presenter delivers them.
        customSpinnerAdapter = new CustomSpinnerAdapter(getContext(), R.string.choose_an_activity, R.layout.step_conversion_spinner_item);
        customSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGroups.setAdapter(customSpinnerAdapter);

        spGroups.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's text becomes the group name, so the presenter is asked for
                // exactly what the spinner displays; this relies on the row view being a TextView.
                currentGroup = ((TextView) view).getText().toString();
                loadContent();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //ignore
            }
        });

        // The list's own nested scrolling is switched off, and a vertical LinearLayoutManager lays
        // out one row per item.
        rvMain.setNestedScrollingEnabled(false);
        rvMain.setLayoutManager(new LinearLayoutManager(getContext()));

        // setView comes first so the presenter has a view to call back. Groups and favorites are
        // then requested separately, with favorites keyed by the current user's id from the host
        // ToolbarActivity.
        stepConversionPresenter = new StepConversionPresenter();
        stepConversionPresenter.setView(this);
        stepConversionPresenter.loadGroups();
        stepConversionPresenter.loadFavorites(((ToolbarActivity) getActivity()).getCurrentUser().getId());
    }

    @Override
    public void onGroupsLoaded(List<String> groups) {
        customSpinnerAdapter.addAll(groups);
    }

    @Override
    public void onDataChange(List<CustomContent> stepConversions) {
        // Either onDataChange or onFavoritesLoaded can arrive first, so both create and attach the
        // adapter only if that has not happened yet.
        if (stepConversionGroupAdapter == null) {
            stepConversionGroupAdapter = new StepConversionGroupAdapter(getContext(), StepConversionFragment.this);
        }

        if (rvMain.getAdapter() == null) {
            rvMain.setAdapter(stepConversionGroupAdapter);
        }

        // Group items take their favorite flags from whatever favorites the adapter holds at this
        // moment.
        stepConversionGroupAdapter.onDataChange(stepConversions);
    }

    private void loadContent() {
        stepConversionPresenter.loadGroupItems(currentGroup);
    }

    @Override
    public void onFavoritesLoaded(List<CustomContent> favorites) {
        if (stepConversionGroupAdapter == null) {
            stepConversionGroupAdapter = new StepConversionGroupAdapter(getContext(), StepConversionFragment.this);
        }

        if (rvMain.getAdapter() == null) {
            rvMain.setAdapter(stepConversionGroupAdapter);
        }

        // Replaces only the favorites section; group rows already loaded keep their earlier flags
        // until onDataChange runs again.
        stepConversionGroupAdapter.onFavoritedDataChange(favorites);
    }

    @Override
    public void onFavoriteCustomContent(long customContentId) {
        stepConversionPresenter.favorite(customContentId);
    }

    @Override
    public void onUnfavoriteCustomContent(long customContentId) {
        stepConversionPresenter.unfavorite(customContentId);
    }

    @Override
    public void setCategoryLabel() {
        // fragmentChannel can be null, so the label is set only when a channel is present.
        if (fragmentChannel != null) {
            fragmentChannel.setCategoryLabel(getString(R.string.step_conversions));
        }
    }

    @Override
    public void setTitle() {
        //no-op
    }

    @Override
    public void dispose() {
        // Forwards disposal to the presenter created in onViewCreated.
        stepConversionPresenter.dispose();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_step_conversion;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENT_NAME;
    }

    @Override
    public void setNavigationMode() {
        // Selects drawer navigation only when a channel is present.
        if (fragmentChannel != null) {
            fragmentChannel.setNavigationMode(DrawerActivity.NavigationModeEnum.DRAWER);
        }
    }

    public static StepConversionFragment newInstance() {
        return new StepConversionFragment();
    }
}
