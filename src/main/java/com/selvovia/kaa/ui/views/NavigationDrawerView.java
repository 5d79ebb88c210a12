package com.selvovia.kaa.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.internal.NavigationMenu;
import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.channels.MessagesChannel;
import com.selvovia.kaa.ui.channels.NotificationsChannel;
import com.selvovia.kaa.util.LogUtil;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class NavigationDrawerView extends FrameLayout {

    private final int PROFILE_IMAGE_SIZE = (int) Utils.dpToPx(58f);

    @BindColor(R.color.text_primary_light_context)
    int colorDefault;

    @BindColor(R.color.accent)
    int colorAccent;

    @BindColor(R.color.hc_accent)
    int hcColorAccent;

    private int currentAccentColor = colorAccent;

    @BindDimen(R.dimen.rounded_corner_radius_big)
    int radius;

    @BindDimen(R.dimen.default_text_size)
    int textSize;

    @BindDrawable(R.drawable.bg_unread_badge)
    Drawable bgUnreadBadge;

    @BindDrawable(R.drawable.bg_hc_unread_badge)
    Drawable bgHcUnreadBadge;

    @BindString(R.string.high_contrast_disabled)
    String highContrastButtonDisabled;

    @BindString(R.string.high_contrast_enabled)
    String highContrastButtonEnabled;

    @BindString(R.string.open_profile_action)
    String openProfileAction;

    @BindView(R.id.lyt_user_info)
    View profileView;

    @BindView(R.id.text_high_contrast)
    TextView txtContrastButton;

    @BindView(R.id.img_nav_header_profile)
    ImageView imgProfile;

    @BindView(R.id.txt_nav_header_name)
    TextView txtName;

    @BindView(R.id.img_promotion_logo)
    ImageView imgPromotionLogo;

    @BindView(R.id.lyt_nav_items)
    ViewGroup lytNavItems;

    @BindView(R.id.view_settings_item)
    View settingsItemView;

    @BindView(R.id.view_notifications_item)
    View notificationsItemView;

    @BindView(R.id.txt_notifications_unread)
    TextView txtUnreadNotifications;

    private Promotion promotion;
    private View.OnClickListener menuItemClickListener;
    private NavigationItemClickListener listener;
    private CompositeSubscription subscriptions;
    private Context context;
    private LayoutInflater layoutInflater;
    private MenuInflater menuInflater;
    private Button feedbackButton;

    private NavigationMenu menu;

    public interface NavigationItemClickListener {

        void onNavigationItemClicked(MenuItem item);
    }

    private class MenuItemClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (listener != null) {
                MenuItem item = (MenuItem) v.getTag();
                listener.onNavigationItemClicked(item);
            }
        }
    }

    public NavigationDrawerView(Context context) {
        super(context);
        init(context);
    }

    public NavigationDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        subscriptions = new CompositeSubscription();
        layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.lyt_nav_drawer, this);
        ButterKnife.bind(this);

        initHighContrastButton();

        menu = new NavigationMenu(context);
        menuItemClickListener = new MenuItemClickListener();
        getNotificationUpdates();
        getMessagesUpdates();
    }

    private void initHighContrastButton() {
        txtContrastButton.setVisibility(View.VISIBLE);
        ViewCompat.setAccessibilityDelegate(txtContrastButton, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName("button");
            }
        });
    }

    public void onContrastModeUpdate(boolean contrastMode) {
        setHighContrastEnabled(contrastMode);
        currentAccentColor = contrastMode ? hcColorAccent : colorAccent;
        if (feedbackButton != null) {
            feedbackButton.setTextColor(currentAccentColor);
        }
    }

    public void setListener(NavigationItemClickListener listener) {
        this.listener = listener;
    }

    public void setUser(AuthenticatedUser user) {
        txtName.setText(user.getProfile().getFirstName());
        Picasso.with(context).load(user.getProfile().getImage().getFullUrl())
            .resize(PROFILE_IMAGE_SIZE, PROFILE_IMAGE_SIZE)
            .transform(new RoundedCornersTransformation(radius))
            .into(imgProfile);

        ViewCompat.setAccessibilityDelegate(profileView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName("button");
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                    AccessibilityNodeInfoCompat.ACTION_CLICK, openProfileAction));
            }
        });
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;

        if (promotion.getLogo() == null) {
            return;
        }

        Picasso.with(context).load(Utils.fullPath(promotion.getLogo())).into(imgPromotionLogo);
    }

    public void setHighContrastEnabled(boolean enabled) {
        txtContrastButton.setActivated(enabled);
        txtContrastButton.setText(enabled ? highContrastButtonEnabled : highContrastButtonDisabled);
        txtUnreadNotifications.setBackground(enabled ? bgHcUnreadBadge : bgUnreadBadge);
    }

    public void setMenuRes(int menuRes, boolean showTeamOverview) {
        getMenuInflater().inflate(menuRes, menu);

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible() ||
                (item.getItemId() == R.id.nav_team && !showTeamOverview) ||
                (item.getItemId() == R.id.nav_wall && !promotion.getFlags().isWallEnabled()) ||
                (item.getItemId() == R.id.nav_leaderboard && !promotion.showLeaderboard()) ||
                (item.getItemId() == R.id.nav_messages && !promotion.getFlags().isMessagingEnabled()) ||
                (item.getItemId() == R.id.nav_feedback && !promotion.getFlags().isFeedbackEnabled())) {
                continue;
            }

            Button itemView = (Button) layoutInflater.inflate(R.layout.navigation_item, lytNavItems, false);
            if (item.getTitle().equals(getResources().getString(R.string.title_wall))) {
                itemView.setText(PromotionManager.getCurrent().getWallLabel());
            } else {
                itemView.setText(item.getTitle());
            }
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            itemView.setTextColor(item.getItemId() == R.id.nav_feedback ? currentAccentColor : colorDefault);
            itemView.setTag(item);
            itemView.setOnClickListener(menuItemClickListener);

            if (item.getItemId() == R.id.nav_feedback) {
                feedbackButton = itemView;
            }

            lytNavItems.addView(itemView);
        }

        profileView.setTag(menu.findItem(R.id.nav_profile));
        profileView.setOnClickListener(menuItemClickListener);
        notificationsItemView.setTag(menu.findItem(R.id.nav_notifications));
        notificationsItemView.setOnClickListener(menuItemClickListener);
        settingsItemView.setTag(menu.findItem(R.id.nav_settings));
        settingsItemView.setOnClickListener(menuItemClickListener);
    }

    private void updateUnreadNotifications(int count) {
        txtUnreadNotifications.setText(String.valueOf(count));
        txtUnreadNotifications.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        if (count > 0) {
            notificationsItemView.setContentDescription(String.format(getResources()
                .getQuantityString(R.plurals.notifications_unread_count, count), count));
        }
    }

    private void updateUnreadMessages(int count) {
        //TODO: Add unread message counter to view
    }

    private void getNotificationUpdates() {
        subscriptions.add(NotificationsChannel.instance()
            .getUnreadCount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                count -> this.updateUnreadNotifications(count.intValue()),
                LogUtil::logException
            ));
    }

    private void getMessagesUpdates() {
        subscriptions.add(MessagesChannel.instance()
            .getUnreadCount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                count -> this.updateUnreadMessages(count.intValue()),
                LogUtil::logException
            ));
    }

    private MenuInflater getMenuInflater() {
        if (menuInflater == null) {
            menuInflater = new SupportMenuInflater(getContext());
        }
        return menuInflater;
    }

    @OnClick(R.id.text_high_contrast)
    public void onHighContrastButtonClicked() {
        boolean enabled = !Utils.getContrastModePreference(context);

        Utils.storeContrastModePreference(context, enabled);
        AccessibilityChannel.instance().publishContrastModeUpdate(enabled);
    }

    public void unsubscribe() {
        subscriptions.unsubscribe();
    }
}
