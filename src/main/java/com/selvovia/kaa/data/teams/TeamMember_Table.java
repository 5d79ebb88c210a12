/*
 * Maps TeamMember to the TeamMember table for DBFlow: column properties, the SQL for create,
 * insert, update and delete, and the binding of model fields into statements, ContentValues and
 * back from cursors. One column order (id, teamId, totalExercisePoints,
 * totalExerciseBehaviorPoints, totalCompetitionBehaviorPoints, totalPoints,
 * totalPromotionBehaviorPoints, user_id) is repeated in ALL_COLUMN_PROPERTIES, the insert and
 * update SQL and every bind method, so adding or moving a column means changing all of them
 * together. The User reference is stored as user_id: saveForeignKeys writes the User first, the
 * binds write its id, and loadFromCursor queries User back by that id.
 */
package com.selvovia.kaa.data.teams;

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

public final class TeamMember_Table extends ModelAdapter<TeamMember> {
  /**
   * Typed column handles used to build queries, for example TeamMember_Table.user_id.eq(id).
   */
  public static final Property<Long> id = new Property<Long>(TeamMember.class, "id");

  public static final Property<Long> teamId = new Property<Long>(TeamMember.class, "teamId");

  public static final Property<Integer> totalExercisePoints = new Property<Integer>(TeamMember.class, "totalExercisePoints");

  public static final Property<Integer> totalExerciseBehaviorPoints = new Property<Integer>(TeamMember.class, "totalExerciseBehaviorPoints");

  public static final Property<Integer> totalCompetitionBehaviorPoints = new Property<Integer>(TeamMember.class, "totalCompetitionBehaviorPoints");

  public static final Property<Integer> totalPoints = new Property<Integer>(TeamMember.class, "totalPoints");

  public static final Property<Integer> totalPromotionBehaviorPoints = new Property<Integer>(TeamMember.class, "totalPromotionBehaviorPoints");

  public static final Property<Long> user_id = new Property<Long>(TeamMember.class, "user_id");

  /**
   * The order must match the insert statement's column list.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,teamId,totalExercisePoints,totalExerciseBehaviorPoints,totalCompetitionBehaviorPoints,totalPoints,totalPromotionBehaviorPoints,user_id};

  public TeamMember_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TeamMember> getModelClass() {
    return TeamMember.class;
  }

  @Override
  public final TeamMember newInstance() {
    return new TeamMember();
  }

  @Override
  public final Property getProperty(String name) {
    // The case labels are backtick-quoted, so the name is first passed through quoteIfNeeded; a
    // name matching no column throws IllegalArgumentException.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`teamId`": {
        return teamId;
      }
      case "`totalExercisePoints`": {
        return totalExercisePoints;
      }
      case "`totalExerciseBehaviorPoints`": {
        return totalExerciseBehaviorPoints;
      }
      case "`totalCompetitionBehaviorPoints`": {
        return totalCompetitionBehaviorPoints;
      }
      case "`totalPoints`": {
        return totalPoints;
      }
      case "`totalPromotionBehaviorPoints`": {
        return totalPromotionBehaviorPoints;
      }
      case "`user_id`": {
        return user_id;
      }
      default:
       throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void saveForeignKeys(TeamMember model, DatabaseWrapper wrapper) {
    // Saves the User before the member so that the row user_id points to is written; a null user
    // is skipped.
    if (model.getUser() != null) {
      model.getUser().save(wrapper);
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TeamMember model) {
    // Puts the same values as bindToInsertStatement, under quoted column keys.
    values.put("`id`", model.getId());
    values.put("`teamId`", model.getTeamId());
    values.put("`totalExercisePoints`", model.getTotalExercisePoints());
    values.put("`totalExerciseBehaviorPoints`", model.getTotalExerciseBehaviorPoints());
    values.put("`totalCompetitionBehaviorPoints`", model.getTotalCompetitionBehaviorPoints());
    values.put("`totalPoints`", model.getTotalPoints());
    values.put("`totalPromotionBehaviorPoints`", model.getTotalPromotionBehaviorPoints());
    // A missing user is written as SQL NULL, not 0, so loadFromCursor later sets the user to null.
    if (model.getUser() != null) {
      values.put("`user_id`", model.getUser().getId());
    } else {
      values.putNull("`user_id`");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TeamMember model,
      int start) {
    // Positions are offset by start: with start 0 they run from 1 to 8 and match the eight ? in
    // getCompiledStatementQuery. The int totals are widened to long for bindLong.
    statement.bindLong(start + 1, model.getId());
    statement.bindLong(start + 2, model.getTeamId());
    statement.bindLong(start + 3, model.getTotalExercisePoints());
    statement.bindLong(start + 4, model.getTotalExerciseBehaviorPoints());
    statement.bindLong(start + 5, model.getTotalCompetitionBehaviorPoints());
    statement.bindLong(start + 6, model.getTotalPoints());
    statement.bindLong(start + 7, model.getTotalPromotionBehaviorPoints());
    if (model.getUser() != null) {
      statement.bindLong(start + 8, model.getUser().getId());
    } else {
      statement.bindNull(start + 8);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TeamMember model) {
    // Positions 1 to 8 fill the SET list and position 9 fills WHERE id. Both come from getId, so
    // an update rewrites the row in place and never changes its key.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getTeamId());
    statement.bindLong(3, model.getTotalExercisePoints());
    statement.bindLong(4, model.getTotalExerciseBehaviorPoints());
    statement.bindLong(5, model.getTotalCompetitionBehaviorPoints());
    statement.bindLong(6, model.getTotalPoints());
    statement.bindLong(7, model.getTotalPromotionBehaviorPoints());
    if (model.getUser() != null) {
      statement.bindLong(8, model.getUser().getId());
    } else {
      statement.bindNull(8);
    }
    statement.bindLong(9, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TeamMember model) {
    // Fills the single ? of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table name is looked up through FlowManager when the query is built. With NO
    // ACTION, changes to a User row are not carried over to member rows.
    return "CREATE TABLE IF NOT EXISTS `TeamMember`(`id` INTEGER, `teamId` INTEGER, `totalExercisePoints` INTEGER, `totalExerciseBehaviorPoints` INTEGER, `totalCompetitionBehaviorPoints` INTEGER, `totalPoints` INTEGER, `totalPromotionBehaviorPoints` INTEGER, `user_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`user_id`) REFERENCES "+ FlowManager.getTableName(User.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TeamMember model) {
    // The OrDefault reads give a default value instead of failing when a column is null or
    // missing.
    model.setId(cursor.getLongOrDefault("id"));
    model.setTeamId(cursor.getLongOrDefault("teamId"));
    model.setTotalExercisePoints(cursor.getIntOrDefault("totalExercisePoints"));
    model.setTotalExerciseBehaviorPoints(cursor.getIntOrDefault("totalExerciseBehaviorPoints"));
    model.setTotalCompetitionBehaviorPoints(cursor.getIntOrDefault("totalCompetitionBehaviorPoints"));
    model.setTotalPoints(cursor.getIntOrDefault("totalPoints"));
    model.setTotalPromotionBehaviorPoints(cursor.getIntOrDefault("totalPromotionBehaviorPoints"));
    // getColumnIndex returns -1 when the cursor lacks user_id. Otherwise each loaded member runs
    // one extra single-row User query by id.
    int index_User = cursor.getColumnIndex("user_id");
    if (index_User != -1 && !cursor.isNull(index_User)) {
      model.setUser(SQLite.select()
          .from(User.class)
          .where()
          .and(User_Table.id.eq(cursor.getLong(index_User)))
          .querySingle());
    } else {
      model.setUser(null);
    }
  }

  @Override
  public final boolean exists(TeamMember model, DatabaseWrapper wrapper) {
    // Existence is decided by the primary key alone, through getPrimaryConditionClause.
    return SQLite.selectCountOf()
    .from(TeamMember.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TeamMember model) {
    // Only id is used, which matches the WHERE clause of the update and delete statements.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Eight placeholders in the shared column order; bindToInsertStatement fills them.
    return "INSERT INTO `TeamMember`(`id`,`teamId`,`totalExercisePoints`,`totalExerciseBehaviorPoints`,`totalCompetitionBehaviorPoints`,`totalPoints`,`totalPromotionBehaviorPoints`,`user_id`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TeamMember` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`TeamMember`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Nine placeholders: eight SET values, then the id for WHERE.
    return "UPDATE `TeamMember` SET `id`=?,`teamId`=?,`totalExercisePoints`=?,`totalExerciseBehaviorPoints`=?,`totalCompetitionBehaviorPoints`=?,`totalPoints`=?,`totalPromotionBehaviorPoints`=?,`user_id`=? WHERE `id`=?";
  }
}
