/*
 * Maps UserLocation objects to and from a SQLite table with three columns: a long primary key that
 * the caller supplies, a nullable text name and a nullable parent id. There is no auto-increment,
 * so every insert and update binds the id taken from the model, and that id must be set before
 * saving. The statement strings and the bind methods share the column order id, name,
 * parentLocationId, and loadFromCursor reads the same three columns back.
 */
package com.selvovia.kaa.data.users;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class UserLocation_Table extends ModelAdapter<UserLocation> {
    public static final Property<Long> id = new Property<>(UserLocation.class, "id");
    public static final Property<String> name = new Property<>(UserLocation.class, "name");
    public static final Property<Long> parentLocationId = new Property<>(UserLocation.class, "parentLocationId");

    /**
     * The column order matches the insert query and the creation query.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, name, parentLocationId};

    public UserLocation_Table(DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final Class<UserLocation> getModelClass() {
        return UserLocation.class;
    }

    @Override
    public final String getTableName() {
        return "`UserLocation`";
    }

    @Override
    public final UserLocation newInstance() {
        return new UserLocation();
    }

    @Override
    public final Property getProperty(String name) {
        final String columnName = QueryBuilder.quoteIfNeeded(name);
        switch (columnName) {
            case "`id`":
                return id;
            case "`name`":
                // The class name is needed here because the method parameter called name hides the
                // static field.
                return UserLocation_Table.name;
            case "`parentLocationId`":
                return parentLocationId;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Placeholders 1 to 3 are id, name and parentLocationId; bindToInsertStatement fills them
        // at start + 1 to start + 3.
        return "INSERT INTO `UserLocation`(`id`,`name`,`parentLocationId`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Placeholder 4 is the WHERE id. bindToUpdateStatement binds the model's id to both 1 and
        // 4, so the key stays the same.
        return "UPDATE `UserLocation` SET `id`=?,`name`=?,`parentLocationId`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UserLocation` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // The key has no AUTOINCREMENT, so each row keeps whatever id the model carried when it
        // was inserted.
        return "CREATE TABLE IF NOT EXISTS `UserLocation`(`id` INTEGER, `name` TEXT, `parentLocationId` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, UserLocation model) {
        // Unlike an auto-increment table, id is part of the insert values because the key comes
        // from the model.
        values.put("`id`", model.getId());

        values.put("`name`", model.getName());
        // A null parent id goes into ContentValues as null and is stored as SQL NULL.
        values.put("`parentLocationId`", model.getParentLocationId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UserLocation model, int start) {
        statement.bindLong(start + 1, model.getId());
        statement.bindStringOrNull(start + 2, model.getName());
        // The cast picks the Number overload, which binds NULL when a location has no parent
        // instead of unboxing null.
        statement.bindNumberOrNull(start + 3, (Number) model.getParentLocationId());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, UserLocation model) {
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getName());
        statement.bindNumberOrNull(3, (Number) model.getParentLocationId());
        // Binds the id a second time for the WHERE clause, so only the row with the model's key is
        // updated.
        statement.bindLong(4, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, UserLocation model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, UserLocation model) {
        // Missing or null id and name columns fall back to defaults. The explicit null default for
        // parentLocationId keeps a missing parent as null instead of turning it into 0, which
        // would read as a parent with id 0.
        model.setId(cursor.getLongOrDefault("id"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setParentLocationId(cursor.getLongOrDefault("parentLocationId", null));
    }

    @Override
    public final boolean exists(UserLocation model, DatabaseWrapper wrapper) {
        // There is no id check here as there is for the auto-increment table, so an id of 0 is
        // looked up like any other key.
        return SQLite.selectCountOf()
            .from(UserLocation.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UserLocation model) {
        final OperatorGroup clause = OperatorGroup.clause();
        // The id = model's id condition that exists uses to find this model's row.
        clause.and(id.eq(model.getId()));
        return clause;
    }
}
