/*
 * Shows a user without a team either an enrollment-closed notice or a screen for creating a team
 * and for choosing between two child panes. The create form takes a name, a motto and an optional
 * photo that ImageUploader picks and uploads, then posts them through TeamsManager. A selector
 * switches the frame below between the join pane and the walkthrough pane. Selector labels and
 * presenters share the same indices, POSITION_JOIN and POSITION_WALKTHROUGH. All of this setup
 * happens in onDataLoaded, and only when enrollment is open; the uploaded image URL is carried
 * across instance-state saves.
 */
package com.selvovia.kaa.ui.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.ImageUploader;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamPayload;
import com.selvovia.kaa.data.teams.TeamsManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.selector.SelectorFragment;
import com.selvovia.kaa.ui.team.join.JoinTeamPresenter;
import com.selvovia.kaa.ui.team.join.JoinTeamView;
import com.selvovia.kaa.ui.team.walkthrough.TeamsWalkthroughPresenter;
import com.selvovia.kaa.ui.team.walkthrough.TeamsWalkthroughView;
import com.selvovia.kaa.ui.views.ClearableTextView;
import com.selvovia.kaa.ui.views.ExpandableSearchBarView;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TeamFormationActivity extends DrawerActivity implements ImageUploader.ImageUploadListener {

  /**
   * Bundle key under which the uploaded image URL survives recreation.
   */
  private static final String IMAGE_URL_KEY = "image_url";
  private static final int POSITION_JOIN = 0;
  private static final int POSITION_WALKTHROUGH = 1;
  /**
   * Computed once, when the class is initialised, and used as both the width and the height of the
   * team photo.
   */
  private static final int IMAGE_SIZE = (int) Utils.dpToPx(120);

  @BindView(R.id.lyt_no_team) ViewGroup lytNoTeam;
  @BindView(R.id.lyt_create_team) View headerView;
  @BindView(R.id.lyt_enrollment_closed) ViewGroup lytEnrollmentClosed;
  @BindView(R.id.txt_team_name) ClearableTextView txtTeamName;
  @BindView(R.id.txt_team_motto) ClearableTextView txtTeamMotto;
  @BindView(R.id.img_team) ImageView imgTeam;
  @BindView(R.id.btn_upload_team_photo) Button btnUploadPhoto;
  @BindView(R.id.btn_create_team) Button btnCreateTeam;
  @BindView(R.id.search_bar_view) ExpandableSearchBarView searchBarView;
  @BindView(R.id.lyt_child_frame) ViewGroup childViewFrame;

  @BindArray(R.array.no_team_selector_items) String[] selectorItemsArray;

  private ArrayList<String> selectorItems;
  private List<Presenter<? extends PresentableView>> presenters;
  private ImageUploader imageUploader;
  private TeamsManager teamsManager;
  /**
   * Starts as an Image with a null URL, so saving state and building the payload have an object to
   * read before any upload.
   */
  private Image uploadedImage = new Image(null);
  private Subscription shouldScrollSubscription;
  private boolean fromTile;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_team_formation;
  }

  @Override
  protected int getMenuItemId() {
    return R.id.nav_team;
  }

  @Override
  protected int getTitleId() {
    return R.string.title_no_team;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate, so the flag is already set if base-class setup calls
    // initToolbar.
    fromTile = getIntent().getBooleanExtra("RESOURCE_EXTERNAL", false);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDataLoaded() {
    super.onDataLoaded();

    // When enrollment is closed, none of the setup below runs, and the uploader, manager,
    // presenters and selector stay unset.
    if (checkEnrollment()) return;

    imageUploader = new ImageUploader(this, this, true);
    teamsManager = new TeamsManager();

    initPresenters();
    initSelector();
    setupInput();
    // Starts on the join pane, whose label also matches the one initSelector shows.
    setChildView(POSITION_JOIN);
  }

  @Override
  protected void onContrastModeUpdate(boolean contrastMode) {
    super.onContrastModeUpdate(contrastMode);
    // Reapplies the button backgrounds whenever the contrast mode changes, picking the
    // high-contrast variants when it is on.
    btnCreateTeam.setBackgroundResource(contrastMode
        ? R.drawable.selector_btn_hc_primary_light_context
        : R.drawable.selector_btn_primary_light_context);
    btnUploadPhoto.setBackgroundResource(contrastMode
        ? R.color.bg_hc_button_upload_photo
        : R.color.bg_button_upload_photo);
  }

  /**
   * With the flags set, the header scrolls off with the content and comes back on any downward
   * scroll; 0 pins it in place.
   */
  private void enableHeaderScrolling(boolean enable) {
    AppBarLayout.LayoutParams headerParams = (AppBarLayout.LayoutParams) headerView.getLayoutParams();
    int scrollFlags = enable
        ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
            | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
        : 0;
    headerParams.setScrollFlags(scrollFlags);
    // Setting the params again is what makes the changed flags take effect.
    headerView.setLayoutParams(headerParams);
  }

  private void setupInput() {
    txtTeamName.setHint(R.string.teams_hint_team_name);
    txtTeamMotto.setHint(R.string.teams_hint_team_motto);
    // Enables the create button only while the name field has text; the motto is optional. Results
    // are moved to the main thread because they change a view.
    subscriptions.add(txtTeamName.hasText()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(hasText -> btnCreateTeam.setEnabled(hasText), LogUtil::logException));
  }

  private void initPresenters() {
    presenters = new ArrayList<>();
    // List order matters: add(index, …) needs index ≤ size, so adding index 1 before index 0 on an
    // empty list would throw IndexOutOfBoundsException.
    presenters.add(POSITION_JOIN, new JoinTeamPresenter(this, searchBarView.getSearchActivationUpdates(), searchBarView.getQueryUpdates()));
    presenters.add(POSITION_WALKTHROUGH, new TeamsWalkthroughPresenter(this));
  }

  private void initSelector() {
    // Copies the bound array into a list so that indexOf can map a chosen label back to its
    // position.
    selectorItems = new ArrayList<>(Arrays.asList(selectorItemsArray));
    SelectorFragment selectorFragment = initSelectorFragment(selectorItems);
    searchBarView.getSelectorBar().setLabel(selectorItemsArray[0]);
    // The same fragment instance is reused for every tap on the selector bar.
    searchBarView.getSelectorBar().setOnClickListener(v -> showSelectorFragment(selectorFragment));
  }

  /**
   * Returns true when enrollment is closed, meaning the caller should stop; otherwise it reveals
   * the no-team layout and returns false.
   */
  private boolean checkEnrollment() {
    if (currentPromotion.getCurrentCompetition().hasEnrollmentClosed()) {
      lytEnrollmentClosed.setVisibility(View.VISIBLE);
    } else {
      lytNoTeam.setVisibility(View.VISIBLE);
      return false;
    }

    return true;
  }

  /**
   * Also stores the image so that later saves and team creation use its URL; the photo is resized
   * to a IMAGE_SIZE square and cropped to a circle.
   */
  private void showUploadedImage(Image uploadedImage) {
    this.uploadedImage = uploadedImage;
    RequestCreator creator = Picasso.with(TeamFormationActivity.this).load(uploadedImage.getFullUrl());
    creator.resize(IMAGE_SIZE, IMAGE_SIZE).transform(new CircleTransformation()).into(imgTeam);
  }

  @OnClick(R.id.btn_create_team) public void onCreateTeamButtonClicked() {
    // Both texts are trimmed, so a name of "  Owls " is sent as "Owls".
    String teamName = txtTeamName.getText().toString().trim();
    String teamMotto = txtTeamMotto.getText().toString().trim();

    TeamPayload teamInfoPayload = new TeamPayload(teamName, teamMotto, uploadedImage.getUrl());

    // Loading shows on subscribe and hides after either success or failure; results come back on
    // the main thread.
    subscriptions.add(teamsManager.createTeam(teamInfoPayload)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::showLoading)
        .doAfterTerminate(this::hideLoading)
        .subscribe(this::onTeamCreated, this::onTeamCreateFailed));
  }

  private void onTeamCreated(Team team) {
    // Records the new team id on the user before leaving; finish keeps this screen from sitting
    // behind the team screen.
    currentUser.updateTeamId(team.getId());
    goToMyTeam();
    finish();
  }

  private void goToMyTeam() {
    Intent goToMyTeamIntent = new Intent(this, CurrentTeamActivity.class);
    startActivity(goToMyTeamIntent);
  }

  private void onTeamCreateFailed(Throwable throwable) {
    LogUtil.logException(throwable);
    Utils.showSnackbar(btnCreateTeam, R.string.teams_create_team_failed, Snackbar.LENGTH_SHORT);
  }

  /**
   * The picked image comes back through onActivityResult, which hands it to the uploader.
   */
  @OnClick(R.id.btn_upload_team_photo) public void onUploadPhotoButtonClicked() {
    imageUploader.startPickImageActivity();
  }

  @Override
  public void onUploadStarted() {
    showLoading();
  }

  @Override
  public void onUploadEnded() {
    hideLoading();
  }

  @Override
  public void onUploadSuccess(Image asset) {
    showUploadedImage(asset);
  }

  /**
   * Only a message is needed here, because onUploadEnded hides the loading indicator.
   */
  @Override
  public void onUploadFailure(Throwable throwable) {
    Utils.showSnackbar(imgTeam, R.string.image_upload_failed, Snackbar.LENGTH_SHORT);
  }

  @Override
  public void onSelectorItemSelected(SelectorFragment dialogFragment, CharSequence item) {
    hideSelectorFragment(dialogFragment);
    // The selected label must be one of selectorItems; its index picks both the label and the
    // presenter.
    setChildView(selectorItems.indexOf(item));
  }

  private void setChildView(int selectorPosition) {
    searchBarView.getSelectorBar().setLabel(selectorItems.get(selectorPosition));
    // A new content view is built on every switch, while the presenter at that index is reused.
    childViewFrame.removeAllViews();
    PresentableView contentView = getChildContentView(selectorPosition);
    Presenter presenter = presenters.get(selectorPosition);
    contentView.setPresenter(presenter);
    childViewFrame.addView(contentView);
    // Cancels the previous pane's scroll stream, so only the current presenter drives header
    // scrolling.
    if (shouldScrollSubscription != null && !shouldScrollSubscription.isUnsubscribed())
      shouldScrollSubscription.unsubscribe();
    Observable<Boolean> viewScrolls = presenter.viewScrolls();
    if (viewScrolls != null) {
      // distinctUntilChanged skips repeated values, so the layout params are reset only when
      // scrolling actually toggles.
      shouldScrollSubscription = viewScrolls.distinctUntilChanged()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(shouldScroll -> enableHeaderScrolling((boolean) shouldScroll), LogUtil::logException);
    }
    // Presenting happens after the view is attached and has its presenter.
    presenter.present();

    // The search option belongs only to the join pane.
    if (selectorPosition == POSITION_JOIN) {
      searchBarView.showSearchOption();
    } else {
      searchBarView.hideSearchOption();
    }
  }

  private PresentableView getChildContentView(int position) {
    switch (position) {
      case POSITION_JOIN:
        return new JoinTeamView(this);
      case POSITION_WALKTHROUGH:
        return new TeamsWalkthroughView(this);
      // Any position other than the two constants falls back to the join view.
      default:
        return new JoinTeamView(this);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results go straight to the uploader, which matches them against its own requests.
    imageUploader.handleActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(IMAGE_URL_KEY, uploadedImage.getUrl());
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // The URL is null when no upload happened before the save.
    String imageUrl = savedInstanceState.getString(IMAGE_URL_KEY, null);
    showUploadedImage(new Image(imageUrl));
  }

  @Override
  protected void initToolbar() {
    super.initToolbar();
    // Opened from a tile, the navigation button goes back instead of opening the drawer.
    if (fromTile) setNavigationMode(NavigationModeEnum.BACKSTACK);
  }

  @Override
  protected void onDestroy() {
    // The search bar's streams are released before the base teardown runs.
    searchBarView.unsubscribe();
    super.onDestroy();
  }
}
