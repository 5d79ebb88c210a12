/*
 * DBFlow model adapter that maps TeamInvite onto the TeamInvite SQLite table. It defines ten
 * column properties and the create, insert, update and delete SQL. It binds model fields into
 * statements in a fixed order that must match those SQL strings. The user and team references are
 * stored as the user_id and team_id foreign keys: saving writes the referenced rows through their
 * own save, and loading runs one query per non-null key to rebuild them. Rows are identified by id
 * alone.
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

public final class TeamInvite_Table extends ModelAdapter<TeamInvite> {
  /**
   * One Property per column, named as in the creation query. userId and user_id are separate
   * columns: userId is the model's own field, and user_id is the foreign key taken from the
   * attached User.
   */
  public static final Property<Long> id = new Property<Long>(TeamInvite.class, "id");

  public static final Property<Long> competitionId = new Property<Long>(TeamInvite.class, "competitionId");

  public static final Property<String> inviteType = new Property<String>(TeamInvite.class, "inviteType");

  public static final Property<Long> teamId = new Property<Long>(TeamInvite.class, "teamId");

  public static final Property<Long> userId = new Property<Long>(TeamInvite.class, "userId");

  public static final Property<String> status = new Property<String>(TeamInvite.class, "status");

  public static final Property<String> message = new Property<String>(TeamInvite.class, "message");

  public static final Property<String> email = new Property<String>(TeamInvite.class, "email");

  public static final Property<Long> user_id = new Property<Long>(TeamInvite.class, "user_id");

  public static final Property<Long> team_id = new Property<Long>(TeamInvite.class, "team_id");

  /**
   * Same order as the columns in the insert and update SQL.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, competitionId, inviteType, teamId, userId, status, message, email, user_id, team_id};

  public TeamInvite_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TeamInvite> getModelClass() {
    return TeamInvite.class;
  }

  @Override
  public final TeamInvite newInstance() {
    return new TeamInvite();
  }

  @Override
  public final Property getProperty(String name) {
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`competitionId`": {
        return competitionId;
      }
      case "`inviteType`": {
        return inviteType;
      }
      case "`teamId`": {
        return teamId;
      }
      case "`userId`": {
        return userId;
      }
      case "`status`": {
        return status;
      }
      case "`message`": {
        return message;
      }
      case "`email`": {
        return email;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`team_id`": {
        return team_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void saveForeignKeys(TeamInvite model, DatabaseWrapper wrapper) {
    if(model.getUser() != null) {
      model.getUser().save(wrapper);
    }

    if(model.getTeam() != null) {
      model.getTeam().save(wrapper);
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TeamInvite model) {
    values.put("`id`", model.getId());
    values.put("`competitionId`", model.getCompetitionId());
    values.put("`inviteType`", model.getInviteType());
    values.put("`teamId`", model.getTeamId());
    // userId is a nullable Long, so a null field stores NULL.
    values.put("`userId`", model.getUserId());
    values.put("`status`", model.getStatus());
    values.put("`message`", model.getMessage());
    values.put("`email`", model.getEmail());
    if(model.getUser() != null) {
      values.put("`user_id`", model.getUser().getId());
    } else { values.putNull("`user_id`"); }

    if(model.getTeam() != null) {
      values.put("`team_id`", model.getTeam().getId());
    } else { values.putNull("`team_id`"); }

  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TeamInvite model, int start) {
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getCompetitionId());
    statement.bindStringOrNull(3 + start, model.getInviteType());
    statement.bindLong(4 + start, model.getTeamId());
    // bindNumberOrNull keeps a null userId as NULL instead of unboxing it.
    statement.bindNumberOrNull(5 + start, model.getUserId());
    statement.bindStringOrNull(6 + start, model.getStatus());
    statement.bindStringOrNull(7 + start, model.getMessage());
    statement.bindStringOrNull(8 + start, model.getEmail());
    if(model.getUser() != null) {
      statement.bindLong(9 + start, model.getUser().getId());
    } else { statement.bindNull(9 + start); }
    if(model.getTeam() != null) {
      statement.bindLong(10 + start, model.getTeam().getId());
    } else { statement.bindNull(10 + start); }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TeamInvite model) {
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getCompetitionId());
    statement.bindStringOrNull(3, model.getInviteType());
    statement.bindLong(4, model.getTeamId());
    statement.bindNumberOrNull(5, model.getUserId());
    statement.bindStringOrNull(6, model.getStatus());
    statement.bindStringOrNull(7, model.getMessage());
    statement.bindStringOrNull(8, model.getEmail());
    if(model.getUser() != null) {
      statement.bindLong(9, model.getUser().getId());
    } else { statement.bindNull(9); }
    if(model.getTeam() != null) {
      statement.bindLong(10, model.getTeam().getId());
    } else { statement.bindNull(10); }
    // Fills the eleventh ?, the WHERE `id`=? placeholder, with the same model id.
    statement.bindLong(11, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TeamInvite model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `TeamInvite`(`id` INTEGER, `competitionId` INTEGER, `inviteType` TEXT, `teamId` INTEGER, `userId` INTEGER, `status` TEXT, `message` TEXT, `email` TEXT, `user_id` INTEGER, `team_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`user_id`) REFERENCES "
        + FlowManager.getTableName(User.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`team_id`) REFERENCES " + FlowManager.getTableName(Team.class)
        + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TeamInvite model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setCompetitionId(cursor.getLongOrDefault("competitionId"));
    model.setInviteType(cursor.getStringOrDefault("inviteType"));
    model.setTeamId(cursor.getLongOrDefault("teamId"));
    model.setUserId(cursor.getLongOrDefault("userId", null));
    model.setStatus(cursor.getStringOrDefault("status"));
    model.setMessage(cursor.getStringOrDefault("message"));
    model.setEmail(cursor.getStringOrDefault("email"));
    // getColumnIndex returns -1 when the cursor lacks the column. In that case, or when the value
    // is NULL, user is cleared. Otherwise an extra SELECT loads the User by id, so each loaded
    // invite can cost up to two more queries.
    int index_User = cursor.getColumnIndex("user_id");
    if(index_User != -1 && !cursor.isNull(index_User)) {
      // querySingle gives null when no User has that id, so user can be null even though user_id
      // is set.
      model.setUser(SQLite.select()
          .from(User.class).where(User_Table.id.eq(cursor.getLong(index_User)))
          .querySingle());
    } else {
      model.setUser(null);
    }

    int index_Team = cursor.getColumnIndex("team_id");
    if(index_Team != -1 && !cursor.isNull(index_Team)) {
      model.setTeam(SQLite.select()
          .from(Team.class).where(Team_Table.id.eq(cursor.getLong(index_Team)))
          .querySingle());
    } else {
      model.setTeam(null);
    }

  }

  @Override
  public final boolean exists(TeamInvite model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
        .from(TeamInvite.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TeamInvite model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TeamInvite`(`id`,`competitionId`,`inviteType`,`teamId`,`userId`,`status`,`message`,`email`,`user_id`,`team_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TeamInvite` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`TeamInvite`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `TeamInvite` SET `id`=?,`competitionId`=?,`inviteType`=?,`teamId`=?,`userId`=?,`status`=?,`message`=?,`email`=?,`user_id`=?,`team_id`=? WHERE `id`=?";
  }
}
