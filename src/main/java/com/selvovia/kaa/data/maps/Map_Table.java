/*
 * Maps Map objects to and from the Map SQLite table through DBFlow's ModelAdapter. The table has
 * two columns: id, the primary key, and settings_id, which points at a MapSettings row by its id.
 * Writing binds id and the nested settings' id, or NULL when there is none, and saveForeignKeys
 * saves that settings row through its own model. Reading sets the id and runs a second query to
 * load the referenced MapSettings. The positional bindings must follow the column order of the SQL
 * strings returned further down.
 */
package com.selvovia.kaa.data.maps;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify
 */
public final class Map_Table extends ModelAdapter<Map> {
    /**
     * Primary key for this table.
     */
    public static final Property<Long> id = new Property<>(Map.class, "id");

    /**
     * Foreign key to the map settings.
     */
    public static final Property<Integer> settings_id = new Property<>(Map.class, "settings_id");

    /**
     * Holds all of the properties in this table.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, settings_id};

    public Map_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Map> getModelClass() {
        return Map.class;
    }

    @Override
    public final Map newInstance() {
        return new Map();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" match a case; any
        // other name throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`settings_id`":
                return settings_id;
            case "`id`":
                return id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void saveForeignKeys(Map model, DatabaseWrapper wrapper) {
        // Saves the referenced settings so that the settings_id written with this Map row has a
        // row to point at. A null settings is skipped, and its column is then bound as NULL.
        if (model.settings != null) {
            model.settings.save(wrapper);
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Map model) {
        values.put("`id`", model.getId());
        if (model.settings != null) {
            values.put("`settings_id`", model.settings.getId());
        } else {
            values.putNull("`settings_id`");
        }
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Map model, int id) {
        // id is an offset added to each position, and the order id then settings_id matches the
        // INSERT column list; for example, offset 0 binds id at 1 and settings_id at 2.
        statement.bindLong(1 + id, model.getId());
        if (model.settings != null) {
            statement.bindLong(2 + id, model.settings.getId());
        } else {
            statement.bindNull(2 + id);
        }
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Map model) {
        // Positions 1 and 2 fill the SET list and position 3 fills the WHERE clause of
        // getUpdateStatementQuery, so the row is found by the same id it is rewritten with.
        statement.bindLong(1, model.getId());
        if (model.settings != null) {
            statement.bindLong(2, model.settings.getId());
        } else {
            statement.bindNull(2);
        }
        statement.bindLong(3, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Map model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getCreationQuery() {
        // The referenced table name comes from FlowManager instead of a fixed string, so it
        // follows whatever name MapSettings is registered under.
        return "CREATE TABLE IF NOT EXISTS `Map`(`id` INTEGER, `settings_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`settings_id`) REFERENCES " + FlowManager.getTableName(MapSettings.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Map model) {
        model.setId(cursor.getLongOrDefault("id"));
        // getColumnIndex returns -1 when the cursor lacks the column; in that case, as with a NULL
        // value, settings is set to null.
        int index_settings_id = cursor.getColumnIndex("settings_id");
        if (index_settings_id != -1 && !cursor.isNull(index_settings_id)) {
            // Loads the settings with its own query, one extra query for each Map row read;
            // querySingle gives null when no MapSettings row has that id.
            model.settings = SQLite.select()
                    .from(MapSettings.class).where()
                    .and(MapSettings_Table.id.eq(cursor.getInt(index_settings_id)))
                    .querySingle();
        } else {
            model.settings = null;
        }
    }

    @Override
    public final boolean exists(Map model, DatabaseWrapper wrapper) {
        // Counts the rows that match the primary key clause and returns true when any row has this
        // model's id.
        return SQLite.selectCountOf()
                .from(Map.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Map model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Map`(`id`,`settings_id`) VALUES (?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Map` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`Map`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Map` SET `id`=?,`settings_id`=? WHERE `id`=?";
    }
}
