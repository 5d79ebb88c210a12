/*
 * Holds the display settings of one map as a DBFlow model. Gson also fills its fields from JSON,
 * and a few annotated fields read JSON keys that differ from their names. Most getters return raw
 * values that may be null. A group of resolvers prefers a mobile variant over the plain one: sizes
 * win when positive, icon paths when non-empty. A few should/is methods read null flags as false.
 * overrideProperties lays a second instance over this one and copies only the values the other
 * side actually sets, so a base configuration can be refined by a more specific one.
 */
package com.selvovia.kaa.data.maps;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.selvovia.kaa.util.Utils;
import com.raizlabs.android.dbflow.structure.BaseModel;

@SuppressWarnings({"UnusedDeclaration"})
public class MapSettings extends BaseModel {

    // Static and not final, so it is shared by every instance and an assignment anywhere changes
    // it for all of them; no method of this class reads it.
    public static float mapAdjustmentScale = 2.0F;

    // Static and mutable like mapAdjustmentScale; no method of this class reads it either.
    public static int sourceImageDensity = 160;

    private int id;

    private int imageWidth;

    private int imageHeight;

    @Deprecated
    private Integer imageDensity;

    private int scaleZoom;

    private int maxZoom;

    private int minZoom;

    private int tileSize;

    private String displayName;

    // Gson fills this from the JSON key dest_indicator_pos instead of the field name.
    // overrideProperties copies it whenever it is non-null, so an empty string in the override
    // still replaces a set value.
    @SerializedName("dest_indicator_pos")
    private String destinationIndicatorPosition;

    // Read from the JSON key image_dir; overrideProperties replaces it only with a non-empty
    // value.
    @SerializedName("image_dir")
    private String tilePathPrefix;

    // A color string with or without a leading '#'; getTrailColorInt adds the '#' when it is
    // missing.
    private String trailColor;

    private String trailProgressColor;

    // Kept as text; no method here parses it, and overrideProperties never changes it.
    private String trailOpacity;

    // Unlike progressStrokeWidth, its getter applies no default and may return null.
    private Integer strokeWidth;

    private Integer progressStrokeWidth;

    // Kept as text with a "0.0" fallback in its getter when unset.
    private String progressStrokeOpacity;

    private Integer levelIconSize;

    private Integer hubIconSize;

    private Integer destinationIconSize;

    // Mobile size variants win in getLevelSize and getMarkerSize only when non-null and greater
    // than zero; hubIconSizeMobile has no such resolver in this class.
    private Integer levelIconSizeMobile;

    private Integer hubIconSizeMobile;

    private Integer destinationIconSizeMobile;

    // Mobile icon paths win in the path resolvers only when TextUtils.isEmpty is false for them,
    // so both null and "" fall back to the plain path. overrideProperties never changes these six
    // icon path fields.
    private String destinationIconLockedMobile;

    private String destinationIconUnlockedMobile;

    private String destinationIconFutureMobile;

    private String destinationIconLocked;

    private String destinationIconUnlocked;

    private String destinationIconFuture;

    // The flags are nullable so that null can mean "not set". This lets overrideProperties tell an
    // unset value apart from an explicit false and leave the base value alone.
    private Boolean hideButtonMapIcon;

    private Boolean resampleTiles;

    private Boolean fitVertically;

    private Boolean expandLandscape;

    private Boolean showCurrentIndicator;

    private Boolean hideFutureDestinations;

    private Boolean progressToBack;

    // Like destinationIndicatorPosition, overrideProperties copies this whenever it is non-null,
    // so an empty string in the override replaces a set value.
    private String selectRouteBackground;

    @SerializedName("dest_indicator_size")
    private Integer destinationIndicatorSize;

    @SerializedName("dest_indicator_size_mobile")
    private Integer destinationIndicatorSizeMobile;

    @SerializedName("current_dest_icon_indicator")
    private String currentDestinationIndicator;

    @SerializedName("current_dest_icon_indicator_mobile")
    private String currentDestinationIndicatorMobile;

    private String subname;

    private String description;

    private String routeImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    @Deprecated
    public Integer getImageDensity() {
        return imageDensity;
    }

    @Deprecated
    public void setImageDensity(Integer imageDensity) {
        this.imageDensity = imageDensity;
    }

    public int getScaleZoom() {
        return scaleZoom;
    }

    public void setScaleZoom(int scaleZoom) {
        this.scaleZoom = scaleZoom;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    public int getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(int minZoom) {
        this.minZoom = minZoom;
    }

    public int getTileSize() {
        return tileSize;
    }

    public void setTileSize(int tileSize) {
        this.tileSize = tileSize;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    // Returns the raw flag, so null is possible; getHideButtonMapIcon returns the same value.
    public Boolean isHideButtonMapIcon() {
        return hideButtonMapIcon;
    }

    public void setHideButtonMapIcon(Boolean hideButtonMapIcon) {
        this.hideButtonMapIcon = hideButtonMapIcon;
    }

    public Boolean getHideButtonMapIcon() {
        return hideButtonMapIcon;
    }

    public boolean shouldHideMapButtonBackground() {
        // Null counts as false; only an explicit true from the data gives true.
        return hideButtonMapIcon != null && hideButtonMapIcon;
    }

    public Boolean isResampleTiles() {
        return resampleTiles;
    }

    public void setResampleTiles(Boolean resampleTiles) {
        this.resampleTiles = resampleTiles;
    }

    public Boolean isFitVertically() {
        return fitVertically;
    }

    public void setFitVertically(Boolean fitVertically) {
        this.fitVertically = fitVertically;
    }

    public Boolean isExpandLandscape() {
        return expandLandscape;
    }

    public void setExpandLandscape(Boolean expandLandscape) {
        this.expandLandscape = expandLandscape;
    }

    public boolean shouldResampleTiles() {
        // Null means the flag was never set and is read as false; shouldFitVertically below
        // follows the same rule.
        return resampleTiles != null ? resampleTiles : false;
    }

    public boolean shouldFitVertically() {
        return fitVertically != null ? fitVertically : false;
    }

    @SuppressWarnings("unused")
    public boolean shouldExpandLandscape() {
        return false;
    }

    public String getTrailColor() {
        return trailColor;
    }

    // Converts the stored string to an ARGB int with Color.parseColor, adding '#' when it is
    // absent, so "ff0000" is parsed as "#ff0000". A null string fails at startsWith, and
    // parseColor rejects unknown text. Either exception is caught and gives 0 (fully transparent
    // black), so callers never see an exception from here.
    public int getTrailColorInt() {
        try {
            if (!trailColor.startsWith("#")) {
                return Color.parseColor("#" + trailColor);
            } else {
                return Color.parseColor(trailColor);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public void setTrailColor(String trailColor) {
        this.trailColor = trailColor;
    }

    public String getTrailProgressColor() {
        return trailProgressColor;
    }

    // Same parsing and the same fallback to 0 as getTrailColorInt, applied to the progress color.
    public int getTrailProgressColorInt() {
        try {
            if (!trailProgressColor.startsWith("#")) {
                return Color.parseColor("#" + trailProgressColor);
            } else {
                return Color.parseColor(trailProgressColor);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public void setTrailProgressColor(String trailProgressColor) {
        this.trailProgressColor = trailProgressColor;
    }

    public String getTrailOpacity() {
        return trailOpacity;
    }

    public void setTrailOpacity(String trailOpacity) {
        this.trailOpacity = trailOpacity;
    }

    public String getTilePathPrefix() {
        return tilePathPrefix;
    }

    public void setTilePathPrefix(String tilePathPrefix) {
        this.tilePathPrefix = tilePathPrefix;
    }

    public Integer getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(Integer strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public Integer getProgressStrokeWidth() {
        // Falls back to 8 when unset, so callers never receive null here.
        return progressStrokeWidth == null ? 8 : progressStrokeWidth;
    }

    public void setProgressStrokeWidth(Integer progressStrokeWidth) {
        this.progressStrokeWidth = progressStrokeWidth;
    }

    public String getProgressStrokeOpacity() {
        // Falls back to the string "0.0" when unset; the value stays text and is not parsed here.
        return progressStrokeOpacity == null ? "0.0" : progressStrokeOpacity;
    }

    public void setProgressStrokeOpacity(String progressStrokeOpacity) {
        this.progressStrokeOpacity = progressStrokeOpacity;
    }

    public Integer getLevelIconSize() {
        return levelIconSize;
    }

    public void setLevelIconSize(Integer levelIconSize) {
        this.levelIconSize = levelIconSize;
    }

    public Integer getHubIconSize() {
        return hubIconSize;
    }

    public void setHubIconSize(Integer hubIconSize) {
        this.hubIconSize = hubIconSize;
    }

    public Integer getDestinationIconSize() {
        return destinationIconSize;
    }

    public void setDestinationIconSize(Integer destinationIconSize) {
        this.destinationIconSize = destinationIconSize;
    }

    public Integer getLevelIconSizeMobile() {
        return levelIconSizeMobile;
    }

    public void setLevelIconSizeMobile(Integer levelIconSizeMobile) {
        this.levelIconSizeMobile = levelIconSizeMobile;
    }

    public Integer getHubIconSizeMobile() {
        return hubIconSizeMobile;
    }

    public void setHubIconSizeMobile(Integer hubIconSizeMobile) {
        this.hubIconSizeMobile = hubIconSizeMobile;
    }

    public Integer getDestinationIconSizeMobile() {
        return destinationIconSizeMobile;
    }

    public void setDestinationIconSizeMobile(Integer destinationIconSize) {
        this.destinationIconSizeMobile = destinationIconSize;
    }

    public String getDestinationIconLockedMobile() {
        return destinationIconLockedMobile;
    }

    public void setDestinationIconLockedMobile(String destinationIconLockedMobile) {
        this.destinationIconLockedMobile = destinationIconLockedMobile;
    }

    public String getDestinationIconUnlockedMobile() {
        return destinationIconUnlockedMobile;
    }

    public void setDestinationIconUnlockedMobile(String destinationIconUnlockedMobile) {
        this.destinationIconUnlockedMobile = destinationIconUnlockedMobile;
    }

    public String getDestinationIconFutureMobile() {
        return destinationIconFutureMobile;
    }

    public void setDestinationIconFutureMobile(String destinationIconFutureMobile) {
        this.destinationIconFutureMobile = destinationIconFutureMobile;
    }

    public String getDestinationIconLocked() {
        return destinationIconLocked;
    }

    public void setDestinationIconLocked(String destinationIconLocked) {
        this.destinationIconLocked = destinationIconLocked;
    }

    public String getDestinationIconUnlocked() {
        return destinationIconUnlocked;
    }

    public void setDestinationIconUnlocked(String destinationIconUnlocked) {
        this.destinationIconUnlocked = destinationIconUnlocked;
    }

    public String getDestinationIconFuture() {
        return destinationIconFuture;
    }

    public void setDestinationIconFuture(String destinationIconFuture) {
        this.destinationIconFuture = destinationIconFuture;
    }

    public String getSelectRouteBackground() {
        return selectRouteBackground;
    }

    public void setSelectRouteBackground(String selectRouteBackground) {
        this.selectRouteBackground = selectRouteBackground;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRouteImage() {
        return routeImage;
    }

    public void setRouteImage(String routeImage) {
        this.routeImage = routeImage;
    }

    /**
     * Returns the size for markers.
     * Checks if the mobile version is defined and gives it priority.
     * Otherwise returns the normal size for markers.
     *
     * @return size for markers.
     */
    public int getMarkerSize() {
        // Example: a mobile size of 0 with a plain size of 24 gives 24, because a non-positive
        // mobile size counts as unset. A mobile size of 32 gives 32 whatever the plain size is.
        return (destinationIconSizeMobile != null && destinationIconSizeMobile > 0) ? destinationIconSizeMobile : destinationIconSize;
    }

    /**
     * Returns the size for level icons.
     * Checks if the mobile version is defined and gives it priority.
     * Otherwise returns the normal size for level icons.
     *
     * @return size for level icons.
     */
    public int getLevelSize() {
        // Same rule as getMarkerSize: levelIconSizeMobile 20 wins over levelIconSize 30, while a
        // null or 0 mobile value gives 30.
        return (levelIconSizeMobile != null && levelIconSizeMobile > 0) ? levelIconSizeMobile : levelIconSize;
    }

    /**
     * Returns the path to an icon representing a locked destination.
     * Checks if the mobile version is defined and gives it priority.
     * Otherwise returns the normal icon.
     *
     * @return path of the icon representing a locked destination.
     */
    @SuppressWarnings("unused")
    public String getLockedIconPath() {
        // TextUtils.isEmpty treats null and "" alike, so either one hands the plain path to
        // Utils.fullPath; a non-empty mobile path is passed instead. getUnlockedIconPath and
        // getFutureIconPath below choose in the same way.
        return Utils.fullPath(TextUtils.isEmpty(destinationIconLockedMobile) ? destinationIconLocked : destinationIconLockedMobile);
    }

    /**
     * Returns the path to an icon representing an unlocked destination.
     * Checks if the mobile version is defined and gives it priority.
     * Otherwise returns the normal icon.
     *
     * @return path of the icon representing an unlocked destination.
     */
    @SuppressWarnings("unused")
    public String getUnlockedIconPath() {
        return Utils.fullPath(TextUtils.isEmpty(destinationIconUnlockedMobile) ? destinationIconUnlocked : destinationIconUnlockedMobile);
    }

    /**
     * Returns the path to an icon representing a future destination.
     * Checks if the mobile version is defined and gives it priority.
     * Otherwise returns the normal icon.
     *
     * @return path of the icon representing a future destination.
     */
    @SuppressWarnings("unused")
    public String getFutureIconPath() {
        return Utils.fullPath(TextUtils.isEmpty(destinationIconFutureMobile) ? destinationIconFuture : destinationIconFutureMobile);
    }

    /**
     * Returns the path for the current indicator.
     * Checks if the mobile version is defined and gives it priority.
     * Otherwise returns the normal icon.
     *
     * @return path for the current destination indicator.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public String getCurrentDestinationIndicator() {
        // Same choice as the icon path resolvers. getCurrentDestinationIndicatorMobile, by
        // contrast, returns the raw mobile value without passing it through Utils.fullPath.
        return Utils.fullPath(TextUtils.isEmpty(currentDestinationIndicatorMobile) ? currentDestinationIndicator : currentDestinationIndicatorMobile);
    }

    @SuppressWarnings("unused")
    public Integer getDestinationIndicatorSize() {
        // Returns Integer and picks the mobile size under the same positive test as getMarkerSize.
        // For example, mobile -1 with plain 16 gives 16. getDestinationIndicatorSizeMobile returns
        // the raw mobile value instead.
        return (destinationIndicatorSizeMobile != null && destinationIndicatorSizeMobile > 0) ? destinationIndicatorSizeMobile : destinationIndicatorSize;
    }

    public String getCurrentDestinationIndicatorMobile() {
        return currentDestinationIndicatorMobile;
    }

    public Integer getDestinationIndicatorSizeMobile() {
        return destinationIndicatorSizeMobile;
    }

    @SuppressWarnings("unused")
    public void setCurrentDestinationIndicator(String currentDestinationIndicator) {
        this.currentDestinationIndicator = currentDestinationIndicator;
    }

    public void setCurrentDestinationIndicatorMobile(String currentDestinationIndicatorMobile) {
        this.currentDestinationIndicatorMobile = currentDestinationIndicatorMobile;
    }

    @SuppressWarnings("unused")
    public void setDestinationIndicatorSize(Integer destinationIndicatorSize) {
        this.destinationIndicatorSize = destinationIndicatorSize;
    }

    public void setDestinationIndicatorSizeMobile(Integer destinationIndicatorSizeMobile) {
        this.destinationIndicatorSizeMobile = destinationIndicatorSizeMobile;
    }

    public Boolean isShowCurrentIndicator() {
        // Null is reported as false, so this Boolean result is never null even though the field
        // may be; the setter still stores null as given.
        return showCurrentIndicator == null ? false : showCurrentIndicator;
    }

    public void setShowCurrentIndicator(Boolean showCurrentIndicator) {
        this.showCurrentIndicator = showCurrentIndicator;
    }

    public Boolean isHideFutureDestinations() {
        // Same null-to-false reading as isShowCurrentIndicator.
        return hideFutureDestinations == null ? false : hideFutureDestinations;
    }

    public void setHideFutureDestinations(Boolean hideFutureDestinations) {
        this.hideFutureDestinations = hideFutureDestinations;
    }

    public Boolean isProgressToBack() {
        // Same null-to-false reading as isShowCurrentIndicator.
        return progressToBack == null ? false : progressToBack;
    }

    public void setProgressToBack(Boolean progressToBack) {
        this.progressToBack = progressToBack;
    }

    public String getDestinationIndicatorPosition() {
        return destinationIndicatorPosition;
    }

    public void setDestinationIndicatorPosition(String destinationIndicatorPosition) {
        this.destinationIndicatorPosition = destinationIndicatorPosition;
    }

    // Each field the argument sets replaces this instance's value, and fields it leaves unset keep
    // their current values; a null argument changes nothing. Integer and Boolean fields,
    // selectRouteBackground and destinationIndicatorPosition count as set when non-null. The other
    // strings copied here count as set only when non-empty. id, the image size, the zoom and tile
    // values, the stroke and opacity values, trailOpacity and the six icon paths are never
    // touched.
    public void overrideProperties(MapSettings mapSettings) {
        if (mapSettings == null) {
            return;
        }

        // Example: with a base levelIconSize of 30, an override of null keeps 30 and an override
        // of 20 replaces it with 20.
        if (mapSettings.levelIconSize != null) {
            this.levelIconSize = mapSettings.levelIconSize;
        }

        if (mapSettings.levelIconSizeMobile != null) {
            this.levelIconSizeMobile = mapSettings.levelIconSizeMobile;
        }

        if (mapSettings.hubIconSize != null) {
            this.hubIconSize = mapSettings.hubIconSize;
        }

        if (mapSettings.hubIconSizeMobile != null) {
            this.hubIconSizeMobile = mapSettings.hubIconSizeMobile;
        }

        if (mapSettings.destinationIconSize != null) {
            this.destinationIconSize = mapSettings.destinationIconSize;
        }

        if (mapSettings.destinationIconSizeMobile != null) {
            this.destinationIconSizeMobile = mapSettings.destinationIconSizeMobile;
        }

        if (mapSettings.destinationIndicatorSize != null) {
            this.destinationIndicatorSize = mapSettings.destinationIndicatorSize;
        }

        if (mapSettings.destinationIndicatorSizeMobile != null) {
            this.destinationIndicatorSizeMobile = mapSettings.destinationIndicatorSizeMobile;
        }

        if (mapSettings.selectRouteBackground != null) {
            this.selectRouteBackground = mapSettings.selectRouteBackground;
        }

        // An override of false is copied as well, because only null is skipped.
        if (mapSettings.hideButtonMapIcon != null) {
            this.hideButtonMapIcon = mapSettings.hideButtonMapIcon;
        }

        if (mapSettings.expandLandscape != null) {
            this.expandLandscape = mapSettings.expandLandscape;
        }

        if (mapSettings.fitVertically != null) {
            this.fitVertically = mapSettings.fitVertically;
        }

        if (mapSettings.resampleTiles != null) {
            this.resampleTiles = mapSettings.resampleTiles;
        }

        if (mapSettings.showCurrentIndicator != null) {
            this.showCurrentIndicator = mapSettings.showCurrentIndicator;
        }

        if (mapSettings.hideFutureDestinations != null) {
            this.hideFutureDestinations = mapSettings.hideFutureDestinations;
        }

        if (mapSettings.progressToBack != null) {
            this.progressToBack = mapSettings.progressToBack;
        }

        if (mapSettings.destinationIndicatorPosition != null) {
            this.destinationIndicatorPosition = mapSettings.destinationIndicatorPosition;
        }

        // Empty strings in the override are skipped from here on, so an override cannot clear a
        // color, a text or a path back to empty.
        if (!TextUtils.isEmpty(mapSettings.trailColor)) {
            this.trailColor = mapSettings.trailColor;
        }

        if (!TextUtils.isEmpty(mapSettings.trailProgressColor)) {
            this.trailProgressColor = mapSettings.trailProgressColor;
        }

        if (!TextUtils.isEmpty(mapSettings.displayName)) {
            this.displayName = mapSettings.displayName;
        }

        if (!TextUtils.isEmpty(mapSettings.subname)) {
            this.subname = mapSettings.subname;
        }

        if (!TextUtils.isEmpty(mapSettings.description)) {
            this.description = mapSettings.description;
        }

        if (!TextUtils.isEmpty(mapSettings.routeImage)) {
            this.routeImage = mapSettings.routeImage;
        }

        if (!TextUtils.isEmpty(mapSettings.currentDestinationIndicator)) {
            this.currentDestinationIndicator = mapSettings.currentDestinationIndicator;
        }

        if (!TextUtils.isEmpty(mapSettings.currentDestinationIndicatorMobile)) {
            this.currentDestinationIndicatorMobile = mapSettings.currentDestinationIndicatorMobile;
        }

        if (!TextUtils.isEmpty(mapSettings.tilePathPrefix)) {
            this.tilePathPrefix = mapSettings.tilePathPrefix;
        }
    }
}
