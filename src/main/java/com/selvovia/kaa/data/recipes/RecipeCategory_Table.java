/*
 * DBFlow ModelAdapter that maps RecipeCategory objects to the RecipeCategory SQLite table with
 * columns id, recipeId, category and categoryType, keyed on id. The static Property fields are the
 * column handles Recipe uses in its where clauses. The bind methods fill the ? placeholders of the
 * insert, update and delete SQL returned at the bottom, in that SQL's column order, while
 * loadFromCursor reads a row back by column name.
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

public final class RecipeCategory_Table extends ModelAdapter<RecipeCategory> {

  public static final Property<Long> id = new Property<>(RecipeCategory.class, "id");

  public static final Property<Long> recipeId = new Property<>(RecipeCategory.class, "recipeId");

  public static final Property<String> category = new Property<>(RecipeCategory.class, "category");

  public static final Property<String> categoryType = new Property<>(RecipeCategory.class, "categoryType");

  /**
   * Must list columns in the same order as the insert SQL so positional binding lines up.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,recipeId,category,categoryType};

  public RecipeCategory_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RecipeCategory> getModelClass() {
    return RecipeCategory.class;
  }

  @Override
  public final RecipeCategory newInstance() {
    return new RecipeCategory();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both id and `id` reach the same case; any other name throws.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`":
        return id;
      case "`recipeId`":
        return recipeId;
      case "`category`":
        return category;
      case "`categoryType`":
        return categoryType;
        default:
          throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RecipeCategory model) {
    values.put("`id`", model.getId());
values.put("`recipeId`", model.getRecipeId());
    values.put("`category`", model.getCategory());
    values.put("`categoryType`", model.getCategoryType());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RecipeCategory model, int start) {
    // The start offset lets the caller place these four values after earlier parameters; with
    // start 0 they take placeholders 1 to 4.
    statement.bindLong(1 + start, model.getId());
statement.bindLong(2 + start, model.getRecipeId());
    // A null category or type is bound as SQL NULL instead of failing.
    statement.bindStringOrNull(3 + start, model.getCategory());
    statement.bindStringOrNull(4 + start, model.getCategoryType());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RecipeCategory model) {
    statement.bindLong(1, model.getId());
statement.bindLong(2, model.getRecipeId());
    statement.bindStringOrNull(3, model.getCategory());
    statement.bindStringOrNull(4, model.getCategoryType());
    // The fifth placeholder is the WHERE id=? clause, so the row is found by its current id and id
    // is rewritten with the same value.
    statement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RecipeCategory model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, RecipeCategory model) {
    // Columns are read by name, so their order in the cursor does not matter.
    model.setId(cursor.getLongOrDefault("id"));
    model.setRecipeId(cursor.getLongOrDefault("recipeId"));
    model.setCategory(cursor.getStringOrDefault("category"));
    model.setCategoryType(cursor.getStringOrDefault("categoryType"));
  }

  @Override
  public final boolean exists(RecipeCategory model, DatabaseWrapper wrapper) {
    // True when the count of rows carrying this model's id is above zero.
    return SQLite.selectCountOf().from(RecipeCategory.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RecipeCategory model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id is matched, so exists and delete ignore the other columns.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RecipeCategory`(`id`,`recipeId`,`category`,`categoryType`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps an existing table and its rows when creation runs again.
    return "CREATE TABLE IF NOT EXISTS `RecipeCategory`(`id` INTEGER, `recipeId` INTEGER, `category` TEXT, `categoryType` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `RecipeCategory` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`RecipeCategory`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `RecipeCategory` SET `id`=?,`recipeId`=?,`category`=?,`categoryType`=? WHERE `id`=?";
  }
}
