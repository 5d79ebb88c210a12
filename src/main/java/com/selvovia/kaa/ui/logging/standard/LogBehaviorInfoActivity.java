/*
 * Shows a scrolling list with one block per promotion behavior. Each block holds the behavior's
 * name and optional threshold label, its markdown content rendered as HTML with tappable links,
 * and an icon loaded over the network. onCreate binds the views, then waits for the first
 * contrast-mode value, which it handles on the main thread. That value picks the link color and
 * the close-button background before the rows are inflated, so every row uses the chosen color.
 * The close button finishes the activity.
 */
package com.selvovia.kaa.ui.logging.standard;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.PromotionBehavior;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.util.MarkdownParser;
import com.selvovia.kaa.util.MarkupUtil;
import com.squareup.picasso.Picasso;

import rx.android.schedulers.AndroidSchedulers;

public class LogBehaviorInfoActivity extends AppCompatActivity {

    @BindView(R.id.lyt_behavior_list)
    LinearLayout lytBehaviorList;
    @BindView(R.id.scroll_view_log_info)
    ScrollView scrollView;
    @BindView(R.id.btn_close)
    Button btnClose;
    @BindColor(R.color.text_link)
    int linkColor;
    @BindColor(R.color.hc_text_link)
    int hcLinkColor;
    /**
     * Link color applied to each row as it is built; it starts as the normal color and is replaced
     * once the contrast mode is known.
     */
    private int currentLinkColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_behavior_info);
        ButterKnife.bind(this);

        currentLinkColor = linkColor;
        // first() takes a single contrast value, so later contrast changes do not restyle the
        // screen. The rows are added only inside this callback, so the list stays empty until that
        // value arrives.
        AccessibilityChannel.instance().getContrastModeUpdates()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contrastMode -> {
                    // Must be set before the loop below, because getBehaviorInfoView reads
                    // currentLinkColor for each row it builds.
                    currentLinkColor = contrastMode ? hcLinkColor : linkColor;
                    btnClose.setBackgroundResource(contrastMode ? R.color.hc_bg_button_primary : R.color.bg_button_primary);
                    for (PromotionBehavior behavior : PromotionManager.getAllBehaviors()) {
                        lytBehaviorList.addView(getBehaviorInfoView(behavior, getLayoutInflater(), lytBehaviorList));
                    }
                });
    }

    /**
     * Inflates with attachToRoot false so layout params come from container, while the caller adds
     * the view itself.
     */
    private View getBehaviorInfoView(PromotionBehavior behavior, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.lyt_behavior_info, container, false);
        ImageView imgBehaviorIcon = view.findViewById(R.id.img_behavior_icon);
        TextView txtBehaviorName = view.findViewById(R.id.txt_behavior_name);
        TextView txtContent = view.findViewById(R.id.txt_behavior_content);

        // A behavior with a threshold whose value label is "8" shows as "Name = 8"; with a null
        // threshold only the name is shown.
        String value = behavior.getThreshold() != null ? " = " + behavior.getThreshold().getValueLabel() : "";
        txtBehaviorName.setText(behavior.getName() + value);
        String markdown = MarkdownParser.markdownToHtml(behavior.getContent());
        txtContent.setText(MarkupUtil.fromHtml(markdown));
        txtContent.setLinkTextColor(currentLinkColor);
        // Without a LinkMovementMethod the HTML links would be colored but not respond to taps.
        txtContent.setMovementMethod(new LinkMovementMethod());

        // Picasso loads the icon asynchronously, so the row is returned and shown before the image
        // arrives.
        Picasso.with(this)
                .load(behavior.getFullImageUrl())
                .into(imgBehaviorIcon);

        return view;
    }

    @OnClick(R.id.btn_close)
    public void onCloseButtonClicked() {
        finish();
    }
}
