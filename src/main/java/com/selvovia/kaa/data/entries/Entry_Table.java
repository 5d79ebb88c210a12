/*
 * Maps Entry objects to the `Entry` SQLite table for DBFlow. The static properties name the
 * fifteen columns for queries. The bind methods write model fields into positional statements, and
 * their placeholder order must match the column lists in getCompiledStatementQuery and
 * getUpdateStatementQuery. loadFromCursor reads rows back, using defaults for missing or NULL
 * columns, and re-fetches the daily behavior, which is stored only as its id, with its own query.
 * Insert, update, save and delete act first on the Entry row and then apply the same operation to
 * its activity and behavior lists, passing on the caller's DatabaseWrapper when one is given.
 */
package com.selvovia.kaa.data.entries;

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

public final class Entry_Table extends ModelAdapter<Entry> {

    /**
     * Used to create references to the properties used in this class.
     */
    public static final Property<Long> id = new Property<>(Entry.class,
        "id");

    /**
     * Column for the entry date, stored as an INTEGER. The converter is fetched lazily by looking
     * up the registered Entry_Table instance and reading its DateConverter, so queries built on
     * this property convert Date arguments the same way the bind methods do.
     */
    public static final TypeConvertedProperty<Long, Date> recordedOn = new TypeConvertedProperty<Long, Date>(
        Entry.class, "recordedOn", true,
            new TypeConvertedProperty.TypeConverterGetter() {
              @Override
              public TypeConverter getTypeConverter(Class<?> modelClass) {
                Entry_Table adapter
                    = (Entry_Table) FlowManager.getInstanceAdapter(modelClass);
                return adapter.global_typeConverterDateConverter;
              }
            });

    public static final Property<Boolean> isRecorded = new Property<>(Entry.class,
        "isRecorded");

    public static final Property<Boolean> manuallyRecorded = new Property<>(Entry.class,
        "manuallyRecorded");

    public static final Property<Integer> exerciseMinutes = new Property<>(Entry.class,
        "exerciseMinutes");

    public static final Property<Integer> exerciseSteps = new Property<>(Entry.class,
        "exerciseSteps");

    public static final Property<Integer> totalSteps = new Property<>(Entry.class,
        "totalSteps");

    public static final Property<Integer> exercisePoints = new Property<>(Entry.class,
        "exercisePoints");

    public static final Property<Integer> behaviorPoints = new Property<>(Entry.class,
        "behaviorPoints");

    public static final Property<Integer> totalPoints = new Property<>(Entry.class,
        "totalPoints");

    public static final Property<Integer> goalSteps = new Property<>(Entry.class,
        "goalSteps");

    public static final Property<Integer> goalMinutes = new Property<>(Entry.class,
        "goalMinutes");

    public static final Property<String> notes = new Property<>(Entry.class,
        "notes");

    public static final Property<String> levelEarned = new Property<>(Entry.class,
        "levelEarned");

    public static final Property<Long> dailyBehavior_id = new Property<>(Entry.class,
        "dailyBehavior_id");

    /**
     * The column order here matches the CREATE TABLE and INSERT column lists; keep all three in
     * step when adding or reordering a column.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, recordedOn, isRecorded, manuallyRecorded, exerciseMinutes, exerciseSteps, totalSteps, exercisePoints, behaviorPoints, totalPoints, goalSteps, goalMinutes, notes, levelEarned, dailyBehavior_id};

    /**
     * Taken from the DatabaseHolder's converter registry for Date. It is used by every bind method
     * and by loadFromCursor, and read by the recordedOn property's converter getter.
     */
    private final DateConverter global_typeConverterDateConverter;

    public Entry_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast assumes the converter registered for Date is a DateConverter; any other
        // converter type fails here with ClassCastException when the adapter is built.
        global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<Entry> getModelClass() {
        return Entry.class;
    }

    @Override
    public final String getTableName() {
        return "`Entry`";
    }

    @Override
    public final Entry newInstance() {
        return new Entry();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either id or `id`, and both reach the same case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`recordedOn`": {
                return recordedOn;
            }
            case "`isRecorded`": {
                return isRecorded;
            }
            case "`manuallyRecorded`": {
                return manuallyRecorded;
            }
            case "`exerciseMinutes`": {
                return exerciseMinutes;
            }
            case "`exerciseSteps`": {
                return exerciseSteps;
            }
            case "`totalSteps`": {
                return totalSteps;
            }
            case "`exercisePoints`": {
                return exercisePoints;
            }
            case "`behaviorPoints`": {
                return behaviorPoints;
            }
            case "`totalPoints`": {
                return totalPoints;
            }
            case "`goalSteps`": {
                return goalSteps;
            }
            case "`goalMinutes`": {
                return goalMinutes;
            }
            case "`notes`": {
                return notes;
            }
            case "`levelEarned`": {
                return levelEarned;
            }
            case "`dailyBehavior_id`": {
                return dailyBehavior_id;
            }
            default: {
                // Any column not in this table, including a misspelled one, ends here rather than
                // returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void saveForeignKeys(Entry model, DatabaseWrapper wrapper) {
        if (model.getDailyBehavior() != null) {
            model.getDailyBehavior().save(wrapper);
        }
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Entry model) {
        values.put("`id`", model.getId());
        // A null date is written as SQL NULL; otherwise the converter turns it into its long form,
        // e.g. a Date one second after the epoch is stored as 1000.
        values.put("`recordedOn`", model.recordedOn != null ? global_typeConverterDateConverter.getDBValue(model.recordedOn) : null);
        values.put("`isRecorded`", model.isRecorded ? 1 : 0);
        values.put("`manuallyRecorded`", model.isManuallyRecorded() ? 1 : 0);
        values.put("`exerciseMinutes`", model.exerciseMinutes);
        values.put("`exerciseSteps`", model.exerciseSteps);
        values.put("`totalSteps`", model.totalSteps);
        values.put("`exercisePoints`", model.exercisePoints);
        values.put("`behaviorPoints`", model.behaviorPoints);
        values.put("`totalPoints`", model.totalPoints);
        values.put("`goalSteps`", model.getGoalSteps());
        values.put("`goalMinutes`", model.getGoalMinutes());
        values.put("`notes`", model.getNotes());
        // A null levelEarned is stored as the text "empty", never as NULL, and loadFromCursor uses
        // the same text as its default, so a null value does not survive a round trip.
        values.put("`levelEarned`", model.levelEarned != null ? model.levelEarned : "empty");
        if (model.getDailyBehavior() != null) {
            values.put("`dailyBehavior_id`", model.getDailyBehavior().getId());
        } else {
            values.putNull("`dailyBehavior_id`");
        }
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Entry model, int start) {
        statement.bindLong(1 + start, model.getId());
        statement.bindNumberOrNull(2 + start, model.recordedOn != null ? global_typeConverterDateConverter.getDBValue(model.recordedOn) : null);
        statement.bindLong(3 + start, model.isRecorded ? 1L : 0L);
        statement.bindLong(4 + start, model.isManuallyRecorded() ? 1L : 0L);
        statement.bindLong(5 + start, model.exerciseMinutes);
        statement.bindLong(6 + start, model.exerciseSteps);
        statement.bindLong(7 + start, model.totalSteps);
        statement.bindLong(8 + start, model.exercisePoints);
        statement.bindLong(9 + start, model.behaviorPoints);
        // totalPoints is the only counter bound with a null-allowing call; the other counters go
        // through bindLong.
        statement.bindNumberOrNull(10 + start, model.totalPoints);
        statement.bindLong(11 + start, model.getGoalSteps());
        statement.bindLong(12 + start, model.getGoalMinutes());
        statement.bindStringOrNull(13 + start, model.getNotes());
        if (model.levelEarned != null) {
            statement.bindString(14 + start, model.levelEarned);
        } else {
            statement.bindString(14 + start, "empty");
        }
        // The foreign key is taken from the attached DailyBehavior object, not from a separate id
        // field, so an Entry with no daily behavior stores NULL.
        if (model.getDailyBehavior() != null) {
            statement.bindLong(15 + start, model.getDailyBehavior().getId());
        } else {
            statement.bindNull(15 + start);
        }
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Entry model) {
        statement.bindLong(1, model.getId());
        statement.bindNumberOrNull(2, model.recordedOn != null ? global_typeConverterDateConverter.getDBValue(model.recordedOn) : null);
        statement.bindLong(3, model.isRecorded ? 1L : 0L);
        statement.bindLong(4, model.isManuallyRecorded() ? 1L : 0L);
        statement.bindLong(5, model.exerciseMinutes);
        statement.bindLong(6, model.exerciseSteps);
        statement.bindLong(7, model.totalSteps);
        statement.bindLong(8, model.exercisePoints);
        statement.bindLong(9, model.behaviorPoints);
        statement.bindNumberOrNull(10, model.totalPoints);
        statement.bindLong(11, model.getGoalSteps());
        statement.bindLong(12, model.getGoalMinutes());
        statement.bindStringOrNull(13, model.getNotes());
        if (model.levelEarned != null) {
            statement.bindString(14, model.levelEarned);
        } else {
            statement.bindString(14, "empty");
        }
        if (model.getDailyBehavior() != null) {
            statement.bindLong(15, model.getDailyBehavior().getId());
        } else {
            statement.bindNull(15);
        }
        statement.bindLong(16, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Entry model) {
        // Only the primary key is bound; child activity and behavior rows are removed by the
        // delete overrides, not by this statement.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCreationQuery() {
        // The referenced table name is resolved at runtime from DailyBehavior's adapter. The
        // foreign key uses NO ACTION on update and delete, so deleting a DailyBehavior does not
        // cascade to entries here.
        return "CREATE TABLE IF NOT EXISTS `Entry`(`id` INTEGER, `recordedOn` INTEGER, `isRecorded` INTEGER, `manuallyRecorded` INTEGER, `exerciseMinutes` INTEGER, `exerciseSteps` INTEGER, `totalSteps` INTEGER, `exercisePoints` INTEGER, `behaviorPoints` INTEGER, `totalPoints` INTEGER, `goalSteps` INTEGER, `goalMinutes` INTEGER, `notes` TEXT, `levelEarned` TEXT, `dailyBehavior_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`dailyBehavior_id`) REFERENCES " + FlowManager.getTableName(DailyBehavior.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Entry model) {
        model.setId(cursor.getLongOrDefault("id"));
        {
            int index = cursor.getColumnIndex("recordedOn");
            if (index != -1 && !cursor.isNull(index)) {
                model.recordedOn = global_typeConverterDateConverter.getModelValue(cursor.getLong(index));
            } else {
                // A missing or NULL date is still passed through the converter, as null.
                model.recordedOn = global_typeConverterDateConverter.getModelValue(null);
            }
        }
        {
            int index = cursor.getColumnIndex("isRecorded");
            if (index != -1 && !cursor.isNull(index)) {
                model.isRecorded = cursor.getBoolean(index);
            } else {
                model.isRecorded = false;
            }
        }
        {
            int index = cursor.getColumnIndex("manuallyRecorded");
            if (index != -1 && !cursor.isNull(index)) {
                model.setManuallyRecorded(cursor.getBoolean(index));
            } else {
                model.setManuallyRecorded(false);
            }
        }
        model.exerciseMinutes = cursor.getIntOrDefault("exerciseMinutes");
        model.exerciseSteps = cursor.getIntOrDefault("exerciseSteps");
        model.totalSteps = cursor.getIntOrDefault("totalSteps");
        model.exercisePoints = cursor.getIntOrDefault("exercisePoints");
        model.behaviorPoints = cursor.getIntOrDefault("behaviorPoints");
        model.totalPoints = cursor.getIntOrDefault("totalPoints", null);
        model.setGoalSteps(cursor.getIntOrDefault("goalSteps"));
        model.setGoalMinutes(cursor.getIntOrDefault("goalMinutes"));
        model.setNotes(cursor.getStringOrDefault("notes"));
        model.levelEarned = cursor.getStringOrDefault("levelEarned", "empty");
        {
            int index = cursor.getColumnIndex("dailyBehavior_id");
            // Each loaded row with a daily behavior id issues one more single-row SELECT on
            // DailyBehavior, so loading n such entries costs n extra queries; if no row matches,
            // querySingle yields null.
            if (index != -1 && !cursor.isNull(index)) {
                model.setDailyBehavior(SQLite.select()
                        .from(DailyBehavior.class).where()
                            .and(DailyBehavior_Table.id.eq(cursor.getLong(index)))
                                .querySingle());
            } else {
                model.setDailyBehavior(null);
            }
        }
        // The return values are ignored; the getters are called here so that any work they do on
        // the model happens during load rather than later.
        model.getActivities();
        model.getBehaviors();
    }

    @Override
    public final boolean exists(Entry model,
            DatabaseWrapper wrapper) {
        // Runs a SELECT COUNT on the id condition from getPrimaryConditionClause and is true when
        // at least one row matches.
        return SQLite.selectCountOf()
                .from(Entry.class).where(getPrimaryConditionClause(model))
                    .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Entry model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Rows are identified by id alone; every update, delete and exists check depends on this
        // clause or on the matching WHERE `id`=?.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final boolean delete(Entry model) {
        // The Entry row is deleted first, then its activity and behavior lists. The returned flag
        // reflects only the Entry row; the children's outcome is not reported. Both cached list
        // fields are then set to null so the model no longer holds the deleted children.
        boolean successful = super.delete(model);
        if(model.getActivities() != null) {
            FlowManager.getModelAdapter(EntryActivity.class).deleteAll(model.getActivities());
        }
        model.entryExerciseActivities = null;
        if(model.getBehaviors() != null) {
            FlowManager.getModelAdapter(EntryBehavior.class).deleteAll(model.getBehaviors());
        }
        model.entryBehaviors = null;
        return successful;
    }

    @Override
    public final boolean delete(Entry model, DatabaseWrapper wrapper) {
        // Follows the same order as delete(Entry), but every statement runs on the given wrapper,
        // so the parent and child deletes share the caller's connection and any transaction open
        // on it.
        boolean successful = super.delete(model, wrapper);
        if(model.getActivities() != null) {
            FlowManager.getModelAdapter(EntryActivity.class).deleteAll(model.getActivities(), wrapper);
        }
        model.entryExerciseActivities = null;
        if(model.getBehaviors() != null) {
            FlowManager.getModelAdapter(EntryBehavior.class).deleteAll(model.getBehaviors(), wrapper);
        }
        model.entryBehaviors = null;
        return successful;
    }

    @Override
    public final boolean save(Entry model) {
        // Saves the Entry row before its children. A null list is skipped, and the result reports
        // only the Entry row.
        boolean successful = super.save(model);
        if(model.getActivities() != null) {
            FlowManager.getModelAdapter(EntryActivity.class).saveAll(model.getActivities());
        }
        if(model.getBehaviors() != null) {
            FlowManager.getModelAdapter(EntryBehavior.class).saveAll(model.getBehaviors());
        }
        return successful;
    }

    @Override
    public final long insert(Entry model) {
        // The returned id is the Entry row's insert result; child lists are inserted afterwards
        // and do not change it.
        long id = super.insert(model);
        if(model.getActivities() != null) {
            FlowManager.getModelAdapter(EntryActivity.class).insertAll(model.getActivities());
        }
        if(model.getBehaviors() != null) {
            FlowManager.getModelAdapter(EntryBehavior.class).insertAll(model.getBehaviors());
        }
        return id;
    }

    @Override
    public final boolean update(Entry model) {
        // Children are updated with updateAll, which only changes rows already present; the
        // returned flag covers only the Entry row.
        boolean successful = super.update(model);
        if(model.getActivities() != null) {
            FlowManager.getModelAdapter(EntryActivity.class).updateAll(model.getActivities());
        }
        if(model.getBehaviors() != null) {
            FlowManager.getModelAdapter(EntryBehavior.class).updateAll(model.getBehaviors());
        }
        return successful;
    }

    @Override
    public final boolean save(Entry model, DatabaseWrapper wrapper) {
        // Follows the same parent-then-children order as save(Entry), with every write on the
        // caller's wrapper.
        boolean successful = super.save(model, wrapper);
        if(model.getActivities() != null) {
            FlowManager.getModelAdapter(EntryActivity.class).saveAll(model.getActivities(), wrapper);
        }
        if(model.getBehaviors() != null) {
            FlowManager.getModelAdapter(EntryBehavior.class).saveAll(model.getBehaviors(), wrapper);
        }
        return successful;
    }

    @Override
    public final long insert(Entry model, DatabaseWrapper wrapper) {
        // Follows the same order as insert(Entry) on the given wrapper; the returned id is still
        // only the Entry row's.
        long id = super.insert(model, wrapper);
        if(model.getActivities() != null) {
            FlowManager.getModelAdapter(EntryActivity.class).insertAll(model.getActivities(), wrapper);
        }
        if(model.getBehaviors() != null) {
            FlowManager.getModelAdapter(EntryBehavior.class).insertAll(model.getBehaviors(), wrapper);
        }
        return id;
    }

    @Override
    public final boolean update(Entry model, DatabaseWrapper wrapper) {
        // Follows the same order as update(Entry) on the given wrapper; child results do not
        // affect the returned flag.
        boolean successful = super.update(model, wrapper);
        if(model.getActivities() != null) {
            FlowManager.getModelAdapter(EntryActivity.class).updateAll(model.getActivities(), wrapper);
        }
        if(model.getBehaviors() != null) {
            FlowManager.getModelAdapter(EntryBehavior.class).updateAll(model.getBehaviors(), wrapper);
        }
        return successful;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The fifteen placeholders match positions 1 to 15 bound by bindToInsertStatement when
        // start is 0.
        return "INSERT INTO `Entry`(`id`,`recordedOn`,`isRecorded`,`manuallyRecorded`,`exerciseMinutes`,`exerciseSteps`,`totalSteps`,`exercisePoints`,`behaviorPoints`,`totalPoints`,`goalSteps`,`goalMinutes`,`notes`,`levelEarned`,`dailyBehavior_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The sixteenth placeholder, in the WHERE clause, receives the id that
        // bindToUpdateStatement binds last.
        return "UPDATE `Entry` SET `id`=?,`recordedOn`=?,`isRecorded`=?,`manuallyRecorded`=?,`exerciseMinutes`=?,`exerciseSteps`=?,`totalSteps`=?,`exercisePoints`=?,`behaviorPoints`=?,`totalPoints`=?,`goalSteps`=?,`goalMinutes`=?,`notes`=?,`levelEarned`=?,`dailyBehavior_id`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Its single placeholder is filled with the model's id by bindToDeleteStatement.
        return "DELETE FROM `Entry` WHERE `id`=?";
    }
}
