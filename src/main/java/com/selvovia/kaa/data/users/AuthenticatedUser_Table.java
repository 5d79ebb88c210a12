/*
 * Maps AuthenticatedUser objects to and from one SQLite table through DBFlow's ModelAdapter
 * contract. It supplies typed column properties for queries, the SQL text for create, insert,
 * update and delete, and binders that copy model fields into statement slots or ContentValues and
 * read them back from a cursor. Twelve of the 24 columns hold keys of related rows in other
 * tables. On write, saveForeignKeys stores each related object and only its key is kept in this
 * row; on read, one extra single-row query per non-null key rebuilds the object. The bind methods,
 * the column lists in the SQL strings and ALL_COLUMN_PROPERTIES share one column order, so a
 * column that is added or moved must change in all of them together.
 */
package com.selvovia.kaa.data.users;

import android.content.ContentValues;

import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.base.SerializedData_Table;
import com.selvovia.kaa.data.devices.ValidicUser;
import com.selvovia.kaa.data.devices.ValidicUser_Table;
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
 * DBFlow model adapter for the {@link AuthenticatedUser} table.
 */
public final class AuthenticatedUser_Table extends ModelAdapter<AuthenticatedUser> {
  /**
   * Primary key column. getPrimaryConditionClause, the WHERE of the update query and the delete
   * query all match a row on this column alone.
   */
  public static final Property<Long> id = new Property<Long>(AuthenticatedUser.class, "id");

  public static final Property<String> email = new Property<String>(AuthenticatedUser.class, "email");

  /**
   * Both insert and update bind this column with bindLong, so it is always written as a number.
   * locationId, teamId and totalPoints instead go through bindNumberOrNull and can be stored as
   * SQL NULL.
   */
  public static final Property<Long> promotionId = new Property<Long>(AuthenticatedUser.class, "promotionId");

  /**
   * A plain value column, separate from location_id, which holds the key of a related UserLocation
   * row. The two are written and read independently, and nothing here keeps them in step.
   */
  public static final Property<Long> locationId = new Property<Long>(AuthenticatedUser.class, "locationId");

  public static final Property<String> teamName = new Property<String>(AuthenticatedUser.class, "teamName");

  public static final Property<Long> teamId = new Property<Long>(AuthenticatedUser.class, "teamId");

  public static final Property<Integer> totalPoints = new Property<Integer>(AuthenticatedUser.class, "totalPoints");

  public static final Property<String> activeDevice = new Property<String>(AuthenticatedUser.class, "activeDevice");

  /**
   * This flag and the two leaderboard opt-in flags are stored as INTEGER 1 or 0. loadFromCursor
   * reads them back as false when the column is missing or NULL.
   */
  public static final Property<Boolean> showEop = new Property<Boolean>(AuthenticatedUser.class, "showEop");

  public static final Property<String> websocketChannel = new Property<String>(AuthenticatedUser.class, "websocketChannel");

  public static final Property<Boolean> optedInIndividualLeaderboard = new Property<Boolean>(AuthenticatedUser.class, "optedInIndividualLeaderboard");

  public static final Property<Boolean> optedInFriendsLeaderboard = new Property<Boolean>(AuthenticatedUser.class, "optedInFriendsLeaderboard");

  /**
   * First of five Integer key columns that point at SerializedData rows by id. The other four are
   * activeEvaluationDefinitionIds_id, recentActivities_id, levels_id and customPrompts_id.
   */
  public static final Property<Integer> completedEvaluationDefinitionIds_id = new Property<Integer>(AuthenticatedUser.class, "completedEvaluationDefinitionIds_id");

  public static final Property<Integer> activeEvaluationDefinitionIds_id = new Property<Integer>(AuthenticatedUser.class, "activeEvaluationDefinitionIds_id");

  public static final Property<Integer> recentActivities_id = new Property<Integer>(AuthenticatedUser.class, "recentActivities_id");

  public static final Property<Integer> levels_id = new Property<Integer>(AuthenticatedUser.class, "levels_id");

  public static final Property<Integer> customPrompts_id = new Property<Integer>(AuthenticatedUser.class, "customPrompts_id");

  /**
   * Typed Long because UserLocation ids are read with getLong. The Integer-typed key columns are
   * read with getInt.
   */
  public static final Property<Long> location_id = new Property<Long>(AuthenticatedUser.class, "location_id");

  public static final Property<Integer> subscription_id = new Property<Integer>(AuthenticatedUser.class, "subscription_id");

  /**
   * Unlike the other key columns, this one references UserStats through its userId column, not an
   * id column. Both the creation query and the lookup in loadFromCursor use userId.
   */
  public static final Property<Long> stats_userId = new Property<Long>(AuthenticatedUser.class, "stats_userId");

  public static final Property<Integer> flags_id = new Property<Integer>(AuthenticatedUser.class, "flags_id");

  public static final Property<Long> profile_id = new Property<Long>(AuthenticatedUser.class, "profile_id");

  public static final Property<Integer> conversationSummary_id = new Property<Integer>(AuthenticatedUser.class, "conversationSummary_id");

  public static final Property<Long> validicUser_id = new Property<Long>(AuthenticatedUser.class, "validicUser_id");

  /**
   * This order is the column order of the insert query and of binding slots 1 to 24.
   * getAllColumnProperties returns this array when every column is needed, for example in a select
   * of all columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,email,promotionId,locationId,teamName,teamId,totalPoints,activeDevice,showEop,websocketChannel,optedInIndividualLeaderboard,optedInFriendsLeaderboard,completedEvaluationDefinitionIds_id,activeEvaluationDefinitionIds_id,recentActivities_id,levels_id,customPrompts_id,location_id,subscription_id,stats_userId,flags_id,profile_id,conversationSummary_id,validicUser_id};

  /**
   * The definition of the database this table belongs to is handed straight to ModelAdapter, which
   * uses it for its database access.
   */
  public AuthenticatedUser_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AuthenticatedUser> getModelClass() {
    return AuthenticatedUser.class;
  }

  @Override
  public final AuthenticatedUser newInstance() {
    return new AuthenticatedUser();
  }

  /**
   * Resolves a column name to its typed Property, for example when a query is built from a name
   * known only at run time.
   */
  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either form: "email" becomes "`email`", while an already
    // quoted "`email`" passes through unchanged. Either way it matches a case label.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`email`": {
        return email;
      }
      case "`promotionId`": {
        return promotionId;
      }
      case "`locationId`": {
        return locationId;
      }
      case "`teamName`": {
        return teamName;
      }
      case "`teamId`": {
        return teamId;
      }
      case "`totalPoints`": {
        return totalPoints;
      }
      case "`activeDevice`": {
        return activeDevice;
      }
      case "`showEop`": {
        return showEop;
      }
      case "`websocketChannel`": {
        return websocketChannel;
      }
      case "`optedInIndividualLeaderboard`": {
        return optedInIndividualLeaderboard;
      }
      case "`optedInFriendsLeaderboard`": {
        return optedInFriendsLeaderboard;
      }
      case "`completedEvaluationDefinitionIds_id`": {
        return completedEvaluationDefinitionIds_id;
      }
      case "`activeEvaluationDefinitionIds_id`": {
        return activeEvaluationDefinitionIds_id;
      }
      case "`recentActivities_id`": {
        return recentActivities_id;
      }
      case "`levels_id`": {
        return levels_id;
      }
      case "`customPrompts_id`": {
        return customPrompts_id;
      }
      case "`location_id`": {
        return location_id;
      }
      case "`subscription_id`": {
        return subscription_id;
      }
      case "`stats_userId`": {
        return stats_userId;
      }
      case "`flags_id`": {
        return flags_id;
      }
      case "`profile_id`": {
        return profile_id;
      }
      case "`conversationSummary_id`": {
        return conversationSummary_id;
      }
      case "`validicUser_id`": {
        return validicUser_id;
      }
      // Reached for names of other tables' columns or for any spelling or letter case that
      // differs, since String switch matching is exact.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Saves each non-null related object through its own save method. The key columns bound later
   * read ids from these objects, and the table's foreign keys point at their rows. A null related
   * object is skipped here and later stored as a NULL key.
   */
  @Override
  public final void saveForeignKeys(AuthenticatedUser model, DatabaseWrapper wrapper) {
    if (model.getCompletedEvaluationDefinitionIds() != null) {
      model.getCompletedEvaluationDefinitionIds().save(wrapper);
    }
    if (model.getActiveEvaluationDefinitionIds() != null) {
      model.getActiveEvaluationDefinitionIds().save(wrapper);
    }
    if (model.getRecentActivities() != null) {
      model.getRecentActivities().save(wrapper);
    }
    if (model.getLevels() != null) {
      model.getLevels().save(wrapper);
    }
    if (model.getCustomPrompts() != null) {
      model.getCustomPrompts().save(wrapper);
    }
    if (model.getLocation() != null) {
      model.getLocation().save(wrapper);
    }
    if (model.getSubscription() != null) {
      model.getSubscription().save(wrapper);
    }
    if (model.stats != null) {
      model.stats.save(wrapper);
    }
    if (model.flags != null) {
      model.flags.save(wrapper);
    }
    if (model.profile != null) {
      model.profile.save(wrapper);
    }
    if (model.conversationSummary != null) {
      model.conversationSummary.save(wrapper);
    }
    if (model.validicUser != null) {
      model.validicUser.save(wrapper);
    }
  }

  /**
   * Returns the shared static array itself on every call.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Fills ContentValues with the same 24 backtick-quoted keys and the same null handling as
   * bindToInsertStatement. This is the form used when a row is written through ContentValues
   * rather than a compiled statement.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, AuthenticatedUser model) {
    values.put("`id`", model.getId());
    values.put("`email`", model.getEmail());
    values.put("`promotionId`", model.getPromotionId());
    values.put("`locationId`", model.getLocationId());
    values.put("`teamName`", model.getTeamName());
    values.put("`teamId`", model.getTeamId());
    values.put("`totalPoints`", model.getTotalPoints());
    values.put("`activeDevice`", model.getActiveDevice());
    // Booleans become 1 or 0 so that they fit the INTEGER column declared in the creation query.
    values.put("`showEop`", model.isShowEop() ? 1 : 0);
    values.put("`websocketChannel`", model.getWebsocketChannel());
    values.put("`optedInIndividualLeaderboard`", model.isOptedInIndividualLeaderboard() ? 1 : 0);
    values.put("`optedInFriendsLeaderboard`", model.isOptedInFriendsLeaderboard() ? 1 : 0);
    // For each related object, its key is stored when the object is present and putNull is used
    // otherwise. The column then holds NULL rather than a stale key.
    if (model.getCompletedEvaluationDefinitionIds() != null) {
      values.put("`completedEvaluationDefinitionIds_id`", model.getCompletedEvaluationDefinitionIds().getId());
    } else {
      values.putNull("`completedEvaluationDefinitionIds_id`");
    }

    if (model.getActiveEvaluationDefinitionIds() != null) {
      values.put("`activeEvaluationDefinitionIds_id`", model.getActiveEvaluationDefinitionIds().getId());
    } else {
      values.putNull("`activeEvaluationDefinitionIds_id`");
    }

    if (model.getRecentActivities() != null) {
      values.put("`recentActivities_id`", model.getRecentActivities().getId());
    } else {
      values.putNull("`recentActivities_id`");
    }

    if (model.getLevels() != null) {
      values.put("`levels_id`", model.getLevels().getId());
    } else {
      values.putNull("`levels_id`");
    }

    if (model.getCustomPrompts() != null) {
      values.put("`customPrompts_id`", model.getCustomPrompts().getId());
    } else {
      values.putNull("`customPrompts_id`");
    }

    if (model.getLocation() != null) {
      values.put("`location_id`", model.getLocation().getId());
    } else {
      values.putNull("`location_id`");
    }

    if (model.getSubscription() != null) {
      values.put("`subscription_id`", model.getSubscription().getId());
    } else {
      values.putNull("`subscription_id`");
    }

    // stats contributes its userId, the column the stats_userId foreign key references.
    if (model.stats != null) {
      values.put("`stats_userId`", model.stats.getUserId());
    } else {
      values.putNull("`stats_userId`");
    }

    if (model.flags != null) {
      values.put("`flags_id`", model.flags.getId());
    } else {
      values.putNull("`flags_id`");
    }

    if (model.profile != null) {
      values.put("`profile_id`", model.profile.getId());
    } else {
      values.putNull("`profile_id`");
    }

    if (model.conversationSummary != null) {
      values.put("`conversationSummary_id`", model.conversationSummary.getId());
    } else {
      values.putNull("`conversationSummary_id`");
    }

    if (model.validicUser != null) {
      values.put("`validicUser_id`", model.validicUser.getId());
    } else {
      values.putNull("`validicUser_id`");
    }
  }

  /**
   * Binds the 24 insert parameters at indexes start + 1 through start + 24, in the column order of
   * getCompiledStatementQuery. For example, with start 0, email goes to slot 2 and validicUser_id
   * to slot 24. A non-zero start shifts every slot by the same amount when the caller has
   * parameters placed before these.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AuthenticatedUser model,
      int start) {
    // id and promotionId are bound with bindLong and so are always written as numbers. The *OrNull
    // binders below write SQL NULL when their value is null.
    statement.bindLong(start + 1, model.getId());
    statement.bindStringOrNull(start + 2, model.getEmail());
    statement.bindLong(start + 3, model.getPromotionId());
    statement.bindNumberOrNull(start + 4, model.getLocationId());
    statement.bindStringOrNull(start + 5, model.getTeamName());
    statement.bindNumberOrNull(start + 6, model.getTeamId());
    statement.bindNumberOrNull(start + 7, model.getTotalPoints());
    statement.bindStringOrNull(start + 8, model.getActiveDevice());
    // Uses the same 1 or 0 encoding as bindToInsertValues, so rows written either way read back
    // alike.
    statement.bindLong(start + 9, model.isShowEop() ? 1 : 0);
    statement.bindStringOrNull(start + 10, model.getWebsocketChannel());
    statement.bindLong(start + 11, model.isOptedInIndividualLeaderboard() ? 1 : 0);
    statement.bindLong(start + 12, model.isOptedInFriendsLeaderboard() ? 1 : 0);
    // Slots 13 to 24 carry the ids of related objects, taken in the same order as their columns. A
    // missing object binds NULL.
    if (model.getCompletedEvaluationDefinitionIds() != null) {
      statement.bindLong(start + 13, model.getCompletedEvaluationDefinitionIds().getId());
    } else {
      statement.bindNull(start + 13);
    }

    if (model.getActiveEvaluationDefinitionIds() != null) {
      statement.bindLong(start + 14, model.getActiveEvaluationDefinitionIds().getId());
    } else {
      statement.bindNull(start + 14);
    }

    if (model.getRecentActivities() != null) {
      statement.bindLong(start + 15, model.getRecentActivities().getId());
    } else {
      statement.bindNull(start + 15);
    }

    if (model.getLevels() != null) {
      statement.bindLong(start + 16, model.getLevels().getId());
    } else {
      statement.bindNull(start + 16);
    }

    if (model.getCustomPrompts() != null) {
      statement.bindLong(start + 17, model.getCustomPrompts().getId());
    } else {
      statement.bindNull(start + 17);
    }

    if (model.getLocation() != null) {
      statement.bindLong(start + 18, model.getLocation().getId());
    } else {
      statement.bindNull(start + 18);
    }

    if (model.getSubscription() != null) {
      statement.bindLong(start + 19, model.getSubscription().getId());
    } else {
      statement.bindNull(start + 19);
    }

    if (model.stats != null) {
      statement.bindLong(start + 20, model.stats.getUserId());
    } else {
      statement.bindNull(start + 20);
    }

    if (model.flags != null) {
      statement.bindLong(start + 21, model.flags.getId());
    } else {
      statement.bindNull(start + 21);
    }

    if (model.profile != null) {
      statement.bindLong(start + 22, model.profile.getId());
    } else {
      statement.bindNull(start + 22);
    }

    if (model.conversationSummary != null) {
      statement.bindLong(start + 23, model.conversationSummary.getId());
    } else {
      statement.bindNull(start + 23);
    }

    if (model.validicUser != null) {
      statement.bindLong(start + 24, model.validicUser.getId());
    } else {
      statement.bindNull(start + 24);
    }
  }

  /**
   * Binds the 24 SET values of getUpdateStatementQuery at fixed slots 1 to 24, with the same
   * per-column rules as the insert binding, then the key for the WHERE clause.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AuthenticatedUser model) {
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getEmail());
    statement.bindLong(3, model.getPromotionId());
    statement.bindNumberOrNull(4, model.getLocationId());
    statement.bindStringOrNull(5, model.getTeamName());
    statement.bindNumberOrNull(6, model.getTeamId());
    statement.bindNumberOrNull(7, model.getTotalPoints());
    statement.bindStringOrNull(8, model.getActiveDevice());
    statement.bindLong(9, model.isShowEop() ? 1 : 0);
    statement.bindStringOrNull(10, model.getWebsocketChannel());
    statement.bindLong(11, model.isOptedInIndividualLeaderboard() ? 1 : 0);
    statement.bindLong(12, model.isOptedInFriendsLeaderboard() ? 1 : 0);
    if (model.getCompletedEvaluationDefinitionIds() != null) {
      statement.bindLong(13, model.getCompletedEvaluationDefinitionIds().getId());
    } else {
      statement.bindNull(13);
    }

    if (model.getActiveEvaluationDefinitionIds() != null) {
      statement.bindLong(14, model.getActiveEvaluationDefinitionIds().getId());
    } else {
      statement.bindNull(14);
    }

    if (model.getRecentActivities() != null) {
      statement.bindLong(15, model.getRecentActivities().getId());
    } else {
      statement.bindNull(15);
    }

    if (model.getLevels() != null) {
      statement.bindLong(16, model.getLevels().getId());
    } else {
      statement.bindNull(16);
    }

    if (model.getCustomPrompts() != null) {
      statement.bindLong(17, model.getCustomPrompts().getId());
    } else {
      statement.bindNull(17);
    }

    if (model.getLocation() != null) {
      statement.bindLong(18, model.getLocation().getId());
    } else {
      statement.bindNull(18);
    }

    if (model.getSubscription() != null) {
      statement.bindLong(19, model.getSubscription().getId());
    } else {
      statement.bindNull(19);
    }

    if (model.stats != null) {
      statement.bindLong(20, model.stats.getUserId());
    } else {
      statement.bindNull(20);
    }

    if (model.flags != null) {
      statement.bindLong(21, model.flags.getId());
    } else {
      statement.bindNull(21);
    }

    if (model.profile != null) {
      statement.bindLong(22, model.profile.getId());
    } else {
      statement.bindNull(22);
    }

    if (model.conversationSummary != null) {
      statement.bindLong(23, model.conversationSummary.getId());
    } else {
      statement.bindNull(23);
    }

    if (model.validicUser != null) {
      statement.bindLong(24, model.validicUser.getId());
    } else {
      statement.bindNull(24);
    }
    // Slot 25 fills the WHERE `id`=? placeholder with the model's current id. The update therefore
    // changes only the row whose key equals the model's id; the SET of id in slot 1 rewrites the
    // same value.
    statement.bindLong(25, model.getId());
  }

  /**
   * Fills the single placeholder of getDeleteStatementQuery with the model's id.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AuthenticatedUser model) {
    statement.bindLong(1, model.getId());
  }

  /**
   * Twenty-five placeholders: 24 in SET, in the shared column order, and one in WHERE.
   * bindToUpdateStatement fills them.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `AuthenticatedUser` SET `id`=?,`email`=?,`promotionId`=?,`locationId`=?,`teamName`=?,`teamId`=?,`totalPoints`=?,`activeDevice`=?,`showEop`=?,`websocketChannel`=?,`optedInIndividualLeaderboard`=?,`optedInFriendsLeaderboard`=?,`completedEvaluationDefinitionIds_id`=?,`activeEvaluationDefinitionIds_id`=?,`recentActivities_id`=?,`levels_id`=?,`customPrompts_id`=?,`location_id`=?,`subscription_id`=?,`stats_userId`=?,`flags_id`=?,`profile_id`=?,`conversationSummary_id`=?,`validicUser_id`=? WHERE `id`=?";
  }

  /**
   * Referenced table names are looked up through FlowManager when the query is built, not written
   * in. NO ACTION on update and delete means changes to related rows are not cascaded into this
   * table. IF NOT EXISTS leaves an existing table untouched.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `AuthenticatedUser`(`id` INTEGER, `email` TEXT, `promotionId` INTEGER, `locationId` INTEGER, `teamName` TEXT, `teamId` INTEGER, `totalPoints` INTEGER, `activeDevice` TEXT, `showEop` INTEGER, `websocketChannel` TEXT, `optedInIndividualLeaderboard` INTEGER, `optedInFriendsLeaderboard` INTEGER, `completedEvaluationDefinitionIds_id` INTEGER, `activeEvaluationDefinitionIds_id` INTEGER, `recentActivities_id` INTEGER, `levels_id` INTEGER, `customPrompts_id` INTEGER, `location_id` INTEGER, `subscription_id` INTEGER, `stats_userId` INTEGER, `flags_id` INTEGER, `profile_id` INTEGER, `conversationSummary_id` INTEGER, `validicUser_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`completedEvaluationDefinitionIds_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`activeEvaluationDefinitionIds_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`recentActivities_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`levels_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`customPrompts_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`location_id`) REFERENCES " + FlowManager.getTableName(UserLocation.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`subscription_id`) REFERENCES " + FlowManager.getTableName(UserSubscription.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`stats_userId`) REFERENCES " + FlowManager.getTableName(UserStats.class) + "(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`flags_id`) REFERENCES " + FlowManager.getTableName(UserFlags.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`profile_id`) REFERENCES " + FlowManager.getTableName(Profile.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`conversationSummary_id`) REFERENCES " + FlowManager.getTableName(ConversationSummary.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`validicUser_id`) REFERENCES " + FlowManager.getTableName(ValidicUser.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * Copies one cursor row into the model. Plain columns are read by name, and each non-null key
   * column triggers a single-row select on its related table. Loading one user can therefore run
   * up to twelve extra queries, one per related object.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, AuthenticatedUser model) {
    // The overloads without a default argument fall back to the cursor's own default when the
    // column is missing or NULL.
    model.setId(cursor.getLongOrDefault("id"));
    model.setEmail(cursor.getStringOrDefault("email"));
    model.setPromotionId(cursor.getLongOrDefault("promotionId"));
    // An explicit null default keeps locationId, teamId and totalPoints null when their column is
    // absent or NULL, matching how they were bound on write.
    model.setLocationId(cursor.getLongOrDefault("locationId", null));
    model.setTeamName(cursor.getStringOrDefault("teamName"));
    model.setTeamId(cursor.getLongOrDefault("teamId", null));
    model.setTotalPoints(cursor.getIntOrDefault("totalPoints", null));
    model.setActiveDevice(cursor.getStringOrDefault("activeDevice"));
    // getColumnIndex gives -1 when the cursor has no such column, for example a query that did not
    // select it. In that case, as with a stored NULL, the flag is set to false. A stored 1 reads
    // back as true.
    int index_showEop = cursor.getColumnIndex("showEop");
    if(index_showEop != -1 && !cursor.isNull(index_showEop)) {
      model.setShowEop(cursor.getBoolean(index_showEop));
    } else {
      model.setShowEop(false);
    }
    model.setWebsocketChannel(cursor.getStringOrDefault("websocketChannel"));
    int index_optedInIndividualLeaderboard = cursor.getColumnIndex("optedInIndividualLeaderboard");
    if(index_optedInIndividualLeaderboard != -1 && !cursor.isNull(index_optedInIndividualLeaderboard)) {
      model.setOptedInIndividualLeaderboard(cursor.getBoolean(index_optedInIndividualLeaderboard));
    } else {
      model.setOptedInIndividualLeaderboard(false);
    }
    int index_optedInFriendsLeaderboard = cursor.getColumnIndex("optedInFriendsLeaderboard");
    if(index_optedInFriendsLeaderboard != -1 && !cursor.isNull(index_optedInFriendsLeaderboard)) {
      model.setOptedInFriendsLeaderboard(cursor.getBoolean(index_optedInFriendsLeaderboard));
    } else {
      model.setOptedInFriendsLeaderboard(false);
    }
    // Each related object follows one pattern: when the key is absent or NULL the field is set to
    // null, otherwise the related row is fetched by that key. querySingle yields null when no row
    // matches, so a key whose row was deleted also leaves the field null.
    int index_completedEvaluationDefinitionIds_id = cursor.getColumnIndex("completedEvaluationDefinitionIds_id");
    if(index_completedEvaluationDefinitionIds_id != -1 && !cursor.isNull(index_completedEvaluationDefinitionIds_id)) {
      // The key is read with getInt here because SerializedData_Table.id is compared as an Integer
      // property. location_id, stats_userId, profile_id and validicUser_id use getLong.
      model.setCompletedEvaluationDefinitionIds(SQLite.select()
          .from(SerializedData.class)
          .where()
          .and(SerializedData_Table.id.eq(cursor.getInt(index_completedEvaluationDefinitionIds_id)))
          .querySingle());
    } else {
      model.setCompletedEvaluationDefinitionIds(null);
    }

    int index_activeEvaluationDefinitionIds_id = cursor.getColumnIndex("activeEvaluationDefinitionIds_id");
    if(index_activeEvaluationDefinitionIds_id != -1 && !cursor.isNull(index_activeEvaluationDefinitionIds_id)) {
      model.setActiveEvaluationDefinitionIds(SQLite.select()
          .from(SerializedData.class)
          .where()
          .and(SerializedData_Table.id.eq(cursor.getInt(index_activeEvaluationDefinitionIds_id)))
          .querySingle());
    } else {
      model.setActiveEvaluationDefinitionIds(null);
    }

    int index_recentActivities_id = cursor.getColumnIndex("recentActivities_id");
    if(index_recentActivities_id != -1 && !cursor.isNull(index_recentActivities_id)) {
      model.setRecentActivities(SQLite.select()
          .from(SerializedData.class)
          .where()
          .and(SerializedData_Table.id.eq(cursor.getInt(index_recentActivities_id)))
          .querySingle());
    } else {
      model.setRecentActivities(null);
    }

    int index_levels_id = cursor.getColumnIndex("levels_id");
    if(index_levels_id != -1 && !cursor.isNull(index_levels_id)) {
      model.setLevels(SQLite.select()
          .from(SerializedData.class)
          .where()
          .and(SerializedData_Table.id.eq(cursor.getInt(index_levels_id)))
          .querySingle());
    } else {
      model.setLevels(null);
    }

    int index_customPrompts_id = cursor.getColumnIndex("customPrompts_id");
    if(index_customPrompts_id != -1 && !cursor.isNull(index_customPrompts_id)) {
      model.setCustomPrompts(SQLite.select()
          .from(SerializedData.class)
          .where()
          .and(SerializedData_Table.id.eq(cursor.getInt(index_customPrompts_id)))
          .querySingle());
    } else {
      model.setCustomPrompts(null);
    }

    int index_location_id = cursor.getColumnIndex("location_id");
    if(index_location_id != -1 && !cursor.isNull(index_location_id)) {
      model.setLocation(SQLite.select()
          .from(UserLocation.class)
          .where()
          .and(UserLocation_Table.id.eq(cursor.getLong(index_location_id)))
          .querySingle());
    } else {
      model.setLocation(null);
    }

    int index_subscription_id = cursor.getColumnIndex("subscription_id");
    if(index_subscription_id != -1 && !cursor.isNull(index_subscription_id)) {
      model.setSubscription(SQLite.select()
          .from(UserSubscription.class)
          .where()
          .and(UserSubscription_Table.id.eq(cursor.getInt(index_subscription_id)))
          .querySingle());
    } else {
      model.setSubscription(null);
    }

    // Looks up UserStats by its userId column, which is the column stats_userId was written from.
    int index_stats_userId = cursor.getColumnIndex("stats_userId");
    if(index_stats_userId != -1 && !cursor.isNull(index_stats_userId)) {
      // stats, flags, profile, conversationSummary and validicUser are assigned directly as
      // fields, while the earlier related objects go through setters. saveForeignKeys and the
      // binders reach them the same way.
      model.stats = SQLite.select()
          .from(UserStats.class)
          .where()
          .and(UserStats_Table.userId.eq(cursor.getLong(index_stats_userId)))
          .querySingle();
    } else {
      model.stats = null;
    }

    int index_flags_id = cursor.getColumnIndex("flags_id");
    if(index_flags_id != -1 && !cursor.isNull(index_flags_id)) {
      model.flags = SQLite.select()
          .from(UserFlags.class)
          .where()
          .and(UserFlags_Table.id.eq(cursor.getInt(index_flags_id)))
          .querySingle();
    } else {
      model.flags = null;
    }

    int index_profile_id = cursor.getColumnIndex("profile_id");
    if(index_profile_id != -1 && !cursor.isNull(index_profile_id)) {
      model.profile = SQLite.select()
          .from(Profile.class)
          .where()
          .and(Profile_Table.id.eq(cursor.getLong(index_profile_id)))
          .querySingle();
    } else {
      model.profile = null;
    }

    int index_conversationSummary_id = cursor.getColumnIndex("conversationSummary_id");
    if(index_conversationSummary_id != -1 && !cursor.isNull(index_conversationSummary_id)) {
      model.conversationSummary = SQLite.select()
          .from(ConversationSummary.class)
          .where()
          .and(ConversationSummary_Table.id.eq(cursor.getInt(index_conversationSummary_id)))
          .querySingle();
    } else {
      model.conversationSummary = null;
    }

    int index_validicUser_id = cursor.getColumnIndex("validicUser_id");
    if(index_validicUser_id != -1 && !cursor.isNull(index_validicUser_id)) {
      model.validicUser = SQLite.select()
          .from(ValidicUser.class)
          .where()
          .and(ValidicUser_Table.id.eq(cursor.getLong(index_validicUser_id)))
          .querySingle();
    } else {
      model.validicUser = null;
    }
  }

  /**
   * Runs a count query restricted to the model's primary key and reports whether any matching row
   * is present.
   */
  @Override
  public final boolean exists(AuthenticatedUser model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
        .from(AuthenticatedUser.class)
        .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * The primary clause is a single equality on id. exists uses it, and DBFlow uses it wherever it
   * needs to find this model's row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(AuthenticatedUser model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  /**
   * The backtick-quoted name used in every SQL string in this adapter.
   */
  @Override
  public final String getTableName() {
    return "`AuthenticatedUser`";
  }

  /**
   * Column order matches ALL_COLUMN_PROPERTIES and the slot numbers in bindToInsertStatement. The
   * 24 placeholders are filled from start + 1 upward.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AuthenticatedUser`(`id`,`email`,`promotionId`,`locationId`,`teamName`,`teamId`,`totalPoints`,`activeDevice`,`showEop`,`websocketChannel`,`optedInIndividualLeaderboard`,`optedInFriendsLeaderboard`,`completedEvaluationDefinitionIds_id`,`activeEvaluationDefinitionIds_id`,`recentActivities_id`,`levels_id`,`customPrompts_id`,`location_id`,`subscription_id`,`stats_userId`,`flags_id`,`profile_id`,`conversationSummary_id`,`validicUser_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Deletes by primary key only, so at most one row goes. The rows of related objects are left in
   * place.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AuthenticatedUser` WHERE `id`=?";
  }
}
