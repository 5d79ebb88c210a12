/*
 * Adds a navigation drawer to ToolbarActivity. The drawer's menu, user and promotion are set only
 * once the base class reports data loaded. Drawer items start other screens after a short delay
 * and clear the task behind them. The home button either opens the drawer or acts as back,
 * depending on navigationModeEnum, which also picks the up icon. A log action button needs both
 * the options menu and loaded data outside prestart; these can arrive in either order, so
 * onCreateOptionsMenu and onDataLoaded each check for the other.
 */
package com.selvovia.kaa.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.notifications.NotificationsManager;
import com.selvovia.kaa.ui.feedback.FeedbackActivity;
import com.selvovia.kaa.ui.home.HomeActivity;
import com.selvovia.kaa.ui.leaderboard.LeaderboardActivity;
import com.selvovia.kaa.ui.logging.converter.StepConverterLogActivity;
import com.selvovia.kaa.ui.messages.MessagesActivity;
import com.selvovia.kaa.ui.notifications.NotificationsActivity;
import com.selvovia.kaa.ui.prestart.PrestartActivity;
import com.selvovia.kaa.ui.profile.ProfileActivity;
import com.selvovia.kaa.ui.recipes.RecipeDetailActivity;
import com.selvovia.kaa.ui.settings.SettingsActivity;
import com.selvovia.kaa.ui.team.CurrentTeamActivity;
import com.selvovia.kaa.ui.team.TeamFormationActivity;
import com.selvovia.kaa.ui.tips.TipDetailActivity;
import com.selvovia.kaa.ui.views.NavigationDrawerView;
import com.selvovia.kaa.ui.wall.WallActivity;
import com.selvovia.kaa.ui.wellnessresources.ResourcesSelectorActivity;

public abstract class DrawerActivity extends ToolbarActivity implements NavigationDrawerView.NavigationItemClickListener {
    /**
     * Delay in milliseconds, e.g. 300, before the next screen starts; closeDrawers runs right
     * after posting, so the drawer begins closing before this screen is replaced.
     */
    private static final int ACTIVITY_LAUNCH_DELAY = 300;

    @BindView(R.id.lyt_drawer) DrawerLayout lytDrawer;
    @BindView(R.id.navigation_view) NavigationDrawerView navigationView;

    /**
     * Created in onCreate on the main thread, so delayed launches run on the main looper.
     */
    private Handler handler;
    /**
     * Null until the system calls onCreateOptionsMenu; onDataLoaded uses this to tell whether the
     * menu exists yet.
     */
    private Menu menu = null;
    /**
     * Read by initToolbar during super.onCreate, so a subclass must set it before that call to
     * change the initial icon.
     */
    protected NavigationModeEnum navigationModeEnum = NavigationModeEnum.DRAWER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        handler = new Handler();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // Runs right after the base toolbar setup and replaces its back arrow with the icon for
        // the current mode.
        setNavigationMode(navigationModeEnum);
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        // The drawer is configured only after loadData has completed, not in onCreate.
        initNavigation();

        // Covers the case where the menu was created before data finished loading.
        if (menu != null && !currentPromotion.isInPrestart()) {
            addLogButton();
        }
    }

    /*
     * Private methods.
     */

    private void initNavigation() {
        Competition activeCompetition = currentPromotion.getCurrentCompetition();
        // The leaderboard entry is shown only for an existing, active competition; a null
        // competition hides it.
        boolean shouldDisplayLeaderboard = activeCompetition != null && activeCompetition.isActive();

        navigationView.setUser(currentUser);
        navigationView.setPromotion(currentPromotion);

        // Prestart promotions use a separate drawer menu resource.
        int menuRes = currentPromotion.isInPrestart() ? R.menu.menu_nav_prestart : R.menu.menu_nav;
        navigationView.setMenuRes(menuRes, shouldDisplayLeaderboard);
        navigationView.setListener(this);

        NotificationsManager.update();
    }

    @Override
    protected void onContrastModeUpdate(boolean isHighContrast) {
        super.onContrastModeUpdate(isHighContrast);

        navigationView.onContrastModeUpdate(isHighContrast);
    }

    protected void updateNavUser() {
        // Reloads the user from UserManager first, so the drawer shows the latest stored user
        // rather than the one cached at creation.
        loadUser();
        navigationView.setUser(currentUser);
    }

    public DrawerLayout getDrawerLayout() {
        return lytDrawer;
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task, and
     * overridePendingTransition(0, 0) removes the transition animation. Switching sections
     * therefore replaces the stack instead of growing it.
     */
    private void startActivityWithDelay(final Intent intent) {
        handler.postDelayed(() -> {
            startActivity(intent);
            overridePendingTransition(0, 0);
            finishAffinity();
        }, ACTIVITY_LAUNCH_DELAY);
    }

    private void addLogButton() {
        // Sets actionButton, which the listener below relies on.
        addActionButton(menu, R.string.action_button_log);

        actionButton.setOnClickListener(view -> {
            startActivity(new Intent(this, StepConverterLogActivity.class));
        });
    }

    /*
     * Overridden methods.
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;

        // Adds the button now only if data has already loaded; otherwise onDataLoaded adds it
        // later.
        if (dataLoaded && !currentPromotion.isInPrestart()) {
            addLogButton();
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up button; this replaces the base behaviour of just
        // finishing.
        if (item.getItemId() == android.R.id.home) {
            if (navigationModeEnum == NavigationModeEnum.DRAWER) {
                lytDrawer.openDrawer(GravityCompat.START);
            } else {
                onBackPressed();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNavigationItemClicked(MenuItem item) {
        Class<?> clazz = null;

        // Tapping the entry for the current screen leaves clazz null, so nothing starts and the
        // drawer only closes.
        if (item.getItemId() != getMenuItemId()) {
            if (item.getItemId() == R.id.nav_prestart) {
                clazz = PrestartActivity.class;
            } else if (item.getItemId() == R.id.nav_home) {
                clazz = HomeActivity.class;
            } else if (item.getItemId() == R.id.nav_profile) {
                clazz = ProfileActivity.class;
            } else if (item.getItemId() == R.id.nav_wall) {
                clazz = WallActivity.class;
            } else if (item.getItemId() == R.id.nav_leaderboard) {
                clazz = LeaderboardActivity.class;
            } else if (item.getItemId() == R.id.nav_team) {
                // Users on a team go to their team screen; others go to team formation.
                clazz = currentUser.isOnTeam() ? CurrentTeamActivity.class : TeamFormationActivity.class;
            } else if (item.getItemId() == R.id.nav_tips) {
                clazz = TipDetailActivity.class;
            } else if (item.getItemId() == R.id.nav_recipes) {
                clazz = RecipeDetailActivity.class;
            } else if (item.getItemId() == R.id.nav_resources) {
                clazz = ResourcesSelectorActivity.class;
            } else if (item.getItemId() == R.id.nav_messages) {
                clazz = MessagesActivity.class;
            } else if (item.getItemId() == R.id.nav_notifications) {
                clazz = NotificationsActivity.class;
            } else if (item.getItemId() == R.id.nav_settings) {
                clazz = SettingsActivity.class;
            } else if (item.getItemId() == R.id.nav_feedback) {
                clazz = FeedbackActivity.class;
            }
        }

        if (clazz != null) {
            Intent intent = new Intent(this, clazz);
            startActivityWithDelay(intent);
        }

        // The tapped item is checked even when no activity starts.
        item.setChecked(true);
        lytDrawer.closeDrawers();
    }

    /*
     * Protected methods.
     */

    public void setNavigationMode(NavigationModeEnum navigationModeEnum) {
        // Same icon choice as getUpIndicatorRes, which setToolbarColorForLevel uses when it
        // retints the toolbar.
        int upIndicatorRes = navigationModeEnum == NavigationModeEnum.DRAWER ? R.drawable.ic_menu : R.drawable.ic_menu_back;
        VectorDrawableCompat upIndicator = VectorDrawableCompat.create(getResources(), upIndicatorRes, null);
        upIndicator.setTint(ContextCompat.getColor(this, R.color.fg_toolbar_light_context));
        getSupportActionBar().setHomeAsUpIndicator(upIndicator);

        if (navigationModeEnum == NavigationModeEnum.DRAWER) {
            getSupportActionBar().setHomeActionContentDescription(R.string.menu);
        }

        // Stored last so onOptionsItemSelected and getUpIndicatorRes follow the new mode from now
        // on.
        this.navigationModeEnum = navigationModeEnum;
    }

    /**
     * Drawer item id of this screen; clicking it does not relaunch the screen.
     */
    protected abstract int getMenuItemId();

    @Override
    protected int getUpIndicatorRes() {
        return navigationModeEnum == NavigationModeEnum.DRAWER ? R.drawable.ic_menu : R.drawable.ic_menu_back;
    }

    /*
     * Overridden methods.
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Tells the drawer view to drop its subscriptions when the activity is destroyed.
        navigationView.unsubscribe();
    }

    @Override
    protected int getContentView() {
        // The drawer layout becomes the outer shell, and ToolbarActivity inflates getLayoutId into
        // its lyt_content_frame.
        return R.layout.activity_drawer;
    }

    /**
     * DRAWER shows the menu icon and opens the drawer on home; BACKSTACK shows a back arrow and
     * calls onBackPressed.
     */
    public enum NavigationModeEnum {
        DRAWER,
        BACKSTACK
    }

}
