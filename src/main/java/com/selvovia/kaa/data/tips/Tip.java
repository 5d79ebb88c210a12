/*
 * A tip that can be saved to the database and shown as a Resource. Its fields are filled from JSON
 * and from `Tip` table rows. It hands its HTML title, content and summary to TextUtils.formatHtml
 * for display. It also offers a text search check and a comparator that orders tips by day.
 */
package com.selvovia.kaa.data.tips;

import com.google.gson.annotations.SerializedName;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.resources.Resource;
import com.selvovia.kaa.util.TextUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class Tip extends BaseModel implements Resource {

    public static final long DAILY_TIP_ID = -1;
    public static final String MODEL_TYPE = "tips";
    public static final String SHARE_MODEL = "Tip";

    private long id;

    private String summaryHtml;

    private String contentHtml;

    private String title;

    private int day;

    private Date date;

    private Image fullImage;

    /**
     * Read from the JSON key "mobile_image1" rather than from the field name.
     */
    @SerializedName("mobile_image1")
    private Image mobileImage;

    /**
     * Matches case-insensitively as a substring of the title or the raw content HTML, so text
     * inside markup can also match. The query and title must be non-null, and contentHtml must be
     * non-null whenever the title does not match.
     */
    public boolean matchesQuery(CharSequence query) {
        query = query.toString().toLowerCase();

        return title.toLowerCase().contains(query) || contentHtml.toLowerCase().contains(query);
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSummaryHtml() {
        return summaryHtml;
    }

    public void setSummaryHtml(String summaryHtml) {
        this.summaryHtml = summaryHtml;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Image getFullImage() {
        return fullImage;
    }

    public void setFullImage(Image fullImage) {
        this.fullImage = fullImage;
    }

    public Image getMobileImage() {
        return mobileImage;
    }

    public void setMobileImage(Image mobileImage) {
        this.mobileImage = mobileImage;
    }

    @Override
    public CharSequence getResourceTitle() {
        return TextUtils.formatHtml(title);
    }

    @Override
    public CharSequence getResourceContent() {
        return TextUtils.formatHtml(contentHtml);
    }

    @Override
    public CharSequence getResourceSummary() {
        return TextUtils.formatHtml(summaryHtml);
    }

    /**
     * Returns null when there is no full image; the mobile image is never used as a fallback.
     */
    @Override
    public String getResourceImageUrl() {
        return fullImage != null ? fullImage.getFullUrl() : null;
    }

    @Override
    public int getResourceDay() {
        return day;
    }

    @Override
    public Date getResourceDate() {
        return date;
    }

    /**
     * Compares rhs to lhs, so a higher day sorts first. For example, lhs day 3 and rhs day 5 give
     * 5.compareTo(3) > 0, which places lhs after rhs. The result is a boxed Integer.
     */
    public static Integer sortByDayDescending(Tip lhs, Tip rhs) {
        return Integer.valueOf(rhs.getDay()).compareTo(lhs.getDay());
    }

    /**
     * Always true for tips.
     */
    @Override
    public boolean sortedByDay() {
        return true;
    }

}
