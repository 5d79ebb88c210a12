/*
 * Maps MapSettings objects to and from rows of the MapSettings SQLite table through DBFlow's
 * ModelAdapter contract. Static Property fields name each of the 44 columns for building typed
 * queries, and the same column order is repeated in ALL_COLUMN_PROPERTIES, the CREATE TABLE text,
 * the INSERT and UPDATE strings, every bind method and loadFromCursor, so each placeholder index
 * lines up with exactly one column. Writes go through the statement binders or the ContentValues
 * variants, and reads go through loadFromCursor. All Boolean fields pass through one
 * BooleanConverter instance, which the constructor fetches and which every bind, read and query
 * property shares. The id column is auto-increment, so plain inserts leave it out and
 * updateAutoIncrement copies the new key back into the model.
 */
package com.selvovia.kaa.data.maps;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Final adapter for a single model class; the instance registered with FlowManager is the one the
 * TypeConverterGetter callbacks below fetch and cast back to this type to reach its converter
 * field.
 */
public final class MapSettings_Table extends ModelAdapter<MapSettings> {

    /**
     * Type converter for {@link Boolean}
     */
    private final BooleanConverter global_typeConverterBooleanConverter;

    /**
     * Primary key column, declared INTEGER PRIMARY KEY AUTOINCREMENT in getCreationQuery;
     * getPrimaryConditionClause, the WHERE clause of update and delete, exists and the
     * auto-increment hooks all key on it.
     */
    public static final Property<Integer> id = new Property<Integer>(MapSettings.class, "id");

    /**
     * Plain Property columns only carry their Java type for building typed conditions; their
     * string names must match the backtick-quoted names in getProperty and in every SQL string
     * exactly, because getProperty and the cursor reads look columns up by string.
     */
    public static final Property<Integer> imageWidth = new Property<Integer>(MapSettings.class, "imageWidth");

    public static final Property<Integer> imageHeight = new Property<Integer>(MapSettings.class, "imageHeight");

    /**
     * imageDensity is the one integer column with a default on both sides: a null model value is
     * written as 640 by all three statement binders and by bindToInsertValues, and an absent or
     * NULL column is read back as 640.
     */
    public static final Property<Integer> imageDensity = new Property<Integer>(MapSettings.class, "imageDensity");

    /**
     * Boolean columns are stored as INTEGER, as the generics show: database type Integer, model
     * type Boolean. The converter cannot be passed in directly because it is an instance field set
     * in the constructor, while this static field is built when the class loads, before any
     * adapter exists; the getter defers the lookup until a conversion is actually needed.
     */
    public static final TypeConvertedProperty<Integer, Boolean> resampleTiles = new TypeConvertedProperty<Integer, Boolean>(MapSettings.class, "resampleTiles", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        // Called with the model class when this property has to convert a value, for example while
        // building a condition such as resampleTiles.eq(true).
        @Override
        public TypeConverter getTypeConverter(
                Class<?> modelClass) {
            // Resolves the adapter FlowManager holds for modelClass; the cast throws
            // ClassCastException if the adapter registered for that class is not a
            // MapSettings_Table, and the lookup only succeeds once the database holder has
            // registered this adapter.
            MapSettings_Table adapter = (MapSettings_Table)
                    FlowManager.getInstanceAdapter(modelClass);
            // Hands back the same converter instance the binders and loadFromCursor use, so a
            // Boolean in a query condition and a Boolean in a stored row are encoded the same way.
            return adapter.global_typeConverterBooleanConverter;
        }
    });

    /**
     * Built the same way as resampleTiles; every binder checks for null before converting, so a
     * null fitVertically is stored as SQL NULL rather than run through the converter.
     */
    public static final TypeConvertedProperty<Integer, Boolean> fitVertically = new TypeConvertedProperty<Integer, Boolean>(MapSettings.class, "fitVertically", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
                Class<?> modelClass) {
            MapSettings_Table adapter = (MapSettings_Table)
                    FlowManager.getInstanceAdapter(modelClass);
            return adapter.global_typeConverterBooleanConverter;
        }
    });

    /**
     * On read, expandLandscape becomes whatever getModelValue(null) returns when the column is
     * NULL or missing from the cursor.
     */
    public static final TypeConvertedProperty<Integer, Boolean> expandLandscape = new TypeConvertedProperty<Integer, Boolean>(MapSettings.class, "expandLandscape", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
                Class<?> modelClass) {
            MapSettings_Table adapter = (MapSettings_Table)
                    FlowManager.getInstanceAdapter(modelClass);
            return adapter.global_typeConverterBooleanConverter;
        }
    });

    /**
     * scaleZoom, maxZoom, minZoom and tileSize, like imageWidth and imageHeight, are bound with
     * bindLong and have no null branch in any binder, so the model value is turned into a
     * primitive long; on read they fall back to the cursor's integer default rather than to null.
     */
    public static final Property<Integer> scaleZoom = new Property<Integer>(MapSettings.class, "scaleZoom");

    public static final Property<Integer> maxZoom = new Property<Integer>(MapSettings.class, "maxZoom");

    public static final Property<Integer> minZoom = new Property<Integer>(MapSettings.class, "minZoom");

    public static final Property<Integer> tileSize = new Property<Integer>(MapSettings.class, "tileSize");

    /**
     * Nullable TEXT column: bindStringOrNull writes SQL NULL for a null name, and
     * getStringOrDefault reads NULL or a missing column back as the cursor's string default.
     */
    public static final Property<String> displayName = new Property<String>(MapSettings.class, "displayName");

    /**
     * Same deferred converter lookup as the other Boolean columns; the converter is only reached
     * when the model value is non-null.
     */
    public static final TypeConvertedProperty<Integer, Boolean> hideButtonMapIcon = new TypeConvertedProperty<Integer, Boolean>(MapSettings.class, "hideButtonMapIcon", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
                Class<?> modelClass) {
            MapSettings_Table adapter = (MapSettings_Table)
                    FlowManager.getInstanceAdapter(modelClass);
            return adapter.global_typeConverterBooleanConverter;
        }
    });

    /**
     * Colors and opacities are TEXT columns, so whatever string the model holds is stored and
     * returned unchanged, with no parsing or range check in this adapter.
     */
    public static final Property<String> trailColor = new Property<String>(MapSettings.class, "trailColor");

    public static final Property<String> trailProgressColor = new Property<String>(MapSettings.class, "trailProgressColor");

    public static final Property<String> trailOpacity = new Property<String>(MapSettings.class, "trailOpacity");

    /**
     * strokeWidth and the size columns after it are nullable integers: bindNumberOrNull writes
     * NULL for null and getIntOrDefault(name, null) reads NULL or an absent column back as null,
     * so null survives a round trip, unlike scaleZoom or tileSize.
     */
    public static final Property<Integer> strokeWidth = new Property<Integer>(MapSettings.class, "strokeWidth");

    public static final Property<Integer> progressStrokeWidth = new Property<Integer>(MapSettings.class, "progressStrokeWidth");

    public static final Property<String> progressStrokeOpacity = new Property<String>(MapSettings.class, "progressStrokeOpacity");

    public static final Property<Integer> levelIconSize = new Property<Integer>(MapSettings.class, "levelIconSize");

    public static final Property<Integer> hubIconSize = new Property<Integer>(MapSettings.class, "hubIconSize");

    public static final Property<Integer> destinationIconSize = new Property<Integer>(MapSettings.class, "destinationIconSize");

    public static final Property<Integer> levelIconSizeMobile = new Property<Integer>(MapSettings.class, "levelIconSizeMobile");

    public static final Property<Integer> hubIconSizeMobile = new Property<Integer>(MapSettings.class, "hubIconSizeMobile");

    public static final Property<Integer> destinationIconSizeMobile = new Property<Integer>(MapSettings.class, "destinationIconSizeMobile");

    /**
     * The three mobile destination icons have no default on either side, unlike their non-mobile
     * counterparts below; a null here stays null in the row and in the model.
     */
    public static final Property<String> destinationIconLockedMobile = new Property<String>(MapSettings.class, "destinationIconLockedMobile");

    public static final Property<String> destinationIconUnlockedMobile = new Property<String>(MapSettings.class, "destinationIconUnlockedMobile");

    public static final Property<String> destinationIconFutureMobile = new Property<String>(MapSettings.class, "destinationIconFutureMobile");

    /**
     * destinationIconLocked, destinationIconUnlocked and destinationIconFuture replace null with a
     * fixed asset path when writing and when reading, so a model loaded through loadFromCursor
     * never carries null in these three fields.
     */
    public static final Property<String> destinationIconLocked = new Property<String>(MapSettings.class, "destinationIconLocked");

    public static final Property<String> destinationIconUnlocked = new Property<String>(MapSettings.class, "destinationIconUnlocked");

    public static final Property<String> destinationIconFuture = new Property<String>(MapSettings.class, "destinationIconFuture");

    public static final Property<String> selectRouteBackground = new Property<String>(MapSettings.class, "selectRouteBackground");

    public static final Property<String> subname = new Property<String>(MapSettings.class, "subname");

    public static final Property<String> description = new Property<String>(MapSettings.class, "description");

    public static final Property<String> routeImage = new Property<String>(MapSettings.class, "routeImage");

    public static final Property<String> currentDestinationIndicator = new Property<String>(MapSettings.class, "currentDestinationIndicator");

    public static final Property<String> currentDestinationIndicatorMobile = new Property<String>(MapSettings.class, "currentDestinationIndicatorMobile");

    /**
     * Nullable integer pair, bound with bindNumberOrNull and read with an explicit null default.
     */
    public static final Property<Integer> destinationIndicatorSize = new Property<Integer>(MapSettings.class, "destinationIndicatorSize");

    public static final Property<Integer> destinationIndicatorSizeMobile = new Property<Integer>(MapSettings.class, "destinationIndicatorSizeMobile");

    /**
     * Boolean column handled with the same deferred converter lookup; null is stored as NULL.
     */
    public static final TypeConvertedProperty<Integer, Boolean> showCurrentIndicator = new TypeConvertedProperty<Integer, Boolean>(MapSettings.class, "showCurrentIndicator", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
                Class<?> modelClass) {
            MapSettings_Table adapter = (MapSettings_Table)
                    FlowManager.getInstanceAdapter(modelClass);
            return adapter.global_typeConverterBooleanConverter;
        }
    });

    /**
     * Boolean column; a NULL or absent column reads back as getModelValue(null).
     */
    public static final TypeConvertedProperty<Integer, Boolean> hideFutureDestinations = new TypeConvertedProperty<Integer, Boolean>(MapSettings.class, "hideFutureDestinations", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
                Class<?> modelClass) {
            MapSettings_Table adapter = (MapSettings_Table)
                    FlowManager.getInstanceAdapter(modelClass);
            return adapter.global_typeConverterBooleanConverter;
        }
    });

    /**
     * Last Boolean column; like the others, its converter comes from the adapter instance, not
     * from this static field.
     */
    public static final TypeConvertedProperty<Integer, Boolean> progressToBack = new TypeConvertedProperty<Integer, Boolean>(MapSettings.class, "progressToBack", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
                Class<?> modelClass) {
            MapSettings_Table adapter = (MapSettings_Table)
                    FlowManager.getInstanceAdapter(modelClass);
            return adapter.global_typeConverterBooleanConverter;
        }
    });

    /**
     * Free-form TEXT with no default; the adapter does not check it against any fixed set of
     * values.
     */
    public static final Property<String> destinationIndicatorPosition = new Property<String>(MapSettings.class, "destinationIndicatorPosition");

    /**
     * Last column in every list; its index is 43 in the insert binding at start 0, 44 in the
     * compiled and update bindings.
     */
    public static final Property<String> tilePathPrefix = new Property<String>(MapSettings.class, "tilePathPrefix");

    /**
     * Order here matches column order in getCreationQuery and getCompiledStatementQuery: 44
     * entries with id first. Adding a column means adding it here, in getProperty, in every SQL
     * string, in each binder and in loadFromCursor, each at the matching position, or placeholders
     * will bind to the wrong columns.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, imageWidth, imageHeight, imageDensity, resampleTiles, fitVertically, expandLandscape, scaleZoom, maxZoom, minZoom, tileSize, displayName, hideButtonMapIcon, trailColor, trailProgressColor, trailOpacity, strokeWidth, progressStrokeWidth, progressStrokeOpacity, levelIconSize, hubIconSize, destinationIconSize, levelIconSizeMobile, hubIconSizeMobile, destinationIconSizeMobile, destinationIconLockedMobile, destinationIconUnlockedMobile, destinationIconFutureMobile, destinationIconLocked, destinationIconUnlocked, destinationIconFuture, selectRouteBackground, subname, description, routeImage, currentDestinationIndicator, currentDestinationIndicatorMobile, destinationIndicatorSize, destinationIndicatorSizeMobile, showCurrentIndicator, hideFutureDestinations, progressToBack, destinationIndicatorPosition, tilePathPrefix};

    /**
     * Tells FlowManager which model class this adapter serves; the TypeConverterGetter lookups
     * pass that class back in.
     */
    @Override
    public final Class<MapSettings> getModelClass() {
        return MapSettings.class;
    }

    /**
     * loadFromCursor fills in the instance created here, so MapSettings needs a no-argument
     * constructor.
     */
    @Override
    public final MapSettings newInstance() {
        return new MapSettings();
    }

    /**
     * Maps a column name to its Property. quoteIfNeeded adds backticks only when they are missing,
     * so both minZoom and `minZoom` reach the same case; the switch compares strings exactly, so a
     * name that differs in case falls to the default branch.
     */
    @Override
    public final Property getProperty(String name) {
        final String quoted = QueryBuilder.quoteIfNeeded(name);
        switch (quoted) {
            case "`id`":
                return id;
            case "`imageWidth`":
                return imageWidth;
            case "`imageHeight`":
                return imageHeight;
            case "`imageDensity`":
                return imageDensity;
            case "`resampleTiles`":
                return resampleTiles;
            case "`fitVertically`":
                return fitVertically;
            case "`expandLandscape`":
                return expandLandscape;
            case "`scaleZoom`":
                return scaleZoom;
            case "`maxZoom`":
                return maxZoom;
            case "`minZoom`":
                return minZoom;
            case "`tileSize`":
                return tileSize;
            case "`displayName`":
                return displayName;
            case "`hideButtonMapIcon`":
                return hideButtonMapIcon;
            case "`trailColor`":
                return trailColor;
            case "`trailProgressColor`":
                return trailProgressColor;
            case "`trailOpacity`":
                return trailOpacity;
            case "`strokeWidth`":
                return strokeWidth;
            case "`progressStrokeWidth`":
                return progressStrokeWidth;
            case "`progressStrokeOpacity`":
                return progressStrokeOpacity;
            case "`levelIconSize`":
                return levelIconSize;
            case "`hubIconSize`":
                return hubIconSize;
            case "`destinationIconSize`":
                return destinationIconSize;
            case "`levelIconSizeMobile`":
                return levelIconSizeMobile;
            case "`hubIconSizeMobile`":
                return hubIconSizeMobile;
            case "`destinationIconSizeMobile`":
                return destinationIconSizeMobile;
            case "`destinationIconLockedMobile`":
                return destinationIconLockedMobile;
            case "`destinationIconUnlockedMobile`":
                return destinationIconUnlockedMobile;
            case "`destinationIconFutureMobile`":
                return destinationIconFutureMobile;
            case "`destinationIconLocked`":
                return destinationIconLocked;
            case "`destinationIconUnlocked`":
                return destinationIconUnlocked;
            case "`destinationIconFuture`":
                return destinationIconFuture;
            case "`selectRouteBackground`":
                return selectRouteBackground;
            case "`subname`":
                return subname;
            case "`description`":
                return description;
            case "`routeImage`":
                return routeImage;
            case "`currentDestinationIndicator`":
                return currentDestinationIndicator;
            case "`currentDestinationIndicatorMobile`":
                return currentDestinationIndicatorMobile;
            case "`destinationIndicatorSize`":
                return destinationIndicatorSize;
            case "`destinationIndicatorSizeMobile`":
                return destinationIndicatorSizeMobile;
            case "`showCurrentIndicator`":
                return showCurrentIndicator;
            case "`hideFutureDestinations`":
                return hideFutureDestinations;
            case "`progressToBack`":
                return progressToBack;
            case "`destinationIndicatorPosition`":
                return destinationIndicatorPosition;
            case "`tilePathPrefix`":
                return tilePathPrefix;
            default:
                // An unknown name, including a column of another table, throws here instead of
                // returning null, so callers never receive a missing property silently.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Called after an insert with the key SQLite assigned; intValue narrows the Number to an int
     * before it is stored, so a returned long 17 sets id 17.
     */
    @Override
    public final void updateAutoIncrement(MapSettings model, Number id) {
        model.setId(id.intValue());
    }

    /**
     * Returns the model's current id boxed as a Number; together with updateAutoIncrement and
     * getAutoIncrementingColumnName this describes the id column to the auto-increment saver.
     */
    @Override
    public final Number getAutoIncrementingId(MapSettings model) {
        return model.getId();
    }

    /**
     * Returns a new AutoIncrementModelSaver, which works through the three auto-increment hooks in
     * this adapter to manage the id column.
     */
    @Override
    public final ModelSaver<MapSettings> createSingleModelSaver() {
        return new AutoIncrementModelSaver<MapSettings>();
    }

    /**
     * Returns the shared static array itself, so a caller that writes into it changes it for every
     * later caller.
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Must match the id column in getCreationQuery; it is returned without backticks, unlike
     * getTableName.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * IF NOT EXISTS leaves a table that is already present untouched, whatever its columns.
     * Boolean fields are INTEGER, while colors, opacities and paths are TEXT; only id has a
     * constraint.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `MapSettings`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `imageWidth` INTEGER, `imageHeight` INTEGER, `imageDensity` INTEGER, `resampleTiles` INTEGER, `fitVertically` INTEGER, `expandLandscape` INTEGER, `scaleZoom` INTEGER, `maxZoom` INTEGER, `minZoom` INTEGER, `tileSize` INTEGER, `displayName` TEXT, `hideButtonMapIcon` INTEGER, `trailColor` TEXT, `trailProgressColor` TEXT, `trailOpacity` TEXT, `strokeWidth` INTEGER, `progressStrokeWidth` INTEGER, `progressStrokeOpacity` TEXT, `levelIconSize` INTEGER, `hubIconSize` INTEGER, `destinationIconSize` INTEGER, `levelIconSizeMobile` INTEGER, `hubIconSizeMobile` INTEGER, `destinationIconSizeMobile` INTEGER, `destinationIconLockedMobile` TEXT, `destinationIconUnlockedMobile` TEXT, `destinationIconFutureMobile` TEXT, `destinationIconLocked` TEXT, `destinationIconUnlocked` TEXT, `destinationIconFuture` TEXT, `selectRouteBackground` TEXT, `subname` TEXT, `description` TEXT, `routeImage` TEXT, `currentDestinationIndicator` TEXT, `currentDestinationIndicatorMobile` TEXT, `destinationIndicatorSize` INTEGER, `destinationIndicatorSizeMobile` INTEGER, `showCurrentIndicator` INTEGER, `hideFutureDestinations` INTEGER, `progressToBack` INTEGER, `destinationIndicatorPosition` TEXT, `tilePathPrefix` TEXT)";
    }

    /**
     * Binds the 43 non-id values for getInsertStatementQuery, which omits id so SQLite assigns it.
     * Index k plus start holds the k-th non-id column: with start 0 imageWidth goes to 1 and
     * tilePathPrefix to 43, and bindToStatement passes start 1 to shift them to 2..44 behind id.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, MapSettings model, int start) {
        // Bound as a primitive long with no null branch, the same for imageHeight and the four
        // zoom and tile columns.
        statement.bindLong(1 + start, model.getImageWidth());
        statement.bindLong(2 + start, model.getImageHeight());
        // A null density is replaced by 640, so this path never writes NULL to imageDensity;
        // bindNumber handles the non-null case.
        if (model.getImageDensity() != null) {
            statement.bindNumber(3 + start, model.getImageDensity());
        } else {
            statement.bindLong(3 + start, 640);
        }
        // Each Boolean is converted only when non-null; the ternary passes null straight through,
        // and bindNumberOrNull binds it as SQL NULL.
        statement.bindNumberOrNull(4 + start, (model.isResampleTiles() != null ? global_typeConverterBooleanConverter.getDBValue(model.isResampleTiles()) : null));
        statement.bindNumberOrNull(5 + start, (model.isFitVertically() != null ? global_typeConverterBooleanConverter.getDBValue(model.isFitVertically()) : null));
        statement.bindNumberOrNull(6 + start, (model.isExpandLandscape() != null ? global_typeConverterBooleanConverter.getDBValue(model.isExpandLandscape()) : null));
        statement.bindLong(7 + start, model.getScaleZoom());
        statement.bindLong(8 + start, model.getMaxZoom());
        statement.bindLong(9 + start, model.getMinZoom());
        statement.bindLong(10 + start, model.getTileSize());
        statement.bindStringOrNull(11 + start, model.getDisplayName());
        statement.bindNumberOrNull(12 + start, (model.isHideButtonMapIcon() != null ? global_typeConverterBooleanConverter.getDBValue(model.isHideButtonMapIcon()) : null));
        statement.bindStringOrNull(13 + start, model.getTrailColor());
        statement.bindStringOrNull(14 + start, model.getTrailProgressColor());
        statement.bindStringOrNull(15 + start, model.getTrailOpacity());
        // Nullable integer columns bind NULL directly, with no default substituted.
        statement.bindNumberOrNull(16 + start, model.getStrokeWidth());
        statement.bindNumberOrNull(17 + start, model.getProgressStrokeWidth());
        statement.bindStringOrNull(18 + start, model.getProgressStrokeOpacity());
        statement.bindNumberOrNull(19 + start, model.getLevelIconSize());
        statement.bindNumberOrNull(20 + start, model.getHubIconSize());
        statement.bindNumberOrNull(21 + start, model.getDestinationIconSize());
        statement.bindNumberOrNull(22 + start, model.getLevelIconSizeMobile());
        statement.bindNumberOrNull(23 + start, model.getHubIconSizeMobile());
        statement.bindNumberOrNull(24 + start, model.getDestinationIconSizeMobile());
        statement.bindStringOrNull(25 + start, model.getDestinationIconLockedMobile());
        statement.bindStringOrNull(26 + start, model.getDestinationIconUnlockedMobile());
        statement.bindStringOrNull(27 + start, model.getDestinationIconFutureMobile());
        // The three non-mobile destination icons fall back to fixed asset paths, which is why
        // plain bindString is safe to call here: the bound value is never null.
        if (model.getDestinationIconLocked() != null) {
            statement.bindString(28 + start, model.getDestinationIconLocked());
        } else {
            statement.bindString(28 + start, "file:///android_asset/markers/ic_marker_locked.png");
        }
        if (model.getDestinationIconUnlocked() != null) {
            statement.bindString(29 + start, model.getDestinationIconUnlocked());
        } else {
            statement.bindString(29 + start, "file:///android_asset/markers/ic_marker_unlocked.png");
        }
        if (model.getDestinationIconFuture() != null) {
            statement.bindString(30 + start, model.getDestinationIconFuture());
        } else {
            statement.bindString(30 + start, "file:///android_asset/markers/ic_marker_future.png");
        }
        statement.bindStringOrNull(31 + start, model.getSelectRouteBackground());
        statement.bindStringOrNull(32 + start, model.getSubname());
        statement.bindStringOrNull(33 + start, model.getDescription());
        statement.bindStringOrNull(34 + start, model.getRouteImage());
        statement.bindStringOrNull(35 + start, model.getCurrentDestinationIndicator());
        statement.bindStringOrNull(36 + start, model.getCurrentDestinationIndicatorMobile());
        statement.bindNumberOrNull(37 + start, model.getDestinationIndicatorSize());
        statement.bindNumberOrNull(38 + start, model.getDestinationIndicatorSizeMobile());
        statement.bindNumberOrNull(39 + start, (model.isShowCurrentIndicator() != null ? global_typeConverterBooleanConverter.getDBValue(model.isShowCurrentIndicator()) : null));
        statement.bindNumberOrNull(40 + start, (model.isHideFutureDestinations() != null ? global_typeConverterBooleanConverter.getDBValue(model.isHideFutureDestinations()) : null));
        statement.bindNumberOrNull(41 + start, (model.isProgressToBack() != null ? global_typeConverterBooleanConverter.getDBValue(model.isProgressToBack()) : null));
        statement.bindStringOrNull(42 + start, model.getDestinationIndicatorPosition());
        statement.bindStringOrNull(43 + start, model.getTilePathPrefix());
    }

    /**
     * ContentValues version of bindToInsertStatement, with the same columns, conversions and
     * defaults, keyed by backtick-quoted names and leaving id out; null model values are put as
     * explicit nulls rather than skipped.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, MapSettings model) {
        values.put("`imageWidth`", model.getImageWidth());
        values.put("`imageHeight`", model.getImageHeight());
        if (model.getImageDensity() != null) {
            values.put("`imageDensity`", model.getImageDensity());
        } else {
            // Keeps the ContentValues path in step with the statement path: both store 640 for a
            // null density.
            values.put("`imageDensity`", 640);
        }
        // getDBValue returns an Integer, so the ternary yields an Integer and put stores either
        // the converted value or null.
        values.put("`resampleTiles`", (model.isResampleTiles() != null ? global_typeConverterBooleanConverter.getDBValue(model.isResampleTiles()) : null));
        values.put("`fitVertically`", (model.isFitVertically() != null ? global_typeConverterBooleanConverter.getDBValue(model.isFitVertically()) : null));
        values.put("`expandLandscape`", (model.isExpandLandscape() != null ? global_typeConverterBooleanConverter.getDBValue(model.isExpandLandscape()) : null));
        values.put("`scaleZoom`", model.getScaleZoom());
        values.put("`maxZoom`", model.getMaxZoom());
        values.put("`minZoom`", model.getMinZoom());
        values.put("`tileSize`", model.getTileSize());
        values.put("`displayName`", model.getDisplayName());
        values.put("`hideButtonMapIcon`", (model.isHideButtonMapIcon() != null ? global_typeConverterBooleanConverter.getDBValue(model.isHideButtonMapIcon()) : null));
        values.put("`trailColor`", model.getTrailColor());
        values.put("`trailProgressColor`", model.getTrailProgressColor());
        values.put("`trailOpacity`", model.getTrailOpacity());
        values.put("`strokeWidth`", model.getStrokeWidth());
        values.put("`progressStrokeWidth`", model.getProgressStrokeWidth());
        values.put("`progressStrokeOpacity`", model.getProgressStrokeOpacity());
        values.put("`levelIconSize`", model.getLevelIconSize());
        values.put("`hubIconSize`", model.getHubIconSize());
        values.put("`destinationIconSize`", model.getDestinationIconSize());
        values.put("`levelIconSizeMobile`", model.getLevelIconSizeMobile());
        values.put("`hubIconSizeMobile`", model.getHubIconSizeMobile());
        values.put("`destinationIconSizeMobile`", model.getDestinationIconSizeMobile());
        values.put("`destinationIconLockedMobile`", model.getDestinationIconLockedMobile());
        values.put("`destinationIconUnlockedMobile`", model.getDestinationIconUnlockedMobile());
        values.put("`destinationIconFutureMobile`", model.getDestinationIconFutureMobile());
        // Same three asset-path defaults as the statement binders, so a row inserted by either
        // path stores the same values.
        if (model.getDestinationIconLocked() != null) {
            values.put("`destinationIconLocked`", model.getDestinationIconLocked());
        } else {
            values.put("`destinationIconLocked`", "file:///android_asset/markers/ic_marker_locked.png");
        }
        if (model.getDestinationIconUnlocked() != null) {
            values.put("`destinationIconUnlocked`", model.getDestinationIconUnlocked());
        } else {
            values.put("`destinationIconUnlocked`", "file:///android_asset/markers/ic_marker_unlocked.png");
        }
        if (model.getDestinationIconFuture() != null) {
            values.put("`destinationIconFuture`", model.getDestinationIconFuture());
        } else {
            values.put("`destinationIconFuture`", "file:///android_asset/markers/ic_marker_future.png");
        }
        values.put("`selectRouteBackground`", model.getSelectRouteBackground());
        values.put("`subname`", model.getSubname());
        values.put("`description`", model.getDescription());
        values.put("`routeImage`", model.getRouteImage());
        values.put("`currentDestinationIndicator`", model.getCurrentDestinationIndicator());
        values.put("`currentDestinationIndicatorMobile`", model.getCurrentDestinationIndicatorMobile());
        values.put("`destinationIndicatorSize`", model.getDestinationIndicatorSize());
        values.put("`destinationIndicatorSizeMobile`", model.getDestinationIndicatorSizeMobile());
        values.put("`showCurrentIndicator`", (model.isShowCurrentIndicator() != null ? global_typeConverterBooleanConverter.getDBValue(model.isShowCurrentIndicator()) : null));
        values.put("`hideFutureDestinations`", (model.isHideFutureDestinations() != null ? global_typeConverterBooleanConverter.getDBValue(model.isHideFutureDestinations()) : null));
        values.put("`progressToBack`", (model.isProgressToBack() != null ? global_typeConverterBooleanConverter.getDBValue(model.isProgressToBack()) : null));
        values.put("`destinationIndicatorPosition`", model.getDestinationIndicatorPosition());
        values.put("`tilePathPrefix`", model.getTilePathPrefix());
    }

    /**
     * Fills the 44 placeholders of getCompiledStatementQuery: id from the model at 1, then the
     * other 43 columns by reusing bindToInsertStatement with start 1, so the model's id is written
     * explicitly instead of being assigned by SQLite.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, MapSettings model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Fills the 45 placeholders of getUpdateStatementQuery: id at 1 for SET, the 43 other columns
     * at 2..44, and id again at 45 for WHERE. The indices are written out literally, one above
     * bindToInsertStatement at start 0, so a change in column order has to be made in both
     * methods.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, MapSettings model) {
        statement.bindLong(1, model.getId());
        statement.bindLong(2, model.getImageWidth());
        statement.bindLong(3, model.getImageHeight());
        if (model.getImageDensity() != null) {
            statement.bindNumber(4, model.getImageDensity());
        } else {
            // An update also replaces a null density with 640, so saving a model overwrites a
            // stored density with the default whenever the field is null.
            statement.bindLong(4, 640);
        }
        statement.bindNumberOrNull(5, (model.isResampleTiles() != null ? global_typeConverterBooleanConverter.getDBValue(model.isResampleTiles()) : null));
        statement.bindNumberOrNull(6, (model.isFitVertically() != null ? global_typeConverterBooleanConverter.getDBValue(model.isFitVertically()) : null));
        statement.bindNumberOrNull(7, (model.isExpandLandscape() != null ? global_typeConverterBooleanConverter.getDBValue(model.isExpandLandscape()) : null));
        statement.bindLong(8, model.getScaleZoom());
        statement.bindLong(9, model.getMaxZoom());
        statement.bindLong(10, model.getMinZoom());
        statement.bindLong(11, model.getTileSize());
        statement.bindStringOrNull(12, model.getDisplayName());
        statement.bindNumberOrNull(13, (model.isHideButtonMapIcon() != null ? global_typeConverterBooleanConverter.getDBValue(model.isHideButtonMapIcon()) : null));
        statement.bindStringOrNull(14, model.getTrailColor());
        statement.bindStringOrNull(15, model.getTrailProgressColor());
        statement.bindStringOrNull(16, model.getTrailOpacity());
        statement.bindNumberOrNull(17, model.getStrokeWidth());
        statement.bindNumberOrNull(18, model.getProgressStrokeWidth());
        statement.bindStringOrNull(19, model.getProgressStrokeOpacity());
        statement.bindNumberOrNull(20, model.getLevelIconSize());
        statement.bindNumberOrNull(21, model.getHubIconSize());
        statement.bindNumberOrNull(22, model.getDestinationIconSize());
        statement.bindNumberOrNull(23, model.getLevelIconSizeMobile());
        statement.bindNumberOrNull(24, model.getHubIconSizeMobile());
        statement.bindNumberOrNull(25, model.getDestinationIconSizeMobile());
        statement.bindStringOrNull(26, model.getDestinationIconLockedMobile());
        statement.bindStringOrNull(27, model.getDestinationIconUnlockedMobile());
        statement.bindStringOrNull(28, model.getDestinationIconFutureMobile());
        // Updates apply the same asset-path defaults to the three non-mobile destination icons.
        if (model.getDestinationIconLocked() != null) {
            statement.bindString(29, model.getDestinationIconLocked());
        } else {
            statement.bindString(29, "file:///android_asset/markers/ic_marker_locked.png");
        }
        if (model.getDestinationIconUnlocked() != null) {
            statement.bindString(30, model.getDestinationIconUnlocked());
        } else {
            statement.bindString(30, "file:///android_asset/markers/ic_marker_unlocked.png");
        }
        if (model.getDestinationIconFuture() != null) {
            statement.bindString(31, model.getDestinationIconFuture());
        } else {
            statement.bindString(31, "file:///android_asset/markers/ic_marker_future.png");
        }
        statement.bindStringOrNull(32, model.getSelectRouteBackground());
        statement.bindStringOrNull(33, model.getSubname());
        statement.bindStringOrNull(34, model.getDescription());
        statement.bindStringOrNull(35, model.getRouteImage());
        statement.bindStringOrNull(36, model.getCurrentDestinationIndicator());
        statement.bindStringOrNull(37, model.getCurrentDestinationIndicatorMobile());
        statement.bindNumberOrNull(38, model.getDestinationIndicatorSize());
        statement.bindNumberOrNull(39, model.getDestinationIndicatorSizeMobile());
        statement.bindNumberOrNull(40, (model.isShowCurrentIndicator() != null ? global_typeConverterBooleanConverter.getDBValue(model.isShowCurrentIndicator()) : null));
        statement.bindNumberOrNull(41, (model.isHideFutureDestinations() != null ? global_typeConverterBooleanConverter.getDBValue(model.isHideFutureDestinations()) : null));
        statement.bindNumberOrNull(42, (model.isProgressToBack() != null ? global_typeConverterBooleanConverter.getDBValue(model.isProgressToBack()) : null));
        statement.bindStringOrNull(43, model.getDestinationIndicatorPosition());
        statement.bindStringOrNull(44, model.getTilePathPrefix());
        // The WHERE id reuses the value bound at index 1, so SET id writes the row's own id back
        // unchanged and only the row with that id is touched.
        statement.bindLong(45, model.getId());
    }

    /**
     * Binds the only placeholder in getDeleteStatementQuery.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, MapSettings model) {
        statement.bindLong(1, model.getId());
    }

    /**
     * Returned with backticks, matching the quoting in every SQL string of this adapter.
     */
    @Override
    public final String getTableName() {
        return "`MapSettings`";
    }

    /**
     * 43 columns and 43 placeholders; id is absent so SQLite assigns it, and the order matches
     * bindToInsertStatement.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `MapSettings`(`imageWidth`,`imageHeight`,`imageDensity`,`resampleTiles`,`fitVertically`,`expandLandscape`,`scaleZoom`,`maxZoom`,`minZoom`,`tileSize`,`displayName`,`hideButtonMapIcon`,`trailColor`,`trailProgressColor`,`trailOpacity`,`strokeWidth`,`progressStrokeWidth`,`progressStrokeOpacity`,`levelIconSize`,`hubIconSize`,`destinationIconSize`,`levelIconSizeMobile`,`hubIconSizeMobile`,`destinationIconSizeMobile`,`destinationIconLockedMobile`,`destinationIconUnlockedMobile`,`destinationIconFutureMobile`,`destinationIconLocked`,`destinationIconUnlocked`,`destinationIconFuture`,`selectRouteBackground`,`subname`,`description`,`routeImage`,`currentDestinationIndicator`,`currentDestinationIndicatorMobile`,`destinationIndicatorSize`,`destinationIndicatorSizeMobile`,`showCurrentIndicator`,`hideFutureDestinations`,`progressToBack`,`destinationIndicatorPosition`,`tilePathPrefix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * 44 columns and 44 placeholders with id first, matching bindToStatement.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `MapSettings`(`id`,`imageWidth`,`imageHeight`,`imageDensity`,`resampleTiles`,`fitVertically`,`expandLandscape`,`scaleZoom`,`maxZoom`,`minZoom`,`tileSize`,`displayName`,`hideButtonMapIcon`,`trailColor`,`trailProgressColor`,`trailOpacity`,`strokeWidth`,`progressStrokeWidth`,`progressStrokeOpacity`,`levelIconSize`,`hubIconSize`,`destinationIconSize`,`levelIconSizeMobile`,`hubIconSizeMobile`,`destinationIconSizeMobile`,`destinationIconLockedMobile`,`destinationIconUnlockedMobile`,`destinationIconFutureMobile`,`destinationIconLocked`,`destinationIconUnlocked`,`destinationIconFuture`,`selectRouteBackground`,`subname`,`description`,`routeImage`,`currentDestinationIndicator`,`currentDestinationIndicatorMobile`,`destinationIndicatorSize`,`destinationIndicatorSizeMobile`,`showCurrentIndicator`,`hideFutureDestinations`,`progressToBack`,`destinationIndicatorPosition`,`tilePathPrefix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * 44 SET placeholders plus one for WHERE, 45 in total, matching bindToUpdateStatement index
     * for index.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `MapSettings` SET `id`=?,`imageWidth`=?,`imageHeight`=?,`imageDensity`=?,`resampleTiles`=?,`fitVertically`=?,`expandLandscape`=?,`scaleZoom`=?,`maxZoom`=?,`minZoom`=?,`tileSize`=?,`displayName`=?,`hideButtonMapIcon`=?,`trailColor`=?,`trailProgressColor`=?,`trailOpacity`=?,`strokeWidth`=?,`progressStrokeWidth`=?,`progressStrokeOpacity`=?,`levelIconSize`=?,`hubIconSize`=?,`destinationIconSize`=?,`levelIconSizeMobile`=?,`hubIconSizeMobile`=?,`destinationIconSizeMobile`=?,`destinationIconLockedMobile`=?,`destinationIconUnlockedMobile`=?,`destinationIconFutureMobile`=?,`destinationIconLocked`=?,`destinationIconUnlocked`=?,`destinationIconFuture`=?,`selectRouteBackground`=?,`subname`=?,`description`=?,`routeImage`=?,`currentDestinationIndicator`=?,`currentDestinationIndicatorMobile`=?,`destinationIndicatorSize`=?,`destinationIndicatorSizeMobile`=?,`showCurrentIndicator`=?,`hideFutureDestinations`=?,`progressToBack`=?,`destinationIndicatorPosition`=?,`tilePathPrefix`=? WHERE `id`=?";
    }

    /**
     * Deletes by primary key only; bindToDeleteStatement supplies the id.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `MapSettings` WHERE `id`=?";
    }

    /**
     * Reads each column by name rather than by position, so a cursor with any column order or a
     * subset of columns works; columns that are missing or NULL take the defaults below.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, MapSettings model) {
        // getIntOrDefault without a second argument returns the cursor's integer default for an
        // absent or NULL column, so id and the other non-nullable integers never become null.
        model.setId(cursor.getIntOrDefault("id"));
        model.setImageWidth(cursor.getIntOrDefault("imageWidth"));
        model.setImageHeight(cursor.getIntOrDefault("imageHeight"));
        // Uses 640 when imageDensity is missing or NULL, matching the default the binders write.
        model.setImageDensity(cursor.getIntOrDefault("imageDensity", 640));
        // getColumnIndex returns -1 when the column is not in the cursor's projection; checking
        // isNull as well keeps a NULL from being read with getInt.
        int index_resampleTiles = cursor.getColumnIndex("resampleTiles");
        if(index_resampleTiles != -1 && !cursor.isNull(index_resampleTiles)) {
            model.setResampleTiles(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_resampleTiles)));
        } else {
            // Missing or NULL values reach the converter as null, and the field receives whatever
            // getModelValue(null) returns.
            model.setResampleTiles(global_typeConverterBooleanConverter.getModelValue(null));
        }
        int index_fitVertically = cursor.getColumnIndex("fitVertically");
        if(index_fitVertically != -1 && !cursor.isNull(index_fitVertically)) {
            model.setFitVertically(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_fitVertically)));
        } else {
            model.setFitVertically(global_typeConverterBooleanConverter.getModelValue(null));
        }
        int index_expandLandscape = cursor.getColumnIndex("expandLandscape");
        if(index_expandLandscape != -1 && !cursor.isNull(index_expandLandscape)) {
            model.setExpandLandscape(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_expandLandscape)));
        } else {
            model.setExpandLandscape(global_typeConverterBooleanConverter.getModelValue(null));
        }
        model.setScaleZoom(cursor.getIntOrDefault("scaleZoom"));
        model.setMaxZoom(cursor.getIntOrDefault("maxZoom"));
        model.setMinZoom(cursor.getIntOrDefault("minZoom"));
        model.setTileSize(cursor.getIntOrDefault("tileSize"));
        model.setDisplayName(cursor.getStringOrDefault("displayName"));
        int index_hideButtonMapIcon = cursor.getColumnIndex("hideButtonMapIcon");
        if(index_hideButtonMapIcon != -1 && !cursor.isNull(index_hideButtonMapIcon)) {
            model.setHideButtonMapIcon(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_hideButtonMapIcon)));
        } else {
            model.setHideButtonMapIcon(global_typeConverterBooleanConverter.getModelValue(null));
        }
        model.setTrailColor(cursor.getStringOrDefault("trailColor"));
        model.setTrailProgressColor(cursor.getStringOrDefault("trailProgressColor"));
        model.setTrailOpacity(cursor.getStringOrDefault("trailOpacity"));
        // The explicit null default keeps strokeWidth null for a missing or NULL column, unlike
        // the zoom and tile columns, which fall back to the cursor's integer default.
        model.setStrokeWidth(cursor.getIntOrDefault("strokeWidth",null));
        model.setProgressStrokeWidth(cursor.getIntOrDefault("progressStrokeWidth",null));
        model.setProgressStrokeOpacity(cursor.getStringOrDefault("progressStrokeOpacity"));
        model.setLevelIconSize(cursor.getIntOrDefault("levelIconSize",null));
        model.setHubIconSize(cursor.getIntOrDefault("hubIconSize",null));
        model.setDestinationIconSize(cursor.getIntOrDefault("destinationIconSize",null));
        model.setLevelIconSizeMobile(cursor.getIntOrDefault("levelIconSizeMobile",null));
        model.setHubIconSizeMobile(cursor.getIntOrDefault("hubIconSizeMobile",null));
        model.setDestinationIconSizeMobile(cursor.getIntOrDefault("destinationIconSizeMobile",null));
        model.setDestinationIconLockedMobile(cursor.getStringOrDefault("destinationIconLockedMobile"));
        model.setDestinationIconUnlockedMobile(cursor.getStringOrDefault("destinationIconUnlockedMobile"));
        model.setDestinationIconFutureMobile(cursor.getStringOrDefault("destinationIconFutureMobile"));
        // The three non-mobile icon paths read back as the fixed asset paths when missing or NULL,
        // mirroring the write defaults.
        model.setDestinationIconLocked(cursor.getStringOrDefault("destinationIconLocked", "file:///android_asset/markers/ic_marker_locked.png"));
        model.setDestinationIconUnlocked(cursor.getStringOrDefault("destinationIconUnlocked", "file:///android_asset/markers/ic_marker_unlocked.png"));
        model.setDestinationIconFuture(cursor.getStringOrDefault("destinationIconFuture", "file:///android_asset/markers/ic_marker_future.png"));
        model.setSelectRouteBackground(cursor.getStringOrDefault("selectRouteBackground"));
        model.setSubname(cursor.getStringOrDefault("subname"));
        model.setDescription(cursor.getStringOrDefault("description"));
        model.setRouteImage(cursor.getStringOrDefault("routeImage"));
        model.setCurrentDestinationIndicator(cursor.getStringOrDefault("currentDestinationIndicator"));
        model.setCurrentDestinationIndicatorMobile(cursor.getStringOrDefault("currentDestinationIndicatorMobile"));
        model.setDestinationIndicatorSize(cursor.getIntOrDefault("destinationIndicatorSize",null));
        model.setDestinationIndicatorSizeMobile(cursor.getIntOrDefault("destinationIndicatorSizeMobile",null));
        // Same index and NULL check as the earlier Boolean columns.
        int index_showCurrentIndicator = cursor.getColumnIndex("showCurrentIndicator");
        if(index_showCurrentIndicator != -1 && !cursor.isNull(index_showCurrentIndicator)) {
            model.setShowCurrentIndicator(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_showCurrentIndicator)));
        } else {
            model.setShowCurrentIndicator(global_typeConverterBooleanConverter.getModelValue(null));
        }
        int index_hideFutureDestinations = cursor.getColumnIndex("hideFutureDestinations");
        if(index_hideFutureDestinations != -1 && !cursor.isNull(index_hideFutureDestinations)) {
            model.setHideFutureDestinations(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_hideFutureDestinations)));
        } else {
            model.setHideFutureDestinations(global_typeConverterBooleanConverter.getModelValue(null));
        }
        int index_progressToBack = cursor.getColumnIndex("progressToBack");
        if(index_progressToBack != -1 && !cursor.isNull(index_progressToBack)) {
            model.setProgressToBack(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_progressToBack)));
        } else {
            model.setProgressToBack(global_typeConverterBooleanConverter.getModelValue(null));
        }
        // Strings with no explicit default use getStringOrDefault's own fallback for a missing or
        // NULL column.
        model.setDestinationIndicatorPosition(cursor.getStringOrDefault("destinationIndicatorPosition"));
        model.setTilePathPrefix(cursor.getStringOrDefault("tilePathPrefix"));
    }

    /**
     * A model with id 0 or less is reported as not stored without any query; otherwise it counts
     * rows matching its id. For example id 5 runs a count with WHERE id = 5 and returns true if
     * that row exists.
     */
    @Override
    public final boolean exists(MapSettings model, DatabaseWrapper wrapper) {
        return model.getId() > 0 && SQLite.selectCountOf()
        .from(MapSettings.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * The primary-key condition contains only id, so exists, and any caller using this clause,
     * match at most one row.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(MapSettings model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    /**
     * Writes id first and then the other 43 columns through bindToInsertValues, giving a full row
     * of ContentValues including the key.
     */
    @Override
    public final void bindToContentValues(ContentValues values, MapSettings model) {
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    /**
     * The converter is taken from the database holder once, before any bind or read. The cast
     * requires the holder's converter for Boolean to be a BooleanConverter and throws
     * ClassCastException otherwise; the field is final, so every method and every property getter
     * sees the same instance.
     */
    public MapSettings_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
    }

}
