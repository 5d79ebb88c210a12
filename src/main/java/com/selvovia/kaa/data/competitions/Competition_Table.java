/*
 * Maps Competition objects to and from the SQLite table `Competition` through DBFlow's
 * ModelAdapter. The static Property fields name the columns for query building. The bind methods
 * copy a model's fields into ContentValues or prepared statements in one fixed 14-column order,
 * the same order used by the SQL strings at the end, and loadFromCursor reads a row back into a
 * model. The five Date fields pass through a DateConverter taken from the DatabaseHolder in the
 * constructor and are stored as INTEGER columns. Each save, insert, update and delete first runs
 * the base operation on the competition row, then repeats it through the CompetitionBehavior
 * adapter on the list from getCompetitionBehaviors when that list is non-null.
 */
package com.selvovia.kaa.data.competitions;

import android.content.ContentValues;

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
 * Adapter for the Competition model; instances hold the shared date converter, while column
 * metadata lives in static fields usable without an instance.
 */
public final class Competition_Table extends ModelAdapter<Competition> {
    /**
     * Primary key column; getPrimaryConditionClause builds on it, so exists, update and delete all
     * match rows by id alone.
     */
    public static final Property<Long> id = new Property<>(Competition.class, "id");

    public static final Property<String> name = new Property<>(Competition.class, "name");

    /**
     * Boolean properties; the bind methods store them as INTEGER 1 or 0, and loadFromCursor turns
     * a missing or NULL value into false.
     */
    public static final Property<Boolean> active = new Property<>(Competition.class, "active");

    public static final Property<Boolean> duringEnrollment = new Property<>(Competition.class, "duringEnrollment");

    public static final Property<Boolean> duringCompetition = new Property<>(Competition.class, "duringCompetition");

    /**
     * Team size bounds are plain int columns bound with bindLong; loadFromCursor reads them with
     * getIntOrDefault, so a NULL or absent column yields the cursor's default instead of failing.
     */
    public static final Property<Integer> teamSizeMin = new Property<>(Competition.class, "teamSizeMin");

    public static final Property<Integer> teamSizeMax = new Property<>(Competition.class, "teamSizeMax");

    /**
     * Date column stored as a Long in the database; the getter fetches the registered adapter
     * instance for the model class from FlowManager when a converter is needed and returns that
     * instance's DateConverter, so all date properties share one converter.
     */
    public static final TypeConvertedProperty<Long, Date> enrollmentStartsOn = new TypeConvertedProperty<>(Competition.class, "enrollmentStartsOn", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                // The cast only works if the adapter registered for modelClass is this class; any
                // other adapter type throws ClassCastException here.
                return ((Competition_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
            }
        });

    public static final TypeConvertedProperty<Long, Date> enrollmentEndsOn = new TypeConvertedProperty<>(Competition.class, "enrollmentEndsOn", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Competition_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
            }
        });

    public static final TypeConvertedProperty<Long, Date> competitionStartsOn = new TypeConvertedProperty<>(Competition.class, "competitionStartsOn", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Competition_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
            }
        });

    public static final TypeConvertedProperty<Long, Date> competitionEndsOn = new TypeConvertedProperty<>(Competition.class, "competitionEndsOn", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Competition_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
            }
        });

    public static final TypeConvertedProperty<Long, Date> freezeTeamScoresOn = new TypeConvertedProperty<>(Competition.class, "freezeTeamScoresOn", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ((Competition_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
            }
        });

    /**
     * Plain text columns, bound with bindStringOrNull so a null label is written as SQL NULL.
     */
    public static final Property<String> behaviorLabel = new Property<>(Competition.class, "behaviorLabel");

    public static final Property<String> behaviorFeatureLabel = new Property<>(Competition.class, "behaviorFeatureLabel");

    /**
     * The order here is the column order of the creation, insert and update queries and of bind
     * indices 1 to 14; adding a column means changing all of them together.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, active, duringEnrollment, duringCompetition, teamSizeMin, teamSizeMax, enrollmentStartsOn, enrollmentEndsOn, competitionStartsOn, competitionEndsOn, freezeTeamScoresOn, behaviorLabel, behaviorFeatureLabel};

    /**
     * Set once in the constructor and used for every Date conversion in both the bind methods and
     * loadFromCursor.
     */
    private final DateConverter global_typeConverterDateConverter;

    public Competition_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder is asked for the converter registered for Date; a converter of another type
        // would throw ClassCastException on this cast when the adapter is built.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<Competition> getModelClass() {
        return Competition.class;
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted so the name matches the quoted form used in the SQL strings below.
        return "`Competition`";
    }

    @Override
    public final Competition newInstance() {
        return new Competition();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either form: "name" and "`name`" both become "`name`"
        // and return the same Property.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`name`": {
                return name;
            }
            case "`active`": {
                return active;
            }
            case "`duringEnrollment`": {
                return duringEnrollment;
            }
            case "`duringCompetition`": {
                return duringCompetition;
            }
            case "`teamSizeMin`": {
                return teamSizeMin;
            }
            case "`teamSizeMax`": {
                return teamSizeMax;
            }
            case "`enrollmentStartsOn`": {
                return enrollmentStartsOn;
            }
            case "`enrollmentEndsOn`": {
                return enrollmentEndsOn;
            }
            case "`competitionStartsOn`": {
                return competitionStartsOn;
            }
            case "`competitionEndsOn`": {
                return competitionEndsOn;
            }
            case "`freezeTeamScoresOn`": {
                return freezeTeamScoresOn;
            }
            case "`behaviorLabel`": {
                return behaviorLabel;
            }
            case "`behaviorFeatureLabel`": {
                return behaviorFeatureLabel;
            }
            default: {
                // Any name not in the 14 columns, including a column from another table, ends here
                // instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Competition model) {
        // Keys are the quoted column names; a null String getter result is put as a null value,
        // which becomes SQL NULL on insert.
        values.put("`id`", model.getId());
        values.put("`name`", model.getName());
        // Booleans become 1 or 0 to match the INTEGER column type.
        values.put("`active`", model.isActive() ? 1 : 0);
        values.put("`duringEnrollment`", model.isDuringEnrollment() ? 1 : 0);
        values.put("`duringCompetition`", model.isDuringCompetition() ? 1 : 0);
        values.put("`teamSizeMin`", model.getTeamSizeMin());
        values.put("`teamSizeMax`", model.getTeamSizeMax());
        // Only non-null dates go through the converter; a null date is put as null, so getDBValue
        // is never called with null.
        values.put("`enrollmentStartsOn`", model.getEnrollmentStartsOn() != null ? global_typeConverterDateConverter.getDBValue(model.getEnrollmentStartsOn()) : null);
        values.put("`enrollmentEndsOn`", model.getEnrollmentEndsOn() != null ? global_typeConverterDateConverter.getDBValue(model.getEnrollmentEndsOn()) : null);
        values.put("`competitionStartsOn`", model.getCompetitionStartsOn() != null ? global_typeConverterDateConverter.getDBValue(model.getCompetitionStartsOn()) : null);
        values.put("`competitionEndsOn`", model.getCompetitionEndsOn() != null ? global_typeConverterDateConverter.getDBValue(model.getCompetitionEndsOn()) : null);
        values.put("`freezeTeamScoresOn`", model.getFreezeTeamScoresOn() != null ? global_typeConverterDateConverter.getDBValue(model.getFreezeTeamScoresOn()) : null);
        values.put("`behaviorLabel`", model.getBehaviorLabel());
        values.put("`behaviorFeatureLabel`", model.getBehaviorFeatureLabel());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Competition model, int start) {
        // start shifts every index so these 14 values can follow parameters bound earlier; with
        // start 0 they fill placeholders 1 to 14 of getCompiledStatementQuery in the same order as
        // ALL_COLUMN_PROPERTIES.
        statement.bindLong(1 + start, model.getId());
        statement.bindStringOrNull(2 + start, model.getName());
        statement.bindLong(3 + start, model.isActive() ? 1L : 0L);
        statement.bindLong(4 + start, model.isDuringEnrollment() ? 1L : 0L);
        statement.bindLong(5 + start, model.isDuringCompetition() ? 1L : 0L);
        statement.bindLong(6 + start, model.getTeamSizeMin());
        statement.bindLong(7 + start, model.getTeamSizeMax());
        // bindNumberOrNull binds the converted Long, or SQL NULL when the date is null.
        statement.bindNumberOrNull(8 + start, model.getEnrollmentStartsOn() != null ? global_typeConverterDateConverter.getDBValue(model.getEnrollmentStartsOn()) : null);
        statement.bindNumberOrNull(9 + start, model.getEnrollmentEndsOn() != null ? global_typeConverterDateConverter.getDBValue(model.getEnrollmentEndsOn()) : null);
        statement.bindNumberOrNull(10 + start, model.getCompetitionStartsOn() != null ? global_typeConverterDateConverter.getDBValue(model.getCompetitionStartsOn()) : null);
        statement.bindNumberOrNull(11 + start, model.getCompetitionEndsOn() != null ? global_typeConverterDateConverter.getDBValue(model.getCompetitionEndsOn()) : null);
        statement.bindNumberOrNull(12 + start, model.getFreezeTeamScoresOn() != null ? global_typeConverterDateConverter.getDBValue(model.getFreezeTeamScoresOn()) : null);
        statement.bindStringOrNull(13 + start, model.getBehaviorLabel());
        statement.bindStringOrNull(14 + start, model.getBehaviorFeatureLabel());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Competition model) {
        // Indices 1 to 14 fill the SET list of getUpdateStatementQuery in column order.
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getName());
        statement.bindLong(3, model.isActive() ? 1L : 0L);
        statement.bindLong(4, model.isDuringEnrollment() ? 1L : 0L);
        statement.bindLong(5, model.isDuringCompetition() ? 1L : 0L);
        statement.bindLong(6, model.getTeamSizeMin());
        statement.bindLong(7, model.getTeamSizeMax());
        statement.bindNumberOrNull(8, model.getEnrollmentStartsOn() != null ? global_typeConverterDateConverter.getDBValue(model.getEnrollmentStartsOn()) : null);
        statement.bindNumberOrNull(9, model.getEnrollmentEndsOn() != null ? global_typeConverterDateConverter.getDBValue(model.getEnrollmentEndsOn()) : null);
        statement.bindNumberOrNull(10, model.getCompetitionStartsOn() != null ? global_typeConverterDateConverter.getDBValue(model.getCompetitionStartsOn()) : null);
        statement.bindNumberOrNull(11, model.getCompetitionEndsOn() != null ? global_typeConverterDateConverter.getDBValue(model.getCompetitionEndsOn()) : null);
        statement.bindNumberOrNull(12, model.getFreezeTeamScoresOn() != null ? global_typeConverterDateConverter.getDBValue(model.getFreezeTeamScoresOn()) : null);
        statement.bindStringOrNull(13, model.getBehaviorLabel());
        statement.bindStringOrNull(14, model.getBehaviorFeatureLabel());
        // The 15th placeholder is the WHERE `id`=? clause; it takes the same id bound to index 1,
        // so the row is located and rewritten by its current id.
        statement.bindLong(15, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Competition model) {
        // Fills the single placeholder of getDeleteStatementQuery.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Competition model) {
        // Columns are looked up by name, not position, so a cursor holding only some columns still
        // loads; getLongOrDefault and getStringOrDefault fall back to a default when a column is
        // absent or NULL.
        model.setId(cursor.getLongOrDefault("id"));
        model.setName(cursor.getStringOrDefault("name"));
        // getColumnIndex returns -1 for a column missing from the cursor; that case and a NULL
        // value both set false. For example, a row with active = 1 sets true, and a projection
        // without `active` sets false.
        int index_active = cursor.getColumnIndex("active");
        if (index_active != -1 && !cursor.isNull(index_active)) {
            model.setActive(cursor.getBoolean(index_active));
        } else {
            model.setActive(false);
        }
        int index_duringEnrollment = cursor.getColumnIndex("duringEnrollment");
        if (index_duringEnrollment != -1 && !cursor.isNull(index_duringEnrollment)) {
            model.setDuringEnrollment(cursor.getBoolean(index_duringEnrollment));
        } else {
            model.setDuringEnrollment(false);
        }
        int index_duringCompetition = cursor.getColumnIndex("duringCompetition");
        if (index_duringCompetition != -1 && !cursor.isNull(index_duringCompetition)) {
            model.setDuringCompetition(cursor.getBoolean(index_duringCompetition));
        } else {
            model.setDuringCompetition(false);
        }
        model.setTeamSizeMin(cursor.getIntOrDefault("teamSizeMin"));
        model.setTeamSizeMax(cursor.getIntOrDefault("teamSizeMax"));
        // A present, non-NULL value is read as a Long and converted to a Date; otherwise null is
        // passed to the converter, which decides the model value for a missing date.
        int index_enrollmentStartsOn = cursor.getColumnIndex("enrollmentStartsOn");
        if (index_enrollmentStartsOn != -1 && !cursor.isNull(index_enrollmentStartsOn)) {
            model.setEnrollmentStartsOn(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_enrollmentStartsOn)));
        } else {
            model.setEnrollmentStartsOn(global_typeConverterDateConverter.getModelValue(null));
        }
        int index_enrollmentEndsOn = cursor.getColumnIndex("enrollmentEndsOn");
        if (index_enrollmentEndsOn != -1 && !cursor.isNull(index_enrollmentEndsOn)) {
            model.setEnrollmentEndsOn(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_enrollmentEndsOn)));
        } else {
            model.setEnrollmentEndsOn(global_typeConverterDateConverter.getModelValue(null));
        }
        int index_competitionStartsOn = cursor.getColumnIndex("competitionStartsOn");
        if (index_competitionStartsOn != -1 && !cursor.isNull(index_competitionStartsOn)) {
            model.setCompetitionStartsOn(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_competitionStartsOn)));
        } else {
            model.setCompetitionStartsOn(global_typeConverterDateConverter.getModelValue(null));
        }
        int index_competitionEndsOn = cursor.getColumnIndex("competitionEndsOn");
        if (index_competitionEndsOn != -1 && !cursor.isNull(index_competitionEndsOn)) {
            model.setCompetitionEndsOn(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_competitionEndsOn)));
        } else {
            model.setCompetitionEndsOn(global_typeConverterDateConverter.getModelValue(null));
        }
        int index_freezeTeamScoresOn = cursor.getColumnIndex("freezeTeamScoresOn");
        if (index_freezeTeamScoresOn != -1 && !cursor.isNull(index_freezeTeamScoresOn)) {
            model.setFreezeTeamScoresOn(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_freezeTeamScoresOn)));
        } else {
            model.setFreezeTeamScoresOn(global_typeConverterDateConverter.getModelValue(null));
        }
        model.setBehaviorLabel(cursor.getStringOrDefault("behaviorLabel"));
        model.setBehaviorFeatureLabel(cursor.getStringOrDefault("behaviorFeatureLabel"));
        model.getCompetitionBehaviors();
    }

    @Override
    public final boolean exists(Competition model, DatabaseWrapper wrapper) {
        // Counts rows in `Competition` whose id equals the model's id; hasData is true when a
        // match is found on the given wrapper.
        return SQLite.selectCountOf().from(Competition.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Competition model) {
        // The clause holds only the id equality, so two models with the same id are treated as the
        // same row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final boolean delete(Competition model) {
        // The competition row is deleted first; the behaviors are then deleted even if that delete
        // reported false, and the returned value reflects only the competition row.
        boolean deleted = super.delete(model);
        if (model.getCompetitionBehaviors() != null){
            ((ModelAdapter<CompetitionBehavior>)FlowManager.getModelAdapter(CompetitionBehavior.class)).deleteAll(model.getCompetitionBehaviors());
        }
        // The model's behaviors field is reset to null after every delete, whether or not there
        // was a list to delete.
        model.behaviors = null;
        return deleted;
    }

    @Override
    public final boolean delete(Competition model, DatabaseWrapper wrapper) {
        // Same order as the single-argument delete, but both the row and its behaviors are deleted
        // through the caller's wrapper, so they use the same database connection.
        boolean deleted = super.delete(model, wrapper);
        if (model.getCompetitionBehaviors() != null){
            ((ModelAdapter<CompetitionBehavior>)FlowManager.getModelAdapter(CompetitionBehavior.class)).deleteAll(model.getCompetitionBehaviors(), wrapper);
        }
        model.behaviors = null;
        return deleted;
    }

    @Override
    public final boolean save(Competition model) {
        // The parent is saved before its behaviors; a failed parent save does not stop the
        // behaviors from being saved, and only the parent's result is returned.
        boolean saved = super.save(model);
        if (model.getCompetitionBehaviors() != null){
            ((ModelAdapter<CompetitionBehavior>)FlowManager.getModelAdapter(CompetitionBehavior.class)).saveAll(model.getCompetitionBehaviors());
        }
        return saved;
    }

    @Override
    public final long insert(Competition model) {
        // This local id shadows the static id Property inside the method; it holds the row id
        // returned by the base insert, which is what the caller receives.
        long id = super.insert(model);
        if (model.getCompetitionBehaviors() != null){
            ((ModelAdapter<CompetitionBehavior>)FlowManager.getModelAdapter(CompetitionBehavior.class)).insertAll(model.getCompetitionBehaviors());
        }
        return id;
    }

    @Override
    public final boolean update(Competition model) {
        // The behaviors are updated after the parent row, and the result reports only whether the
        // competition row was updated.
        boolean updated = super.update(model);
        if (model.getCompetitionBehaviors() != null){
            ((ModelAdapter<CompetitionBehavior>)FlowManager.getModelAdapter(CompetitionBehavior.class)).updateAll(model.getCompetitionBehaviors());
        }
        return updated;
    }

    @Override
    public final boolean save(Competition model, DatabaseWrapper wrapper) {
        // Wrapper variant of save; parent and behaviors are written through the same wrapper, in
        // the same order as the single-argument version.
        boolean saved = super.save(model, wrapper);
        if (model.getCompetitionBehaviors() != null){
            ((ModelAdapter<CompetitionBehavior>)FlowManager.getModelAdapter(CompetitionBehavior.class)).saveAll(model.getCompetitionBehaviors(), wrapper);
        }
        return saved;
    }

    @Override
    public final long insert(Competition model, DatabaseWrapper wrapper) {
        // Wrapper variant of insert; the behaviors are inserted through the same wrapper after the
        // parent, and the parent's row id is returned.
        long id = super.insert(model, wrapper);
        if (model.getCompetitionBehaviors() != null){
            ((ModelAdapter<CompetitionBehavior>)FlowManager.getModelAdapter(CompetitionBehavior.class)).insertAll(model.getCompetitionBehaviors(), wrapper);
        }
        return id;
    }

    @Override
    public final boolean update(Competition model, DatabaseWrapper wrapper) {
        // Wrapper variant of update; the behaviors are updated through the given wrapper after the
        // parent row.
        boolean updated = super.update(model, wrapper);
        if (model.getCompetitionBehaviors() != null){
            ((ModelAdapter<CompetitionBehavior>)FlowManager.getModelAdapter(CompetitionBehavior.class)).updateAll(model.getCompetitionBehaviors(), wrapper);
        }
        return updated;
    }

    @Override
    public final String getCreationQuery() {
        // The five dates are INTEGER columns holding the converter's Long values, and `id` is the
        // primary key; IF NOT EXISTS makes running this again on an existing table do nothing.
        return "CREATE TABLE IF NOT EXISTS `Competition`(`id` INTEGER, `name` TEXT, `active` INTEGER, `duringEnrollment` INTEGER, `duringCompetition` INTEGER, `teamSizeMin` INTEGER, `teamSizeMax` INTEGER, `enrollmentStartsOn` INTEGER, `enrollmentEndsOn` INTEGER, `competitionStartsOn` INTEGER, `competitionEndsOn` INTEGER, `freezeTeamScoresOn` INTEGER, `behaviorLabel` TEXT, `behaviorFeatureLabel` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The 14 placeholders are filled by bindToInsertStatement; the column list must keep the
        // same order as its bind indices.
        return "INSERT INTO `Competition`(`id`,`name`,`active`,`duringEnrollment`,`duringCompetition`,`teamSizeMin`,`teamSizeMax`,`enrollmentStartsOn`,`enrollmentEndsOn`,`competitionStartsOn`,`competitionEndsOn`,`freezeTeamScoresOn`,`behaviorLabel`,`behaviorFeatureLabel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // 15 placeholders: 14 for the SET list and one for the WHERE id, matching
        // bindToUpdateStatement.
        return "UPDATE `Competition` SET `id`=?,`name`=?,`active`=?,`duringEnrollment`=?,`duringCompetition`=?,`teamSizeMin`=?,`teamSizeMax`=?,`enrollmentStartsOn`=?,`enrollmentEndsOn`=?,`competitionStartsOn`=?,`competitionEndsOn`=?,`freezeTeamScoresOn`=?,`behaviorLabel`=?,`behaviorFeatureLabel`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Deletes by primary key only; bindToDeleteStatement supplies the id for the single
        // placeholder.
        return "DELETE FROM `Competition` WHERE `id`=?";
    }
}
