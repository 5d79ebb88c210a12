/*
 * A database row for one promotion level: an id, a name and two image paths that can be expanded
 * to full URLs with Utils.fullPath. The name string selects the level's color and its drawable
 * resources. The names "high", "medium", "low" and "empty" get their own results, and any other
 * name falls to a default. Every name-based method dereferences name, so a null name throws
 * NullPointerException.
 */
package com.selvovia.kaa.data.promotions;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.selvovia.kaa.R;
import com.selvovia.kaa.util.Utils;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class PromotionLevel extends BaseModel {

    private long id;

    private String name;

    private String image;

    private String passiveImage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPassiveImage() {
        return passiveImage;
    }

    public void setPassiveImage(String passiveImage) {
        this.passiveImage = passiveImage;
    }

    public String getFullImageUrl() {
        return Utils.fullPath(image);
    }

    public String getFullPassiveImageUrl() {
        return Utils.fullPath(passiveImage);
    }

    @ColorInt
    public int getColor(Context context) {
        // Passes dark as true, so an "empty" level gets its dark-context color here.
        return getColor(context, true);
    }

    @ColorInt
    public int getColor(Context context, boolean dark) {
        int res;
        // A switch on a String calls name.hashCode(), so a null name throws before any case is
        // tried.
        switch (name) {
            case "high":
                res = R.color.level_high;
                break;
            case "medium":
                res = R.color.level_mid;
                break;
            case "low":
                res = R.color.level_low;
                break;
            case "empty":
                // Only "empty" depends on dark; the other levels use one color on both
                // backgrounds.
                res = dark ? R.color.level_empty_dark_context : R.color.level_empty_light_context;
                break;
            default:
                // Unknown names get the toolbar background color instead of failing, so a new
                // server-side name still renders.
                res = R.color.bg_toolbar;
                break;
        }

        return ContextCompat.getColor(context, res);
    }

    @DrawableRes
    public int getDayBackgroundRes() {
        switch (name) {
            case "high": return R.drawable.bg_day_logged_high;
            case "medium": return R.drawable.bg_day_logged_mid;
            case "low": return R.drawable.bg_day_logged_low;
            // Returns 0 for "empty" and for any unknown name. 0 is not a valid resource id, so
            // callers must check for it before using the result.
            default: return 0;
        }
    }

    @DrawableRes
    public int getHomeBackgroundRes() {
        switch (name) {
            case "high": return R.drawable.bg_tiled_high;
            case "medium": return R.drawable.bg_tiled_mid;
            case "low": return R.drawable.bg_tiled_low;
            // Of the three drawable lookups, only the home background maps "empty" to a drawable.
            case "empty": return R.drawable.bg_tiled_unearned;
            default: return 0;
        }
    }

    @DrawableRes
    public int getBorderRes() {
        switch (name) {
            case "high": return R.drawable.img_ring_high;
            case "medium": return R.drawable.img_ring_mid;
            case "low": return R.drawable.img_ring_low;
            // As in getDayBackgroundRes, "empty" and unknown names give 0.
            default: return 0;
        }
    }

    public boolean isEmpty() {
        return name.equals("empty");
    }
}
