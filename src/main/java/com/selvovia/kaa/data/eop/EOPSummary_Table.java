/*
 * Maps EOPSummary objects to and from the `EOPSummary` SQLite table for DBFlow. Each row holds an
 * auto-increment id plus six nullable foreign keys, one per child summary: attractions, points,
 * badges, activity, quiz and team. Writes go through the bind methods, which turn each child
 * object into its id, or NULL, at fixed statement positions that must line up with the query
 * strings below. Reads go through loadFromCursor, which rebuilds each child from its stored key
 * with a separate select. saveForeignKeys saves the children, and the auto-increment saver writes
 * a newly assigned row id back through updateAutoIncrement.
 */
package com.selvovia.kaa.data.eop;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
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
 * Keeps no instance state beyond the DatabaseDefinition passed to the superclass; the static
 * Property fields are shared column handles used to build typed conditions such as id.eq(5).
 */
public final class EOPSummary_Table extends ModelAdapter<EOPSummary> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(EOPSummary.class, "id");

  /**
   * Each foreign-key column stores only the child's id, and loadFromCursor rebuilds the child
   * object from it.
   */
  public static final Property<Long> attractionsSummary_id = new Property<Long>(EOPSummary.class, "attractionsSummary_id");

  public static final Property<Long> pointsSummary_id = new Property<Long>(EOPSummary.class, "pointsSummary_id");

  public static final Property<Long> badgesSummary_id = new Property<Long>(EOPSummary.class, "badgesSummary_id");

  public static final Property<Long> activitySummary_id = new Property<Long>(EOPSummary.class, "activitySummary_id");

  public static final Property<Long> quizSummary_id = new Property<Long>(EOPSummary.class, "quizSummary_id");

  public static final Property<Long> teamSummary_id = new Property<Long>(EOPSummary.class, "teamSummary_id");

  /**
   * Columns are listed in schema order: id first, then the six keys in the same order that the
   * bind methods and SQL strings use.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,attractionsSummary_id,pointsSummary_id,badgesSummary_id,activitySummary_id,quizSummary_id,teamSummary_id};

  public EOPSummary_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<EOPSummary> getModelClass() {
    return EOPSummary.class;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks when they are missing, so "quizSummary_id" and
    // "`quizSummary_id`" both match the quizSummary_id case, while a name from another table such
    // as "total" falls to the default and throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`":
        return id;

      case "`attractionsSummary_id`":
        return attractionsSummary_id;

      case "`pointsSummary_id`":
        return pointsSummary_id;

      case "`badgesSummary_id`":
        return badgesSummary_id;

      case "`activitySummary_id`":
        return activitySummary_id;

      case "`quizSummary_id`":
        return quizSummary_id;

      case "`teamSummary_id`":
        return teamSummary_id;

      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Receives the row id the database assigned after an insert and stores it on the model as a
   * long, so later updates, deletes and exists checks target that row.
   */
  @Override
  public final void updateAutoIncrement(EOPSummary model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(EOPSummary model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // The foreign-key targets come from FlowManager's table names for the child classes; NO ACTION
    // on update and delete means SQLite does not cascade changes in a child row to this table.
    return "CREATE TABLE IF NOT EXISTS `EOPSummary`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `attractionsSummary_id` INTEGER, `pointsSummary_id` INTEGER, `badgesSummary_id` INTEGER, `activitySummary_id` INTEGER, `quizSummary_id` INTEGER, `teamSummary_id` INTEGER, FOREIGN KEY(`attractionsSummary_id`) REFERENCES " + FlowManager.getTableName(AttractionsSummary.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`pointsSummary_id`) REFERENCES " + FlowManager.getTableName(PointsSummary.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`badgesSummary_id`) REFERENCES " + FlowManager.getTableName(BadgesSummary.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`activitySummary_id`) REFERENCES " + FlowManager.getTableName(ActivitySummary.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`quizSummary_id`) REFERENCES " + FlowManager.getTableName(QuizSummary.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`teamSummary_id`) REFERENCES " + FlowManager.getTableName(TeamSummary.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * Binds the six keys at start+1 through start+6. With start 0 they fill the six placeholders of
   * getInsertStatementQuery, and with start 1 (from bindToStatement) they fill positions 2 to 7
   * after the id. A null child binds NULL, so a row can hold any mix of missing summaries.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, EOPSummary model,
      int start) {
    if (model.getAttractionsSummary() != null) {
      databaseStatement.bindLong(start + 1, model.getAttractionsSummary().getId());
    } else {
      databaseStatement.bindNull(start + 1);
    }

    if (model.getPointsSummary() != null) {
      databaseStatement.bindLong(start + 2, model.getPointsSummary().getId());
    } else {
      databaseStatement.bindNull(start + 2);
    }

    if (model.getBadgesSummary() != null) {
      databaseStatement.bindLong(start + 3, model.getBadgesSummary().getId());
    } else {
      databaseStatement.bindNull(start + 3);
    }

    if (model.getActivitySummary() != null) {
      databaseStatement.bindLong(start + 4, model.getActivitySummary().getId());
    } else {
      databaseStatement.bindNull(start + 4);
    }

    if (model.getQuizSummary() != null) {
      databaseStatement.bindLong(start + 5, model.getQuizSummary().getId());
    } else {
      databaseStatement.bindNull(start + 5);
    }

    if (model.getTeamSummary() != null) {
      databaseStatement.bindLong(start + 6, model.getTeamSummary().getId());
    } else {
      databaseStatement.bindNull(start + 6);
    }
  }

  /**
   * Applies the same null-or-id rule with backtick-quoted column names and leaves out id, so the
   * database can assign it.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, EOPSummary model) {
    if (model.getAttractionsSummary() != null) {
      contentValues.put("`attractionsSummary_id`", model.getAttractionsSummary().getId());
    } else {
      contentValues.putNull("`attractionsSummary_id`");
    }

    if (model.getPointsSummary() != null) {
      contentValues.put("`pointsSummary_id`", model.getPointsSummary().getId());
    } else {
      contentValues.putNull("`pointsSummary_id`");
    }

    if (model.getBadgesSummary() != null) {
      contentValues.put("`badgesSummary_id`", model.getBadgesSummary().getId());
    } else {
      contentValues.putNull("`badgesSummary_id`");
    }

    if (model.getActivitySummary() != null) {
      contentValues.put("`activitySummary_id`", model.getActivitySummary().getId());
    } else {
      contentValues.putNull("`activitySummary_id`");
    }

    if (model.getQuizSummary() != null) {
      contentValues.put("`quizSummary_id`", model.getQuizSummary().getId());
    } else {
      contentValues.putNull("`quizSummary_id`");
    }

    if (model.getTeamSummary() != null) {
      contentValues.put("`teamSummary_id`", model.getTeamSummary().getId());
    } else {
      contentValues.putNull("`teamSummary_id`");
    }
  }

  /**
   * Puts the id ahead of the six keys, which gives all seven columns.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, EOPSummary model) {
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, EOPSummary model) {
    // Position 1 is the id column of getCompiledStatementQuery, and passing start 1 shifts the
    // keys to positions 2 to 7.
    databaseStatement.bindLong(1, model.getId());
    bindToInsertStatement(databaseStatement, model, 1);
  }

  /**
   * Matches the eight placeholders of getUpdateStatementQuery: position 1 is the id in SET, 2 to 7
   * are the keys in schema order, and 8 is the id in WHERE. Reordering these binds without
   * changing the SQL string would write keys into the wrong columns.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, EOPSummary model) {
    databaseStatement.bindLong(1, model.getId());
    if (model.getAttractionsSummary() != null) {
      databaseStatement.bindLong(2, model.getAttractionsSummary().getId());
    } else {
      databaseStatement.bindNull(2);
    }

    if (model.getPointsSummary() != null) {
      databaseStatement.bindLong(3, model.getPointsSummary().getId());
    } else {
      databaseStatement.bindNull(3);
    }

    if (model.getBadgesSummary() != null) {
      databaseStatement.bindLong(4, model.getBadgesSummary().getId());
    } else {
      databaseStatement.bindNull(4);
    }

    if (model.getActivitySummary() != null) {
      databaseStatement.bindLong(5, model.getActivitySummary().getId());
    } else {
      databaseStatement.bindNull(5);
    }

    if (model.getQuizSummary() != null) {
      databaseStatement.bindLong(6, model.getQuizSummary().getId());
    } else {
      databaseStatement.bindNull(6);
    }

    if (model.getTeamSummary() != null) {
      databaseStatement.bindLong(7, model.getTeamSummary().getId());
    } else {
      databaseStatement.bindNull(7);
    }

    databaseStatement.bindLong(8, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, EOPSummary model) {
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `EOPSummary`(`attractionsSummary_id`,`pointsSummary_id`,`badgesSummary_id`,`activitySummary_id`,`quizSummary_id`,`teamSummary_id`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EOPSummary` WHERE `id`=?";
  }

  /**
   * Looks up each key column by name. When the column is absent (index -1) or holds NULL, the
   * child is set to null; otherwise querySingle selects the child by its table's id. A row with
   * all six keys set therefore costs six extra queries.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, EOPSummary model) {
    model.setId(cursor.getLongOrDefault("id"));
    int index_AttractionsSummaryid = cursor.getColumnIndex("attractionsSummary_id");
    // The -1 check covers a cursor whose projection does not include this column.
    if (index_AttractionsSummaryid != -1 && !cursor.isNull(index_AttractionsSummaryid)) {
      model.setAttractionsSummary(SQLite.select()
          .from(AttractionsSummary.class).where()
          .and(AttractionsSummary_Table.id.eq(cursor.getLong(index_AttractionsSummaryid)))
          .querySingle());
    } else {
      model.setAttractionsSummary(null);
    }

    int index_PointsSummaryid = cursor.getColumnIndex("pointsSummary_id");
    if (index_PointsSummaryid != -1 && !cursor.isNull(index_PointsSummaryid)) {
      model.setPointsSummary(SQLite.select()
          .from(PointsSummary.class).where()
          .and(PointsSummary_Table.id.eq(cursor.getLong(index_PointsSummaryid)))
          .querySingle());
    } else {
      model.setPointsSummary(null);
    }

    int index_BadgesSummaryid = cursor.getColumnIndex("badgesSummary_id");
    if (index_BadgesSummaryid != -1 && !cursor.isNull(index_BadgesSummaryid)) {
      model.setBadgesSummary(SQLite.select()
          .from(BadgesSummary.class).where()
          .and(BadgesSummary_Table.id.eq(cursor.getLong(index_BadgesSummaryid)))
          .querySingle());
    } else {
      model.setBadgesSummary(null);
    }

    int index_ActivitySummaryid = cursor.getColumnIndex("activitySummary_id");
    if (index_ActivitySummaryid != -1 && !cursor.isNull(index_ActivitySummaryid)) {
      model.setActivitySummary(SQLite.select()
          .from(ActivitySummary.class).where()
          .and(ActivitySummary_Table.id.eq(cursor.getLong(index_ActivitySummaryid)))
          .querySingle());
    } else {
      model.setActivitySummary(null);
    }

    int index_QuizSummaryid = cursor.getColumnIndex("quizSummary_id");
    if (index_QuizSummaryid != -1 && !cursor.isNull(index_QuizSummaryid)) {
      model.setQuizSummary(SQLite.select()
          .from(QuizSummary.class).where()
          .and(QuizSummary_Table.id.eq(cursor.getLong(index_QuizSummaryid)))
          .querySingle());
    } else {
      model.setQuizSummary(null);
    }

    int index_TeamSummaryid = cursor.getColumnIndex("teamSummary_id");
    if (index_TeamSummaryid != -1 && !cursor.isNull(index_TeamSummaryid)) {
      model.setTeamSummary(SQLite.select()
          .from(TeamSummary.class).where()
          .and(TeamSummary_Table.id.eq(cursor.getLong(index_TeamSummaryid)))
          .querySingle());
    } else {
      model.setTeamSummary(null);
    }
  }

  /**
   * An id of 0 or less counts as never saved and returns false without a query; otherwise a count
   * select on the primary-key clause decides.
   */
  @Override
  public final boolean exists(EOPSummary model, DatabaseWrapper wrapper) {
    return  model.getId() > 0 && SQLite.selectCountOf()
        .from(EOPSummary.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Builds the single condition "id equals the model's id", which exists uses to find the row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(EOPSummary model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`EOPSummary`";
  }

  /**
   * Calls save with the same wrapper on each non-null child, so that child rows are written
   * through their own adapters. Null children are skipped, and their columns bind NULL.
   */
  @Override
  public final void saveForeignKeys(EOPSummary model, DatabaseWrapper wrapper) {
    if (model.getAttractionsSummary() != null) {
      model.getAttractionsSummary().save(wrapper);
    }

    if (model.getPointsSummary() != null) {
      model.getPointsSummary().save(wrapper);
    }

    if (model.getBadgesSummary() != null) {
      model.getBadgesSummary().save(wrapper);
    }

    if (model.getActivitySummary() != null) {
      model.getActivitySummary().save(wrapper);
    }

    if (model.getQuizSummary() != null) {
      model.getQuizSummary().save(wrapper);
    }

    if (model.getTeamSummary() != null) {
      model.getTeamSummary().save(wrapper);
    }
  }

  /**
   * The auto-increment saver pairs with getAutoIncrementingId and updateAutoIncrement to read and
   * store the database-assigned id.
   */
  @Override
  public final ModelSaver<EOPSummary> createSingleModelSaver() {
    return new AutoIncrementModelSaver<EOPSummary>();
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `EOPSummary` SET `id`=?,`attractionsSummary_id`=?,`pointsSummary_id`=?,`badgesSummary_id`=?,`activitySummary_id`=?,`quizSummary_id`=?,`teamSummary_id`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike getInsertStatementQuery, this insert includes id, and bindToStatement fills its seven
    // positions.
    return "INSERT INTO `EOPSummary`(`id`,`attractionsSummary_id`,`pointsSummary_id`,`badgesSummary_id`,`activitySummary_id`,`quizSummary_id`,`teamSummary_id`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final EOPSummary newInstance() {
    return new EOPSummary();
  }
}
