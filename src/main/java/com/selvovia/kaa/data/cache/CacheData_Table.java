/*
 * Maps CacheData records, each a text key and a long time, to the SQLite table CacheData through
 * DBFlow's ModelAdapter. key is the primary key. The bind methods fill the placeholders of the
 * insert, update and delete queries at the bottom in the same column order. loadFromCursor reads
 * the two columns back into a model.
 */
package com.selvovia.kaa.data.cache;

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

public final class CacheData_Table extends ModelAdapter<CacheData> {
  /**
   * Primary key column. Delete, update and the existence check all find rows by this column.
   */
  public static final Property<String> key = new Property<String>(CacheData.class, "key");

  public static final Property<Long> time = new Property<Long>(CacheData.class, "time");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{key,time};

  public CacheData_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CacheData> getModelClass() {
    return CacheData.class;
  }

  @Override
  public final CacheData newInstance() {
    return new CacheData();
  }

  @Override
  public final Property getProperty(String name) {
    // Bare names are put in backticks first, so "key" and "`key`" both resolve. Any other name
    // throws.
    String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`key`": {
        return key;
      }
      case "`time`": {
        return time;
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
  public final void bindToInsertValues(ContentValues values, CacheData model) {
    values.put("`key`", model.getKey());
    values.put("`time`", model.getTime());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CacheData model,
      int start) {
    // bindStringOrNull binds a null key as SQL NULL instead of failing.
    statement.bindStringOrNull(1 + start, model.getKey());
    // start shifts both placeholders. With start 0, key binds to index 1 and time to index 2.
    statement.bindLong(2 + start, model.getTime());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CacheData model) {
    statement.bindStringOrNull(1, model.getKey());
    statement.bindLong(2, model.getTime());
    // Index 3 binds the key again for the WHERE clause, so the row is found by the same key it
    // writes.
    statement.bindStringOrNull(3, model.getKey());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CacheData model) {
    statement.bindStringOrNull(1, model.getKey());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CacheData model) {
    model.setKey(cursor.getStringOrDefault("key"));
    // Both getters fall back to a default value when the column is missing or NULL.
    model.setTime(cursor.getLongOrDefault("time"));
  }

  @Override
  public final boolean exists(CacheData model, DatabaseWrapper wrapper) {
    // Looks for a row whose key equals the model's key, using the clause built below.
    return SQLite.selectCountOf()
    .from(CacheData.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CacheData model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key alone identifies a row, matching PRIMARY KEY(`key`).
    clause.and(key.eq(model.getKey()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CacheData`(`key`,`time`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `CacheData`(`key` TEXT, `time` INTEGER, PRIMARY KEY(`key`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CacheData` WHERE `key`=?";
  }

  @Override
  public final String getTableName() {
    return "`CacheData`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // key appears in both the SET list and the WHERE clause, which bindToUpdateStatement binds at
    // index 3.
    return "UPDATE `CacheData` SET `key`=?,`time`=? WHERE `key`=?";
  }
}
