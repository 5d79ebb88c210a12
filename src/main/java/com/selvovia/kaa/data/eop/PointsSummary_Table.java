/*
 * Maps PointsSummary objects to the two-column `PointsSummary` SQLite table for DBFlow: an
 * auto-increment id and an integer total. The bind methods place id and total at positions that
 * match the insert, compiled-insert, update and delete query strings. loadFromCursor reads both
 * columns back, and the auto-increment saver stores a newly assigned id on the model through
 * updateAutoIncrement. EOPSummary rows refer to this table's id through their pointsSummary_id
 * column.
 */
package com.selvovia.kaa.data.eop;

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

public final class PointsSummary_Table extends ModelAdapter<PointsSummary> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(PointsSummary.class, "id");

  public static final Property<Integer> total = new Property<Integer>(PointsSummary.class, "total");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,total};

  public PointsSummary_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PointsSummary> getModelClass() {
    return PointsSummary.class;
  }

  /**
   * Only id and total resolve, with or without backticks; any other name throws
   * IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String name) {
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`":
        return id;

      case "`total`":
        return total;

      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(PointsSummary model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(PointsSummary model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `PointsSummary`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `total` INTEGER)";
  }

  /**
   * With start 0, total fills the only placeholder of getInsertStatementQuery; with start 1 it
   * lands at position 2, after the id in getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, PointsSummary model,
      int start) {
    databaseStatement.bindLong(start + 1, model.getTotal());
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, PointsSummary model) {
    contentValues.put("`total`", model.getTotal());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, PointsSummary model) {
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, PointsSummary model) {
    databaseStatement.bindLong(1, model.getId());
    bindToInsertStatement(databaseStatement, model, 1);
  }

  /**
   * Binds three positions for getUpdateStatementQuery: the id in SET, the total, then the id again
   * in WHERE. A model with id 7 and total 40 binds 7, 40, 7.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, PointsSummary model) {
    databaseStatement.bindLong(1, model.getId());
    databaseStatement.bindLong(2, model.getTotal());
    databaseStatement.bindLong(3, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, PointsSummary model) {
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PointsSummary`(`total`) VALUES (?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PointsSummary` WHERE `id`=?";
  }

  /**
   * Reads both columns by name with the OrDefault getters, so a missing or NULL column yields the
   * cursor's default value instead of an error.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, PointsSummary model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setTotal(cursor.getIntOrDefault("total"));
  }

  /**
   * Returns false for an id of 0 or less without querying; otherwise it counts the rows that match
   * the id.
   */
  @Override
  public final boolean exists(PointsSummary model, DatabaseWrapper wrapper) {
    return  model.getId() > 0 && SQLite.selectCountOf()
        .from(PointsSummary.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PointsSummary model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`PointsSummary`";
  }

  /**
   * Pairs with getAutoIncrementingId and updateAutoIncrement, so the row id from an insert is
   * stored back on the model.
   */
  @Override
  public final ModelSaver<PointsSummary> createSingleModelSaver() {
    return new AutoIncrementModelSaver<PointsSummary>();
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PointsSummary` SET `id`=?,`total`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PointsSummary`(`id`,`total`) VALUES (?,?)";
  }

  @Override
  public final PointsSummary newInstance() {
    return new PointsSummary();
  }
}
