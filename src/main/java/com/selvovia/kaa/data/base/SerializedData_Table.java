/*
 * DBFlow adapter that maps SerializedData to a table with an auto-increment integer id and a text
 * data column. It supplies the SQL text for create, insert, update and delete statements and binds
 * model fields to their placeholders. It also reads rows back from a cursor and writes generated
 * ids back onto models. Inserts leave the id to SQLite and then copy it onto the model, and exists
 * and the primary clause both key on that id.
 */
package com.selvovia.kaa.data.base;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class SerializedData_Table extends ModelAdapter<SerializedData> {

    /**
     * Column property objects used to build typed conditions, such as the id equality in
     * getPrimaryConditionClause.
     */
    public final static Property<Integer> id = new Property<>(SerializedData.class, "id");

    public final static Property<String> data = new Property<>(SerializedData.class, "data");

    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{
            id, data
    };

    public SerializedData_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SerializedData> getModelClass() {
        return SerializedData.class;
    }

    @Override
    public final String getTableName() {
        return "`SerializedData`";
    }

    /**
     * Binds only data, because SQLite assigns the id on insert.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, SerializedData model) {
        values.put("`data`", model.getData());
    }

    @Override
    public final SerializedData newInstance() {
        return new SerializedData();
    }

    @Override
    public final
    Property getProperty(String columnName) {
        // Quoting first lets both "id" and "`id`" match the case labels; any other name throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`data`": {
                return data;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Called after an insert to copy the generated row id onto the model; intValue narrows it to
     * the model's int field.
     */
    @Override
    public final void updateAutoIncrement(SerializedData model, Number id) {
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(SerializedData model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<SerializedData> createSingleModelSaver() {
        // This saver inserts without an id and then records the id SQLite generated.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Adds id, then reuses the insert binding for data, so each column is bound in only one place.
     */
    @Override
    public final void bindToContentValues(ContentValues values, SerializedData model) {
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    /**
     * The start offset shifts the data placeholder: with start 0 it lands at index 1 of the
     * two-column-free insert, and with start 1 it lands at index 2 after the id in the compiled
     * statement.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SerializedData model,
            int start) {
        statement.bindStringOrNull(1 + start, model.getData());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, SerializedData model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * The update statement has three placeholders: SET id, SET data and WHERE id. Binding the same
     * id at 1 and 3 keeps the row's key unchanged.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, SerializedData model) {
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getData());
        statement.bindLong(3, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, SerializedData model) {
        statement.bindLong(1, model.getId());
    }

    /**
     * Cursor values missing or null fall back to defaults instead of throwing.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, SerializedData model) {
        model.setId(cursor.getIntOrDefault("id"));
        model.setData(cursor.getStringOrDefault("data"));
    }

    @Override
    public final boolean exists(SerializedData model, DatabaseWrapper wrapper) {
        // A model whose id is not positive has never been inserted, so it is reported absent
        // without querying.
        return model.getId() > 0 && SQLite.selectCountOf()
                .from(SerializedData.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SerializedData model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final
    String getCreationQuery() {
        // IF NOT EXISTS lets creation run again without failing on an existing table.
        return "CREATE TABLE IF NOT EXISTS `SerializedData`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `data` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `SerializedData`(`data`) VALUES (?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Unlike the insert query, this form writes an explicit id.
        return "INSERT INTO `SerializedData`(`id`,`data`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `SerializedData` SET `id`=?,`data`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `SerializedData` WHERE `id`=?";
    }
}
