/*
 * DBFlow ModelAdapter mapping RecipeIngredient objects to the RecipeIngredient SQLite table of id,
 * recipeId, item, quantity and unit, with id as primary key. Recipe queries it through the
 * recipeId Property to load a recipe's ingredients. Each bind method writes the model's fields in
 * the column order of the matching SQL string below, getProperty resolves a column name to its
 * handle, and loadFromCursor copies a row back by name.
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

public final class RecipeIngredient_Table extends ModelAdapter<RecipeIngredient> {

  public static final Property<Long> id = new Property<>(RecipeIngredient.class, "id");

  /**
   * Links an ingredient to Recipe.id; Recipe.getRecipeIngredients filters on it.
   */
  public static final Property<Long> recipeId = new Property<>(RecipeIngredient.class, "recipeId");

  public static final Property<String> item = new Property<>(RecipeIngredient.class, "item");

  public static final Property<String> quantity = new Property<>(RecipeIngredient.class, "quantity");

  public static final Property<String> unit = new Property<>(RecipeIngredient.class, "unit");

  /**
   * Order matches the insert column list: id, recipeId, item, quantity, unit.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,recipeId,item,quantity,unit};

  public RecipeIngredient_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RecipeIngredient> getModelClass() {
    return RecipeIngredient.class;
  }

  @Override
  public final RecipeIngredient newInstance() {
    return new RecipeIngredient();
  }

  @Override
  public final Property getProperty(String name) {
    // Bare or backticked names both resolve, e.g. "unit" becomes "`unit`"; names of other tables'
    // columns throw.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`":
        return id;
      case "`recipeId`":
        return recipeId;
      case "`item`":
        return item;
      case "`quantity`":
        return quantity;
      case "`unit`":
        return unit;
        default:
          throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RecipeIngredient model) {
    // Keys are backticked column names, the same as in the SQL strings.
    values.put("`id`", model.getId());
values.put("`recipeId`", model.getRecipeId());
    values.put("`item`", model.getItem());
    values.put("`quantity`", model.getQuantity());
    values.put("`unit`", model.getUnit());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RecipeIngredient model, int start) {
    // Placeholders run from start+1 to start+5, so with start 2 the id lands on placeholder 3 and
    // unit on 7.
    statement.bindLong(1 + start, model.getId());
statement.bindLong(2 + start, model.getRecipeId());
    // Null item, quantity or unit strings become SQL NULL.
    statement.bindStringOrNull(3 + start, model.getItem());
    statement.bindStringOrNull(4 + start, model.getQuantity());
    statement.bindStringOrNull(5 + start, model.getUnit());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RecipeIngredient model) {
    statement.bindLong(1, model.getId());
statement.bindLong(2, model.getRecipeId());
    statement.bindStringOrNull(3, model.getItem());
    statement.bindStringOrNull(4, model.getQuantity());
    statement.bindStringOrNull(5, model.getUnit());
    // Placeholder 6 belongs to WHERE id=?, so an update only touches the row whose id equals the
    // model's id.
    statement.bindLong(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RecipeIngredient model) {
    // Deletes bind just the id into the one placeholder of the delete SQL.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, RecipeIngredient model) {
    // Reading by name means a cursor from a query with a different column order still fills the
    // model correctly.
    model.setId(cursor.getLongOrDefault("id"));
    model.setRecipeId(cursor.getLongOrDefault("recipeId"));
    model.setItem(cursor.getStringOrDefault("item"));
    model.setQuantity(cursor.getStringOrDefault("quantity"));
    model.setUnit(cursor.getStringOrDefault("unit"));
  }

  @Override
  public final boolean exists(RecipeIngredient model, DatabaseWrapper wrapper) {
    // Builds a count query over the id clause from getPrimaryConditionClause; the model exists
    // when that count is nonzero.
    return SQLite.selectCountOf().from(RecipeIngredient.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RecipeIngredient model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RecipeIngredient`(`id`,`recipeId`,`item`,`quantity`,`unit`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // quantity is TEXT, not a number, matching the String value bound above.
    return "CREATE TABLE IF NOT EXISTS `RecipeIngredient`(`id` INTEGER, `recipeId` INTEGER, `item` TEXT, `quantity` TEXT, `unit` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `RecipeIngredient` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`RecipeIngredient`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `RecipeIngredient` SET `id`=?,`recipeId`=?,`item`=?,`quantity`=?,`unit`=? WHERE `id`=?";
  }
}
