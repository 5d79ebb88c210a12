/*
 * DBFlow adapter for the `Coordinates` table, which has an auto-increment integer id and two float
 * columns, x and y. Plain inserts leave id out so SQLite assigns it. AutoIncrementModelSaver then
 * writes the new id back through updateAutoIncrement. The compiled and update statements bind id
 * explicitly, and exists treats an id of 0 or less as not yet stored.
 */
package com.selvovia.kaa.data.maps;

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

public final class Coordinates_Table extends ModelAdapter<Coordinates> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(Coordinates.class, "id");
  public static final Property<Float> x = new Property<Float>(Coordinates.class, "x");
  public static final Property<Float> y = new Property<Float>(Coordinates.class, "y");
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,x,y};

  public Coordinates_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Coordinates> getModelClass() {
    return Coordinates.class;
  }

  @Override
  public final Coordinates newInstance() {
    return new Coordinates();
  }

  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`x`": {
        return x;
      }
      case "`y`": {
        return y;
      }
      case "`id`": {
        return id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Coordinates model, Number id) {
    // Stores the row id assigned on insert into the model's int id field.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(Coordinates model) {
    return model.getId();
  }

  @Override
  public final ModelSaver<Coordinates> createSingleModelSaver() {
    // This saver drives the auto-increment path, which includes calling updateAutoIncrement after
    // an insert.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Coordinates model) {
    // id is left out on purpose so an insert through getInsertStatementQuery lets SQLite choose
    // it.
    values.put("`x`", model.getX());
    values.put("`y`", model.getY());
  }

  @Override
  public final void bindToContentValues(ContentValues values, Coordinates model) {
    // Full-row writes put id first and then reuse the insert values for x and y.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Coordinates model, int start) {
    // Floats are bound as doubles, which SQLite stores in the REAL columns.
    statement.bindDouble(1 + start, model.getX());
    statement.bindDouble(2 + start, model.getY());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Coordinates model) {
    // Binds id at index 1 and passes start 1, so x and y move to 2 and 3. This matches the three
    // placeholders of getCompiledStatementQuery.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Coordinates model) {
    statement.bindLong(1, model.getId());
    statement.bindDouble(2, model.getX());
    statement.bindDouble(3, model.getY());
    // The fourth placeholder is the WHERE id clause.
    statement.bindLong(4, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Coordinates model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Coordinates`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `x` REAL, `y` REAL)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Has only two placeholders because id is generated, which matches bindToInsertStatement with
    // start 0.
    return "INSERT INTO `Coordinates`(`x`,`y`) VALUES (?,?)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Coordinates model) {
    // Missing or NULL values fall back to 0.
    model.setId(cursor.getIntOrDefault("id"));
    model.setX(cursor.getFloatOrDefault("x"));
    model.setY(cursor.getFloatOrDefault("y"));
  }

  @Override
  public final boolean exists(Coordinates model, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false at once without querying. Only positive ids are checked
    // against the table.
    return model.getId() > 0
    && SQLite.selectCountOf()
    .from(Coordinates.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Coordinates model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id so a row can be written with a known id, bound through bindToStatement.
    return "INSERT INTO `Coordinates`(`id`,`x`,`y`) VALUES (?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Coordinates` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`Coordinates`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Coordinates` SET `id`=?,`x`=?,`y`=? WHERE `id`=?";
  }
}
