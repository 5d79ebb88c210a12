/*
 * Builds one square, weekday-labelled day button in code, with three visual states. init binds the
 * dimension and name resources, sizes the frame as an equal-weight child, adds a centred bold
 * auto-sizing label and starts the button locked. Callers then set the day index and date.
 * setState only stores the state and toggles enabled, so adjustStyle must be called after it to
 * redraw the background and text colours for that state.
 */
package com.selvovia.kaa.ui.logging.converter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindArray;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.Constants;
import com.selvovia.kaa.util.Utils;

import org.threeten.bp.LocalDate;

/**
 * Programmatic day button view
 */

public class DayButtonView extends FrameLayout {

    public static final int STATE_LOGGED = 0;
    public static final int STATE_UNLOGGED = 1;
    // Locked buttons are disabled
    public static final int STATE_LOCKED = 2;

    @BindDimen(R.dimen.day_button_size)
    int size;

    @BindDimen(R.dimen.day_button_margin)
    int margin;

    @BindDimen(R.dimen.day_button_padding)
    int padding;

    @BindArray(R.array.weekday_names)
    String[] weekdayNames;

    private TextView txtLabel;
    private LocalDate date;
    private int dayIndex, state;

    private Context context;


    public DayButtonView(Context context) {
        super(context);
        init(context);
    }

    public DayButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init (Context ctx) {
        this.context = ctx;

        // Must run first: it fills margin, padding and weekdayNames, which the layout params and
        // setDayIndex read; before it they are 0 and null.
        ButterKnife.bind(this);

        // Adjust size, margin, padding
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
        // Zero size with weight 1 lets a horizontal LinearLayout parent split its width evenly
        // among the buttons, and onMeasure then makes the height match.
        lp.weight = 1;
        lp.setMargins(margin, margin, margin, margin);
        setLayoutParams(lp);
        setPadding(padding, padding, padding, padding);

        // Create label
        txtLabel = new AppCompatTextView(ctx);
        txtLabel.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        txtLabel.setGravity(Gravity.CENTER);
        // Adjust label style
        txtLabel.setTypeface(txtLabel.getTypeface(), Typeface.BOLD);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(txtLabel, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        addView(txtLabel);

        // New buttons start disabled and drawn with the locked background until a caller changes
        // the state.
        setState(STATE_LOCKED);
        adjustStyle();
    }

    public DayButtonView setDayIndex(int index) {
        dayIndex = index;
        // The index must be valid for the weekdayInitials array, while the content description is
        // set only when weekdayNames also has that index, so a shorter name array leaves the
        // TalkBack text unset instead of throwing.
        txtLabel.setText(String.valueOf(Constants.weekdayInitials()[index]));
        // Give content description also, for TalkBack
        if (index < weekdayNames.length) {
            setContentDescription(weekdayNames[index]);
        }
        return this;
    }

    public void setState(int state) {
        this.state = state;
        setEnabled(state != STATE_LOCKED);
    }

    public int getDayIndex() { return dayIndex; }

    public LocalDate getDate() { return date; }

    public void setDate(LocalDate date) { this.date = date; }

    public void adjustStyle() {
        adjustStyle(0, ContextCompat.getColor(context, R.color.selector_text_day_locked), false);
    }

    /**
     * Only the logged state uses the arguments: color goes to setBackgroundResource, so it must be
     * a resource id, and textColor only chooses between two text colour lists.
     */
    public void adjustStyle(int color, int textColor) {
        adjustStyle(color, textColor, true);
    }

    private void adjustStyle(int color, int textColor, boolean useParams) {
        int textColorId;
        // The passed background resource is only used for the logged state
        int backgroundId = color;
        if (state == STATE_LOGGED) {
            // A textColor that Utils.isDark reports as dark switches the label to
            // text_primary_dark_context; the no-argument overload always gets the logged selector.
            if (useParams && Utils.isDark(textColor)) {
                textColorId = R.color.text_primary_dark_context;
            } else {
                textColorId = R.color.selector_text_day_logged;
            }
            if (!useParams) {
                backgroundId = R.drawable.selector_day_button_logged;
            }
        } else if (state == STATE_UNLOGGED) {
            textColorId = R.color.selector_text_day_unlogged;
            backgroundId = R.drawable.selector_day_button_unlogged;
        } else {
            // STATE_LOCKED
            textColorId = R.color.selector_text_day_locked;
            backgroundId = R.drawable.bg_day_locked;
        }
        setBackgroundResource(backgroundId);

        txtLabel.setTextColor(ContextCompat.getColorStateList(context, textColorId));
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        // Force square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
