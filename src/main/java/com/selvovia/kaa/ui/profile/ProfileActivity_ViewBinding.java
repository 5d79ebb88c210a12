/*
 * Fills the profile screen's view and resource fields from an inflated hierarchy, and clears the
 * view references on unbind. The superclass constructor runs first and binds the drawer parts
 * shared with other screens. This class then looks up twelve views by id, failing at once if any
 * is missing or of the wrong type. It also reads one pixel dimension and six strings from
 * resources. unbind must be called at most once, after binding, and hands off to the superclass
 * once its own fields are cleared.
 */
package com.selvovia.kaa.ui.profile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.LevelSummaryView;
import com.selvovia.kaa.ui.views.PointsBarView;

public class ProfileActivity_ViewBinding extends DrawerActivity_ViewBinding {
  private ProfileActivity target;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the lookup root, so every id below is searched across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    super(target, source);

    // Kept so unbind reaches the same activity; a null value marks the bindings as already
    // cleared.
    this.target = target;

    // Each lookup throws if the id is absent, and the quoted field name goes into that error
    // message; the AsType variants also check the view's class before assigning it.
    target.headerView = Utils.findRequiredView(source, R.id.lyt_profile_header, "field 'headerView'");
    target.txtHeaderName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtHeaderName'", TextView.class);
    target.imgHeaderUser = Utils.findRequiredViewAsType(source, R.id.img_user_profile, "field 'imgHeaderUser'", ImageView.class);
    target.levelSummaryView = Utils.findRequiredViewAsType(source, R.id.level_summary_view, "field 'levelSummaryView'", LevelSummaryView.class);
    target.lytUserGoal = Utils.findRequiredViewAsType(source, R.id.lyt_user_goal, "field 'lytUserGoal'", ViewGroup.class);
    target.goalBarView = Utils.findRequiredViewAsType(source, R.id.goal_bar_view, "field 'goalBarView'", PointsBarView.class);
    target.txtMaxScore = Utils.findRequiredViewAsType(source, R.id.txt_max_score, "field 'txtMaxScore'", TextView.class);
    target.txtPointsLabel = Utils.findRequiredViewAsType(source, R.id.txt_points_label, "field 'txtPointsLabel'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    target.txtGoal = Utils.findRequiredViewAsType(source, R.id.txt_goal, "field 'txtGoal'", TextView.class);
    target.selectorBarView = Utils.findRequiredViewAsType(source, R.id.selector_bar_view, "field 'selectorBarView'", ProfileSelectorBarView.class);
    target.childViewFrame = Utils.findRequiredViewAsType(source, R.id.lyt_child_frame, "field 'childViewFrame'", ViewGroup.class);

    // Resources come from the source view's context, so the values follow that context's
    // configuration; logoPadding is converted to whole pixels.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.logoPadding = res.getDimensionPixelSize(R.dimen.logo_padding);
    target.labelFormat = res.getString(R.string.label_format);
    target.selectorActivity = res.getString(R.string.profile_activity);
    target.selectorBadges = res.getString(R.string.profile_badges);
    target.selectorFriends = res.getString(R.string.default_friend_label_plural);
    target.selectorAttractions = res.getString(R.string.default_attraction_label_plural);
    target.profileTitleImg = res.getString(R.string.profile_title_img);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before clearing anything makes a second call throw at the check above
    // instead of repeating silently.
    this.target = null;

    target.headerView = null;
    target.txtHeaderName = null;
    target.imgHeaderUser = null;
    target.levelSummaryView = null;
    target.lytUserGoal = null;
    target.goalBarView = null;
    target.txtMaxScore = null;
    target.txtPointsLabel = null;
    target.txtScore = null;
    target.txtGoal = null;
    target.selectorBarView = null;
    target.childViewFrame = null;

    // Only view references are cleared; the dimension and string fields keep their values. The
    // superclass is unbound last, after this class's own fields.
    super.unbind();
  }
}
