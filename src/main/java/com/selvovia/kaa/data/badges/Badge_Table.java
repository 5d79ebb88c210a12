/*
 * Maps Badge objects to and from the SQLite table Badge through DBFlow's ModelAdapter, with id as
 * the primary key. The static Property constants name the 14 columns for typed queries, and
 * getProperty resolves a column name back to its constant. Insert and update bind model values by
 * position, so the column order in ALL_COLUMN_PROPERTIES, the SQL strings and the bind indices
 * must stay the same. loadFromCursor reads rows back by column name, and existence, update and
 * delete all identify a row by id alone.
 */
package com.selvovia.kaa.data.badges;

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

public final class Badge_Table extends ModelAdapter<Badge> {
  /**
   * Primary Key.
   */
  public static final Property<Long> id = new Property<Long>(Badge.class, "id");

  public static final Property<String> name = new Property<String>(Badge.class,
                                                                       "name");

  public static final Property<String> alt = new Property<String>(Badge.class, "alt");

  public static final Property<String> category = new Property<String>(Badge.class, "category");

  public static final Property<String> description =
      new Property<String>(Badge.class, "description");

  public static final Property<String> earnedOn = new Property<String>(Badge.class, "earnedOn");

  public static final Property<Integer> goal = new Property<Integer>(Badge.class, "goal");

  public static final Property<Integer> goal2 = new Property<Integer>(Badge.class, "goal2");

  public static final Property<Boolean> hidden = new Property<Boolean>(Badge.class, "hidden");

  public static final Property<String> image = new Property<String>(Badge.class,
                                                                       "image");

  public static final Property<Integer> minimumProgramLength =
      new Property<Integer>(Badge.class, "minimumProgramLength");

  public static final Property<String> popupText = new Property<String>(Badge.class, "popupText");

  public static final Property<Long> promotionId = new Property<Long>(Badge.class, "promotionId");

  public static final Property<Integer> sequence = new Property<Integer>(Badge.class, "sequence");

  /**
   * Holds the same 14 columns in the same order as the INSERT, UPDATE and CREATE statements below.
   * Adding a column means changing this array, getProperty, every bind method and each SQL string
   * together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, alt, category,
                                                                           description, earnedOn, goal, goal2, hidden, image, minimumProgramLength, popupText,
                                                                           promotionId, sequence};

  public Badge_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Badge> getModelClass() {
    return Badge.class;
  }

  @Override
  public final Badge newInstance() {
    return new Badge();
  }

  @Override
  public final Property getProperty(final String columnName) {
    // Names are wrapped in backticks before matching, and the String switch is case-sensitive, so
    // goal and `goal` both resolve but Goal throws.
    final String quotedName = QueryBuilder.quoteIfNeeded(columnName);
    switch (quotedName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`alt`": {
        return alt;
      }
      case "`category`": {
        return category;
      }
      case "`description`": {
        return description;
      }
      case "`earnedOn`": {
        return earnedOn;
      }
      case "`goal`": {
        return goal;
      }
      case "`goal2`": {
        return goal2;
      }
      case "`hidden`": {
        return hidden;
      }
      case "`image`": {
        return image;
      }
      case "`minimumProgramLength`": {
        return minimumProgramLength;
      }
      case "`popupText`": {
        return popupText;
      }
      case "`promotionId`": {
        return promotionId;
      }
      case "`sequence`": {
        return sequence;
      }
      // Any name that is not a column of this table ends here, such as a column from another
      // model.
      default: {
        throw new IllegalArgumentException(
                "Invalid column name passed. " + "Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Badge model) {
    // Keys carry backticks to match the quoted column names used in the SQL.
    values.put("`id`", model.getId());
    values.put("`name`", model.getName());
    values.put("`alt`", model.getAlt());
    values.put("`category`", model.getCategory());
    values.put("`description`",
               model.getDescription());
    values.put("`earnedOn`", model.getEarnedOn());
    values.put("`goal`", model.getGoal());
    values.put("`goal2`", model.getGoal2());
    // SQLite has no boolean type, so the INTEGER column stores true as 1 and false as 0.
    values.put("`hidden`", model.isHidden() ? 1 : 0);
    values.put("`image`", model.getImage());
    values.put("`minimumProgramLength`",
               model.getMinimumProgramLength());
    values.put("`popupText`", model.getPopupText());
    values.put("`promotionId`",
               model.getPromotionId());
    values.put("`sequence`", model.getSequence());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Badge model, int start) {
    // Index n+start binds the n-th column of getCompiledStatementQuery, so with start 0, id is
    // parameter 1 and sequence is parameter 14. bindStringOrNull stores SQL NULL for null strings.
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindStringOrNull(3 + start, model.getAlt());
    statement.bindStringOrNull(4 + start, model.getCategory());
    statement.bindStringOrNull(5 + start, model.getDescription());
    statement.bindStringOrNull(6 + start, model.getEarnedOn());
    statement.bindLong(7 + start, model.getGoal());
    statement.bindLong(8 + start, model.getGoal2());
    statement.bindLong(9 + start, model.isHidden() ? 1L : 0L);
    statement.bindStringOrNull(10 + start, model.getImage());
    statement.bindLong(11 + start, model.getMinimumProgramLength());
    statement.bindStringOrNull(12 + start, model.getPopupText());
    statement.bindLong(13 + start, model.getPromotionId());
    statement.bindLong(14 + start, model.getSequence());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Badge model) {
    // Parameters 1 to 14 fill the SET list in column order.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindStringOrNull(3, model.getAlt());
    statement.bindStringOrNull(4, model.getCategory());
    statement.bindStringOrNull(5, model.getDescription());
    statement.bindStringOrNull(6, model.getEarnedOn());
    statement.bindLong(7, model.getGoal());
    statement.bindLong(8, model.getGoal2());
    statement.bindLong(9, model.isHidden() ? 1L : 0L);
    statement.bindStringOrNull(10, model.getImage());
    statement.bindLong(11, model.getMinimumProgramLength());
    statement.bindStringOrNull(12, model.getPopupText());
    statement.bindLong(13, model.getPromotionId());
    statement.bindLong(14, model.getSequence());
    // Parameter 15 is the WHERE id=? and takes the same id as parameter 1, so an update only
    // rewrites the row whose id the model already has.
    statement.bindLong(15, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Badge model) {
    // The delete statement has a single placeholder, the id.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Badge model) {
    // Each getXOrDefault call falls back to a default (0 for numbers, null for strings) when the
    // column is absent from the cursor or NULL, so partial projections load without error.
    model.setId(cursor.getLongOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setAlt(cursor.getStringOrDefault("alt"));
    model.setCategory(cursor.getStringOrDefault("category"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setEarnedOn(cursor.getStringOrDefault("earnedOn"));
    model.setGoal(cursor.getIntOrDefault("goal"));
    model.setGoal2(cursor.getIntOrDefault("goal2"));
    // hidden is read by hand. An index of -1 means the column is not in the cursor, and both that
    // case and NULL give false.
    int index_hidden = cursor.getColumnIndex("hidden");
    if (index_hidden != -1 && !cursor.isNull(index_hidden)) {
      model.setHidden(cursor.getBoolean(index_hidden));
    } else {
      model.setHidden(false);
    }
    model.setImage(cursor.getStringOrDefault("image"));
    model.setMinimumProgramLength(cursor.getIntOrDefault("minimumProgramLength"));
    model.setPopupText(cursor.getStringOrDefault("popupText"));
    model.setPromotionId(cursor.getLongOrDefault("promotionId"));
    model.setSequence(cursor.getIntOrDefault("sequence"));
  }

  @Override
  public final boolean exists(Badge model, DatabaseWrapper wrapper) {
    // Counts rows that match the id clause, and hasData is true when the count is positive.
    return SQLite.selectCountOf()
                 .from(Badge.class)
                 .where(getPrimaryConditionClause(model))
                 .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Badge model) {
    // Only id is used, matching the table's PRIMARY KEY.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(Badge_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Fourteen placeholders, one per column, filled by bindToInsertStatement in this order.
    return "INSERT INTO `Badge`(`id`,`name`,`alt`,`category`,`description`,`earnedOn`,`goal`,`goal2`,`hidden`,`image`,`minimumProgramLength`,`popupText`,`promotionId`,`sequence`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run on every open without failing, but a column added here does not
    // reach a table that already exists.
    return "CREATE TABLE IF NOT EXISTS `Badge`(`id` INTEGER, `name` TEXT, `alt` TEXT, `category` TEXT, `description` TEXT, `earnedOn` TEXT, `goal` INTEGER, `goal2` INTEGER, `hidden` INTEGER, `image` TEXT, `minimumProgramLength` INTEGER, `popupText` TEXT, `promotionId` INTEGER, `sequence` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Badge` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, as the SQL strings use it.
    return "`Badge`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Badge` SET `id`=?,`name`=?,`alt`=?,`category`=?,`description`=?,`earnedOn`=?,`goal`=?,`goal2`=?,`hidden`=?,`image`=?,`minimumProgramLength`=?,`popupText`=?,`promotionId`=?,`sequence`=? WHERE `id`=?";
  }
}
