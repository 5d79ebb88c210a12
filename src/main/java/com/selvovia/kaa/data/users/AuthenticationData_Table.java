package com.selvovia.kaa.data.users;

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

/**
 * Maps AuthenticationData to its SQLite table. The bind indexes below depend on the column order
 * id, authBasicHeader in every statement string.
 */
public final class AuthenticationData_Table extends ModelAdapter<AuthenticationData> {
  /**
   * All the columns associated with the {@link AuthenticationData}
   */
  public static final Property<Long> id = new Property(AuthenticationData.class, "id");

  public static final Property<String> authBasicHeader = new Property(AuthenticationData.class, "authBasicHeader");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,authBasicHeader};

  public AuthenticationData_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AuthenticationData> getModelClass() {
    return AuthenticationData.class;
  }

  @Override
  public final AuthenticationData newInstance() {
    return new AuthenticationData();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Wrapping the name in backticks lets both id and `id` match the cases below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`id`":  {
        return id;
      }
      case "`authBasicHeader`":  {
        return authBasicHeader;
      }
      default:  {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Receives the row id SQLite generated on insert, so a later update or delete targets that row.
   */
  @Override
  public final void updateAutoIncrement(AuthenticationData model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(AuthenticationData model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Statement indexes are 1-based and start shifts them. The insert query has the header at index
   * 1 (start 0), while the compiled and update queries have it at index 2 (start 1).
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AuthenticationData model,
      int start) {
    statement.bindStringOrNull(start + 1, model.getAuthBasicHeader());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AuthenticationData model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AuthenticationData model) {
    // The id is bound twice: once for SET `id` and once for the WHERE placeholder at index 3.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
    statement.bindLong(3, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AuthenticationData model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AuthenticationData model) {
    values.put("`authBasicHeader`", model.getAuthBasicHeader());
  }

  @Override
  public final void bindToContentValues(ContentValues values, AuthenticationData model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final boolean exists(AuthenticationData model, DatabaseWrapper wrapper) {
    // A non-positive id is treated as never saved, which skips the count query.
    return model.getId() > 0 && SQLite.selectCountOf().from(AuthenticationData.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AuthenticationData model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AuthenticationData model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setAuthBasicHeader(cursor.getStringOrDefault("authBasicHeader"));
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `AuthenticationData`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `authBasicHeader` TEXT)";
  }

  @Override
  public final String getTableName() {
    return "`AuthenticationData`";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The id is left out so AUTOINCREMENT assigns it.
    return "INSERT INTO `AuthenticationData`(`authBasicHeader`) VALUES (?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `AuthenticationData` SET `id`=?,`authBasicHeader`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AuthenticationData`(`id`,`authBasicHeader`) VALUES (?,?)";
  }

  @Override
  public final ModelSaver<AuthenticationData> createSingleModelSaver() {
    // The auto-increment saver writes the generated id back through updateAutoIncrement.
    return new AutoIncrementModelSaver<AuthenticationData>();
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AuthenticationData` WHERE `id`=?";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }
}
