/*
 * Maps BehaviorPointThreshold models to and from the `BehaviorPointThreshold` SQLite table for
 * DBFlow's ModelAdapter, with id as the primary key. Static Property objects name the six columns
 * for typed queries. The insert, update and delete SQL strings use positional ? placeholders, and
 * the bind methods must fill them in exactly the same column order. Loading reads each column by
 * name from a cursor into the model's setters. The primary-key clause on id drives exists, update
 * and delete alike.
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

/**
 * This is generated code. Please do not modify
 */
public final class BehaviorPointThreshold_Table extends ModelAdapter<BehaviorPointThreshold> {
  public static final Property<Long> id = new Property<Long>(BehaviorPointThreshold.class, "id");

  public static final Property<Long> pointableId = new Property<Long>(BehaviorPointThreshold.class, "pointableId");

  public static final Property<Integer> min = new Property<Integer>(BehaviorPointThreshold.class, "min");

  public static final Property<Integer> value = new Property<Integer>(BehaviorPointThreshold.class, "value");

  public static final Property<String> valueLabel = new Property<String>(BehaviorPointThreshold.class, "valueLabel");

  public static final Property<Integer> type = new Property<Integer>(BehaviorPointThreshold.class, "type");

  /**
   * Keep this order in step with the column lists in the insert and creation queries, which use
   * the same sequence.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,pointableId,min,value,valueLabel,type};

  public BehaviorPointThreshold_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BehaviorPointThreshold> getModelClass() {
    return BehaviorPointThreshold.class;
  }

  @Override
  public final BehaviorPointThreshold newInstance() {
    return new BehaviorPointThreshold();
  }

  @Override
  public final Property getProperty(String name) {
    // Wraps a bare name in backticks so that "min" and "`min`" both become "`min`" and match a
    // case below; any name not listed throws instead of returning null.
    name = QueryBuilder.quoteIfNeeded(name);
    switch(name) {
      case "`id`": {
        return id;
      }
      case "`pointableId`": {
        return pointableId;
      }
      case "`min`": {
        return min;
      }
      case "`value`": {
        return value;
      }
      case "`valueLabel`": {
        return valueLabel;
      }
      case "`type`": {
        return type;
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
  public final void bindToInsertValues(ContentValues values, BehaviorPointThreshold model) {
    // Keys carry the same backtick quoting as the SQL strings so they match the column names.
    values.put("`id`", model.getId());
    values.put("`pointableId`", model.getPointableId());
    values.put("`min`", model.getMin());
    values.put("`value`", model.getValue());
    values.put("`valueLabel`", model.getValueLabel());
    values.put("`type`", model.getType());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BehaviorPointThreshold model,
      int start) {
    // The start offset shifts all six bindings; with start 0 they fill placeholders 1 to 6 of the
    // compiled insert query, in the order of its column list.
    statement.bindLong(start + 1, model.getId());
    statement.bindLong(start + 2, model.getPointableId());
    statement.bindLong(start + 3, model.getMin());
    statement.bindLong(start + 4, model.getValue());
    // valueLabel is the only TEXT column, so it uses the string binder, which binds SQL NULL for a
    // null label; the rest bind as longs.
    statement.bindStringOrNull(start + 5, model.getValueLabel());
    statement.bindLong(start + 6, model.getType());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BehaviorPointThreshold model) {
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getPointableId());
    statement.bindLong(3, model.getMin());
    statement.bindLong(4, model.getValue());
    statement.bindStringOrNull(5, model.getValueLabel());
    statement.bindLong(6, model.getType());
    // The seventh placeholder is the WHERE `id`=? of the update query, so the row is located by
    // the same id that is written into SET.
    statement.bindLong(7, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BehaviorPointThreshold model) {
    // Fills the single WHERE placeholder of the delete query.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BehaviorPointThreshold model) {
    // Columns are read by name, so cursor column order does not matter; the OrDefault readers
    // yield a default instead of failing when a column is absent or null.
    model.setId(cursor.getLongOrDefault("id"));
    model.setPointableId(cursor.getLongOrDefault("pointableId"));
    model.setMin(cursor.getIntOrDefault("min"));
    model.setValue(cursor.getIntOrDefault("value"));
    model.setValueLabel(cursor.getStringOrDefault("valueLabel"));
    model.setType(cursor.getIntOrDefault("type"));
  }

  @Override
  public final boolean exists(BehaviorPointThreshold model, DatabaseWrapper wrapper) {
    // Runs a count query restricted to the model's id and reports true when a matching row is
    // found.
    return SQLite.selectCountOf()
    .from(BehaviorPointThreshold.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BehaviorPointThreshold model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause holds only the primary key, so two models with the same id count as the same row.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BehaviorPointThreshold`(`id`,`pointableId`,`min`,`value`,`valueLabel`,`type`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run on every open without failing once the table is there.
    return "CREATE TABLE IF NOT EXISTS `BehaviorPointThreshold`(`id` INTEGER, `pointableId` INTEGER, `min` INTEGER, `value` INTEGER, `valueLabel` TEXT, `type` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BehaviorPointThreshold` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`BehaviorPointThreshold`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `BehaviorPointThreshold` SET `id`=?,`pointableId`=?,`min`=?,`value`=?,`valueLabel`=?,`type`=? WHERE `id`=?";
  }
}
