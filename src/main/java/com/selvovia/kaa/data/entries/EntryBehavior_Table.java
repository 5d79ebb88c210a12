/*
 * Maps EntryBehavior objects to the `EntryBehavior` SQLite table through DBFlow, in the same
 * layout as the activity table. It has static Property columns, fixed SQL for create, insert,
 * update and delete, binders that fill placeholders in column order, and a cursor loader. All
 * model access here goes through getters and setters. Only id is bound null-aware; entryId,
 * behaviorId and value are bound with bindLong, so the model must supply a number for each of
 * them.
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

public final class EntryBehavior_Table extends ModelAdapter<EntryBehavior> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(EntryBehavior.class, "id");

  public static final Property<Long> entryId = new Property<Long>(EntryBehavior.class, "entryId");

  public static final Property<Long> behaviorId = new Property<Long>(EntryBehavior.class, "behaviorId");

  public static final Property<Integer> value = new Property<Integer>(EntryBehavior.class, "value");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,entryId,behaviorId,value};

  public EntryBehavior_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<EntryBehavior> getModelClass() {
    return EntryBehavior.class;
  }

  @Override
  public final EntryBehavior newInstance() {
    return new EntryBehavior();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both behaviorId and `behaviorId` match the backticked cases; unknown
    // names throw instead of returning null.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`entryId`": {
        return entryId;
      }
      case "`behaviorId`": {
        return behaviorId;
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
    // id appears both in SET and in WHERE, so bindToUpdateStatement binds it at positions 1 and 5,
    // and the row keeps its own key.
    return "UPDATE `EntryBehavior` SET `id`=?,`entryId`=?,`behaviorId`=?,`value`=? WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Rows are keyed only by id; the other three columns are plain INTEGERs with no constraints.
    return "CREATE TABLE IF NOT EXISTS `EntryBehavior`(`id` INTEGER, `entryId` INTEGER, `behaviorId` INTEGER, `value` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EntryBehavior` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`EntryBehavior`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `EntryBehavior`(`id`,`entryId`,`behaviorId`,`value`) VALUES (?,?,?,?)";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EntryBehavior model) {
    values.put("`id`", model.getId());
    values.put("`entryId`", model.getEntryId());
    values.put("`behaviorId`", model.getBehaviorId());
    values.put("`value`", model.getValue());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EntryBehavior model,
      int start) {
    // With start 0 the values fill positions 1 to 4, matching the column list of
    // getCompiledStatementQuery. value is an int but goes through bindLong, which SQLite stores as
    // the same INTEGER type.
    statement.bindNumberOrNull(1 + start, model.getId());
    statement.bindLong(2 + start, model.getEntryId());
    statement.bindLong(3 + start, model.getBehaviorId());
    statement.bindLong(4 + start, model.getValue());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, EntryBehavior model) {
    statement.bindNumberOrNull(1, model.getId());
    statement.bindLong(2, model.getEntryId());
    statement.bindLong(3, model.getBehaviorId());
    statement.bindLong(4, model.getValue());
    statement.bindNumberOrNull(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, EntryBehavior model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EntryBehavior model) {
    // Only id accepts null here. The other three columns use the cursor's plain default, so a NULL
    // in them loads as a number instead of null.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setEntryId(cursor.getLongOrDefault("entryId"));
    model.setBehaviorId(cursor.getLongOrDefault("behaviorId"));
    model.setValue(cursor.getIntOrDefault("value"));
  }

  @Override
  public final boolean exists(EntryBehavior model, DatabaseWrapper wrapper) {
    // True when a count query over the id clause finds at least one row.
    return SQLite.selectCountOf()
        .from(EntryBehavior.class)
        .where(getPrimaryConditionClause(model))
        .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EntryBehavior model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause is a single equality on id, so exists and delete target at most one row.
    clause.and(EntryBehavior_Table.id.eq(model.getId()));
    return clause;
  }
}
