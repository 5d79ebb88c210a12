/*
 * Maps PromotionActivity objects to and from the PromotionActivity SQLite table for DBFlow's
 * ModelAdapter. It supplies the column properties, the SQL text for create, insert, update and
 * delete, and binders that copy model values into statements or ContentValues and copy cursor rows
 * back into a model. Each binder uses the column order id, name, stepsPerMinute, matching its SQL
 * string. The id column is the primary key for update, delete and existence checks.
 */
package com.selvovia.kaa.data.promotions;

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

public final class PromotionActivity_Table extends ModelAdapter<PromotionActivity> {


    public static final Property<Long> id = new Property<Long>(PromotionActivity.class, "id");

    public static final Property<String> name = new Property<String>(PromotionActivity.class, "name");

    public static final Property<Integer> stepsPerMinute = new Property<Integer>(PromotionActivity.class, "stepsPerMinute");

    /**
     * Same order as the columns in the insert and creation SQL.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, stepsPerMinute};

    public PromotionActivity_Table(DatabaseDefinition definition) {
        super(definition);
    }

    @Override
    public final Class<PromotionActivity> getModelClass() {
        return PromotionActivity.class;
    }

    @Override
    public final PromotionActivity newInstance() {
        return new PromotionActivity();
    }

    @Override
    public final Property getProperty(String name) {
        // Backtick-quotes a bare name so that both "id" and "`id`" reach the same case below; any
        // name outside these three columns throws.
        name = QueryBuilder.quoteIfNeeded(name);
        switch (name) {
            case "`id`": {
                return id;
            }
            case "`name`": {
                return PromotionActivity_Table.name;
            }
            case "`stepsPerMinute`": {
                return stepsPerMinute;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, PromotionActivity model) {
        values.put("`id`", model.getId());
        values.put("`name`", model.getName());
        values.put("`stepsPerMinute`", model.getStepsPerMinute());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PromotionActivity model, int start) {
        // start shifts the positions so these values can follow arguments already bound in a
        // larger statement; with start 0 they go to positions 1, 2 and 3.
        statement.bindLong(1 + start, model.getId());
        statement.bindStringOrNull(2 + start, model.getName());
        statement.bindLong(3 + start, model.getStepsPerMinute());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, PromotionActivity model) {
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getName());
        statement.bindLong(3, model.getStepsPerMinute());
        // Position 4 fills the WHERE placeholder, so the row is matched by the model's id, which
        // is also written again at position 1.
        statement.bindLong(4, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, PromotionActivity model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, PromotionActivity model) {
        // The OrDefault reads return a default value instead of failing when a column is missing
        // or holds null.
        model.setId(cursor.getLongOrDefault("id"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setStepsPerMinute(cursor.getIntOrDefault("stepsPerMinute"));
    }

    @Override
    public final boolean exists(PromotionActivity model, DatabaseWrapper wrapper) {
        // Counts the rows matching the model's id; a nonzero count means the row exists.
        return SQLite.selectCountOf()
                .from(PromotionActivity.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(PromotionActivity model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `PromotionActivity`(`id`,`name`,`stepsPerMinute`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this statement run safely against a database that already has the
        // table.
        return "CREATE TABLE IF NOT EXISTS `PromotionActivity`(`id` INTEGER, `name` TEXT, `stepsPerMinute` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `PromotionActivity` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`PromotionActivity`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `PromotionActivity` SET `id`=?,`name`=?,`stepsPerMinute`=? WHERE `id`=?";
    }
}
