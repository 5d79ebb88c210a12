/*
 * Maps User objects to and from the `User` SQLite table for DBFlow, including three references to
 * other models. The levels, location and profile objects are stored only as their ids in
 * `levels_id`, `location_id` and `profile_id`, with NULL when a reference is null. Before a user
 * row is written, saveForeignKeys saves each referenced object so its row exists. On load,
 * loadFromCursor runs one extra single-row query per non-null reference id to rebuild the objects.
 * Update, delete and exists all key on `id`.
 */
package com.selvovia.kaa.data.users;

import android.content.ContentValues;

import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.base.SerializedData_Table;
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

public final class User_Table extends ModelAdapter<User> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(User.class, "id");

  public static final Property<String> email = new Property<String>(User.class, "email");

  public static final Property<String> teamName = new Property<String>(User.class, "teamName");

  public static final Property<Long> teamId = new Property<Long>(User.class, "teamId");

  public static final Property<Integer> totalPoints = new Property<Integer>(User.class, "totalPoints");

  public static final Property<Boolean> isWallExpert = new Property<Boolean>(User.class, "isWallExpert");

  /**
   * Typed Integer, while the location and profile ids are Long; loadFromCursor reads it with
   * getInt to match.
   */
  public static final Property<Integer> levels_id = new Property<Integer>(User.class, "levels_id");

  public static final Property<Long> location_id = new Property<Long>(User.class, "location_id");

  public static final Property<Long> profile_id = new Property<Long>(User.class, "profile_id");

  /**
   * Listed in the same order as the insert column list and bind positions 1 to 9.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = {id,email,teamName,teamId,totalPoints,isWallExpert,levels_id,location_id,profile_id};

  public User_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }

  @Override
  public final User newInstance() {
    return new User();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // Accepts quoted or bare names, so teamId becomes `teamId`; a name from another table throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`id`" : {
        return id;
      }
      case "`email`" : {
        return email;
      }
      case "`teamName`" : {
        return teamName;
      }
      case "`teamId`" : {
        return teamId;
      }
      case "`totalPoints`" : {
        return totalPoints;
      }
      case "`isWallExpert`" : {
        return isWallExpert;
      }
      case "`levels_id`" : {
        return levels_id;
      }
      case "`location_id`" : {
        return location_id;
      }
      case "`profile_id`" : {
        return profile_id;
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
  public final void bindToInsertValues(ContentValues values, User model) {
    // Keys are backquoted column names, as in the SQL strings below.
    values.put("`id`", model.getId());
    values.put("`email`", model.getEmail());
    values.put("`teamName`", model.getTeamName());
    values.put("`teamId`", model.getTeamId());
    values.put("`totalPoints`", model.getTotalPoints());
    values.put("`isWallExpert`", model.isWallExpert() ? 1 : 0);
    // Only the referenced object's id is stored, and a null levels object writes SQL NULL instead
    // of calling getId on it.
    if (model.getLevels() != null) {
      values.put("`levels_id`", model.getLevels().getId());
    } else {
      values.putNull("`levels_id`");
    }
    if (model.getLocation() != null) {
      values.put("`location_id`", model.getLocation().getId());
    } else {
      values.putNull("`location_id`");
    }
    if (model.profile != null) {
      values.put("`profile_id`", model.profile.getId());
    } else {
      values.putNull("`profile_id`");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, User model, int start) {
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getEmail());
    statement.bindStringOrNull(3 + start, model.getTeamName());
    // teamId and totalPoints go through bindNumberOrNull so a null value binds SQL NULL, while id
    // and the wall-expert flag always bind a number.
    statement.bindNumberOrNull(4 + start, model.getTeamId());
    statement.bindNumberOrNull(5 + start, model.getTotalPoints());
    // The flag is stored as 1 or 0 because the column is INTEGER.
    statement.bindLong(6 + start, model.isWallExpert() ? 1L : 0L);
    // Each reference fills its slot with the referenced id or NULL, which keeps positions 7, 8 and
    // 9 aligned with `levels_id`, `location_id` and `profile_id`.
    if (model.getLevels() != null) {
      statement.bindLong(7 + start, model.getLevels().getId());
    } else {
      statement.bindNull(7 + start);
    }
    if (model.getLocation() != null) {
      statement.bindLong(8 + start, model.getLocation().getId());
    } else {
      statement.bindNull(8 + start);
    }
    if (model.profile != null) {
      statement.bindLong(9 + start, model.profile.getId());
    } else {
      statement.bindNull(9 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, User model) {
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getEmail());
    statement.bindStringOrNull(3, model.getTeamName());
    statement.bindNumberOrNull(4, model.getTeamId());
    statement.bindNumberOrNull(5, model.getTotalPoints());
    statement.bindLong(6, model.isWallExpert() ? 1L : 0L);
    if (model.getLevels() != null) {
      statement.bindLong(7, model.getLevels().getId());
    } else {
      statement.bindNull(7);
    }
    if (model.getLocation() != null) {
      statement.bindLong(8, model.getLocation().getId());
    } else {
      statement.bindNull(8);
    }
    if (model.profile != null) {
      statement.bindLong(9, model.profile.getId());
    } else {
      statement.bindNull(9);
    }
    // Parameter 10 feeds the WHERE `id`=? clause, after the nine SET values.
    statement.bindLong(10, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, User model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCreationQuery() {
    // Referenced table names come from FlowManager when the query is built, and NO ACTION means
    // SQLite does not cascade or null out these columns when a referenced row changes.
    return "CREATE TABLE IF NOT EXISTS `User`(`id` INTEGER, `email` TEXT, `teamName` TEXT, `teamId` INTEGER, `totalPoints` INTEGER, `isWallExpert` INTEGER, `levels_id` INTEGER, `location_id` INTEGER, `profile_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`levels_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`location_id`) REFERENCES " + FlowManager.getTableName(UserLocation.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`profile_id`) REFERENCES " + FlowManager.getTableName(Profile.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,User model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setEmail(cursor.getStringOrDefault("email"));
    model.setTeamName(cursor.getStringOrDefault("teamName"));
    // Passing null as the default keeps teamId null when the column is missing or NULL, whereas
    // the one-argument form used for id falls back to a primitive default.
    model.setTeamId(cursor.getLongOrDefault("teamId", null));
    model.setTotalPoints(cursor.getIntOrDefault("totalPoints", null));
    int index_isWallExpert = cursor.getColumnIndex("isWallExpert");
    // An absent column (index -1) and a NULL value both read as false.
    if(index_isWallExpert != -1 && !cursor.isNull(index_isWallExpert)) {
      model.setWallExpert(cursor.getBoolean(index_isWallExpert));
    } else {
      model.setWallExpert(false);
    }
    int index_levels_id = cursor.getColumnIndex("levels_id");
    // A present, non-NULL id triggers a separate single-row select on SerializedData; querySingle
    // yields null if no row has that id, so a dangling id leaves levels null.
    if(index_levels_id != -1 && !cursor.isNull(index_levels_id)) {
      model.setLevels(SQLite.select()
      .from(SerializedData.class).where()
      .and(SerializedData_Table.id.eq(cursor.getInt(index_levels_id))).querySingle());
    } else {
      model.setLevels(null);
    }
    int index_location_id = cursor.getColumnIndex("location_id");
    if(index_location_id != -1 && !cursor.isNull(index_location_id)) {
      // The location uses the same lookup, which is one more query per loaded user.
      model.setLocation(SQLite.select()
      .from(UserLocation.class).where()
      .and(UserLocation_Table.id.eq(cursor.getLong(index_location_id))).querySingle());
    } else {
      model.setLocation(null);
    }
    int index_profile_id = cursor.getColumnIndex("profile_id");
    if(index_profile_id != -1 && !cursor.isNull(index_profile_id)) {
      // This is the third lookup, so loading one user can run up to three extra selects, which
      // adds up when iterating a large cursor.
      model.profile = SQLite.select()
      .from(Profile.class).where()
      .and(Profile_Table.id.eq(cursor.getLong(index_profile_id))).querySingle();
    } else {
      model.profile = null;
    }
  }

  @Override
  public final boolean exists(User model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary key clause and returns whether there were any.
    return SQLite.selectCountOf()
    .from(User.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(User model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only `id` identifies a row; the other columns play no part in matching.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `User`(`id`,`email`,`teamName`,`teamId`,`totalPoints`,`isWallExpert`,`levels_id`,`location_id`,`profile_id`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `User` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`User`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET list rewrites `id` too, with the same value the WHERE clause matches on.
    return "UPDATE `User` SET `id`=?,`email`=?,`teamName`=?,`teamId`=?,`totalPoints`=?,`isWallExpert`=?,`levels_id`=?,`location_id`=?,`profile_id`=? WHERE `id`=?";
  }

  @Override
  public final void saveForeignKeys(User model, DatabaseWrapper wrapper) {
    // Each referenced object is saved first so its row exists before the user row stores its id;
    // null references are skipped.
    if (model.getLevels() != null) {
      model.getLevels().save(wrapper);
    }
    if (model.getLocation() != null) {
      model.getLocation().save(wrapper);
    }
    if (model.profile != null) {
      model.profile.save(wrapper);
    }
  }
}
