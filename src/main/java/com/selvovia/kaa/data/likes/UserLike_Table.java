/*
 * Maps UserLike models to the `UserLike` SQLite table for DBFlow. It binds model fields to insert,
 * update and delete statements, reads rows back from a cursor, and finds rows by the id primary
 * key. Two columns carry user ids. userId holds the model's own value. user_id is a foreign key
 * taken from the attached User object, which saveForeignKeys saves first and loadFromCursor loads
 * again with a separate query for each row. Column order must agree across ALL_COLUMN_PROPERTIES,
 * the bind methods and the SQL strings.
 */
package com.selvovia.kaa.data.likes;

import android.content.ContentValues;

import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.User_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class UserLike_Table extends ModelAdapter<UserLike> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(UserLike.class, "id");
  public static final Property<Long> likeableId = new Property<Long>(UserLike.class, "likeableId");
  public static final Property<String> likeableType = new Property<String>(UserLike.class, "likeableType");
  /**
   * Holds the model's userId value, which is separate from the user_id foreign key below, which
   * comes from getUser().
   */
  public static final Property<Long> userId = new Property<Long>(UserLike.class, "userId");
  public static final Property<Long> user_id = new Property<Long>(UserLike.class, "user_id");
  /**
   * Listed in the same order as the columns in getCompiledStatementQuery and
   * getUpdateStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,likeableId,likeableType,userId,user_id};

  public UserLike_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserLike> getModelClass() {
    return UserLike.class;
  }

  @Override
  public final UserLike newInstance() {
    return new UserLike();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Wraps a bare name in backticks, so "likeableId" and "`likeableId`" both match a case below.
    // Any name outside this table throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`user_id`": {
        return user_id;
      }
      case "`likeableId`": {
        return likeableId;
      }
      case "`userId`": {
        return userId;
      }
      case "`id`": {
        return id;
      }
      case "`likeableType`": {
        return likeableType;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void saveForeignKeys(UserLike model, DatabaseWrapper wrapper) {
    // Saves the related User before the like row, so user_id refers to a stored user. A like with
    // no user skips this step.
    if(model.getUser() != null) {
      model.getUser().save(wrapper);
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserLike model) {
    values.put("`id`", model.getId());
    values.put("`likeableId`", model.getLikeableId());
    values.put("`likeableType`", model.getLikeableType());
    values.put("`userId`", model.getUserId());
    // With no attached User, user_id is written as SQL NULL and the separate userId column is left
    // as it is.
    if(model.getUser() != null) {
      values.put("`user_id`", model.getUser().getId()); 
    } else {
      values.putNull("`user_id`"); 
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserLike model, int start) {
    // start shifts every index. With start 0, indexes 1 to 5 fill the five placeholders of
    // getCompiledStatementQuery in column order.
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getLikeableId());
    statement.bindStringOrNull(3 + start, model.getLikeableType());
    statement.bindLong(4 + start, model.getUserId());
    if(model.getUser() != null) {
      statement.bindLong(5 + start, model.getUser().getId());
    } else {
      statement.bindNull(5 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserLike model) {
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getLikeableId());
    statement.bindStringOrNull(3, model.getLikeableType());
    statement.bindLong(4, model.getUserId());
    if(model.getUser() != null) {
      statement.bindLong(5, model.getUser().getId());
    } else {
      statement.bindNull(5);
    }
    // The sixth placeholder is the WHERE id, so the row is found by the model's current id.
    statement.bindLong(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserLike model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCreationQuery() {
    // id is a plain primary key with no autoincrement, so every id comes from the model. The User
    // table name is looked up at runtime for the foreign key.
    return "CREATE TABLE IF NOT EXISTS `UserLike`(`id` INTEGER, `likeableId` INTEGER, `likeableType` TEXT, `userId` INTEGER, `user_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`user_id`) REFERENCES " + FlowManager.getTableName(User.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserLike model) {
    // Missing or NULL columns fall back to the type's default, which is 0 for longs and null for
    // strings.
    model.setId(cursor.getLongOrDefault("id"));
    model.setLikeableId(cursor.getLongOrDefault("likeableId"));
    model.setLikeableType(cursor.getStringOrDefault("likeableType"));
    model.setUserId(cursor.getLongOrDefault("userId"));
    // An index of -1 means the cursor has no user_id column. In that case, and when the column is
    // NULL, the model gets no user.
    int index_User = cursor.getColumnIndex("user_id");
    if(index_User != -1 && !cursor.isNull(index_User)) {
      // Runs one extra query for each loaded row to fetch the User whose id equals user_id.
      model.setUser(((User)SQLite.select()
      .from(User.class).where().and(User_Table.id.eq(cursor.getLong(index_User))).querySingle()));
    } else {
      model.setUser(null);
    }
  }

  @Override
  public final boolean exists(UserLike model, DatabaseWrapper wrapper) {
    // Counts rows that match the id clause, which is true when at least one row has this model's
    // id.
    return SQLite.selectCountOf()
    .from(UserLike.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserLike model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserLike`(`id`,`likeableId`,`likeableType`,`userId`,`user_id`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserLike` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`UserLike`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UserLike` SET `id`=?,`likeableId`=?,`likeableType`=?,`userId`=?,`user_id`=? WHERE `id`=?";
  }
}
