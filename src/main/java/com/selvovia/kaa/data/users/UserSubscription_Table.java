/*
 * Maps UserSubscription objects to and from the `UserSubscription` SQLite table for DBFlow. Static
 * Property fields name the six columns for query building. The bind methods copy model fields into
 * ContentValues or prepared statements in the same column order as the SQL strings returned below.
 * Booleans are stored as 1 or 0 integers and come back through the cursor, where absent or NULL
 * columns read as false. Rows are identified only by `id`, and the delete, update and exists paths
 * all key on it.
 */
package com.selvovia.kaa.data.users;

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

public final class UserSubscription_Table extends ModelAdapter<UserSubscription> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(UserSubscription.class, "id");

  public static final Property<Integer> emailDaily = new Property<Integer>(UserSubscription.class, "emailDaily");

  public static final Property<Boolean> emailFriendRequests = new Property<Boolean>(UserSubscription.class, "emailFriendRequests");

  public static final Property<Boolean> emailTeam = new Property<Boolean>(UserSubscription.class, "emailTeam");

  public static final Property<Boolean> emailWallPosts = new Property<Boolean>(UserSubscription.class, "emailWallPosts");

  public static final Property<Boolean> emailUnsubscribeAll = new Property<Boolean>(UserSubscription.class, "emailUnsubscribeAll");

  /**
   * The order matches the column list of getCompiledStatementQuery and the bind positions, so a
   * new column must go in the same slot everywhere.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = {id,emailDaily,emailFriendRequests,emailTeam,emailWallPosts,emailUnsubscribeAll};

  public UserSubscription_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserSubscription> getModelClass() {
    return UserSubscription.class;
  }

  @Override
  public final UserSubscription newInstance() {
    return new UserSubscription();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either emailTeam or `emailTeam`, since both become
    // `emailTeam` and hit the same case; any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`id`" : {
        return id;
      }
      case "`emailDaily`" : {
        return emailDaily;
      }
      case "`emailFriendRequests`" : {
        return emailFriendRequests;
      }
      case "`emailTeam`" : {
        return emailTeam;
      }
      case "`emailWallPosts`" : {
        return emailWallPosts;
      }
      case "`emailUnsubscribeAll`" : {
        return emailUnsubscribeAll;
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
  public final void bindToInsertValues(ContentValues values, UserSubscription model) {
    values.put("`id`", model.getId());
    values.put("`emailDaily`", model.getEmailDaily());
    // SQLite has no boolean type, so each flag is written as 1 for true and 0 for false, matching
    // the INTEGER columns of getCreationQuery.
    values.put("`emailFriendRequests`", model.isEmailFriendRequests() ? 1 : 0);
    values.put("`emailTeam`", model.isEmailTeam() ? 1 : 0);
    values.put("`emailWallPosts`", model.isEmailWallPosts() ? 1 : 0);
    values.put("`emailUnsubscribeAll`", model.isEmailUnsubscribeAll() ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserSubscription model, int start) {
    // Positions are offset by start so the six values can follow other parameters in a larger
    // statement; with start 0, id binds to parameter 1 and emailUnsubscribeAll to 6.
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getEmailDaily());
    statement.bindLong(3 + start, model.isEmailFriendRequests() ? 1L : 0L);
    statement.bindLong(4 + start, model.isEmailTeam() ? 1L : 0L);
    statement.bindLong(5 + start, model.isEmailWallPosts() ? 1L : 0L);
    statement.bindLong(6 + start, model.isEmailUnsubscribeAll() ? 1L : 0L);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserSubscription model) {
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getEmailDaily());
    statement.bindLong(3, model.isEmailFriendRequests() ? 1L : 0L);
    statement.bindLong(4, model.isEmailTeam() ? 1L : 0L);
    statement.bindLong(5, model.isEmailWallPosts() ? 1L : 0L);
    statement.bindLong(6, model.isEmailUnsubscribeAll() ? 1L : 0L);
    // Parameter 7 fills the WHERE `id`=? of getUpdateStatementQuery, so the row is found by the
    // model's current id, the same value written into the SET list at parameter 1.
    statement.bindLong(7, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserSubscription model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,UserSubscription model) {
    model.setId(cursor.getIntOrDefault("id"));
    model.setEmailDaily(cursor.getIntOrDefault("emailDaily"));
    // An index of -1 means the query did not select this column; that case and a NULL value both
    // leave the flag false, so a partial projection still gives a fully set model.
    int index_emailFriendRequests = cursor.getColumnIndex("emailFriendRequests");
    if(index_emailFriendRequests != -1 && !cursor.isNull(index_emailFriendRequests)) {
      model.setEmailFriendRequests(cursor.getBoolean(index_emailFriendRequests));
    } else {
      model.setEmailFriendRequests(false);
    }
    int index_emailTeam = cursor.getColumnIndex("emailTeam");
    if(index_emailTeam != -1 && !cursor.isNull(index_emailTeam)) {
      model.setEmailTeam(cursor.getBoolean(index_emailTeam));
    } else {
      model.setEmailTeam(false);
    }
    int index_emailWallPosts = cursor.getColumnIndex("emailWallPosts");
    if(index_emailWallPosts != -1 && !cursor.isNull(index_emailWallPosts)) {
      model.setEmailWallPosts(cursor.getBoolean(index_emailWallPosts));
    } else {
      model.setEmailWallPosts(false);
    }
    int index_emailUnsubscribeAll = cursor.getColumnIndex("emailUnsubscribeAll");
    if(index_emailUnsubscribeAll != -1 && !cursor.isNull(index_emailUnsubscribeAll)) {
      model.setEmailUnsubscribeAll(cursor.getBoolean(index_emailUnsubscribeAll));
    } else {
      model.setEmailUnsubscribeAll(false);
    }
  }

  @Override
  public final boolean exists(UserSubscription model, DatabaseWrapper wrapper) {
    // Runs a COUNT query filtered by the primary key clause and reports whether any row matched.
    return SQLite.selectCountOf()
    .from(UserSubscription.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserSubscription model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only the id column takes part, so two models with equal ids count as the same row whatever
    // their flags hold.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserSubscription`(`id`,`emailDaily`,`emailFriendRequests`,`emailTeam`,`emailWallPosts`,`emailUnsubscribeAll`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op and leaves any existing table and its data
    // untouched.
    return "CREATE TABLE IF NOT EXISTS `UserSubscription`(`id` INTEGER, `emailDaily` INTEGER, `emailFriendRequests` INTEGER, `emailTeam` INTEGER, `emailWallPosts` INTEGER, `emailUnsubscribeAll` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Takes a single parameter, which bindToDeleteStatement fills with the model's id.
    return "DELETE FROM `UserSubscription` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`UserSubscription`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UserSubscription` SET `id`=?,`emailDaily`=?,`emailFriendRequests`=?,`emailTeam`=?,`emailWallPosts`=?,`emailUnsubscribeAll`=? WHERE `id`=?";
  }
}
