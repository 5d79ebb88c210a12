/*
 * Vertical container that inflates the walkthrough layout and shows HTML text supplied by its
 * presenter. The presenter set through setPresenter is bound on every attach and unbound on every
 * detach, so it must be set before the view is attached.
 */
package com.selvovia.kaa.ui.team.walkthrough;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.PresentableView;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.util.MarkupUtil;

import rx.Observable;

public class TeamsWalkthroughView extends PresentableView {

    @BindView(R.id.txt_teams_walkthrough) TextView txtWalkthrough;

    // internal
    private Context context;
    private TeamsWalkthroughPresenter presenter;

    public TeamsWalkthroughView(Context context) {
        super(context);
        init(context);
    }

    public TeamsWalkthroughView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.lyt_team_walkthrough, this);
        ButterKnife.bind(this);
    }

    public void setText(String text) {
        txtWalkthrough.setText(MarkupUtil.fromHtml(text));
    }

    public Observable<Boolean> getScrollUpdates() {
        // Emits a single true and then completes.
        return Observable.just(true);
    }

    @Override
    public void setPresenter(Presenter presenter) {
        // Throws ClassCastException for any other Presenter type.
        this.presenter = (TeamsWalkthroughPresenter) presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is unbound before the superclass detach runs, so its subscriptions end
        // while the view is still whole.
        presenter.unbind();
        super.onDetachedFromWindow();
    }

}
