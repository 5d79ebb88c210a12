/*
 * Shows the screen for a promotion that has not started yet: a message with the start date and
 * five task rows. Task titles and texts come from custom content in onCreate. Which tasks are
 * done, and which are shown at all, is set by showTasks once data has loaded and again on every
 * resume after that. Tapping a task opens the screen where it is done, except the photo task,
 * which picks and uploads an image through ImageUploader and then saves it as the profile image.
 */
package com.selvovia.kaa.ui.prestart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.ImageUploader;
import com.selvovia.kaa.data.users.ProfileImagePayload;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.devices.DevicesActivity;
import com.selvovia.kaa.ui.settings.GoalActivity;
import com.selvovia.kaa.ui.tutorial.TutorialActivity;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The home screen while the promotion has not started: its start date and the tasks to do before it.
 */
public class PrestartActivity extends DrawerActivity implements ImageUploader.ImageUploadListener {

    /**
     * Profile image path of a user who has not uploaded a photo; any other path counts as
     * uploaded.
     */
    private static final String DEFAULT_USER_IMAGE = "/images/users/default.png";

    @BindView(R.id.txt_prestart_title) TextView txtTitle;
    @BindView(R.id.txt_prestart_content) TextView txtContent;
    @BindView(R.id.txt_prestart_starts_on) TextView txtStartsOn;
    @BindView(R.id.view_task_walkthrough) PrestartTaskView walkthroughTask;
    @BindView(R.id.view_task_goal) PrestartTaskView goalTask;
    @BindView(R.id.view_task_device) PrestartTaskView deviceTask;
    @BindView(R.id.view_task_photo) PrestartTaskView photoTask;
    @BindView(R.id.view_task_team) PrestartTaskView teamTask;

    /**
     * Format string that receives the formatted start date.
     */
    @BindString(R.string.prestart_starts_on) String startsOnFormat;

    private ImageUploader imageUploader;
    private UserManager userManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prestart;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_prestart;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_prestart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is passed as its own ImageUploadListener, so upload events come back to the
        // callbacks below.
        imageUploader = new ImageUploader(this, this, true);
        userManager = new UserManager();

        // Titles and texts are set once here; done states are set by showTasks from onDataLoaded
        // and onResume.
        showMessage();
        showTaskContent(walkthroughTask, CustomContent.KEY_PRESTART_WALKTHROUGH);
        showTaskContent(goalTask, CustomContent.KEY_PRESTART_GOAL);
        showTaskContent(deviceTask, CustomContent.KEY_PRESTART_DEVICE);
        showTaskContent(photoTask, CustomContent.KEY_PRESTART_PHOTO);
        showTaskContent(teamTask, CustomContent.KEY_PRESTART_JOIN_TEAM);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tasks may have been done on the screens they open
        if (dataLoaded) {
            loadUser();
            showTasks();
        }
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();

        // First drawing of the done states once the data is in.
        showTasks();
    }

    @Override
    protected void onContrastModeUpdate(boolean isHighContrast) {
        super.onContrastModeUpdate(isHighContrast);

        // Each task is redrawn for contrast with its current done state, using the same checks as
        // showTasks.
        walkthroughTask.onContrastModeUpdate(currentUser.getFlags().hasSeenTutorial(), isHighContrast);
        goalTask.onContrastModeUpdate(currentUser.hasSetGoal(), isHighContrast);
        deviceTask.onContrastModeUpdate(currentUser.hasConnectedDevice(), isHighContrast);
        photoTask.onContrastModeUpdate(hasUploadedPhoto(), isHighContrast);
        teamTask.onContrastModeUpdate(currentUser.isOnTeam(), isHighContrast);
    }

    private void showMessage() {
        CustomContent content = CustomContentManager.getContent(CategoryEnum.PRESTART, CustomContent.KEY_PRESTART_START);
        txtTitle.setText(content.getTitle());
        txtContent.setText(TextUtils.formatHtml(content.getContentHtml()));
        // The start date, in the long friendly format, is inserted into the prestart_starts_on
        // string.
        txtStartsOn.setText(String.format(startsOnFormat,
                DateUtil.formatDate(currentPromotion.getStartsOn(), DateUtil.FRIENDLY_FORMAT_LONG)));
    }

    private void showTaskContent(PrestartTaskView task, String key) {
        // Each task reads its title and HTML body from the PRESTART category under its own key.
        CustomContent content = CustomContentManager.getContent(CategoryEnum.PRESTART, key);
        task.setTitle(content.getTitle());
        task.setContent(TextUtils.formatHtml(content.getContentHtml()));
    }

    /**
     * Shows which tasks are done; goal, device and team tasks only where the promotion has those features.
     */
    private void showTasks() {
        walkthroughTask.setActive(currentUser.getFlags().hasSeenTutorial(), R.drawable.ic_check_full, R.drawable.ic_check_empty);

        goalTask.setVisibility(currentPromotion.getFlags().isGoalPageEnabled() ? View.VISIBLE : View.GONE);
        // A hidden task still gets its done state set.
        goalTask.setActive(currentUser.hasSetGoal(), R.drawable.ic_check_full, R.drawable.ic_check_empty);

        deviceTask.setVisibility(currentPromotion.areDevicesEnabled() ? View.VISIBLE : View.GONE);
        deviceTask.setActive(currentUser.hasConnectedDevice(), R.drawable.ic_check_full, R.drawable.ic_check_empty);

        // Where the other tasks pass a done drawable, the photo task passes the profile image's
        // full URL.
        photoTask.setActive(hasUploadedPhoto(), currentUser.getProfile().getImage().getFullUrl(), R.drawable.ic_check_empty);

        teamTask.setVisibility(currentPromotion.hasActiveCompetition() ? View.VISIBLE : View.GONE);
        // The team task uses its own empty-state drawable rather than the empty check.
        teamTask.setActive(currentUser.isOnTeam(), R.drawable.ic_check_full, R.drawable.img_prestart_team_empty);
    }

    private boolean hasUploadedPhoto() {
        // The profile image's relative URL, not its full URL, is what gets compared with the
        // default path.
        return !DEFAULT_USER_IMAGE.equals(currentUser.getProfile().getImage().getUrl());
    }

    @OnClick(R.id.view_task_walkthrough)
    public void onWalkthroughTaskClicked() {
        startActivity(new Intent(this, TutorialActivity.class));
    }

    @OnClick(R.id.view_task_goal)
    public void onGoalTaskClicked() {
        startActivity(new Intent(this, GoalActivity.class));
    }

    @OnClick(R.id.view_task_device)
    public void onDeviceTaskClicked() {
        startActivity(new Intent(this, DevicesActivity.class));
    }

    @OnClick(R.id.view_task_photo)
    public void onPhotoTaskClicked() {
        // The pick result arrives in onActivityResult, which forwards it to the uploader.
        imageUploader.startPickImageActivity();
    }

    @OnClick(R.id.view_task_team)
    public void onTeamTaskClicked() {
        startActivity(new Intent(this, PrestartTeamActivity.class));
    }

    // Image Picker Callbacks
    @Override
    public void onUploadStarted() {
        // The loading indicator stays up through the profile update. It is hidden at the end of
        // onUploadSuccess's chain or in onUploadFailure.
        showLoading();
    }

    @Override
    public void onUploadEnded() {
    }

    @Override
    public void onUploadSuccess(Image image) {
        // The new image is shown at once, before the profile update is saved.
        photoTask.showUploadedImage(image.getFullUrl());

        // Carries the profile id, the user id and the uploaded image's relative URL.
        ProfileImagePayload payload = new ProfileImagePayload(currentUser.getProfile().getId(), currentUser.getId(), image.getUrl());
        // doAfterTerminate hides the loading indicator on success and on error alike. On success,
        // loadUser reloads the user so that hasUploadedPhoto sees the new URL.
        subscriptions.add(userManager.updateProfileImage(payload)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideLoading)
                .subscribe(profile -> loadUser(), LogUtil::logException));
    }

    @Override
    public void onUploadFailure(Throwable throwable) {
        hideLoading();
        // The snackbar is anchored to the photo task view.
        Utils.showSnackbar(photoTask, R.string.image_upload_failed, Snackbar.LENGTH_SHORT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, so the image pick started by onPhotoTaskClicked can complete
        // its upload.
        imageUploader.handleActivityResult(requestCode, resultCode, data);
    }
}
