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
 * Maps ConversationSummary to its SQLite table. The bind indexes depend on the column order id,
 * unreadMessages in every statement string.
 */
public final class ConversationSummary_Table extends ModelAdapter<ConversationSummary> {
  /**
   * All the columns associated with the {@link ConversationSummary}
   */
  public static final Property<Integer> id = new Property(ConversationSummary.class, "id");

  public static final Property<Integer> unreadMessages = new Property(ConversationSummary.class, "unreadMessages");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,unreadMessages};

  public ConversationSummary_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ConversationSummary> getModelClass() {
    return ConversationSummary.class;
  }

  @Override
  public final ConversationSummary newInstance() {
    return new ConversationSummary();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Wrapping the name in backticks lets both id and `id` match the cases below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`id`":  {
        return id;
      }
      case "`unreadMessages`":  {
        return unreadMessages;
      }
      default:  {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(ConversationSummary model, Number id) {
    // The model keeps an int id, so intValue keeps only the low 32 bits of the generated row id.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(ConversationSummary model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ConversationSummary model,
      int start) {
    // Statement indexes are 1-based and start shifts them. The insert query has the unread count
    // at index 1 (start 0), while the compiled and update queries have it at index 2 (start 1).
    statement.bindLong(start + 1, model.getUnreadMessages());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ConversationSummary model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ConversationSummary model) {
    // The id is bound twice: once for SET `id` and once for the WHERE placeholder at index 3.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
    statement.bindLong(3, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ConversationSummary model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ConversationSummary model) {
    values.put("`unreadMessages`", model.getUnreadMessages());
  }

  @Override
  public final void bindToContentValues(ContentValues values, ConversationSummary model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final boolean exists(ConversationSummary model, DatabaseWrapper wrapper) {
    // A non-positive id is treated as never saved, which skips the count query.
    return model.getId() > 0 && SQLite.selectCountOf().from(ConversationSummary.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ConversationSummary model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ConversationSummary model) {
    model.setId(cursor.getIntOrDefault("id"));
    model.setUnreadMessages(cursor.getIntOrDefault("unreadMessages"));
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ConversationSummary`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `unreadMessages` INTEGER)";
  }

  @Override
  public final String getTableName() {
    return "`ConversationSummary`";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The id is left out so AUTOINCREMENT assigns it.
    return "INSERT INTO `ConversationSummary`(`unreadMessages`) VALUES (?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ConversationSummary` SET `id`=?,`unreadMessages`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ConversationSummary`(`id`,`unreadMessages`) VALUES (?,?)";
  }

  @Override
  public final ModelSaver<ConversationSummary> createSingleModelSaver() {
    // The auto-increment saver writes the generated id back through updateAutoIncrement.
    return new AutoIncrementModelSaver<ConversationSummary>();
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ConversationSummary` WHERE `id`=?";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }
}
