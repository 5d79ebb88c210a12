/*
 * Adapts UserStats to the `UserStats` SQLite table for DBFlow: it names the sixteen columns, binds
 * model values into insert, update and delete statements, reads rows back into models and supplies
 * the creation SQL. Every bind method follows the same column order as ALL_COLUMN_PROPERTIES and
 * the SQL strings, so adding or moving a column means changing all of them together. The behaviors
 * field is stored only as behaviors_id, a foreign key into the SerializedData table;
 * saveForeignKeys writes that row so its id can be bound, and loadFromCursor fetches it back with
 * a separate query.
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

public final class UserStats_Table extends ModelAdapter<UserStats> {
  /**
   * Primary Key
   */
  public static final Property<Long> userId = new Property<Long>(UserStats.class, "userId");

  public static final Property<Integer> totalExercisePoints = new Property<Integer>(UserStats.class, "totalExercisePoints");

  public static final Property<Integer> totalBehaviorPoints = new Property<Integer>(UserStats.class, "totalBehaviorPoints");

  public static final Property<Integer> totalPoints = new Property<Integer>(UserStats.class, "totalPoints");

  public static final Property<Integer> totalExerciseSteps = new Property<Integer>(UserStats.class, "totalExerciseSteps");

  public static final Property<Integer> totalExerciseMinutes = new Property<Integer>(UserStats.class, "totalExerciseMinutes");

  public static final Property<Float> averageExerciseMinutes = new Property<Float>(UserStats.class, "averageExerciseMinutes");

  public static final Property<Float> averageExerciseSteps = new Property<Float>(UserStats.class, "averageExerciseSteps");

  public static final Property<Integer> totalPointsPossible = new Property<Integer>(UserStats.class, "totalPointsPossible");

  public static final Property<Integer> totalDaysLogged = new Property<Integer>(UserStats.class, "totalDaysLogged");

  public static final Property<Integer> totalBadges = new Property<Integer>(UserStats.class, "totalBadges");

  public static final Property<Integer> totalQuizzesCorrect = new Property<Integer>(UserStats.class, "totalQuizzesCorrect");

  public static final Property<Integer> totalQuizzesTaken = new Property<Integer>(UserStats.class, "totalQuizzesTaken");

  public static final Property<Float> teamScore = new Property<Float>(UserStats.class, "teamScore");

  public static final Property<Integer> teamRank = new Property<Integer>(UserStats.class, "teamRank");

  /**
   * behaviors_id is not a field of UserStats; it holds the id of the linked SerializedData row and
   * is declared Integer here, though the bind methods write it with bindLong.
   */
  public static final Property<Integer> behaviors_id = new Property<Integer>(UserStats.class, "behaviors_id");

  /**
   * This order is the column order of the insert and update SQL and of bind positions 1 to 16;
   * getAllColumnProperties returns this same array instance, so writing into it affects every
   * caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userId, totalExercisePoints, totalBehaviorPoints, totalPoints, totalExerciseSteps, totalExerciseMinutes, averageExerciseMinutes, averageExerciseSteps, totalPointsPossible, totalDaysLogged, totalBadges, totalQuizzesCorrect, totalQuizzesTaken, teamScore, teamRank, behaviors_id};

  public UserStats_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserStats> getModelClass() {
    return UserStats.class;
  }

  @Override
  public final UserStats newInstance() {
    return new UserStats();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "teamRank" and "`teamRank`" reach the
    // same case; matching is case-sensitive.
    String processedName = QueryBuilder.quoteIfNeeded(name);
    switch (processedName) {
      case "`userId`" : {
        return userId;
      }
      case "`totalExercisePoints`" : {
        return totalExercisePoints;
      }
      case "`totalBehaviorPoints`" : {
        return totalBehaviorPoints;
      }
      case "`totalPoints`" : {
        return totalPoints;
      }
      case "`totalExerciseSteps`" : {
        return totalExerciseSteps;
      }
      case "`totalExerciseMinutes`" : {
        return totalExerciseMinutes;
      }
      case "`averageExerciseMinutes`" : {
        return averageExerciseMinutes;
      }
      case "`averageExerciseSteps`" : {
        return averageExerciseSteps;
      }
      case "`totalPointsPossible`" : {
        return totalPointsPossible;
      }
      case "`totalDaysLogged`" : {
        return totalDaysLogged;
      }
      case "`totalBadges`" : {
        return totalBadges;
      }
      case "`totalQuizzesCorrect`" : {
        return totalQuizzesCorrect;
      }
      case "`totalQuizzesTaken`" : {
        return totalQuizzesTaken;
      }
      case "`teamScore`" : {
        return teamScore;
      }
      case "`teamRank`" : {
        return teamRank;
      }
      case "`behaviors_id`" : {
        return behaviors_id;
      }
      default: {
        // Any name that is not one of these sixteen columns, including a column of another table,
        // ends up here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void saveForeignKeys(UserStats model, DatabaseWrapper wrapper) {
    // The SerializedData row is saved through the same wrapper so its id is set before the bind
    // methods read getBehaviors().getId(); with null behaviors nothing is saved and the column is
    // bound as NULL.
    if(model.getBehaviors() != null){
      model.getBehaviors().save(wrapper);
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserStats model) {
    // Keys carry backticks to match the quoted column names used in the SQL strings.
    values.put("`userId`", model.getUserId());
    values.put("`totalExercisePoints`", model.getTotalExercisePoints());
    values.put("`totalBehaviorPoints`", model.getTotalBehaviorPoints());
    values.put("`totalPoints`", model.getTotalPoints());
    values.put("`totalExerciseSteps`", model.getTotalExerciseSteps());
    values.put("`totalExerciseMinutes`", model.getTotalExerciseMinutes());
    values.put("`averageExerciseMinutes`", model.getAverageExerciseMinutes());
    values.put("`averageExerciseSteps`", model.getAverageExerciseSteps());
    values.put("`totalPointsPossible`", model.getTotalPointsPossible());
    values.put("`totalDaysLogged`", model.getTotalDaysLogged());
    values.put("`totalBadges`", model.getTotalBadges());
    values.put("`totalQuizzesCorrect`", model.getTotalQuizzesCorrect());
    values.put("`totalQuizzesTaken`", model.getTotalQuizzesTaken());
    values.put("`teamScore`", model.getTeamScore());
    values.put("`teamRank`", model.getTeamRank());
    // NULL rather than 0 is stored when there is no behavior data, which loadFromCursor reads back
    // as null behaviors.
    if (model.getBehaviors() != null) {
      values.put("`behaviors_id`", model.getBehaviors().getId());
    } else {
      values.putNull("`behaviors_id`");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserStats model, int start) {
    // start shifts every position, so with start 0 userId binds to 1 and behaviors_id to 16,
    // matching the placeholders of getCompiledStatementQuery.
    statement.bindLong(1 + start, model.getUserId());
    statement.bindLong(2 + start, model.getTotalExercisePoints());
    statement.bindLong(3 + start, model.getTotalBehaviorPoints());
    statement.bindLong(4 + start, model.getTotalPoints());
    statement.bindLong(5 + start, model.getTotalExerciseSteps());
    statement.bindLong(6 + start, model.getTotalExerciseMinutes());
    // Float fields are widened to double for bindDouble, just as ints are widened for bindLong.
    statement.bindDouble(7 + start, model.getAverageExerciseMinutes());
    statement.bindDouble(8 + start, model.getAverageExerciseSteps());
    statement.bindLong(9 + start, model.getTotalPointsPossible());
    statement.bindLong(10 + start, model.getTotalDaysLogged());
    statement.bindLong(11 + start, model.getTotalBadges());
    statement.bindLong(12 + start, model.getTotalQuizzesCorrect());
    statement.bindLong(13 + start, model.getTotalQuizzesTaken());
    statement.bindDouble(14 + start, model.getTeamScore());
    statement.bindLong(15 + start, model.getTeamRank());
    if (model.getBehaviors() != null) {
      statement.bindLong(16 + start, model.getBehaviors().getId());
    } else {
      statement.bindNull(16 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserStats model) {
    // Positions 1 to 16 fill the SET list, which rewrites userId with its own value.
    statement.bindLong(1, model.getUserId());
    statement.bindLong(2, model.getTotalExercisePoints());
    statement.bindLong(3, model.getTotalBehaviorPoints());
    statement.bindLong(4, model.getTotalPoints());
    statement.bindLong(5, model.getTotalExerciseSteps());
    statement.bindLong(6, model.getTotalExerciseMinutes());
    statement.bindDouble(7, model.getAverageExerciseMinutes());
    statement.bindDouble(8, model.getAverageExerciseSteps());
    statement.bindLong(9, model.getTotalPointsPossible());
    statement.bindLong(10, model.getTotalDaysLogged());
    statement.bindLong(11, model.getTotalBadges());
    statement.bindLong(12, model.getTotalQuizzesCorrect());
    statement.bindLong(13, model.getTotalQuizzesTaken());
    statement.bindDouble(14, model.getTeamScore());
    statement.bindLong(15, model.getTeamRank());
    if (model.getBehaviors() != null) {
      statement.bindLong(16, model.getBehaviors().getId());
    } else {
      statement.bindNull(16);
    }
    // Position 17 is the WHERE placeholder; the model's current userId both selects the row and is
    // written into it.
    statement.bindLong(17, model.getUserId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserStats model) {
    // Deletion matches on the primary key only; the other fields are ignored.
    statement.bindLong(1, model.getUserId());
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table name comes from FlowManager when this runs; NO ACTION means SQLite
    // neither cascades nor nulls behaviors_id when the referenced SerializedData row is updated or
    // deleted.
    return "CREATE TABLE IF NOT EXISTS `UserStats`(`userId` INTEGER, `totalExercisePoints` INTEGER, `totalBehaviorPoints` INTEGER, `totalPoints` INTEGER, `totalExerciseSteps` INTEGER, `totalExerciseMinutes` INTEGER, `averageExerciseMinutes` REAL, `averageExerciseSteps` REAL, `totalPointsPossible` INTEGER, `totalDaysLogged` INTEGER, `totalBadges` INTEGER, `totalQuizzesCorrect` INTEGER, `totalQuizzesTaken` INTEGER, `teamScore` REAL, `teamRank` INTEGER, `behaviors_id` INTEGER, PRIMARY KEY(`userId`), FOREIGN KEY(`behaviors_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserStats model) {
    // The OrDefault getters give 0 or 0.0 when a column is absent or NULL, so a partial projection
    // still loads.
    model.setUserId(cursor.getLongOrDefault("userId"));
    model.setTotalExercisePoints(cursor.getIntOrDefault("totalExercisePoints"));
    model.setTotalBehaviorPoints(cursor.getIntOrDefault("totalBehaviorPoints"));
    model.setTotalPoints(cursor.getIntOrDefault("totalPoints"));
    model.setTotalExerciseSteps(cursor.getIntOrDefault("totalExerciseSteps"));
    model.setTotalExerciseMinutes(cursor.getIntOrDefault("totalExerciseMinutes"));
    model.setAverageExerciseMinutes(cursor.getFloatOrDefault("averageExerciseMinutes"));
    model.setAverageExerciseSteps(cursor.getFloatOrDefault("averageExerciseSteps"));
    model.setTotalPointsPossible(cursor.getIntOrDefault("totalPointsPossible"));
    model.setTotalDaysLogged(cursor.getIntOrDefault("totalDaysLogged"));
    model.setTotalBadges(cursor.getIntOrDefault("totalBadges"));
    model.setTotalQuizzesCorrect(cursor.getIntOrDefault("totalQuizzesCorrect"));
    model.setTotalQuizzesTaken(cursor.getIntOrDefault("totalQuizzesTaken"));
    model.setTeamScore(cursor.getFloatOrDefault("teamScore"));
    model.setTeamRank(cursor.getIntOrDefault("teamRank"));
    // getColumnIndex returns -1 when the cursor's projection left this column out, which is
    // treated the same as a NULL id.
    int index_behaviors_id = cursor.getColumnIndex("behaviors_id");
    if (index_behaviors_id != -1 && !cursor.isNull(index_behaviors_id)) {
      // Each loaded row with a behaviors id costs one extra query; if no SerializedData row has
      // that id, querySingle yields null and behaviors ends up null.
      model.setBehaviors(SQLite.select()
        .from(SerializedData.class).where()
        .and(SerializedData_Table.id.eq(cursor.getInt(index_behaviors_id)))
        .querySingle());
    } else {
      model.setBehaviors(null);
    }
  }

  @Override
  public final boolean exists(UserStats model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary key clause, and hasData reports whether that count is above
    // zero.
    return SQLite.selectCountOf()
    .from(UserStats.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserStats model) {
    OperatorGroup clause = OperatorGroup.clause();
    // userId alone identifies a row, matching the PRIMARY KEY clause of the creation query.
    clause.and(userId.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Sixteen placeholders, in the order bindToInsertStatement fills them.
    return "INSERT INTO `UserStats`(`userId`,`totalExercisePoints`,`totalBehaviorPoints`,`totalPoints`,`totalExerciseSteps`,`totalExerciseMinutes`,`averageExerciseMinutes`,`averageExerciseSteps`,`totalPointsPossible`,`totalDaysLogged`,`totalBadges`,`totalQuizzesCorrect`,`totalQuizzesTaken`,`teamScore`,`teamRank`,`behaviors_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The single placeholder is filled by bindToDeleteStatement with the model's userId.
    return "DELETE FROM `UserStats` WHERE `userId`=?";
  }

  @Override
  public final String getTableName() {
    // Returned already quoted, as the SQL strings spell it.
    return "`UserStats`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Seventeen placeholders: sixteen SET values followed by the WHERE key, in the order
    // bindToUpdateStatement binds them.
    return "UPDATE `UserStats` SET `userId`=?,`totalExercisePoints`=?,`totalBehaviorPoints`=?,`totalPoints`=?,`totalExerciseSteps`=?,`totalExerciseMinutes`=?,`averageExerciseMinutes`=?,`averageExerciseSteps`=?,`totalPointsPossible`=?,`totalDaysLogged`=?,`totalBadges`=?,`totalQuizzesCorrect`=?,`totalQuizzesTaken`=?,`teamScore`=?,`teamRank`=?,`behaviors_id`=? WHERE `userId`=?";
  }
}
