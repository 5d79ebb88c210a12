/*
 * Maps Promotion objects to and from the `Promotion` SQLite table for DBFlow. Static properties
 * name the 33 columns for typed queries, and the bind methods write a model's fields into insert,
 * update and delete statements or ContentValues, always in one fixed column order. loadFromCursor
 * reads a row back into a model. Date fields pass through the shared dateConverter in both
 * directions. Each of the six foreign-key columns stores only the related object's id, and loading
 * turns that id back into an object with one extra single-row query. Save, insert, update and
 * delete also cascade to the promotion's maps list after the promotion row itself is written.
 */
package com.selvovia.kaa.data.promotions;

import android.content.ContentValues;

import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.base.SerializedData_Table;
import com.selvovia.kaa.data.competitions.Competition;
import com.selvovia.kaa.data.competitions.Competition_Table;
import com.selvovia.kaa.data.evaluations.EvaluationDefinition;
import com.selvovia.kaa.data.evaluations.EvaluationDefinition_Table;
import com.selvovia.kaa.data.maps.Map;
import com.selvovia.kaa.data.maps.MapRoute;
import com.selvovia.kaa.data.maps.MapRoute_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

/**
 * DBFlow uses this adapter for every Promotion read and write. It must be the adapter FlowManager
 * has registered for Promotion, because the date properties cast that registered adapter back to
 * this class to reach its converter.
 */
public final class Promotion_Table extends ModelAdapter<Promotion> {
    /**
     * Primary Key
     */
    public static final Property<Long> id = new Property<>(Promotion.class, "id");

    /**
     * Dates are stored in INTEGER columns. The getter looks up the converter lazily through
     * FlowManager, so these static properties can be built before any adapter instance exists. It
     * fails with a ClassCastException if the adapter registered for Promotion is not a
     * Promotion_Table.
     */
    public static final TypeConvertedProperty<Long, Date> startsOn = new TypeConvertedProperty<>(Promotion.class, "startsOn", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
        Class<?> modelClass) {
            // Reads the converter field of the live adapter, which the constructor fills from the
            // database holder.
            return ((Promotion_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
    });

    /**
     * Same lazy converter lookup as startsOn, so queries on this column compare Long values
     * produced by the same DateConverter.
     */
    public static final TypeConvertedProperty<Long, Date> endsOn = new TypeConvertedProperty<>(Promotion.class, "endsOn", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
        Class<?> modelClass) {
            return ((Promotion_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
    });

    /**
     * Same lazy converter lookup as startsOn; it always resolves to the same dateConverter
     * instance.
     */
    public static final TypeConvertedProperty<Long, Date> loggingEndsOn = new TypeConvertedProperty<>(Promotion.class, "loggingEndsOn", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
        Class<?> modelClass) {
            return ((Promotion_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
    });

    /**
     * Same lazy converter lookup as startsOn; the column can hold NULL when the model's date is
     * null.
     */
    public static final TypeConvertedProperty<Long, Date> disabledOn = new TypeConvertedProperty<>(Promotion.class, "disabledOn", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
        Class<?> modelClass) {
            return ((Promotion_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
    });

    /**
     * Same lazy converter lookup as startsOn; it is stored like the other dates rather than
     * computed at query time.
     */
    public static final TypeConvertedProperty<Long, Date> currentDate = new TypeConvertedProperty<>(Promotion.class, "currentDate", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
        Class<?> modelClass) {
            return ((Promotion_Table) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
    });

    public static final Property<String> subdomain = new Property<>(Promotion.class, "subdomain");

    public static final Property<String> theme = new Property<>(Promotion.class, "theme");

    public static final Property<String> logo = new Property<>(Promotion.class, "logo");

    public static final Property<String> programName = new Property<>(Promotion.class, "programName");

    /**
     * Bound with bindLong and read with getIntOrDefault without a default, unlike backlogDays and
     * defaultGoal, which bind with bindNumberOrNull and read back with a null default.
     */
    public static final Property<Integer> programLength = new Property<>(Promotion.class, "programLength");

    /**
     * Nullable integer. A NULL column is read back as null rather than 0, because loadFromCursor
     * passes null as the default.
     */
    public static final Property<Integer> backlogDays = new Property<>(Promotion.class, "backlogDays");

    public static final Property<String> badgeLabel = new Property<>(Promotion.class, "badgeLabel");

    public static final Property<String> badgeLabelPlural = new Property<>(Promotion.class, "badgeLabelPlural");

    public static final Property<String> friendLabel = new Property<>(Promotion.class, "friendLabel");

    public static final Property<String> friendLabelPlural = new Property<>(Promotion.class, "friendLabelPlural");

    public static final Property<String> pointLabel = new Property<>(Promotion.class, "pointLabel");

    public static final Property<String> pointLabelPlural = new Property<>(Promotion.class, "pointLabelPlural");

    public static final Property<String> levelLabel = new Property<>(Promotion.class, "levelLabel");

    public static final Property<String> levelLabelPlural = new Property<>(Promotion.class, "levelLabelPlural");

    public static final Property<String> wallLabel = new Property<>(Promotion.class, "wallLabel");

    public static final Property<String> attractionLabel = new Property<>(Promotion.class, "attractionLabel");

    public static final Property<String> attractionsLabel = new Property<>(Promotion.class, "attractionsLabel");

    public static final Property<String> dailyBehaviorsLabel = new Property<>(Promotion.class, "dailyBehaviorsLabel");

    /**
     * Nullable like backlogDays: bound through bindNumberOrNull and read with a null default.
     */
    public static final Property<Integer> defaultGoal = new Property<>(Promotion.class, "defaultGoal");

    public static final Property<String> webSocketChannel = new Property<>(Promotion.class, "webSocketChannel");

    /**
     * Kept in an INTEGER column as 1 or 0. Loading treats a NULL or missing column as false.
     */
    public static final Property<Boolean> isLaunchpad = new Property<>(Promotion.class, "isLaunchpad");

    /**
     * Foreign Key
     */
    public static final Property<Long> route_id = new Property<>(Promotion.class, "route_id");

    /**
     * Foreign Key
     */
    public static final Property<Long> currentCompetition_id = new Property<>(Promotion.class, "currentCompetition_id");

    /**
     * Foreign Key
     */
    public static final Property<Long> organization_id = new Property<>(Promotion.class, "organization_id");

    /**
     * Foreign Key
     */
    public static final Property<Integer> flags_id = new Property<>(Promotion.class, "flags_id");

    /**
     * Foreign Key
     */
    public static final Property<Integer> locationLabels_id = new Property<>(Promotion.class, "locationLabels_id");

    /**
     * Foreign Key
     */
    public static final Property<Long> initialEvaluation_id = new Property<>(Promotion.class, "initialEvaluation_id");

    /**
     * The order matches the column lists in getCreationQuery, getCompiledStatementQuery and
     * getUpdateStatementQuery, and the numbered positions in the bind methods. A new column must
     * go in at the same place in all of them, or values shift into the wrong columns.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = {id, startsOn, endsOn, loggingEndsOn, disabledOn, currentDate, subdomain, theme, logo, programName, programLength, backlogDays, badgeLabel, badgeLabelPlural, friendLabel, friendLabelPlural, pointLabel, pointLabelPlural, levelLabel, levelLabelPlural, wallLabel, attractionLabel, attractionsLabel, dailyBehaviorsLabel, defaultGoal, webSocketChannel, isLaunchpad, route_id, currentCompetition_id, organization_id, flags_id, locationLabels_id, initialEvaluation_id};

    /**
     * A single Date-to-Long converter shared by every date binding, by loadFromCursor and, through
     * FlowManager, by the static date properties.
     */
    private final DateConverter dateConverter;

    public Promotion_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast expects the holder to hand back a DateConverter for Date. Any other converter
        // type makes construction fail here, before any query runs.
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<Promotion> getModelClass() {
        return Promotion.class;
    }

    @Override
    public final Promotion newInstance() {
        return new Promotion();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Normalises the name to its backtick-quoted form, so the cases below match both forms.
        // For example, "programName" becomes "`programName`", and a name that is already quoted
        // passes through unchanged.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`startsOn`": {
                return startsOn;
            }
            case "`endsOn`": {
                return endsOn;
            }
            case "`loggingEndsOn`": {
                return loggingEndsOn;
            }
            case "`disabledOn`": {
                return disabledOn;
            }
            case "`currentDate`": {
                return currentDate;
            }
            case "`subdomain`": {
                return subdomain;
            }
            case "`theme`": {
                return theme;
            }
            case "`logo`": {
                return logo;
            }
            case "`programName`": {
                return programName;
            }
            case "`programLength`": {
                return programLength;
            }
            case "`backlogDays`": {
                return backlogDays;
            }
            case "`badgeLabel`": {
                return badgeLabel;
            }
            case "`badgeLabelPlural`": {
                return badgeLabelPlural;
            }
            case "`friendLabel`": {
                return friendLabel;
            }
            case "`friendLabelPlural`": {
                return friendLabelPlural;
            }
            case "`pointLabel`": {
                return pointLabel;
            }
            case "`pointLabelPlural`": {
                return pointLabelPlural;
            }
            case "`levelLabel`": {
                return levelLabel;
            }
            case "`levelLabelPlural`": {
                return levelLabelPlural;
            }
            case "`wallLabel`": {
                return wallLabel;
            }
            case "`attractionLabel`": {
                return attractionLabel;
            }
            case "`attractionsLabel`": {
                return attractionsLabel;
            }
            case "`dailyBehaviorsLabel`": {
                return dailyBehaviorsLabel;
            }
            case "`defaultGoal`": {
                return defaultGoal;
            }
            case "`webSocketChannel`": {
                return webSocketChannel;
            }
            case "`isLaunchpad`": {
                return isLaunchpad;
            }
            case "`route_id`": {
                return route_id;
            }
            case "`currentCompetition_id`": {
                return currentCompetition_id;
            }
            case "`organization_id`": {
                return organization_id;
            }
            case "`flags_id`": {
                return flags_id;
            }
            case "`locationLabels_id`": {
                return locationLabels_id;
            }
            case "`initialEvaluation_id`": {
                return initialEvaluation_id;
            }
            // A name that is not a column of this table is rejected with an exception rather than
            // returning null. This makes a lookup against the wrong table fail early.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final String getTableName() {
        // The name carries its own backticks, matching the quoting used in every SQL string below.
        return "`Promotion`";
    }

    /**
     * Positions follow the column list of getCompiledStatementQuery. With start 0, id binds at 1
     * and initialEvaluation_id at 33. A nonzero start shifts all 33 positions by the same amount,
     * so the statement can carry other parameters before these.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Promotion model, int start) {
        statement.bindLong(1 + start, model.getId());
        // A null date binds SQL NULL. Otherwise the converter's Long value is stored, so the null
        // check must come before getDBValue.
        statement.bindNumberOrNull(2 + start, model.getStartsOn() != null ? dateConverter.getDBValue(model.getStartsOn()) : null);
        statement.bindNumberOrNull(3 + start, model.getEndsOn() != null ? dateConverter.getDBValue(model.getEndsOn()) : null);
        statement.bindNumberOrNull(4 + start, model.getLoggingEndsOn() != null ? dateConverter.getDBValue(model.getLoggingEndsOn()) : null);
        statement.bindNumberOrNull(5 + start, model.getDisabledOn() != null ? dateConverter.getDBValue(model.getDisabledOn()) : null);
        statement.bindNumberOrNull(6 + start, model.getCurrentDate() != null ? dateConverter.getDBValue(model.getCurrentDate()) : null);
        statement.bindStringOrNull(7 + start, model.getSubdomain());
        statement.bindStringOrNull(8 + start, model.getTheme());
        statement.bindStringOrNull(9 + start, model.getLogo());
        statement.bindStringOrNull(10 + start, model.getProgramName());
        // programLength is bound with bindLong, with no null branch.
        statement.bindLong(11 + start, model.getProgramLength());
        // bindNumberOrNull writes NULL for a null value, which keeps backlogDays nullable end to
        // end.
        statement.bindNumberOrNull(12 + start, model.getBacklogDays());
        statement.bindStringOrNull(13 + start, model.getBadgeLabel());
        statement.bindStringOrNull(14 + start, model.getBadgeLabelPlural());
        statement.bindStringOrNull(15 + start, model.getFriendLabel());
        statement.bindStringOrNull(16 + start, model.getFriendLabelPlural());
        statement.bindStringOrNull(17 + start, model.getPointLabel());
        statement.bindStringOrNull(18 + start, model.getPointLabelPlural());
        statement.bindStringOrNull(19 + start, model.getLevelLabel());
        statement.bindStringOrNull(20 + start, model.getLevelLabelPlural());
        statement.bindStringOrNull(21 + start, model.getWallLabel());
        statement.bindStringOrNull(22 + start, model.getAttractionLabel());
        statement.bindStringOrNull(23 + start, model.getAttractionsLabel());
        statement.bindStringOrNull(24 + start, model.getDailyBehaviorsLabel());
        statement.bindNumberOrNull(25 + start, model.getDefaultGoal());
        statement.bindStringOrNull(26 + start, model.getWebSocketChannel());
        // The boolean becomes 1L or 0L, and loadFromCursor turns it back with getBoolean.
        statement.bindLong(27 + start, model.isLaunchpad() ? 1L : 0L);
        // A foreign key stores only the related object's id. A null relation stores NULL instead
        // of dereferencing getRoute().
        if (model.getRoute() != null) {
            statement.bindLong(28 + start, model.getRoute().getId());
        } else {
            statement.bindNull(28 + start);
        }
        if (model.getCurrentCompetition() != null) {
            statement.bindLong(29 + start, model.getCurrentCompetition().getId());
        } else {
            statement.bindNull(29 + start);
        }
        if (model.getOrganization() != null) {
            statement.bindLong(30 + start, model.getOrganization().getId());
        } else {
            statement.bindNull(30 + start);
        }
        if (model.getFlags() != null) {
            // The flags id comes from an Integer-typed column but still binds with bindLong.
            statement.bindLong(31 + start, model.getFlags().getId());
        } else {
            statement.bindNull(31 + start);
        }
        if (model.getLocationLabels() != null) {
            statement.bindLong(32 + start, model.getLocationLabels().getId());
        } else {
            statement.bindNull(32 + start);
        }
        if (model.getInitialEvaluation() != null) {
            statement.bindLong(33 + start, model.getInitialEvaluation().getId());
        } else {
            statement.bindNull(33 + start);
        }
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Promotion model) {
        values.put("`id`", model.getId());
        // A null date goes in as an explicit null under its key, so the column is written as NULL.
        values.put("`startsOn`", model.getStartsOn() != null ? dateConverter.getDBValue(model.getStartsOn()) : null);
        values.put("`endsOn`", model.getEndsOn() != null ? dateConverter.getDBValue(model.getEndsOn()) : null);
        values.put("`loggingEndsOn`", model.getLoggingEndsOn() != null ? dateConverter.getDBValue(model.getLoggingEndsOn()) : null);
        values.put("`disabledOn`", model.getDisabledOn() != null ? dateConverter.getDBValue(model.getDisabledOn()) : null);
        values.put("`currentDate`", model.getCurrentDate() != null ? dateConverter.getDBValue(model.getCurrentDate()) : null);
        values.put("`subdomain`", model.getSubdomain());
        values.put("`theme`", model.getTheme());
        values.put("`logo`", model.getLogo());
        values.put("`programName`", model.getProgramName());
        values.put("`programLength`", model.getProgramLength());
        values.put("`backlogDays`", model.getBacklogDays());
        values.put("`badgeLabel`", model.getBadgeLabel());
        values.put("`badgeLabelPlural`", model.getBadgeLabelPlural());
        values.put("`friendLabel`", model.getFriendLabel());
        values.put("`friendLabelPlural`", model.getFriendLabelPlural());
        values.put("`pointLabel`", model.getPointLabel());
        values.put("`pointLabelPlural`", model.getPointLabelPlural());
        values.put("`levelLabel`", model.getLevelLabel());
        values.put("`levelLabelPlural`", model.getLevelLabelPlural());
        values.put("`wallLabel`", model.getWallLabel());
        values.put("`attractionLabel`", model.getAttractionLabel());
        values.put("`attractionsLabel`", model.getAttractionsLabel());
        values.put("`dailyBehaviorsLabel`", model.getDailyBehaviorsLabel());
        values.put("`defaultGoal`", model.getDefaultGoal());
        values.put("`webSocketChannel`", model.getWebSocketChannel());
        // The int 1 or 0 mirrors the 1L or 0L used by the statement bindings.
        values.put("`isLaunchpad`", model.isLaunchpad() ? 1 : 0);
        if (model.getRoute() != null) {
            values.put("`route_id`", model.getRoute().getId());
        } else {
            // putNull keeps the key in the map, so the insert sets the column to NULL explicitly.
            values.putNull("`route_id`");
        }
        if (model.getCurrentCompetition() != null) {
            values.put("`currentCompetition_id`", model.getCurrentCompetition().getId());
        } else {
            values.putNull("`currentCompetition_id`");
        }
        if (model.getOrganization() != null) {
            values.put("`organization_id`", model.getOrganization().getId());
        } else {
            values.putNull("`organization_id`");
        }
        if (model.getFlags() != null) {
            values.put("`flags_id`", model.getFlags().getId());
        } else {
            values.putNull("`flags_id`");
        }
        if (model.getLocationLabels() != null) {
            values.put("`locationLabels_id`", model.getLocationLabels().getId());
        } else {
            values.putNull("`locationLabels_id`");
        }
        if (model.getInitialEvaluation() != null) {
            values.put("`initialEvaluation_id`", model.getInitialEvaluation().getId());
        } else {
            values.putNull("`initialEvaluation_id`");
        }
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Promotion model) {
        // The id is rewritten with the same id that selects the row, so the update never changes
        // the primary key.
        statement.bindLong(1, model.getId());
        statement.bindNumberOrNull(2, model.getStartsOn() != null ? dateConverter.getDBValue(model.getStartsOn()) : null);
        statement.bindNumberOrNull(3, model.getEndsOn() != null ? dateConverter.getDBValue(model.getEndsOn()) : null);
        statement.bindNumberOrNull(4, model.getLoggingEndsOn() != null ? dateConverter.getDBValue(model.getLoggingEndsOn()) : null);
        statement.bindNumberOrNull(5, model.getDisabledOn() != null ? dateConverter.getDBValue(model.getDisabledOn()) : null);
        statement.bindNumberOrNull(6, model.getCurrentDate() != null ? dateConverter.getDBValue(model.getCurrentDate()) : null);
        statement.bindStringOrNull(7, model.getSubdomain());
        statement.bindStringOrNull(8, model.getTheme());
        statement.bindStringOrNull(9, model.getLogo());
        statement.bindStringOrNull(10, model.getProgramName());
        statement.bindLong(11, model.getProgramLength());
        statement.bindNumberOrNull(12, model.getBacklogDays());
        statement.bindStringOrNull(13, model.getBadgeLabel());
        statement.bindStringOrNull(14, model.getBadgeLabelPlural());
        statement.bindStringOrNull(15, model.getFriendLabel());
        statement.bindStringOrNull(16, model.getFriendLabelPlural());
        statement.bindStringOrNull(17, model.getPointLabel());
        statement.bindStringOrNull(18, model.getPointLabelPlural());
        statement.bindStringOrNull(19, model.getLevelLabel());
        statement.bindStringOrNull(20, model.getLevelLabelPlural());
        statement.bindStringOrNull(21, model.getWallLabel());
        statement.bindStringOrNull(22, model.getAttractionLabel());
        statement.bindStringOrNull(23, model.getAttractionsLabel());
        statement.bindStringOrNull(24, model.getDailyBehaviorsLabel());
        statement.bindNumberOrNull(25, model.getDefaultGoal());
        statement.bindStringOrNull(26, model.getWebSocketChannel());
        statement.bindLong(27, model.isLaunchpad() ? 1L : 0L);
        if (model.getRoute() != null) {
            statement.bindLong(28, model.getRoute().getId());
        } else {
            statement.bindNull(28);
        }
        if (model.getCurrentCompetition() != null) {
            statement.bindLong(29, model.getCurrentCompetition().getId());
        } else {
            statement.bindNull(29);
        }
        if (model.getOrganization() != null) {
            statement.bindLong(30, model.getOrganization().getId());
        } else {
            statement.bindNull(30);
        }
        if (model.getFlags() != null) {
            statement.bindLong(31, model.getFlags().getId());
        } else {
            statement.bindNull(31);
        }
        if (model.getLocationLabels() != null) {
            statement.bindLong(32, model.getLocationLabels().getId());
        } else {
            statement.bindNull(32);
        }
        if (model.getInitialEvaluation() != null) {
            statement.bindLong(33, model.getInitialEvaluation().getId());
        } else {
            statement.bindNull(33);
        }
        // The WHERE key is the model's current id, the same value bound at position 1. The row
        // matched is the one whose id equals the model's id at bind time.
        statement.bindLong(34, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Promotion model) {
        // getDeleteStatementQuery has one placeholder, so only the primary key is bound.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getCreationQuery() {
        // Referenced table names come from FlowManager each time this runs, so they follow the
        // other models' own table names. NO ACTION means no cascade: changing or deleting a
        // referenced row does not rewrite Promotion rows. Dates, integers and the boolean all land
        // in INTEGER columns.
        return "CREATE TABLE IF NOT EXISTS `Promotion`(`id` INTEGER, `startsOn` INTEGER, `endsOn` INTEGER, `loggingEndsOn` INTEGER, `disabledOn` INTEGER, `currentDate` INTEGER, `subdomain` TEXT, `theme` TEXT, `logo` TEXT, `programName` TEXT, `programLength` INTEGER, `backlogDays` INTEGER, `badgeLabel` TEXT, `badgeLabelPlural` TEXT, `friendLabel` TEXT, `friendLabelPlural` TEXT, `pointLabel` TEXT, `pointLabelPlural` TEXT, `levelLabel` TEXT, `levelLabelPlural` TEXT, `wallLabel` TEXT, `attractionLabel` TEXT, `attractionsLabel` TEXT, `dailyBehaviorsLabel` TEXT, `defaultGoal` INTEGER, `webSocketChannel` TEXT, `isLaunchpad` INTEGER, `route_id` INTEGER, `currentCompetition_id` INTEGER, `organization_id` INTEGER, `flags_id` INTEGER, `locationLabels_id` INTEGER, `initialEvaluation_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`route_id`) REFERENCES " + FlowManager.getTableName(MapRoute.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`currentCompetition_id`) REFERENCES " + FlowManager.getTableName(Competition.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`organization_id`) REFERENCES " + FlowManager.getTableName(Organization.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`flags_id`) REFERENCES " + FlowManager.getTableName(PromotionFlags.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`locationLabels_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`initialEvaluation_id`) REFERENCES " + FlowManager.getTableName(EvaluationDefinition.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Promotion model) {
        // getLongOrDefault gives 0 when the id column is missing or NULL.
        model.setId(cursor.getLongOrDefault("id"));
        int index_startsOn = cursor.getColumnIndex("startsOn");
        // An index of -1 means the cursor has no such column. That case and a NULL value both pass
        // null to the converter, which yields a null Date.
        if (index_startsOn != -1 && !cursor.isNull(index_startsOn)) {
            // A stored value goes through cursor.getLong and then getModelValue, so it reads back
            // as the Date that getDBValue wrote.
            model.setStartsOn(dateConverter.getModelValue(cursor.getLong(index_startsOn)));
        } else {
            model.setStartsOn(dateConverter.getModelValue((Long) null));
        }
        int index_endsOn = cursor.getColumnIndex("endsOn");
        if (index_endsOn != -1 && !cursor.isNull(index_endsOn)) {
            model.setEndsOn(dateConverter.getModelValue(cursor.getLong(index_endsOn)));
        } else {
            model.setEndsOn(dateConverter.getModelValue((Long) null));
        }
        int index_loggingEndsOn = cursor.getColumnIndex("loggingEndsOn");
        if (index_loggingEndsOn != -1 && !cursor.isNull(index_loggingEndsOn)) {
            model.setLoggingEndsOn(dateConverter.getModelValue(cursor.getLong(index_loggingEndsOn)));
        } else {
            model.setLoggingEndsOn(dateConverter.getModelValue((Long) null));
        }
        int index_disabledOn = cursor.getColumnIndex("disabledOn");
        if (index_disabledOn != -1 && !cursor.isNull(index_disabledOn)) {
            model.setDisabledOn(dateConverter.getModelValue(cursor.getLong(index_disabledOn)));
        } else {
            model.setDisabledOn(dateConverter.getModelValue((Long) null));
        }
        int index_currentDate = cursor.getColumnIndex("currentDate");
        if (index_currentDate != -1 && !cursor.isNull(index_currentDate)) {
            model.setCurrentDate(dateConverter.getModelValue(cursor.getLong(index_currentDate)));
        } else {
            model.setCurrentDate(dateConverter.getModelValue((Long) null));
        }
        // getStringOrDefault leaves text fields null when their column is absent or NULL.
        model.setSubdomain(cursor.getStringOrDefault("subdomain"));
        model.setTheme(cursor.getStringOrDefault("theme"));
        model.setLogo(cursor.getStringOrDefault("logo"));
        model.setProgramName(cursor.getStringOrDefault("programName"));
        // programLength reads with the no-default form, which gives 0 when the value is missing.
        model.setProgramLength(cursor.getIntOrDefault("programLength"));
        // The explicit null default keeps an absent backlogDays as null instead of turning it into
        // 0.
        model.setBacklogDays(cursor.getIntOrDefault("backlogDays", null));
        model.setBadgeLabel(cursor.getStringOrDefault("badgeLabel"));
        model.setBadgeLabelPlural(cursor.getStringOrDefault("badgeLabelPlural"));
        model.setFriendLabel(cursor.getStringOrDefault("friendLabel"));
        model.setFriendLabelPlural(cursor.getStringOrDefault("friendLabelPlural"));
        model.setPointLabel(cursor.getStringOrDefault("pointLabel"));
        model.setPointLabelPlural(cursor.getStringOrDefault("pointLabelPlural"));
        model.setLevelLabel(cursor.getStringOrDefault("levelLabel"));
        model.setLevelLabelPlural(cursor.getStringOrDefault("levelLabelPlural"));
        model.setWallLabel(cursor.getStringOrDefault("wallLabel"));
        model.setAttractionLabel(cursor.getStringOrDefault("attractionLabel"));
        model.setAttractionsLabel(cursor.getStringOrDefault("attractionsLabel"));
        model.setDailyBehaviorsLabel(cursor.getStringOrDefault("dailyBehaviorsLabel"));
        // defaultGoal reads with a null default, the same as backlogDays.
        model.setDefaultGoal(cursor.getIntOrDefault("defaultGoal", null));
        model.setWebSocketChannel(cursor.getStringOrDefault("webSocketChannel"));
        int index_isLaunchpad = cursor.getColumnIndex("isLaunchpad");
        if (index_isLaunchpad != -1 && !cursor.isNull(index_isLaunchpad)) {
            // getBoolean reads the stored 1 or 0 back into the flag, and a missing or NULL column
            // falls through to false.
            model.setLaunchpad(cursor.getBoolean(index_isLaunchpad));
        } else {
            model.setLaunchpad(false);
        }
        int index_route_id = cursor.getColumnIndex("route_id");
        // Each non-null foreign id costs its own single-row query on the referenced table, so one
        // Promotion row can cost up to six extra queries. querySingle gives null when no row has
        // that id, so the relation stays null even though a foreign id was stored.
        if (index_route_id != -1 && !cursor.isNull(index_route_id)) {
            model.setRoute(SQLite.select()
            .from(MapRoute.class)
            .where()
            .and(MapRoute_Table.id.eq(cursor.getLong(index_route_id)))
            .querySingle());
        } else {
            // A missing or NULL route_id clears any route the model already held.
            model.setRoute(null);
        }
        int index_currentCompetition_id = cursor.getColumnIndex("currentCompetition_id");
        if (index_currentCompetition_id != -1 && !cursor.isNull(index_currentCompetition_id)) {
            model.setCurrentCompetition(SQLite.select()
            .from(Competition.class)
            .where()
            .and(Competition_Table.id.eq(cursor.getLong(index_currentCompetition_id)))
            .querySingle());
        } else {
            model.setCurrentCompetition(null);
        }
        int index_organization_id = cursor.getColumnIndex("organization_id");
        if (index_organization_id != -1 && !cursor.isNull(index_organization_id)) {
            model.setOrganization(SQLite.select()
            .from(Organization.class)
            .where()
            .and(Organization_Table.id.eq(cursor.getLong(index_organization_id)))
            .querySingle());
        } else {
            model.setOrganization(null);
        }
        int index_flags_id = cursor.getColumnIndex("flags_id");
        if (index_flags_id != -1 && !cursor.isNull(index_flags_id)) {
            // The flags id is read with getInt, matching the Integer type of the flags_id
            // property.
            model.setFlags(SQLite.select()
            .from(PromotionFlags.class)
            .where()
            .and(PromotionFlags_Table.id.eq(cursor.getInt(index_flags_id)))
            .querySingle());
        } else {
            model.setFlags(null);
        }
        int index_locationLabels_id = cursor.getColumnIndex("locationLabels_id");
        if (index_locationLabels_id != -1 && !cursor.isNull(index_locationLabels_id)) {
            // locationLabels also uses an Integer id and looks it up in the SerializedData table.
            model.setLocationLabels(SQLite.select()
            .from(SerializedData.class)
            .where()
            .and(SerializedData_Table.id.eq(cursor.getInt(index_locationLabels_id)))
            .querySingle());
        } else {
            model.setLocationLabels(null);
        }
        int index_initialEvaluation_id = cursor.getColumnIndex("initialEvaluation_id");
        if (index_initialEvaluation_id != -1 && !cursor.isNull(index_initialEvaluation_id)) {
            // The initial evaluation is loaded by its Long id from the EvaluationDefinition table.
            model.setInitialEvaluation(SQLite.select()
            .from(EvaluationDefinition.class)
            .where()
            .and(EvaluationDefinition_Table.id.eq(cursor.getLong(index_initialEvaluation_id)))
            .querySingle());
        } else {
            model.setInitialEvaluation(null);
        }
        // The return value is discarded. Any effect comes only from getMapsList itself on the
        // freshly loaded model.
        model.getMapsList();
    }

    @Override
    public final boolean exists(Promotion model, DatabaseWrapper wrapper) {
        // Counts rows matching the model's id on the caller's wrapper, so the answer depends only
        // on the primary key.
        return SQLite.selectCountOf()
        .from(Promotion.class)
        .where(getPrimaryConditionClause(model))
        .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Promotion model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only the id identifies a row. For example, id 42 gives the condition `id`=42.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Plain INSERT with 33 placeholders. Their order must stay in step with
        // bindToInsertStatement and ALL_COLUMN_PROPERTIES.
        return "INSERT INTO `Promotion`(`id`,`startsOn`,`endsOn`,`loggingEndsOn`,`disabledOn`,`currentDate`,`subdomain`,`theme`,`logo`,`programName`,`programLength`,`backlogDays`,`badgeLabel`,`badgeLabelPlural`,`friendLabel`,`friendLabelPlural`,`pointLabel`,`pointLabelPlural`,`levelLabel`,`levelLabelPlural`,`wallLabel`,`attractionLabel`,`attractionsLabel`,`dailyBehaviorsLabel`,`defaultGoal`,`webSocketChannel`,`isLaunchpad`,`route_id`,`currentCompetition_id`,`organization_id`,`flags_id`,`locationLabels_id`,`initialEvaluation_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Rows are removed by primary key alone, with the value that bindToDeleteStatement binds.
        return "DELETE FROM `Promotion` WHERE `id`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The id appears both in SET and in WHERE, which is why bindToUpdateStatement binds it
        // twice.
        return "UPDATE `Promotion` SET `id`=?,`startsOn`=?,`endsOn`=?,`loggingEndsOn`=?,`disabledOn`=?,`currentDate`=?,`subdomain`=?,`theme`=?,`logo`=?,`programName`=?,`programLength`=?,`backlogDays`=?,`badgeLabel`=?,`badgeLabelPlural`=?,`friendLabel`=?,`friendLabelPlural`=?,`pointLabel`=?,`pointLabelPlural`=?,`levelLabel`=?,`levelLabelPlural`=?,`wallLabel`=?,`attractionLabel`=?,`attractionsLabel`=?,`dailyBehaviorsLabel`=?,`defaultGoal`=?,`webSocketChannel`=?,`isLaunchpad`=?,`route_id`=?,`currentCompetition_id`=?,`organization_id`=?,`flags_id`=?,`locationLabels_id`=?,`initialEvaluation_id`=? WHERE `id`=?";
    }

    @Override
    public final boolean delete(Promotion model, DatabaseWrapper wrapper) {
        boolean successful = super.delete(model, wrapper);
        if (model.getMapsList() != null) {
            FlowManager.getModelAdapter(Map.class).deleteAll(model.getMapsList(), wrapper);
        }
        // Clears the maps field whether or not the deletes succeeded.
        model.maps = null;
        return successful;
    }

    @Override
    public final boolean delete(Promotion model) {
        boolean successful = super.delete(model);
        if (model.getMapsList() != null) {
            FlowManager.getModelAdapter(Map.class).deleteAll(model.getMapsList());
        }
        model.maps = null;
        return successful;
    }

    @Override
    public final boolean save(Promotion model) {
        boolean successful = super.save(model);
        if (model.getMapsList() != null) {
            FlowManager.getModelAdapter(Map.class).saveAll(model.getMapsList());
        }
        return successful;
    }

    @Override
    public final long insert(Promotion model) {
        long inserted = super.insert(model);
        if (model.getMapsList() != null) {
            FlowManager.getModelAdapter(Map.class).insertAll(model.getMapsList());
        }
        return inserted;
    }

    @Override
    public final boolean update(Promotion model) {
        boolean updated = super.update(model);
        if (model.getMapsList() != null) {
            FlowManager.getModelAdapter(Map.class).updateAll(model.getMapsList());
        }
        return updated;
    }

    @Override
    public final boolean save(Promotion model, DatabaseWrapper wrapper) {
        boolean successful = super.save(model, wrapper);
        if (model.getMapsList() != null) {
            FlowManager.getModelAdapter(Map.class).saveAll(model.getMapsList(), wrapper);
        }
        return successful;
    }

    @Override
    public final long insert(Promotion model, DatabaseWrapper wrapper) {
        long inserted = super.insert(model, wrapper);
        if (model.getMapsList() != null) {
            FlowManager.getModelAdapter(Map.class).insertAll(model.getMapsList(), wrapper);
        }
        return inserted;
    }

    @Override
    public final boolean update(Promotion model, DatabaseWrapper wrapper) {
        boolean updated = super.update(model, wrapper);
        if (model.getMapsList() != null) {
            FlowManager.getModelAdapter(Map.class).updateAll(model.getMapsList(), wrapper);
        }
        return updated;
    }

    @Override
    public final void saveForeignKeys(Promotion model, DatabaseWrapper wrapper) {
        if (model.getRoute() != null) {
            model.getRoute().save(wrapper);
        }
        if (model.getCurrentCompetition() != null) {
            model.getCurrentCompetition().save(wrapper);
        }
        if (model.getOrganization() != null) {
            model.getOrganization().save(wrapper);
        }
        if (model.getFlags() != null) {
            model.getFlags().save(wrapper);
        }
        if (model.getLocationLabels() != null) {
            model.getLocationLabels().save(wrapper);
        }
        if (model.getInitialEvaluation() != null) {
            // The initial evaluation is saved through the EvaluationDefinition adapter rather than
            // a save method on the object, with the same wrapper.
            FlowManager.getModelAdapter(EvaluationDefinition.class).save(model.getInitialEvaluation(), wrapper);
        }
    }
}
