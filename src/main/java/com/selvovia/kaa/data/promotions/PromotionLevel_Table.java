/*
 * Maps PromotionLevel objects to the `PromotionLevel` SQLite table for DBFlow. The static Property
 * fields name the columns for typed queries. The bind methods fill the "?" placeholders of the SQL
 * strings returned at the bottom of the class, and loadFromCursor reads a row back into a model.
 * Every bind method writes values in the column order id, name, image, passiveImage. That order
 * must match the placeholders in the insert and update strings, and changing one side without the
 * other shifts values into the wrong columns. The id alone is the primary key, and it drives the
 * exists, update and delete paths.
 */
package com.selvovia.kaa.data.promotions;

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

public final class PromotionLevel_Table extends ModelAdapter<PromotionLevel> {
  public static final Property<Long> id = new Property<Long>(PromotionLevel.class, "id");

  public static final Property<String> name = new Property<String>(PromotionLevel.class, "name");

  public static final Property<String> image = new Property<String>(PromotionLevel.class, "image");

  public static final Property<String> passiveImage = new Property<String>(PromotionLevel.class, "passiveImage");

  /**
   * Same order as the table columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,image,passiveImage};

  public PromotionLevel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PromotionLevel> getModelClass() {
    return PromotionLevel.class;
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both "name" and "`name`" reach the same case. A name that is not one of
    // these four columns throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        // Qualified with the class because the parameter named name shadows the static field.
        return PromotionLevel_Table.name;
      }
      case "`image`": {
        return image;
      }
      case "`passiveImage`": {
        return passiveImage;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`PromotionLevel`";
  }

  @Override
  public final PromotionLevel newInstance() {
    return new PromotionLevel();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, PromotionLevel model) {
    // ContentValues keys carry the same backticks as the SQL column names.
    contentValues.put("`id`", model.getId());
    contentValues.put("`name`", model.getName());
    contentValues.put("`image`", model.getImage());
    contentValues.put("`passiveImage`", model.getPassiveImage());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PromotionLevel model,
      int start) {
    // Placeholders are 1-based and shifted by start. With start 0, id fills slot 1 and
    // passiveImage fills slot 4; with start 4, they fill slots 5 to 8.
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindStringOrNull(3 + start, model.getImage());
    statement.bindStringOrNull(4 + start, model.getPassiveImage());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PromotionLevel model) {
    // Slots 1 to 4 are the SET values of getUpdateStatementQuery.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindStringOrNull(3, model.getImage());
    statement.bindStringOrNull(4, model.getPassiveImage());
    // The fifth placeholder is the WHERE id, so the row is located by the same id it is rewritten
    // with.
    statement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PromotionLevel model) {
    // The delete statement has a single placeholder, the id.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PromotionLevel model) {
    // Columns are looked up by name, so a cursor that lacks a column, or has a NULL in it, gives
    // the getter's default instead of throwing.
    model.setId(cursor.getLongOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setImage(cursor.getStringOrDefault("image"));
    model.setPassiveImage(cursor.getStringOrDefault("passiveImage"));
  }

  @Override
  public final boolean exists(PromotionLevel model, DatabaseWrapper wrapper) {
    // Counts rows that match the primary-key clause and reports whether that count is nonzero.
    return SQLite.selectCountOf()
    .from(PromotionLevel.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PromotionLevel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The id is the only key column, so two models with the same id refer to the same row.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run on every database open without failing once the table is
    // present.
    return "CREATE TABLE IF NOT EXISTS `PromotionLevel`(`id` INTEGER, `name` TEXT, `image` TEXT, `passiveImage` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PromotionLevel`(`id`,`name`,`image`,`passiveImage`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The id is written back to itself, so an update never moves a row to a new key.
    return "UPDATE `PromotionLevel` SET `id`=?,`name`=?,`image`=?,`passiveImage`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PromotionLevel` WHERE `id`=?";
  }
}
