/*
 * Hosts the resource category screens in one container and swaps fragments through
 * FragmentManagerHandler as the user drills down. onDataLoaded picks the start state from the
 * saved state or the launch extras, fragments call back through the FragmentChannel methods to
 * change the title, category or shown fragment, and back presses either pop a fragment or finish.
 * currentCategory and sourceExternal are shared by these paths and saved across recreation.
 */
package com.selvovia.kaa.ui.wellnessresources;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.fragment.FragmentChannel;
import com.selvovia.kaa.ui.fragment.FragmentManagerHandler;
import com.selvovia.kaa.ui.wellnessresources.article.ArticleDetailsFragment;
import com.selvovia.kaa.ui.wellnessresources.article.ArticlesFragment;
import com.selvovia.kaa.ui.wellnessresources.stepconversion.StepConversionFragment;
import com.selvovia.kaa.ui.wellnessresources.webresource.WebResourceGroupFragment;
import com.selvovia.kaa.ui.wellnessresources.webresource.WebResourcesFragment;

@SuppressWarnings ("WeakerAccess")
public class WellnessResourcesActivity extends ToolbarActivity implements FragmentChannel {

    public static final String KEY_CATEGORY = "key_category";

    @BindView(R.id.activity_web_resources_fl_container) FrameLayout flContainer;

    // Created in onDataLoaded; the save, destroy and back-press paths use it without a null check,
    // so onDataLoaded must run first.
    private FragmentManagerHandler fragmentManager;
    private String currentCategory;
    private boolean sourceExternal;

    @Override
    protected void onDataLoaded (Bundle savedInstanceState) {
        super.onDataLoaded(savedInstanceState);
        fragmentManager = new FragmentManagerHandler(getSupportFragmentManager());
        fragmentManager.setFragmentContainerId(flContainer);

        // Saved state wins over the launch extras, so after recreation the stored category and
        // external flag are used.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : (getIntent() != null ? getIntent().getExtras() : null);
        sourceExternal = bundle != null && bundle.getBoolean("RESOURCE_EXTERNAL", false);
        if (bundle == null)
        {
            // With neither saved state nor extras, the web resources list is shown by default.
            currentCategory = getString(R.string.web_resources);
            loadDefault(null);
        }
        else
        {
            // getLong yields 0 when the key is absent, so 0 means there is no article to open.
            long resourceId = bundle.getLong("RESOURCE_ID");
            //an external source with an article id opens that article directly
            if (sourceExternal && resourceId != 0)
            {
                currentCategory = getString(R.string.articles);
                openArticleDetails(resourceId);
            }
            else
            {
                currentCategory = bundle.getString(KEY_CATEGORY, getString(R.string.web_resources));
                // With saved state, loadDefault adds nothing and the fragments are left to
                // onRestoreInstanceState.
                loadDefault(savedInstanceState);
                updateTitle();
            }
        }
    }

    private void loadDefault (Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            loadContent();
        }
    }

    private void updateTitle () {

        getTitleTextView().setText(currentCategory);
    }

    private void updateTitle (String title) {

        getTitleTextView().setText(title);
    }


    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString(KEY_CATEGORY, currentCategory);
        bundle.putBoolean("RESOURCE_EXTERNAL", sourceExternal);
        // The fragment manager's own state goes into the same bundle and is read back in
        // onRestoreInstanceState.
        fragmentManager.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Skips restoring when onDataLoaded has not yet created the handler.
        if (fragmentManager != null) {
            fragmentManager.onRestoreInstance(bundle);
        }
    }

    @Override
    protected int getLayoutId () {
        return R.layout.activity_web_resources;
    }

    @Override
    protected int getTitleId()
    {
        return R.string.resources;
    }

    private void loadContent () {

        // Categories are matched by their localized display text, so the label from
        // R.string.articles loads ArticlesFragment; any other text loads no fragment.
        if (currentCategory.equals(getString(R.string.web_resources))) {
            fragmentManager.replaceFragment(WebResourcesFragment.newInstance());
        } else if (currentCategory.equals(getString(R.string.articles))) {
            fragmentManager.replaceFragment(ArticlesFragment.newInstance());
        } else if (currentCategory.equals(getString(R.string.step_conversions))) {
            fragmentManager.replaceFragment(StepConversionFragment.newInstance());
        }
    }

    @Override
    public void setTitle (String title) {

        updateTitle(title);
    }

    @Override
    public void setCategoryLabel (String categoryLabel) {

        // Only stores the label; the title shows it after the next back press through updateTitle.
        currentCategory = categoryLabel;
    }

    @Override
    public void openWebServicesPerGroup (String group) {

        // The group name replaces the title but not currentCategory, so going back shows the
        // category again.
        updateTitle(group);
        fragmentManager.replaceFragment(WebResourceGroupFragment.newInstance(group));
    }

    @Override
    public void setNavigationMode (DrawerActivity.NavigationModeEnum navigationMode) {

        VectorDrawableCompat navigationImageResource = VectorDrawableCompat.create(getResources(), R.drawable.ic_menu_back, null);
        getSupportActionBar().setHomeAsUpIndicator(navigationImageResource);

    }

    @Override
    public void openArticleDetails (CustomContent article) {

        fragmentManager.replaceFragment(ArticleDetailsFragment.newInstance(article.getId()));
    }

    // Used for external launches, where only the article id is known.
    public void openArticleDetails (long articleId) {

        fragmentManager.replaceFragment(ArticleDetailsFragment.newInstance(articleId));
    }

    @SuppressWarnings ("deprecation")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentManager.disposeEverything();
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // Every menu item, including the home arrow, acts like back.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed () {
        //close when opened from an external source or when only one fragment is left
        if (sourceExternal || fragmentManager.getBackStackEntryCount() == 1)
        {
            finish();
        }
        else
        {
            // After popping, the title reverts to currentCategory, undoing any group title set by
            // openWebServicesPerGroup.
            fragmentManager.onBackPressed();
            updateTitle();
        }
    }
}
