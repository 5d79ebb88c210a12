/*
 * Shows custom content as formatted HTML in one scrolling text view, under a title taken from an
 * intent extra. In onCreate it reads the extras and builds the HTML either from the one entry
 * named by a key or from every entry in a category, optionally skipping one key. It then rewrites
 * the web support path into a contact URL on the app's own scheme and renders the result with
 * clickable links. The link colour comes from the first high-contrast value that
 * AccessibilityChannel emits.
 */
package com.selvovia.kaa.data.users;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.util.MarkupUtil;
import com.selvovia.kaa.util.TextUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Activity to display custom content as html
 */
public class WebContentActivity extends ToolbarActivity {

    public static final String EXTRA_TITLE_RES = "extra_title_res";
    public static final String EXTRA_TITLE_DESC = "extra_title_desc";
    /**
     * Key of the CC to load
     */
    public static final String EXTRA_CC_KEY = "extra_cc_key";
    /**
     * Category of the CCs to load
     */
    public static final String EXTRA_CC_CATEGORY = "extra_cc_category";
    /**
     * Optional key of a CC to exclude
     */
    public static final String EXTRA_CC_IGNORE_KEY = "extra_cc_ignore_key";
    private static final String MOBILE_CONTACT_URL = "%s://contact";
    private static final String WEB_CONTACT_URL = "/#/support";
    @BindView(R.id.txt_web_content)
    TextView txtWebContent;
    @BindColor(R.color.text_link)
    int linkColor;
    @BindColor(R.color.hc_text_link)
    int hcLinkColor;
    @BindString(R.string.custom_url_scheme)
    String urlScheme;

    @Override
    protected int getTitleId() {
        // The base title resource is empty because onCreate sets the real title from
        // EXTRA_TITLE_RES.
        return R.string.empty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the extra is missing, the title falls back to the empty string resource.
        getTitleTextView().setText(getIntent().getIntExtra(EXTRA_TITLE_RES, R.string.empty));

        // The category is read without a null check, so a missing extra passes null to both lookup
        // paths.
        CategoryEnum category = (CategoryEnum) getIntent().getSerializableExtra(EXTRA_CC_CATEGORY);
        String contentPlain;
        // When both extras are given, a single-entry key wins and EXTRA_CC_IGNORE_KEY is never
        // read.
        if (getIntent().hasExtra(EXTRA_CC_KEY)) {
            contentPlain = getSingleContent(category, getIntent().getStringExtra(EXTRA_CC_KEY));
        } else {
            String ignoreKey = getIntent().getStringExtra(EXTRA_CC_IGNORE_KEY);
            contentPlain = getCategoryContent(category, ignoreKey);
        }

        if (getIntent().hasExtra(EXTRA_TITLE_DESC)) {
            // This runs only when the extra exists, so the empty default is never used here.
            getTitleTextView().setContentDescription(getResources().getString(getIntent().getIntExtra(EXTRA_TITLE_DESC, R.string.empty)));
        }

        // Every occurrence of the support path is replaced, including one inside a longer URL.
        String content = contentPlain.replace(WEB_CONTACT_URL, String.format(MOBILE_CONTACT_URL, urlScheme));

        // Without LinkMovementMethod the links from formatHtml would show but could not be tapped.
        txtWebContent.setMovementMethod(new LinkMovementMethod());
        txtWebContent.setText(TextUtils.formatHtml(content));

        //noinspection ConstantConditions
        AccessibilityChannel.instance().getContrastModeUpdates()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(highContrastModeOn -> {
                    // first() takes only one contrast value, so a mode change made while this
                    // screen is open does not recolour the links; observeOn moves the view update
                    // to the main thread.
                    if (highContrastModeOn) {
                        txtWebContent.setLinkTextColor(hcLinkColor);
                    } else {
                        txtWebContent.setLinkTextColor(linkColor);
                    }
                });
    }

    private String getSingleContent(CategoryEnum category, String key) {
        return CustomContentManager.getContent(category, key).getContentHtml();
    }

    /**
     * Delegates with a null ignore key, which selects the unfiltered category list.
     */
    private String getCategoryContent(CategoryEnum category) {
        return getCategoryContent(category, null);
    }

    private String getCategoryContent(CategoryEnum category, String ignoreKey) {
        List<CustomContent> contentList;
        if (ignoreKey == null) {
            contentList = CustomContentManager.getCategoryList(category);
        } else {
            contentList = CustomContentManager.getCategoryList(category, ignoreKey);
        }
        StringBuilder content = new StringBuilder();
        // Each entry adds its bold title and then its HTML with no separator; an empty list gives
        // an empty string.
        for (CustomContent customContent : contentList) {
            content.append(MarkupUtil.makeBold(customContent.getTitleHtml()));
            content.append(customContent.getContentHtml());
        }
        return content.toString();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain txt_web_content, because the binding looks that view up as
        // required.
        return R.layout.activity_web_content;
    }
}
