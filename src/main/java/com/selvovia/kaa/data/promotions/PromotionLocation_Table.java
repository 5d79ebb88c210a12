/*
 * Maps PromotionLocation objects to the `PromotionLocation` SQLite table for DBFlow. The createdAt
 * and updatedAt Date fields are stored as INTEGER through a DateConverter taken from the
 * DatabaseHolder when the adapter is built. Every write path and every read path goes through that
 * converter for those two columns. The bind methods fill, in the column order of
 * ALL_COLUMN_PROPERTIES, the placeholders of the insert and update SQL strings at the end of the
 * class. loadFromCursor rebuilds a model from a row. parentLocationId is the one id column that is
 * both written and read as nullable. The id alone is the primary key.
 */
package com.selvovia.kaa.data.promotions;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class PromotionLocation_Table extends ModelAdapter<PromotionLocation> {
  public static final Property<Long> id = new Property<Long>(PromotionLocation.class, "id");

  public static final Property<String> name = new Property<String>(PromotionLocation.class, "name");

  public static final Property<Integer> sequence = new Property<Integer>(PromotionLocation.class, "sequence");

  public static final Property<Integer> depth = new Property<Integer>(PromotionLocation.class, "depth");

  /**
   * Nullable. It is bound with bindNumberOrNull and read with a null default, while rootLocationId
   * and promotionId are bound with bindLong.
   */
  public static final Property<Long> parentLocationId = new Property<Long>(PromotionLocation.class, "parentLocationId");

  public static final Property<Long> rootLocationId = new Property<Long>(PromotionLocation.class, "rootLocationId");

  public static final Property<Long> promotionId = new Property<Long>(PromotionLocation.class, "promotionId");

  /**
   * A static property cannot reach the instance converter field. The getter therefore asks
   * FlowManager for the registered adapter of the model class and reads its converter when one is
   * needed.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(PromotionLocation.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((PromotionLocation_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<Long, Date>(PromotionLocation.class, "updatedAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((PromotionLocation_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  /**
   * This order is the column order shared by the creation, insert and update SQL strings.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,sequence,depth,parentLocationId,rootLocationId,promotionId,createdAt,updatedAt};

  /**
   * Set once in the constructor and shared by both date columns on every write and read path.
   */
  private final DateConverter global_typeConverterDateConverter;

  public PromotionLocation_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter typeConverterForClass;
    // Whatever converter the holder registers for Date is cast to DateConverter, so a converter of
    // any other class makes the constructor throw ClassCastException.
    typeConverterForClass = holder.getTypeConverterForClass(Date.class);
    global_typeConverterDateConverter = (DateConverter)typeConverterForClass;
  }

  @Override
  public final Class<PromotionLocation> getModelClass() {
    return PromotionLocation.class;
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets bare and backticked names match the same case. A name outside these nine
    // columns throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        // Qualified with the class because the parameter named name shadows the static field.
        return PromotionLocation_Table.name;
      }
      case "`sequence`": {
        return sequence;
      }
      case "`depth`": {
        return depth;
      }
      case "`parentLocationId`": {
        return parentLocationId;
      }
      case "`rootLocationId`": {
        return rootLocationId;
      }
      case "`promotionId`": {
        return promotionId;
      }
      case "`createdAt`": {
        return createdAt;
      }
      case "`updatedAt`": {
        return updatedAt;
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
    return "`PromotionLocation`";
  }

  @Override
  public final PromotionLocation newInstance() {
    return new PromotionLocation();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, PromotionLocation model) {
    contentValues.put("`id`", model.getId());
    contentValues.put("`name`", model.getName());
    contentValues.put("`sequence`", model.getSequence());
    contentValues.put("`depth`", model.getDepth());
    contentValues.put("`parentLocationId`", model.getParentLocationId());
    contentValues.put("`rootLocationId`", model.getRootLocationId());
    contentValues.put("`promotionId`", model.getPromotionId());
    // A null date is stored as NULL. Any other date becomes the converter's Long value, matching
    // the INTEGER column type.
    contentValues.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    contentValues.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PromotionLocation model,
      int start) {
    // Placeholders are 1-based and shifted by start. With start 0, id fills slot 1 and updatedAt
    // fills slot 9.
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindLong(3 + start, model.getSequence());
    statement.bindLong(4 + start, model.getDepth());
    // bindNumberOrNull writes SQL NULL when the location has no parent.
    statement.bindNumberOrNull(5 + start, model.getParentLocationId());
    statement.bindLong(6 + start, model.getRootLocationId());
    statement.bindLong(7 + start, model.getPromotionId());
    // The dates go through the same null check and converter as in bindToInsertValues, so both
    // insert paths store identical values.
    statement.bindNumberOrNull(8 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(9 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PromotionLocation model) {
    // Slots 1 to 9 are the SET values of getUpdateStatementQuery, in the same order as the insert.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindLong(3, model.getSequence());
    statement.bindLong(4, model.getDepth());
    statement.bindNumberOrNull(5, model.getParentLocationId());
    statement.bindLong(6, model.getRootLocationId());
    statement.bindLong(7, model.getPromotionId());
    statement.bindNumberOrNull(8, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindNumberOrNull(9, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    // Slot 10 is the WHERE id, so the row is matched by the id it already has.
    statement.bindLong(10, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PromotionLocation model) {
    // The delete statement has a single placeholder, the id.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PromotionLocation model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setSequence(cursor.getIntOrDefault("sequence"));
    model.setDepth(cursor.getIntOrDefault("depth"));
    // The explicit null default keeps a missing or NULL parent as null, so it is not read back as
    // an id of 0.
    model.setParentLocationId(cursor.getLongOrDefault("parentLocationId", null));
    model.setRootLocationId(cursor.getLongOrDefault("rootLocationId"));
    model.setPromotionId(cursor.getLongOrDefault("promotionId"));
    // getColumnIndex gives -1 when the cursor lacks the column. The NULL check runs before getLong
    // so that a stored NULL never becomes a number.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      // A missing or NULL column is still passed through the converter, with null as its input.
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
    // Same handling as createdAt, for the update time.
    int index_updatedAt = cursor.getColumnIndex("updatedAt");
    if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
    } else {
      model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(PromotionLocation model, DatabaseWrapper wrapper) {
    // Counts rows that match the primary-key clause and reports whether that count is nonzero.
    return SQLite.selectCountOf()
    .from(PromotionLocation.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PromotionLocation model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The id is the only key column, so the parent, root and promotion ids do not take part in
    // matching.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run on every open. The date columns are INTEGER because the
    // converter writes Long values.
    return "CREATE TABLE IF NOT EXISTS `PromotionLocation`(`id` INTEGER, `name` TEXT, `sequence` INTEGER, `depth` INTEGER, `parentLocationId` INTEGER, `rootLocationId` INTEGER, `promotionId` INTEGER, `createdAt` INTEGER, `updatedAt` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Nine placeholders, filled by bindToInsertStatement in this column order.
    return "INSERT INTO `PromotionLocation`(`id`,`name`,`sequence`,`depth`,`parentLocationId`,`rootLocationId`,`promotionId`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The id is set to itself, so an update never changes a row's key.
    return "UPDATE `PromotionLocation` SET `id`=?,`name`=?,`sequence`=?,`depth`=?,`parentLocationId`=?,`rootLocationId`=?,`promotionId`=?,`createdAt`=?,`updatedAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The single placeholder is bound to the model's id by bindToDeleteStatement.
    return "DELETE FROM `PromotionLocation` WHERE `id`=?";
  }
}
