/*
 * Shows one prestart task as a clickable card with a title, body text and a badge image that is
 * either a local icon or a circular photo loaded from a URL. Photos get a padded, filled
 * background ring through addStroke, and icons have it removed through removeStroke. The
 * highContrast and isActive flags recorded here decide that background again whenever
 * onContrastModeUpdate runs. Views, colors and padding are bound right after the layout is
 * inflated in init.
 */
package com.selvovia.kaa.ui.prestart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

public class PrestartTaskView extends FrameLayout
{
    /**
     * Kept for the Picasso loads, which need a Context.
     */
    private Context context;
    private boolean highContrast = false;
    @BindView(R.id.txt_title) TextView txtTitle;
    @BindView(R.id.txt_content) TextView txtContent;
    @BindView(R.id.img_badge) ImageView imgBadge;
    @BindColor(R.color.text_prestart_task_label) int labelColor;
    @BindColor(R.color.hc_text_prestart_task_label) int hcLabelColor;
    @BindDimen(R.dimen.prestart_img_padding) int padding;
    private boolean isActive = false;

    public PrestartTaskView(Context context)
    {
        super(context);
        init(context);
    }

    public PrestartTaskView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        this.context = context;
        // Inflation must come before ButterKnife.bind, because the bound views are children of the
        // layout added here.
        View.inflate(context, R.layout.lyt_prestart_task, this);
        ButterKnife.bind(this);
        setClickable(true);
    }

    public void setTitle(int resId)
    {
        txtTitle.setText(resId);
    }

    public void setTitle(CharSequence title)
    {
        txtTitle.setText(title);
    }

    public void setContent(int resId)
    {
        txtContent.setText(resId);
    }

    public void setContent(CharSequence content)
    {
        txtContent.setText(content);
    }

    public void showUploadedImage(String url)
    {
        // The photo is cropped to a circle and then framed by the stroke background.
        Picasso.with(context).load(url).transform(new CircleTransformation()).into(imgBadge);

        addStroke();
    }

    public void setActive(boolean isActive, int resIdEnabled, int resIdDisabled)
    {
        // Picks the icon by the flag and clears the ring, since plain icons are shown without it.
        imgBadge.setImageResource(isActive ? resIdEnabled : resIdDisabled);

        removeStroke();
    }

    public void setActive(boolean isActive, String photoUrl, int iconId)
    {   this.isActive = isActive;
        if (isActive)
        {
            // The empty placeholder fills the badge until the photo arrives.
            Picasso.with(context).load(photoUrl).transform(new CircleTransformation()).placeholder(R.drawable.bg_prestart_empty).into(imgBadge);

            addStroke();
        }
        else
        {
            imgBadge.setImageResource(iconId);
            removeStroke();
        }
    }

    private void addStroke()
    {
        // The padding insets the image, so the fill drawable shows around it as a ring.
        imgBadge.setPadding(padding, padding, padding, padding);
        imgBadge.setBackgroundResource(highContrast ? R.drawable.bg_hc_prestart_fill : R.drawable.bg_prestart_fill);
    }

    private void removeStroke()
    {
        imgBadge.setPadding(0, 0, 0, 0);
        imgBadge.setBackgroundResource(0);
    }

    public void onContrastModeUpdate(boolean enabled, boolean highContrast)
    {   this.highContrast = highContrast;
        txtTitle.setTextColor(highContrast ? hcLabelColor : labelColor);
        // The fill is set only when the task is active and enabled is true; otherwise resource 0
        // clears the background, while the padding set by addStroke is left as it was.
        imgBadge.setBackgroundResource(isActive && enabled ? (highContrast ? R.drawable.bg_hc_prestart_fill : R.drawable.bg_prestart_fill) : 0);
    }
}
