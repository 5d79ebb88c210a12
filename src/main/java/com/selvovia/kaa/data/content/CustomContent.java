/*
 * Holds one piece of server-defined content: a keyed, ordered entry within a category that carries
 * HTML fragments and image paths. Gson fills it from the API, and DBFlow persists it through
 * CustomContent_Table with id as the key. As a Resource it exposes the HTML fields run through
 * TextUtils.formatHtml and the first image expanded by Utils.fullPath, while its date, day and
 * day-sorting answers are fixed. The KEY constants name entries inside a category, and
 * CustomContentManager.getContent looks them up by category and key together.
 */
package com.selvovia.kaa.data.content;

import com.google.gson.annotations.SerializedName;
import com.selvovia.kaa.data.resources.Resource;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class CustomContent extends BaseModel implements Resource {

    public static final String ARTICLE_SHARE_MODEL = "Article";
    public static final String SHARE_MODEL = "CustomContent";

    public static final String KEY_WALL_TITLE = "wall";
    public static final String KEY_THRIVE_MESSAGE = "thrive_message";

    /* JOIN TEAM SCREEN */
    public static final String KEY_JOIN_TEAM_TILE = "join_team_tile_message";

    /* COMPETITION SCREENS */
    public static final String KEY_COMPETITION_HOW_IT_WORKS_1 = "how_it_works_tile_1";
    public static final String KEY_COMPETITION_HOW_IT_WORKS_2 = "how_it_works_tile_2";
    public static final String KEY_COMPETITION_HOW_IT_WORKS_3 = "how_it_works_tile_3";
    public static final String KEY_COMPETITION_NOT_FULL = "team_leader_not_full_message";
    public static final String KEY_COMPETITION_PENDING_LEADER = "team_invites_message";
    public static final String KEY_COMPETITION_PENDING_MEMBER = "team_member_pending_message";

    public static final String KEY_OPT_IN = "custom_confidentiality_message";

    /* EMPTY STATE SCREENS */
    public static final String KEY_EMPTY_CONVERSATIONS = "not_started";
    public static final String KEY_EMPTY_TEAM_CHAT = "empty_team_chat";

    /* PRESTART SCREEN */
    public static final String KEY_PRESTART_START = "message";
    public static final String KEY_PRESTART_WALKTHROUGH = "how_it_works";
    public static final String KEY_PRESTART_STATS = "quick_stats";
    public static final String KEY_PRESTART_GOAL = "set_goal";
    public static final String KEY_PRESTART_DEVICE = "connect_device";
    public static final String KEY_PRESTART_PHOTO = "upload_photo";
    public static final String KEY_PRESTART_JOIN_TEAM = "join_team";
    public static final String KEY_PRESTART_ACTIVITIES = "activity";
    public static final String KEY_PRESTART_ATTRACTIONS = "attractions";
    public static final String KEY_PRESTART_TEAM = "team_prestart";
    public static final String KEY_MODERATOR = "wall_moderator_name";

    /* LOGGING SCREEN */
    public static final String KEY_ACTIVITY_LABEL = "activity_label";
    public static final String KEY_ADDRESS_LABEL = "address_label";
    public static final String KEY_LOGGING_PHYSICAL = "physical_activity_info";

    /* EVALUATION SCREEN */
    public static final String KEY_EVALUATION_PROMPT = "message";

    /* GOALS SCREEN */
    public static final String KEY_GOAL_DESCRIPTION = "description";
    public static final String KEY_GOAL_OPTIONS = "select_options";
    public static final String KEY_GOAL_DEFAULT_POINTS = "points_default";
    public static final String KEY_GOAL_DEFAULT_DAYS = "days_default";
    public static final String KEY_CONVERTER_DETAILS = "minutes_to_steps_details";

    /* CONTENT SCREENS */
    public static final String KEY_STEP_CONVERSIONS = "conversion_paragraph_and_pdf_link";
    public static final String KEY_PRIVACY = "privacy";
    public static final String KEY_TERMS = "terms";

    /* FITBIT SYNC SCREENS */
    public static final String KEY_FITBIT_SYNC = "fitbit_sync";

    /**
     * Boxes both int sequences and compares them, so the result is negative, zero or positive;
     * e.g. sequences 2 and 5 give a negative value and the entry with 2 sorts first.
     */
    public static Integer sortBySequenceAscending(CustomContent content1, CustomContent content2) {
        Integer sequence1 = content1.getSequence();
        Integer sequence2 = content2.getSequence();
        return sequence1.compareTo(sequence2);
    }

    /**
     * Primary key of the table, written to the id column unchanged.
     */
    private long id;
    private String key;
    /**
     * Gson maps the JSON "category" string onto a constant through its SerializedName, e.g. "faqs"
     * becomes FAQ.
     */
    @SerializedName("category")
    private CategoryEnum categoryEnum;
    private String group;
    /**
     * Ordering value used by sortBySequenceAscending and by the manager's category queries, which
     * sort ascending on it.
     */
    private int sequence;
    private String title;
    private String titleHtml;
    private String summaryHtml;
    private String descriptionHtml;
    private String contentHtml;
    private String captionHtml;
    private String image1;
    private String image2;
    /**
     * Read from the JSON field "mobile_image1"; getResourceImageUrl does not use it.
     */
    @SerializedName("mobile_image1")
    private String mobileImage;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public CategoryEnum getCategoryEnum() {
        return categoryEnum;
    }

    public void setCategoryEnum(CategoryEnum categoryEnum) {
        this.categoryEnum = categoryEnum;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleHtml() {
        return titleHtml;
    }

    public void setTitleHtml(String titleHtml) {
        this.titleHtml = titleHtml;
    }

    public String getSummaryHtml() {
        return summaryHtml;
    }

    public void setSummaryHtml(String summaryHtml) {
        this.summaryHtml = summaryHtml;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public String getCaptionHtml() {
        return captionHtml;
    }

    public void setCaptionHtml(String captionHtml) {
        this.captionHtml = captionHtml;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getMobileImage() {
        return mobileImage;
    }

    public void setMobileImage(String mobileImage) {
        this.mobileImage = mobileImage;
    }

    @Override
    public CharSequence getResourceTitle() {
        // Built from titleHtml, not the plain title field.
        return TextUtils.formatHtml(titleHtml);
    }

    @Override
    public CharSequence getResourceContent() {
        return TextUtils.formatHtml(contentHtml);
    }

    @Override
    public CharSequence getResourceSummary() {
        return TextUtils.formatHtml(summaryHtml);
    }

    @Override
    public String getResourceImageUrl() {
        // Only image1 is exposed here; image2 and mobileImage play no part.
        return Utils.fullPath(image1);
    }

    @Override
    public Date getResourceDate() {
        // Content carries no date, so the Resource view always gets null.
        return null;
    }

    @Override
    public int getResourceDay() {
        // Fixed at 0, and sortedByDay below is fixed at false, so content is never treated as
        // day-sorted.
        return 0;
    }

    @Override
    public boolean sortedByDay() {
        return false;
    }

}
