/*
 * Maps ActivitySummary objects to the SQLite table ActivitySummary for DBFlow. It supplies the
 * schema, the column properties used to build queries, and the binders that copy model fields into
 * insert, update and delete statements or read them back from a cursor. The id column is
 * auto-incremented, so the plain insert leaves it out and the saver writes the generated key back
 * through updateAutoIncrement. Each statement's placeholder order must match the binder that fills
 * it, so any column change has to touch the creation query, the SQL strings and every bind method
 * together.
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

public final class ActivitySummary_Table extends ModelAdapter<ActivitySummary> {

  
  public static final Property<Long> id = new Property<Long>(ActivitySummary.class, "id");

  
  public static final Property<Integer> totalExerciseSteps = new Property<Integer>(ActivitySummary.class, "totalExerciseSteps");

  
  public static final Property<Integer> totalExerciseMinutes = new Property<Integer>(ActivitySummary.class, "totalExerciseMinutes");

  /**
   * The order is id, steps, minutes, the same as the column order in the creation query and the
   * compiled insert.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, totalExerciseSteps,totalExerciseMinutes};

  public ActivitySummary_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ActivitySummary> getModelClass() {
    return ActivitySummary.class;
  }

  @Override
  public final String getTableName() {
    return "`ActivitySummary`";
  }

  @Override
  public final ActivitySummary newInstance() {
    return new ActivitySummary();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either id or `id`; any name that isn't one of the three
    // columns falls through to the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`totalExerciseSteps`": {
        return totalExerciseSteps;
      }
      case "`totalExerciseMinutes`": {
        return totalExerciseMinutes;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Called after an insert with the key SQLite generated; longValue accepts whatever Number type
   * the saver supplies.
   */
  @Override
  public final void updateAutoIncrement(ActivitySummary model, Number id) {
    ((ActivitySummary) model).setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(ActivitySummary model) {
    return ((ActivitySummary) model).getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ActivitySummary`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `totalExerciseSteps` INTEGER, `totalExerciseMinutes` INTEGER)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ActivitySummary model, int start) {
    // Positions are offset by start: from the plain insert start is 0, giving placeholders 1 and
    // 2; from bindToStatement start is 1, giving 2 and 3 after the id.
    sqLiteStatement.bindLong(start + 1, model.getTotalExerciseSteps());
    sqLiteStatement.bindLong(start + 2, model.getTotalExerciseMinutes());
  }

  @Override
  public final boolean exists(ActivitySummary model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the row was never saved, so the count query is skipped and false is
    // returned.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(ActivitySummary.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ActivitySummary model) {
    
    // A NULL or absent column yields 0 rather than throwing.
    model.setId(cursor.getLongOrDefault("id"));
    
    model.setTotalExerciseSteps(cursor.getIntOrDefault("totalExerciseSteps"));
    
    model.setTotalExerciseMinutes(cursor.getIntOrDefault("totalExerciseMinutes"));
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, ActivitySummary model) {
    sqLiteStatement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, ActivitySummary model) {
    // The id is bound twice: slot 1 rewrites the key in SET and slot 4 selects the row in WHERE,
    // so an unchanged id updates the row in place.
    sqLiteStatement.bindLong(1, model.getId());
    sqLiteStatement.bindLong(2, model.getTotalExerciseSteps());
    sqLiteStatement.bindLong(3, model.getTotalExerciseMinutes());
    sqLiteStatement.bindLong(4, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ActivitySummary model) {
    values.put("`totalExerciseSteps`", Integer.valueOf(model.getTotalExerciseSteps()));
    values.put("`totalExerciseMinutes`", Integer.valueOf(model.getTotalExerciseMinutes()));
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ActivitySummary model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, ActivitySummary model) {
    // Fills the compiled insert, which lists id first, so the remaining fields start at offset 1.
    sqLiteStatement.bindLong(1, model.getId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, ActivitySummary model) {
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ActivitySummary`(`totalExerciseSteps`,`totalExerciseMinutes`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ActivitySummary`(`id`,`totalExerciseSteps`,`totalExerciseMinutes`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ActivitySummary` SET `id`=?,`totalExerciseSteps`=?,`totalExerciseMinutes`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ActivitySummary` WHERE `id`=?";
  }

  @Override
  public final ModelSaver<ActivitySummary> createSingleModelSaver() {
    return new AutoIncrementModelSaver<ActivitySummary>();
  }
}
