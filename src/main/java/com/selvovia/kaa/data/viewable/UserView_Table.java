/*
 * A DBFlow model adapter that maps UserView to the UserView table with the columns id, viewableId
 * and viewableType, where id is the primary key. Its static properties feed typed queries such as
 * those in UserViewsManager. The binding methods write model values into the SQL strings below, in
 * the order of their placeholders. Rows become models through loadFromCursor, and exists and
 * delete both select by id alone.
 */
package com.selvovia.kaa.data.viewable;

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

public final class UserView_Table extends ModelAdapter<UserView> {
  public static final Property<Long> id = new Property<Long>(UserView.class, "id");

  public static final Property<Long> viewableId = new Property<Long>(UserView.class, "viewableId");

  public static final Property<String> viewableType = new Property<String>(UserView.class, "viewableType");

  /**
   * The order matches the column order of the compiled INSERT statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,viewableId,viewableType};

  public UserView_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserView> getModelClass() {
    return UserView.class;
  }

  @Override
  public final UserView newInstance() {
    return new UserView();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both id and `id` match the backticked cases below.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`viewableType`": {
        return viewableType;
      }
      case "`viewableId`": {
        return viewableId;
      }
      default: {
        // Any name that is not one of the three columns throws.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, UserView model) {
    contentValues.put("`id`", model.getId());
    contentValues.put("`viewableId`", model.getViewableId());
    contentValues.put("`viewableType`", model.getViewableType());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserView model, int start) {
    // The start offset shifts all three indexes, so with start 0 id goes to 1, viewableId to 2 and
    // viewableType to 3, matching VALUES (?,?,?).
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getViewableId());
    // A null type is bound as SQL NULL instead of failing.
    statement.bindStringOrNull(3 + start, model.getViewableType());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserView model) {
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getViewableId());
    statement.bindStringOrNull(3, model.getViewableType());
    // The fourth placeholder is the WHERE id, bound to the same id that the SET clause writes
    // back.
    statement.bindLong(4, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserView model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserView model) {
    // Missing or null columns fall back to defaults instead of throwing.
    model.setId(cursor.getLongOrDefault("id"));
    model.setViewableId(cursor.getLongOrDefault("viewableId"));
    model.setViewableType(cursor.getStringOrDefault("viewableType"));
  }

  @Override
  public final boolean exists(UserView model, DatabaseWrapper wrapper) {
    // Counts the rows whose id matches, and reports true when any row exists.
    return SQLite.selectCountOf()
    .from(UserView.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserView model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id identifies a row, so two records with the same viewable pair but different ids are
    // both kept.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserView`(`id`,`viewableId`,`viewableType`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless; id is a plain INTEGER primary key.
    return "CREATE TABLE IF NOT EXISTS `UserView`(`id` INTEGER, `viewableId` INTEGER, `viewableType` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserView` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`UserView`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET clause also rewrites id, so an update with a changed id targets the row that still
    // has the old one.
    return "UPDATE `UserView` SET `id`=?,`viewableId`=?,`viewableType`=? WHERE `id`=?";
  }
}
