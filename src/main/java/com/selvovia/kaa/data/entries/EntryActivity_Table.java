/*
 * Maps EntryActivity objects to the `EntryActivity` SQLite table through DBFlow. The static
 * Property columns feed typed queries, and the SQL strings define table creation, insert, update
 * and delete. The bind methods fill those statements' placeholders in the same column order as the
 * SQL. loadFromCursor reads a row back into a model, and exists and getPrimaryConditionClause find
 * a row by its id key. The id, exerciseActivityId and value columns are bound null-aware, so those
 * fields may be null, while entryId is always bound as a plain long.
 */
package com.selvovia.kaa.data.entries;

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

public final class EntryActivity_Table extends ModelAdapter<EntryActivity> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(EntryActivity.class, "id");

  public static final Property<Long> entryId = new Property<Long>(EntryActivity.class, "entryId");

  public static final Property<Long> exerciseActivityId = new Property<Long>(EntryActivity.class, "exerciseActivityId");

  public static final Property<Integer> value = new Property<Integer>(EntryActivity.class, "value");

  /**
   * Column order here matches the INSERT and UPDATE column lists, and getAllColumnProperties
   * returns this same array instance.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,entryId,exerciseActivityId,value};

  public EntryActivity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<EntryActivity> getModelClass() {
    return EntryActivity.class;
  }

  @Override
  public final EntryActivity newInstance() {
    return new EntryActivity();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both id and `id` match the backticked cases; any other name throws
    // instead of returning null.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`entryId`": {
        return entryId;
      }
      case "`exerciseActivityId`": {
        return exerciseActivityId;
      }
      case "`value`": {
        return value;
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
  public final String getUpdateStatementQuery() {
    // The fifth placeholder is the WHERE key, so bindToUpdateStatement binds id twice: once as the
    // value to write and once to find the row.
    return "UPDATE `EntryActivity` SET `id`=?,`entryId`=?,`exerciseActivityId`=?,`value`=? WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Rows are keyed only by id; no column has a NOT NULL or foreign key constraint.
    return "CREATE TABLE IF NOT EXISTS `EntryActivity`(`id` INTEGER, `entryId` INTEGER, `exerciseActivityId` INTEGER, `value` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EntryActivity` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`EntryActivity`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `EntryActivity`(`id`,`entryId`,`exerciseActivityId`,`value`) VALUES (?,?,?,?)";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EntryActivity model) {
    values.put("`id`", model.id);
    values.put("`entryId`", model.getEntryId());
    values.put("`exerciseActivityId`", model.exerciseActivityId);
    values.put("`value`", model.value);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EntryActivity model,
      int start) {
    // start shifts every placeholder, so with start 0 the four values land at positions 1 to 4, in
    // the column order of getCompiledStatementQuery. Reordering one means reordering the other.
    statement.bindNumberOrNull(1 + start, model.id);
    statement.bindLong(2 + start, model.getEntryId());
    statement.bindNumberOrNull(3 + start, model.exerciseActivityId);
    statement.bindNumberOrNull(4 + start, model.value);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, EntryActivity model) {
    statement.bindNumberOrNull(1, model.id);
    statement.bindLong(2, model.getEntryId());
    statement.bindNumberOrNull(3, model.exerciseActivityId);
    statement.bindNumberOrNull(4, model.value);
    statement.bindNumberOrNull(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, EntryActivity model) {
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EntryActivity model) {
    model.id = cursor.getLongOrDefault("id", null);
    // Unlike the other columns, entryId is read without a null default, so a NULL or absent
    // entryId reaches setEntryId as a plain numeric fallback instead of null.
    model.setEntryId(cursor.getLongOrDefault("entryId"));
    model.exerciseActivityId = cursor.getLongOrDefault("exerciseActivityId", null);
    model.value = cursor.getIntOrDefault("value", null);
  }

  @Override
  public final boolean exists(EntryActivity model, DatabaseWrapper wrapper) {
    // Counts rows that match the id clause, and returns true when at least one exists.
    return SQLite.selectCountOf()
        .from(EntryActivity.class)
        .where(getPrimaryConditionClause(model))
        .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EntryActivity model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(EntryActivity_Table.id.eq(model.id));
    return clause;
  }
}
