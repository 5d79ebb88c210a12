/*
 * Maps the Team model onto the SQLite `Team` table for DBFlow. It supplies the table's column
 * properties, its CREATE, INSERT, UPDATE and DELETE SQL, and the binding of a Team's fields to
 * those statements by position. It also reads a Team back from a cursor. The image and leader
 * relations are stored only as `image_id` and `leader_id` columns. When a row is loaded, each of
 * those ids is turned back into an object by its own single-row query. The column order in
 * ALL_COLUMN_PROPERTIES, the INSERT and UPDATE SQL and the bind positions 1 to 16 must all stay in
 * step.
 */
package com.selvovia.kaa.data.teams;

import android.content.ContentValues;

import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.Image_Table;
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

/**
 * Each public static Property is a typed column handle, used in `where` clauses such as
 * `Team_Table.status.eq(status)`.
 */
public final class Team_Table extends ModelAdapter<Team> {
  /**
   * The only primary-key column; getPrimaryConditionClause, exists, the delete statement and the
   * update's WHERE all match on it alone.
   */
  public static final Property<Long> id = new Property<Long>(Team.class, "id");

  public static final Property<String> name = new Property<String>(Team.class, "name");

  public static final Property<String> motto = new Property<String>(Team.class, "motto");

  public static final Property<Integer> status = new Property<Integer>(Team.class, "status");

  public static final Property<Integer> memberCount = new Property<Integer>(Team.class, "memberCount");

  public static final Property<Integer> rank = new Property<Integer>(Team.class, "rank");

  public static final Property<Integer> totalPoints = new Property<Integer>(Team.class, "totalPoints");

  public static final Property<Float> avgPoints = new Property<Float>(Team.class, "avgPoints");

  public static final Property<Integer> totalExercisePoints = new Property<Integer>(Team.class, "totalExercisePoints");

  public static final Property<Integer> totalBehaviorPoints = new Property<Integer>(Team.class, "totalBehaviorPoints");

  public static final Property<Integer> totalExerciseBehaviorPoints = new Property<Integer>(Team.class, "totalExerciseBehaviorPoints");

  public static final Property<Integer> totalCompetitionBehaviorPoints = new Property<Integer>(Team.class, "totalCompetitionBehaviorPoints");

  public static final Property<Integer> totalPointsPossible = new Property<Integer>(Team.class, "totalPointsPossible");

  public static final Property<Integer> totalBehaviorPointsPossible = new Property<Integer>(Team.class, "totalBehaviorPointsPossible");

  /**
   * Holds the related Image's id; it is written from `model.getImage().getId()`, not from a field
   * of its own.
   */
  public static final Property<Integer> image_id = new Property<Integer>(Team.class, "image_id");

  /**
   * Holds the related leader User's id and is filled the same way from `model.getLeader()`.
   */
  public static final Property<Long> leader_id = new Property<Long>(Team.class, "leader_id");

  /**
   * The order here matches the INSERT column list and the bind positions 1 to 16, so a column
   * added in one place must be added at the same position in all of them.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,name,motto,status,memberCount,rank,totalPoints,avgPoints,totalExercisePoints,totalBehaviorPoints,totalExerciseBehaviorPoints,totalCompetitionBehaviorPoints,totalPointsPossible,totalBehaviorPointsPossible,image_id,leader_id};

  public Team_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Team> getModelClass() {
    return Team.class;
  }

  @Override
  public final Team newInstance() {
    return new Team();
  }

  @Override
  public final Property getProperty(String name) {
    // The switch cases are backtick-quoted, so the name is quoted first; a plain `status` and an
    // already quoted `` `status` `` then both reach the same case, and any name not in this table
    // falls to the default and throws IllegalArgumentException.
    String quoted = QueryBuilder.quoteIfNeeded(name);
    switch(quoted) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        // Qualified with the class because the parameter `name` hides the static field of the same
        // name; a bare `name` would switch on the argument string instead.
        return Team_Table.name;
      }
      case "`motto`": {
        return Team_Table.motto;
      }
      case "`status`": {
        return status;
      }
      case "`memberCount`": {
        return memberCount;
      }
      case "`rank`": {
        return Team_Table.rank;
      }
      case "`totalPoints`": {
        return totalPoints;
      }
      case "`avgPoints`": {
        return avgPoints;
      }
      case "`totalExercisePoints`": {
        return totalExercisePoints;
      }
      case "`totalBehaviorPoints`": {
        return totalBehaviorPoints;
      }
      case "`totalExerciseBehaviorPoints`": {
        return totalExerciseBehaviorPoints;
      }
      case "`totalCompetitionBehaviorPoints`": {
        return totalCompetitionBehaviorPoints;
      }
      case "`totalPointsPossible`": {
        return totalPointsPossible;
      }
      case "`totalBehaviorPointsPossible`": {
        return totalBehaviorPointsPossible;
      }
      case "`image_id`": {
        return image_id;
      }
      case "`leader_id`": {
        return leader_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void saveForeignKeys(Team model, DatabaseWrapper wrapper) {
    // Saves the referenced Image and User before the Team row so that the ids written into
    // `image_id` and `leader_id` point at stored rows; a null relation is simply skipped.
    if(model.getImage() != null) {
      model.getImage().save(wrapper);
    }
    if(model.getLeader() != null) {
      model.getLeader().save(wrapper);
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Team model) {
    values.put("`id`", model.getId());
    values.put("`name`", model.getName());
    values.put("`motto`", model.getMotto());
    values.put("`status`", model.getStatus());
    values.put("`memberCount`", model.getMemberCount());
    values.put("`rank`", model.getRank());
    values.put("`totalPoints`", model.getTotalPoints());
    values.put("`avgPoints`", model.getAvgPoints());
    values.put("`totalExercisePoints`", model.getTotalExercisePoints());
    values.put("`totalBehaviorPoints`", model.getTotalBehaviorPoints());
    values.put("`totalExerciseBehaviorPoints`", model.getTotalExerciseBehaviorPoints());
    values.put("`totalCompetitionBehaviorPoints`", model.getTotalCompetitionBehaviorPoints());
    values.put("`totalPointsPossible`", model.getTotalPointsPossible());
    values.put("`totalBehaviorPointsPossible`", model.getTotalBehaviorPointsPossible());
    // A missing image becomes SQL NULL rather than an id, and loadFromCursor reads NULL back as a
    // null image.
    if (model.getImage() != null) {
      values.put("`image_id`", model.getImage().getId());
    } else {
      values.putNull("`image_id`");
    }

    if (model.getLeader() != null) {
      values.put("`leader_id`", model.getLeader().getId());
    } else {
      values.putNull("`leader_id`");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Team model,
      int start) {
    // `start` shifts every position so these 16 values can fill a larger statement; with start 0
    // the positions are 1 to 16, in the INSERT column order of getCompiledStatementQuery.
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindStringOrNull(3 + start, model.getMotto());
    statement.bindLong(4 + start, model.getStatus());
    statement.bindLong(5 + start, model.getMemberCount());
    statement.bindLong(6 + start, model.getRank());
    statement.bindLong(7 + start, model.getTotalPoints());
    // The float avgPoints is bound as a double into the REAL column and read back with
    // getFloatOrDefault.
    statement.bindDouble(8 + start, model.getAvgPoints());
    statement.bindLong(9 + start, model.getTotalExercisePoints());
    statement.bindLong(10 + start, model.getTotalBehaviorPoints());
    statement.bindLong(11 + start, model.getTotalExerciseBehaviorPoints());
    statement.bindLong(12 + start, model.getTotalCompetitionBehaviorPoints());
    statement.bindLong(13 + start, model.getTotalPointsPossible());
    statement.bindLong(14 + start, model.getTotalBehaviorPointsPossible());
    // Position 15 is `image_id` and position 16 is `leader_id`; each gets the related object's id
    // or NULL, as in bindToInsertValues.
    if (model.getImage() != null) {
      statement.bindLong(15 + start, model.getImage().getId());
    } else {
      statement.bindNull(15 + start);
    }

    if (model.getLeader() != null) {
      statement.bindLong(16 + start, model.getLeader().getId());
    } else {
      statement.bindNull(16 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Team model) {
    // Positions 1 to 16 fill the SET list of getUpdateStatementQuery, and the id is bound there as
    // well as in the WHERE clause.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindStringOrNull(3, model.getMotto());
    statement.bindLong(4, model.getStatus());
    statement.bindLong(5, model.getMemberCount());
    statement.bindLong(6, model.getRank());
    statement.bindLong(7, model.getTotalPoints());
    statement.bindDouble(8, model.getAvgPoints());
    statement.bindLong(9, model.getTotalExercisePoints());
    statement.bindLong(10, model.getTotalBehaviorPoints());
    statement.bindLong(11, model.getTotalExerciseBehaviorPoints());
    statement.bindLong(12, model.getTotalCompetitionBehaviorPoints());
    statement.bindLong(13, model.getTotalPointsPossible());
    statement.bindLong(14, model.getTotalBehaviorPointsPossible());
    if (model.getImage() != null) {
      statement.bindLong(15, model.getImage().getId());
    } else {
      statement.bindNull(15);
    }

    if (model.getLeader() != null) {
      statement.bindLong(16, model.getLeader().getId());
    } else {
      statement.bindNull(16);
    }

    // Position 17 is the WHERE `id`=? parameter. With an id of 42, for example, the update sets
    // `id` to 42 and matches only the row whose id is already 42.
    statement.bindLong(17, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Team model) {
    // The only parameter of `DELETE FROM `Team` WHERE `id`=?`.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table names come from FlowManager when the query is built. Because of ON
    // DELETE NO ACTION, deleting an Image or User row does not clear or remove the Teams that
    // point at it.
    return "CREATE TABLE IF NOT EXISTS `Team`(`id` INTEGER, `name` TEXT, `motto` TEXT, `status` INTEGER, `memberCount` INTEGER, `rank` INTEGER, `totalPoints` INTEGER, `avgPoints` REAL, `totalExercisePoints` INTEGER, `totalBehaviorPoints` INTEGER, `totalExerciseBehaviorPoints` INTEGER, `totalCompetitionBehaviorPoints` INTEGER, `totalPointsPossible` INTEGER, `totalBehaviorPointsPossible` INTEGER, `image_id` INTEGER, `leader_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`image_id`) REFERENCES " + FlowManager.getTableName(Image.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`leader_id`) REFERENCES " + FlowManager.getTableName(User.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Team model) {
    // The *OrDefault getters give a default value instead of failing when the column is absent
    // from the cursor or holds NULL.
    model.setId(cursor.getLongOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setMotto(cursor.getStringOrDefault("motto"));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setMemberCount(cursor.getIntOrDefault("memberCount"));
    model.setRank(cursor.getIntOrDefault("rank"));
    model.setTotalPoints(cursor.getIntOrDefault("totalPoints"));
    model.setAvgPoints(cursor.getFloatOrDefault("avgPoints"));
    model.setTotalExercisePoints(cursor.getIntOrDefault("totalExercisePoints"));
    model.setTotalBehaviorPoints(cursor.getIntOrDefault("totalBehaviorPoints"));
    model.setTotalExerciseBehaviorPoints(cursor.getIntOrDefault("totalExerciseBehaviorPoints"));
    model.setTotalCompetitionBehaviorPoints(cursor.getIntOrDefault("totalCompetitionBehaviorPoints"));
    model.setTotalPointsPossible(cursor.getIntOrDefault("totalPointsPossible"));
    model.setTotalBehaviorPointsPossible(cursor.getIntOrDefault("totalBehaviorPointsPossible"));
    // An index of -1 means the query did not select `image_id`; in that case, or when the value is
    // NULL, the image is set to null. Otherwise a separate querySingle runs against Image for each
    // row loaded, so reading many teams issues one extra query per team per relation.
    int index_image_id = cursor.getColumnIndex("image_id");
    if(index_image_id != -1 && !cursor.isNull(index_image_id)) {
      model.setImage(SQLite.select()
      .from(Image.class).where(Image_Table.id.eq(cursor.getInt(index_image_id))).querySingle());
    } else {
      model.setImage(null);
    }

    // Same lookup for the leader, except the id is read as a long to match the `User_Table.id`
    // comparison.
    int index_leader_id = cursor.getColumnIndex("leader_id");
    if(index_leader_id != -1 && !cursor.isNull(index_leader_id)) {
      model.setLeader(SQLite.select()
      .from(User.class).where(User_Table.id.eq(cursor.getLong(index_leader_id))).querySingle());
    } else {
      model.setLeader(null);
    }
  }

  @Override
  public final boolean exists(Team model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id; hasData is true when that count query yields a
    // result with data.
    return SQLite.selectCountOf()
    .from(Team.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Team model) {
    // Built from the id alone, matching the single-column PRIMARY KEY in getCreationQuery.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The INSERT column order here defines positions 1 to 16 for bindToInsertStatement.
    return "INSERT INTO `Team`(`id`,`name`,`motto`,`status`,`memberCount`,`rank`,`totalPoints`,`avgPoints`,`totalExercisePoints`,`totalBehaviorPoints`,`totalExerciseBehaviorPoints`,`totalCompetitionBehaviorPoints`,`totalPointsPossible`,`totalBehaviorPointsPossible`,`image_id`,`leader_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Team` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, as the other SQL strings in this class use it.
    return "`Team`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Team` SET `id`=?,`name`=?,`motto`=?,`status`=?,`memberCount`=?,`rank`=?,`totalPoints`=?,`avgPoints`=?,`totalExercisePoints`=?,`totalBehaviorPoints`=?,`totalExerciseBehaviorPoints`=?,`totalCompetitionBehaviorPoints`=?,`totalPointsPossible`=?,`totalBehaviorPointsPossible`=?,`image_id`=?,`leader_id`=? WHERE `id`=?";
  }
}
