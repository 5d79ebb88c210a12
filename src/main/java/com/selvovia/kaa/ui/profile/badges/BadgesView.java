/*
 * A vertical profile section that lists badges and shows how many the current user has earned out
 * of the total. The count appears both as a label placed along a bar and as a PointsBarView. It
 * must get its BadgesPresenter through setPresenter before it is attached, because attaching binds
 * the presenter and detaching unbinds it. The presenter then calls showBadges and showBadgesBar
 * with each loaded list.
 */
package com.selvovia.kaa.ui.profile.badges;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.badges.Badge;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.PointsBarView;

import java.util.List;

import rx.Observable;

public class BadgesView extends PresentableView {
    private BadgesPresenter presenter;
    private BadgesListAdapter adapter;
    private Context context;
    private AuthenticatedUser currentUser;

    @BindView(R.id.txt_total_badges)
    TextView txtTotalBadges;
    @BindView(R.id.txt_current_badge_count)
    TextView txtCurrentBadges;
    @BindView(R.id.spacer_left)
    View spacerLeft;
    @BindView(R.id.spacer_right)
    View spacerRight;
    @BindView(R.id.lyt_current_badge_count)
    ViewGroup lytCurrentBadges;
    @BindView(R.id.badges_bar_view)
    PointsBarView badgesBarView;
    @BindView(R.id.list_badges)
    EmptyViewRecyclerView badgesList;
    @BindView(R.id.view_empty_list)
    View emptyView;

    public BadgesView(Context context) {
        super(context);
        init(context);
    }

    public BadgesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);

        inflate(context, R.layout.lyt_profile_badges, this);
        ButterKnife.bind(this);

        currentUser = UserManager.getCurrent();

        setupList();
        setupBadgesBar();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        // Any presenter other than a BadgesPresenter makes this cast throw.
        this.presenter = (BadgesPresenter) presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.unbind();
    }

    public void setupList() {
        adapter = new BadgesListAdapter(this.context);
        badgesList.setLayoutManager(new LinearLayoutManager(this.context));
        badgesList.setAdapter(adapter);
    }

    public void setupBadgesBar() {
        badgesBarView.setEmptyColor(R.color.points_bar_empty);
        badgesBarView.setFillColor(R.color.points_bar_fill);
    }

    public void showBadges(List<Badge> badges) {
        badgesList.setEmptyView(emptyView);
        adapter.setBadges(badges);
    }

    public void showBadgesBar(List<Badge> badges) {
        // The earned count comes from the user's stats read in init, not from counting the
        // isEarned flags in the list.
        int currentBadge = currentUser.getStats().getTotalBadges();
        int totalBadges = badges.size();
        txtCurrentBadges.setText(String.valueOf(currentBadge));
        txtTotalBadges.setText(String.valueOf(totalBadges));
        // Casting before dividing keeps the fraction. For example, 3 earned of 12 gives 0.25, so
        // the left spacer takes a quarter of the row and the right spacer 0.75, placing the count
        // label about a quarter of the way along.
        float weightTotal = (float) currentBadge/totalBadges;
        ((LinearLayout.LayoutParams)spacerLeft.getLayoutParams()).weight = weightTotal;
        ((LinearLayout.LayoutParams)spacerRight.getLayoutParams()).weight = 1.0f - weightTotal;
        // The weights were changed on the existing LayoutParams objects, which does not trigger a
        // new layout by itself, so one is requested here.
        lytCurrentBadges.requestLayout();

        badgesBarView.setData(currentBadge, 0, badges.size());
    }

    public Observable<Boolean> getScrollUpdates() {
        // The presenter subscribes to this stream in bind and forwards each value to viewScrolls.
        return badgesList.getScrollUpdates();
    }
}
