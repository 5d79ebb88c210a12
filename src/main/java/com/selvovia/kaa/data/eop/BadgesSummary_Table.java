/*
 * Persists BadgesSummary objects in the BadgesSummary table through DBFlow, using the same shape
 * as the attractions table: an auto-increment id, earned and total integers, and a TEXT
 * percentage. Reads go through loadFromCursor; writes go through one of four SQL strings, each
 * paired with a binder whose slot numbers must match its placeholders. A model whose id is still 0
 * is treated as new, inserted without an id, and given the generated key afterwards.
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

public final class BadgesSummary_Table extends ModelAdapter<BadgesSummary> {

  
  public static final Property<Long> id = new Property<Long>(BadgesSummary.class, "id");

  
  public static final Property<Integer> earned = new Property<Integer>(BadgesSummary.class, "earned");

  
  public static final Property<Integer> total = new Property<Integer>(BadgesSummary.class, "total");

  
  public static final Property<String> percentage = new Property<String>(BadgesSummary.class, "percentage");

  /**
   * Shared array returned as-is by getAllColumnProperties, in the same id, earned, total,
   * percentage order as the schema.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, earned, total, percentage};

  public BadgesSummary_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BadgesSummary> getModelClass() {
    return BadgesSummary.class;
  }

  @Override
  public final String getTableName() {
    return "`BadgesSummary`";
  }

  @Override
  public final BadgesSummary newInstance() {
    return new BadgesSummary();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded normalises the name to the backticked form the cases expect; a column from
    // another table throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`earned`": {
        return earned;
      }
      case "`total`": {
        return total;
      }
      case "`percentage`": {
        return percentage;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Receives the key SQLite assigned on insert, converted with longValue.
   */
  @Override
  public final void updateAutoIncrement(BadgesSummary model, Number id) {
    ((BadgesSummary) model).setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(BadgesSummary model) {
    return ((BadgesSummary) model).getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // The column order in this DDL is the order every INSERT and UPDATE string below repeats.
    return "CREATE TABLE IF NOT EXISTS `BadgesSummary`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `earned` INTEGER, `total` INTEGER, `percentage` TEXT)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, BadgesSummary model, int start) {
    // The start offset lets one method serve both inserts: 0 yields slots 1 to 3, and 1 yields
    // slots 2 to 4 after bindToStatement puts the id in slot 1.
    sqLiteStatement.bindLong(start + 1, model.getEarned());
    sqLiteStatement.bindLong(start + 2, model.getTotal());
    sqLiteStatement.bindStringOrNull(start + 3, model.getPercentage());
  }

  @Override
  public final boolean exists(BadgesSummary model, DatabaseWrapper wrapper) {
    // Returns false at once for an id of 0 or less; otherwise counts the rows matching the id.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(BadgesSummary.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BadgesSummary model) {
    
    // Each getter falls back to a default (0, or null for the string) when the column is NULL or
    // not in the cursor.
    model.setId(cursor.getLongOrDefault("id"));
    
    model.setEarned(cursor.getIntOrDefault("earned"));
    
    model.setTotal(cursor.getIntOrDefault("total"));
    
    model.setPercentage(cursor.getStringOrDefault("percentage"));
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, BadgesSummary model) {
    // The delete query's only placeholder is the WHERE id.
    sqLiteStatement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, BadgesSummary model) {
    // Slots 1 to 4 follow the SET list and slot 5 is the WHERE id, so both get the same value
    // here.
    sqLiteStatement.bindLong(1, model.getId());
    sqLiteStatement.bindLong(2, model.getEarned());
    sqLiteStatement.bindLong(3, model.getTotal());
    sqLiteStatement.bindStringOrNull(4, model.getPercentage());
    sqLiteStatement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BadgesSummary model) {
    // Integers are boxed for ContentValues; id is left out so this map also suits an insert that
    // lets SQLite choose the key.
    values.put("`earned`", Integer.valueOf(model.getEarned()));
    values.put("`total`", Integer.valueOf(model.getTotal()));
    values.put("`percentage`", model.getPercentage());
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BadgesSummary model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, BadgesSummary model) {
    sqLiteStatement.bindLong(1, model.getId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, BadgesSummary model) {
    // Putting id first gives a full-row map, unlike bindToInsertValues.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `BadgesSummary`(`earned`,`total`,`percentage`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Used when the model already carries an id: all four columns are written, id included.
    return "INSERT INTO `BadgesSummary`(`id`,`earned`,`total`,`percentage`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `BadgesSummary` SET `id`=?,`earned`=?,`total`=?,`percentage`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BadgesSummary` WHERE `id`=?";
  }

  @Override
  public final ModelSaver<BadgesSummary> createSingleModelSaver() {
    return new AutoIncrementModelSaver<BadgesSummary>();
  }
}
