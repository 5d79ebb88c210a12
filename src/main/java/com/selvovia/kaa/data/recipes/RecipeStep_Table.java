/*
 * Maps RecipeStep objects to rows of the `RecipeStep` SQLite table through DBFlow's ModelAdapter
 * base class. The four static Property fields name the columns for typed queries. Every bind and
 * load method walks the same fixed column order as the SQL strings below: id, recipeId, sequence,
 * description. A row is identified by `id` alone, so updates, deletes, existence checks and the
 * primary condition clause all match on that one column.
 */
package com.selvovia.kaa.data.recipes;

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

public final class RecipeStep_Table extends ModelAdapter<RecipeStep> {
  /**
   * Primary Key.
   */
  public static final Property<Long> id = new Property<Long>(RecipeStep.class, "id");

  public static final Property<Long> recipeId = new Property<Long>(RecipeStep.class, "recipeId");

  public static final Property<Integer> sequence = new Property<Integer>(RecipeStep.class, "sequence");

  public static final Property<String> description = new Property<String>(RecipeStep.class, "description");

  /**
   * The order here matches the placeholder order of the insert and update statements.
   * getAllColumnProperties returns this same array instance rather than a copy, so writing into it
   * changes it for every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,recipeId,sequence,description};

  public RecipeStep_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RecipeStep> getModelClass() {
    return RecipeStep.class;
  }

  @Override
  public final RecipeStep newInstance() {
    return new RecipeStep();
  }

  @Override
  public final Property getProperty(String name) {
    // The name is backtick-quoted first, so both "sequence" and "`sequence`" reach the same case.
    // Any other name throws IllegalArgumentException, including a valid column of another table.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`recipeId`": {
        return recipeId;
      }
      case "`sequence`": {
        return sequence;
      }
      case "`description`": {
        return description;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RecipeStep model) {
    values.put("`id`", model.getId());
    values.put("`recipeId`", model.getRecipeId());
    values.put("`sequence`", model.getSequence());
    values.put("`description`", model.getDescription());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RecipeStep model,
      int start) {
    // start shifts every index so these four values can follow earlier placeholders in a larger
    // statement. With start 0 they fill positions 1 to 4 of the INSERT from
    // getCompiledStatementQuery. sequence is an int widened for bindLong, and a null description
    // binds SQL NULL.
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getRecipeId());
    statement.bindLong(3 + start, model.getSequence());
    statement.bindStringOrNull(4 + start, model.getDescription());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RecipeStep model) {
    // Positions 1 to 4 fill the SET list of getUpdateStatementQuery, and position 5 repeats the id
    // for its WHERE clause, so the row is found by the id the model holds when updated.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getRecipeId());
    statement.bindLong(3, model.getSequence());
    statement.bindStringOrNull(4, model.getDescription());
    statement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RecipeStep model) {
    // The only placeholder is the `id` in the WHERE clause of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, RecipeStep model) {
    // Columns are looked up by name, so cursor column order does not matter. A column that is
    // absent or NULL yields a default value instead of throwing.
    model.setId(cursor.getLongOrDefault("id"));
    model.setRecipeId(cursor.getLongOrDefault("recipeId"));
    model.setSequence(cursor.getIntOrDefault("sequence"));
    model.setDescription(cursor.getStringOrDefault("description"));
  }

  @Override
  public final boolean exists(RecipeStep model, DatabaseWrapper wrapper) {
    // Runs a count query restricted by the id clause from getPrimaryConditionClause, so the answer
    // depends only on whether a row with this model's id is present.
    return SQLite.selectCountOf()
    .from(RecipeStep.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RecipeStep model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RecipeStep`(`id`,`recipeId`,`sequence`,`description`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // `id` is the only key. `recipeId` is a plain INTEGER with no constraint in this schema, and
    // IF NOT EXISTS makes a repeated run leave an existing table untouched.
    return "CREATE TABLE IF NOT EXISTS `RecipeStep`(`id` INTEGER, `recipeId` INTEGER, `sequence` INTEGER, `description` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `RecipeStep` SET `id`=?,`recipeId`=?,`sequence`=?,`description`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `RecipeStep` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`RecipeStep`";
  }
}
