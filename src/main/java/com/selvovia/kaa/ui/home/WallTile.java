/*
 * A home tile showing the wall label and how many recent posts the promotion has. loadPosts
 * requests the count in the background and passes it to onLoaded on the main thread. The
 * subscription is kept so that unsubscribe can cancel it.
 */
package com.selvovia.kaa.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.posts.PostsService;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.MarkupUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class WallTile extends RelativeLayout {

  @BindView(R.id.txt_label) TextView txtTitle;
  @BindView(R.id.txt_wall_message) TextView txtMessage;

  private Context context;
  private Subscription subscription;

  public WallTile(Context context) {
    super(context);
    init(context);
  }

  public WallTile(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    View.inflate(context, R.layout.lyt_wall_tile, this);
    ButterKnife.bind(this);
    // The title is set once, when the tile is built, from the current promotion.
    txtTitle.setText(PromotionManager.getCurrent().getWallLabel());
  }

  public void loadPosts(long promotionId) {
    subscription =
        PostsService
            .getRecentPostsCount("promotions", promotionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::onLoaded,
                e -> {
                  // A failed request is logged and then shown as zero posts, so the tile falls
                  // back to the no-posts text instead of staying blank.
                  LogUtil.logException(e);
                  onLoaded(0);
                });
  }

  public void onLoaded(Integer postCount) {
    // A null count or a count below 1 shows the fixed no-posts string.
    if (postCount == null || postCount < 1) {
      txtMessage.setText(R.string.wall_tile_no_posts);
    } else {
      // For counts of 10 or more, a "+" is passed as a second format argument. For example, 12
      // gives the arguments 12 and "+", while 3 gives 3 and an empty string. The count also picks
      // the plural form.
      String boldedPlus = (postCount >= 10) ? "+" : "";
      txtMessage.setText(
          MarkupUtil.fromHtml(getResources().getQuantityString(R.plurals.wall_tile_posts, postCount, postCount, boldedPlus)));
    }
  }

  public void unsubscribe() {
    if (subscription != null) subscription.unsubscribe();
  }

}
