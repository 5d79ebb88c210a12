/*
 * Maps BehaviorRegex models to the `BehaviorRegex` SQLite table, which has two TEXT columns keyed
 * by name. The static name and regex properties describe the columns for queries. Insert, update
 * and delete each bind values into ? placeholders in the same order as their SQL strings. The
 * primary-key clause on name decides existence, update and delete. Cursor loading copies both
 * columns back by column name.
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
public final class BehaviorRegex_Table extends ModelAdapter<BehaviorRegex> {
  public static final Property<String> name = new Property<String>(BehaviorRegex.class, "name");

  public static final Property<String> regex = new Property<String>(BehaviorRegex.class, "regex");

  /**
   * Order here matches the column list of the insert query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name,regex};

  public BehaviorRegex_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BehaviorRegex> getModelClass() {
    return BehaviorRegex.class;
  }

  @Override
  public final BehaviorRegex newInstance() {
    return new BehaviorRegex();
  }

  @Override
  public final Property getProperty(String name) {
    name = QueryBuilder.quoteIfNeeded(name);
    switch(name) {
      case "`name`": {
        // Qualified with the class because the parameter called name hides the static field inside
        // this method.
        return BehaviorRegex_Table.name;
      }
      case "`regex`": {
        return BehaviorRegex_Table.regex;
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
  public final void bindToInsertValues(ContentValues values, BehaviorRegex model) {
    values.put("`name`", model.getName());
    values.put("`regex`", model.getRegex());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BehaviorRegex model,
      int start) {
    // Both columns are text, so null values bind as SQL NULL. The offset start moves them to
    // placeholders start+1 and start+2.
    statement.bindStringOrNull(start + 1, model.getName());
    statement.bindStringOrNull(start + 2, model.getRegex());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BehaviorRegex model) {
    statement.bindStringOrNull(1, model.getName());
    statement.bindStringOrNull(2, model.getRegex());
    // Fills the WHERE `name`=? placeholder, so an update finds its row by the model's current
    // name; giving the model a new name makes the update target a row with that new name.
    statement.bindStringOrNull(3, model.getName());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BehaviorRegex model) {
    // The name alone identifies the row to delete.
    statement.bindStringOrNull(1, model.getName());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BehaviorRegex model) {
    // Reads by column name, so the order of columns in the cursor does not matter.
    model.setName(cursor.getStringOrDefault("name"));
    model.setRegex(cursor.getStringOrDefault("regex"));
  }

  @Override
  public final boolean exists(BehaviorRegex model, DatabaseWrapper wrapper) {
    // True when the count query finds a row with this model's name.
    return SQLite.selectCountOf()
    .from(BehaviorRegex.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BehaviorRegex model) {
    OperatorGroup clause = OperatorGroup.clause();
    // No parameter hides the field here, so name refers to the static column property.
    clause.and(name.eq(model.getName()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BehaviorRegex`(`name`,`regex`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The text name column is the primary key, so two rows cannot share a name.
    return "CREATE TABLE IF NOT EXISTS `BehaviorRegex`(`name` TEXT, `regex` TEXT, PRIMARY KEY(`name`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BehaviorRegex` WHERE `name`=?";
  }

  @Override
  public final String getTableName() {
    return "`BehaviorRegex`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `BehaviorRegex` SET `name`=?,`regex`=? WHERE `name`=?";
  }
}
