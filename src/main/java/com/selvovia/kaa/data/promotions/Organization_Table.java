/*
 * Maps Organization models to the `Organization` SQLite table for DBFlow's ModelAdapter, keyed by
 * the numeric id column. Static properties describe the id, name, password pattern and password
 * help message columns for queries. Each bind method fills the ? placeholders of its matching SQL
 * string in the same column order. Loading copies cursor columns back through the model's setters.
 * The id clause drives exists, update and delete.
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
public final class Organization_Table extends ModelAdapter<Organization> {
  public static final Property<Long> id = new Property<Long>(Organization.class, "id");

  public static final Property<String> name = new Property<String>(Organization.class, "name");

  public static final Property<String> passwordRegularExpressionString = new Property<String>(Organization.class, "passwordRegularExpressionString");

  public static final Property<String> passwordHelpMessage = new Property<String>(Organization.class, "passwordHelpMessage");

  /**
   * The order must match the column list in the insert query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,passwordRegularExpressionString,passwordHelpMessage};

  public Organization_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Organization> getModelClass() {
    return Organization.class;
  }

  @Override
  public final Organization newInstance() {
    return new Organization();
  }

  @Override
  public final Property getProperty(String name) {
    // Quotes bare names, so that "name" becomes "`name`" and matches the cases below; an unknown
    // column throws IllegalArgumentException.
    name = QueryBuilder.quoteIfNeeded(name);
    switch(name) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        // Qualified with the class because the parameter called name hides the static field here.
        return Organization_Table.name;
      }
      case "`passwordRegularExpressionString`": {
        return passwordRegularExpressionString;
      }
      case "`passwordHelpMessage`": {
        return passwordHelpMessage;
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
  public final void bindToInsertValues(ContentValues values, Organization model) {
    // Keys keep the backtick quoting used by the table's SQL.
    values.put("`id`", model.getId());
    values.put("`name`", model.getName());
    values.put("`passwordRegularExpressionString`", model.getPasswordRegularExpressionString());
    values.put("`passwordHelpMessage`", model.getPasswordHelpMessage());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Organization model,
      int start) {
    // With start 0 these bind placeholders 1 to 4 of the compiled insert query. The id binds as a
    // long and the three text columns use the null-aware string binder.
    statement.bindLong(start + 1, model.getId());
    statement.bindStringOrNull(start + 2, model.getName());
    statement.bindStringOrNull(start + 3, model.getPasswordRegularExpressionString());
    statement.bindStringOrNull(start + 4, model.getPasswordHelpMessage());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Organization model) {
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindStringOrNull(3, model.getPasswordRegularExpressionString());
    statement.bindStringOrNull(4, model.getPasswordHelpMessage());
    // The fifth placeholder is the WHERE `id`=? clause, so the update rewrites the row whose id
    // equals the model's id.
    statement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Organization model) {
    // Deletion relies only on the primary key.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Organization model) {
    // The OrDefault readers return a default rather than failing when a column is absent or null.
    // Here that can leave the name or password fields null on the model.
    model.setId(cursor.getLongOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setPasswordRegularExpressionString(cursor.getStringOrDefault("passwordRegularExpressionString"));
    model.setPasswordHelpMessage(cursor.getStringOrDefault("passwordHelpMessage"));
  }

  @Override
  public final boolean exists(Organization model, DatabaseWrapper wrapper) {
    // Counts rows whose id matches the model and returns true once one is found.
    return SQLite.selectCountOf()
    .from(Organization.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Organization model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id takes part, so rows are identified by id whatever their other columns hold.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Organization`(`id`,`name`,`passwordRegularExpressionString`,`passwordHelpMessage`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps repeated creation harmless, and PRIMARY KEY(`id`) makes id unique across
    // rows.
    return "CREATE TABLE IF NOT EXISTS `Organization`(`id` INTEGER, `name` TEXT, `passwordRegularExpressionString` TEXT, `passwordHelpMessage` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Organization` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`Organization`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // SET rewrites id with the same value bound to WHERE, so the row keeps its key.
    return "UPDATE `Organization` SET `id`=?,`name`=?,`passwordRegularExpressionString`=?,`passwordHelpMessage`=? WHERE `id`=?";
  }
}
