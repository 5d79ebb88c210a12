/*
 * Maps Recipe objects to the twelve-column `Recipe` table. It extends DBFlow's default persistence
 * so that each save, insert, update or delete of a recipe is followed by the same operation on its
 * category, ingredient and step lists. The bind and load methods share one column order with the
 * SQL strings. The overridden write methods first run the base-class operation on the recipe row,
 * then pass each non-null child list to that child type's model adapter. Every write method has a
 * DatabaseWrapper variant that sends all child writes through the same wrapper, and each returned
 * boolean or id comes from the recipe row alone.
 */
package com.selvovia.kaa.data.recipes;

import android.content.ContentValues;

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

public final class Recipe_Table extends ModelAdapter<Recipe> {
  /**
   * Primary Key.
   */
  public static final Property<Long> id = new Property<Long>(Recipe.class, "id");

  public static final Property<String> title = new Property<String>(Recipe.class, "title");

  public static final Property<String> description = new Property<String>(Recipe.class, "description");

  public static final Property<String> totalTime = new Property<String>(Recipe.class, "totalTime");

  public static final Property<String> activeTime = new Property<String>(Recipe.class, "activeTime");

  public static final Property<String> recipeTip = new Property<String>(Recipe.class, "recipeTip");

  public static final Property<String> nutritionInformation = new Property<String>(Recipe.class, "nutritionInformation");

  public static final Property<String> makeAheadTip = new Property<String>(Recipe.class, "makeAheadTip");

  public static final Property<Integer> servings = new Property<Integer>(Recipe.class, "servings");

  public static final Property<Integer> day = new Property<Integer>(Recipe.class, "day");

  public static final Property<String> imageUrl = new Property<String>(Recipe.class, "imageUrl");

  public static final Property<Double> rating = new Property<Double>(Recipe.class, "rating");

  /**
   * Positions here match the INSERT and UPDATE placeholders; for example servings is 9th, day 10th
   * and rating 12th. getAllColumnProperties hands out this array itself, so changing an element
   * affects every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,title,description,totalTime,activeTime,recipeTip,nutritionInformation,makeAheadTip,servings,day,imageUrl,rating};

  public Recipe_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Recipe> getModelClass() {
    return Recipe.class;
  }

  @Override
  public final Recipe newInstance() {
    return new Recipe();
  }

  @Override
  public final Property getProperty(String name) {
    // The name is quoted before matching, so quoted and unquoted forms are both accepted; unknown
    // names throw IllegalArgumentException.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`title`": {
        return title;
      }
      case "`description`": {
        return description;
      }
      case "`totalTime`": {
        return totalTime;
      }
      case "`activeTime`": {
        return activeTime;
      }
      case "`recipeTip`": {
        return recipeTip;
      }
      case "`nutritionInformation`": {
        return nutritionInformation;
      }
      case "`makeAheadTip`": {
        return makeAheadTip;
      }
      case "`servings`": {
        return servings;
      }
      case "`day`": {
        return day;
      }
      case "`imageUrl`": {
        return imageUrl;
      }
      case "`rating`": {
        return rating;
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
  public final void bindToInsertValues(ContentValues values, Recipe model) {
    // Keys are the backtick-quoted column names, matching the INSERT column list. A null text
    // field is stored as a null entry.
    values.put("`id`", model.getId());
    values.put("`title`", model.getTitle());
    values.put("`description`", model.getDescription());
    values.put("`totalTime`", model.getTotalTime());
    values.put("`activeTime`", model.getActiveTime());
    values.put("`recipeTip`", model.getRecipeTip());
    values.put("`nutritionInformation`", model.getNutritionInformation());
    values.put("`makeAheadTip`", model.getMakeAheadTip());
    values.put("`servings`", model.getServings());
    values.put("`day`", model.getDay());
    values.put("`imageUrl`", model.getImageUrl());
    values.put("`rating`", model.getRating());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Recipe model,
      int start) {
    // With start 0 the twelve values fill positions 1 to 12 in the column order of
    // getCompiledStatementQuery. Text fields use bindStringOrNull, so null becomes SQL NULL.
    // servings and day are ints widened for bindLong, and rating binds as a double for the REAL
    // column.
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getTitle());
    statement.bindStringOrNull(3 + start, model.getDescription());
    statement.bindStringOrNull(4 + start, model.getTotalTime());
    statement.bindStringOrNull(5 + start, model.getActiveTime());
    statement.bindStringOrNull(6 + start, model.getRecipeTip());
    statement.bindStringOrNull(7 + start, model.getNutritionInformation());
    statement.bindStringOrNull(8 + start, model.getMakeAheadTip());
    statement.bindLong(9 + start, model.getServings());
    statement.bindLong(10 + start, model.getDay());
    statement.bindStringOrNull(11 + start, model.getImageUrl());
    statement.bindDouble(12 + start, model.getRating());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Recipe model) {
    // The twelve SET values take positions 1 to 12, and position 13 repeats the id for the WHERE
    // clause. Adding a column means shifting that final index to keep the WHERE bound to the id.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getTitle());
    statement.bindStringOrNull(3, model.getDescription());
    statement.bindStringOrNull(4, model.getTotalTime());
    statement.bindStringOrNull(5, model.getActiveTime());
    statement.bindStringOrNull(6, model.getRecipeTip());
    statement.bindStringOrNull(7, model.getNutritionInformation());
    statement.bindStringOrNull(8, model.getMakeAheadTip());
    statement.bindLong(9, model.getServings());
    statement.bindLong(10, model.getDay());
    statement.bindStringOrNull(11, model.getImageUrl());
    statement.bindDouble(12, model.getRating());
    statement.bindLong(13, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Recipe model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Recipe model) {
    // Every column is read by name, and an absent or NULL column falls back to a default instead
    // of failing.
    model.setId(cursor.getLongOrDefault("id"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setTotalTime(cursor.getStringOrDefault("totalTime"));
    model.setActiveTime(cursor.getStringOrDefault("activeTime"));
    model.setRecipeTip(cursor.getStringOrDefault("recipeTip"));
    model.setNutritionInformation(cursor.getStringOrDefault("nutritionInformation"));
    model.setMakeAheadTip(cursor.getStringOrDefault("makeAheadTip"));
    model.setServings(cursor.getIntOrDefault("servings"));
    model.setDay(cursor.getIntOrDefault("day"));
    model.setImageUrl(cursor.getStringOrDefault("imageUrl"));
    model.setRating(cursor.getDoubleOrDefault("rating"));
    // These three getter calls discard their results. Any effect comes from the getters themselves
    // and happens for every recipe loaded through this adapter.
    model.getRecipeCategories();
    model.getRecipeIngredients();
    model.getRecipeSteps();
  }

  @Override
  public final boolean exists(Recipe model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(Recipe.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Recipe model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The id equality is the whole condition; exists uses it to count matching rows.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Recipe`(`id`,`title`,`description`,`totalTime`,`activeTime`,`recipeTip`,`nutritionInformation`,`makeAheadTip`,`servings`,`day`,`imageUrl`,`rating`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // rating is stored as REAL, and servings and day as INTEGER; only id forms the primary key.
    return "CREATE TABLE IF NOT EXISTS `Recipe`(`id` INTEGER, `title` TEXT, `description` TEXT, `totalTime` TEXT, `activeTime` TEXT, `recipeTip` TEXT, `nutritionInformation` TEXT, `makeAheadTip` TEXT, `servings` INTEGER, `day` INTEGER, `imageUrl` TEXT, `rating` REAL, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Recipe` SET `id`=?,`title`=?,`description`=?,`totalTime`=?,`activeTime`=?,`recipeTip`=?,`nutritionInformation`=?,`makeAheadTip`=?,`servings`=?,`day`=?,`imageUrl`=?,`rating`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Recipe` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`Recipe`";
  }

  @Override
  public final boolean delete(Recipe model) {
    // The recipe row is deleted first, and the child deletes below run regardless of that result.
    // So children can be removed even when this method returns false.
    boolean deleted = super.delete(model);

    // A null list means there is nothing to delete; otherwise every element goes to the
    // RecipeCategory adapter's deleteAll.
    if(model.getRecipeCategories() != null) {
      FlowManager.getModelAdapter(RecipeCategory.class)
          .deleteAll(model.getRecipeCategories());
    }
    // The field is cleared whether or not the list was null, so the model holds no category list
    // afterwards. Ingredients and steps follow the same pattern below.
    model.recipeCategories = null;

    if(model.getRecipeIngredients() != null) {
      FlowManager.getModelAdapter(RecipeIngredient.class)
          .deleteAll(model.getRecipeIngredients());
    }
    model.recipeIngredients = null;

    if(model.getRecipeSteps() != null) {
      FlowManager.getModelAdapter(RecipeStep.class)
          .deleteAll(model.getRecipeSteps());
    }
    model.recipeSteps = null;
    return deleted;
  }

  @Override
  public final boolean delete(Recipe model, DatabaseWrapper wrapper) {
    // Same steps as the single-argument delete, but every delete uses the caller's wrapper, so the
    // recipe and its children all go through that one database handle.
    boolean deleted = super.delete(model, wrapper);

    if(model.getRecipeCategories() != null) {
      FlowManager.getModelAdapter(RecipeCategory.class)
          .deleteAll(model.getRecipeCategories(), wrapper);
    }
    model.recipeCategories = null;

    if(model.getRecipeIngredients() != null) {
      FlowManager.getModelAdapter(RecipeIngredient.class)
          .deleteAll(model.getRecipeIngredients(), wrapper);
    }
    model.recipeIngredients = null;

    if(model.getRecipeSteps() != null) {
      FlowManager.getModelAdapter(RecipeStep.class)
          .deleteAll(model.getRecipeSteps(), wrapper);
    }
    model.recipeSteps = null;
    return deleted;
  }

  @Override
  public final boolean save(Recipe model) {
    // The recipe row is saved before its children, and the child saveAll calls do not change the
    // returned value.
    boolean saved = super.save(model);

    // Each non-null child list is written with its own adapter in the order categories,
    // ingredients, steps.
    if(model.getRecipeCategories() != null) {
      FlowManager.getModelAdapter(RecipeCategory.class)
          .saveAll(model.getRecipeCategories());
    }

    if(model.getRecipeIngredients() != null) {
      FlowManager.getModelAdapter(RecipeIngredient.class)
          .saveAll(model.getRecipeIngredients());
    }

    if(model.getRecipeSteps() != null) {
      FlowManager.getModelAdapter(RecipeStep.class)
          .saveAll(model.getRecipeSteps());
    }
    return saved;
  }

  @Override
  public final long insert(Recipe model) {
    // id is the result of inserting the recipe row. The three lists are inserted afterwards with
    // insertAll, and their outcome does not alter the returned id.
    long id = super.insert(model);

    if(model.getRecipeCategories() != null) {
      FlowManager.getModelAdapter(RecipeCategory.class)
          .insertAll(model.getRecipeCategories());
    }

    if(model.getRecipeIngredients() != null) {
      FlowManager.getModelAdapter(RecipeIngredient.class)
          .insertAll(model.getRecipeIngredients());
    }

    if(model.getRecipeSteps() != null) {
      FlowManager.getModelAdapter(RecipeStep.class)
          .insertAll(model.getRecipeSteps());
    }
    return id;
  }

  @Override
  public final boolean update(Recipe model) {
    // The child lists are updated even when the recipe update returned false, and the return value
    // reflects only the recipe row.
    boolean saved = super.update(model);
    if(model.getRecipeCategories() != null) {
      FlowManager.getModelAdapter(RecipeCategory.class)
      .updateAll(model.getRecipeCategories());
    }

    if(model.getRecipeIngredients() != null) {
      FlowManager.getModelAdapter(RecipeIngredient.class)
      .updateAll(model.getRecipeIngredients());
    }

    if(model.getRecipeSteps() != null) {
      FlowManager.getModelAdapter(RecipeStep.class)
      .updateAll(model.getRecipeSteps());
    }
    return saved;
  }

  @Override
  public final boolean save(Recipe model, DatabaseWrapper wrapper) {
    // Like save(model), but the parent save and all three saveAll calls share the caller's
    // wrapper.
    boolean saved = super.save(model, wrapper);

    if(model.getRecipeCategories() != null) {
      FlowManager.getModelAdapter(RecipeCategory.class)
          .saveAll(model.getRecipeCategories(), wrapper);
    }

    if(model.getRecipeIngredients() != null) {
      FlowManager.getModelAdapter(RecipeIngredient.class)
          .saveAll(model.getRecipeIngredients(), wrapper);
    }

    if(model.getRecipeSteps() != null) {
      FlowManager.getModelAdapter(RecipeStep.class)
          .saveAll(model.getRecipeSteps(), wrapper);
    }
    return saved;
  }

  @Override
  public final long insert(Recipe model, DatabaseWrapper wrapper) {
    // Like insert(model), with the parent insert and every child insertAll run on the same
    // wrapper; the returned id is still the parent's.
    long id = super.insert(model, wrapper);

    if(model.getRecipeCategories() != null) {
      FlowManager.getModelAdapter(RecipeCategory.class)
          .insertAll(model.getRecipeCategories(), wrapper);
    }

    if(model.getRecipeIngredients() != null) {
      FlowManager.getModelAdapter(RecipeIngredient.class)
          .insertAll(model.getRecipeIngredients(), wrapper);
    }

    if(model.getRecipeSteps() != null) {
      FlowManager.getModelAdapter(RecipeStep.class)
          .insertAll(model.getRecipeSteps(), wrapper);
    }
    return id;
  }

  @Override
  public final boolean update(Recipe model, DatabaseWrapper wrapper) {
    // Like update(model), with every update sent through the given wrapper and only the recipe
    // row's result returned.
    boolean saved = super.update(model, wrapper);
    if(model.getRecipeCategories() != null) {
      FlowManager.getModelAdapter(RecipeCategory.class)
      .updateAll(model.getRecipeCategories(), wrapper);
    }

    if(model.getRecipeIngredients() != null) {
      FlowManager.getModelAdapter(RecipeIngredient.class)
      .updateAll(model.getRecipeIngredients(), wrapper);
    }

    if(model.getRecipeSteps() != null) {
      FlowManager.getModelAdapter(RecipeStep.class)
      .updateAll(model.getRecipeSteps(), wrapper);
    }
    return saved;
  }
}
