/*
 * Maps UserBehavior objects to and from the SQLite table UserBehavior through DBFlow's
 * ModelAdapter. Static Property objects name the seven columns for building queries. The bind
 * methods copy model fields into the insert, update and delete statements, in the column order of
 * the SQL strings at the end, and loadFromCursor copies a row back into a model. Rows are keyed by
 * id. The creation query also makes behaviorId unique, so a new row replaces any existing row with
 * the same behaviorId. recordedOn is stored as a number through the DateConverter taken from the
 * DatabaseHolder at construction.
 */
package com.selvovia.kaa.data.behaviors;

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

public final class UserBehavior_Table extends ModelAdapter<UserBehavior> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(UserBehavior.class, "id");

  public static final Property<Long> behaviorId = new Property<Long>(UserBehavior.class, "behaviorId");

  public static final Property<Long> userId = new Property<Long>(UserBehavior.class, "userId");

  public static final Property<Integer> points = new Property<Integer>(UserBehavior.class, "points");

  public static final Property<String> value = new Property<String>(UserBehavior.class, "value");

  public static final Property<Boolean> isRecorded = new Property<Boolean>(UserBehavior.class, "isRecorded");

  /**
   * A static field cannot reach the per-instance converter directly. So the getter casts the
   * adapter that FlowManager returns for the table class to this type and reads its converter
   * field.
   */
  public static final TypeConvertedProperty<Long, Date> recordedOn = new TypeConvertedProperty<Long, Date>(UserBehavior.class, "recordedOn", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public final TypeConverter getTypeConverter(
            Class<?> table_class) {
          return ((UserBehavior_Table)FlowManager.getInstanceAdapter(table_class)).global_typeConverterDateConverter;
        }
      });

  /**
   * Same order as the columns in the insert and update queries and the bind methods.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,behaviorId,userId,points,value,isRecorded,recordedOn};

  /**
   * Set once in the constructor and used for every read and write of recordedOn.
   */
  private final DateConverter global_typeConverterDateConverter;

  public UserBehavior_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder must return a DateConverter for Date, or this cast throws ClassCastException.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<UserBehavior> getModelClass() {
    return UserBehavior.class;
  }

  @Override
  public final UserBehavior newInstance() {
    return new UserBehavior();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded puts a bare name in backticks, so "id" and "`id`" both match the case labels.
    // Any other name throws.
    String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`behaviorId`": {
        return behaviorId;
      }
      case "`userId`": {
        return userId;
      }
      case "`points`": {
        return points;
      }
      case "`value`": {
        return value;
      }
      case "`isRecorded`": {
        return isRecorded;
      }
      case "`recordedOn`": {
        return recordedOn;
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
  public final void bindToInsertValues(ContentValues values, UserBehavior model) {
    values.put("`id`", model.getId());
    values.put("`behaviorId`", model.getBehaviorId());
    values.put("`userId`", model.getUserId());
    values.put("`points`", model.getPoints());
    values.put("`value`", model.getValue());
    // The boolean is stored as 1 or 0 in an INTEGER column.
    values.put("`isRecorded`", model.isRecorded() ? 1 : 0);
    // A null date stays null. Any other date is turned into its stored number by the converter.
    values.put("`recordedOn`", model.getRecordedOn() != null ? global_typeConverterDateConverter.getDBValue(model.getRecordedOn()) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserBehavior model,
      int start) {
    // start shifts all seven placeholders. With start 0, id binds to index 1 and recordedOn to
    // index 7; with start 2, they bind to 3 and 9.
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getBehaviorId());
    statement.bindLong(3 + start, model.getUserId());
    statement.bindLong(4 + start, model.getPoints());
    statement.bindStringOrNull(5 + start, model.getValue());
    statement.bindLong(6 + start, model.isRecorded() ? 1 : 0);
    statement.bindNumberOrNull(7 + start, model.getRecordedOn() != null ? global_typeConverterDateConverter.getDBValue(model.getRecordedOn()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserBehavior model) {
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getBehaviorId());
    statement.bindLong(3, model.getUserId());
    statement.bindLong(4, model.getPoints());
    statement.bindStringOrNull(5, model.getValue());
    statement.bindLong(6, model.isRecorded() ? 1 : 0);
    statement.bindNumberOrNull(7, model.getRecordedOn() != null ? global_typeConverterDateConverter.getDBValue(model.getRecordedOn()) : null);
    // Indices 1 to 7 fill the SET list. Index 8 binds id again for the WHERE clause of the update
    // query.
    statement.bindLong(8, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserBehavior model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserBehavior model) {
    // The OrDefault getters fall back to a default value when the column is missing or NULL.
    model.setId(cursor.getLongOrDefault("id"));
    model.setBehaviorId(cursor.getLongOrDefault("behaviorId"));
    model.setUserId(cursor.getLongOrDefault("userId"));
    model.setPoints(cursor.getIntOrDefault("points"));
    model.setValue(cursor.getStringOrDefault("value"));
    int index_isRecorded = cursor.getColumnIndex("isRecorded");
    // -1 means the cursor has no isRecorded column. A missing column and SQL NULL both leave the
    // model not recorded.
    if (index_isRecorded != -1 && !cursor.isNull(index_isRecorded)) {
      model.setRecorded(cursor.getBoolean(index_isRecorded));
    } else {
      model.setRecorded(false);
    }
    int index_recordedOn = cursor.getColumnIndex("recordedOn");
    if (index_recordedOn != -1 && !cursor.isNull(index_recordedOn)) {
      model.setRecordedOn(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_recordedOn)));
    } else {
      // A missing or NULL column still goes through the converter, with null as its input.
      model.setRecordedOn(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(UserBehavior model, DatabaseWrapper wrapper) {
    // Looks for a row whose id matches the model's id, using the clause built below.
    return SQLite.selectCountOf()
    .from(UserBehavior.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserBehavior model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id forms the key, matching PRIMARY KEY(`id`) in the creation query.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserBehavior`(`id`,`behaviorId`,`userId`,`points`,`value`,`isRecorded`,`recordedOn`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Under SQLite's ON CONFLICT REPLACE, inserting a behaviorId that already exists deletes the
    // old row first, even if its id differs.
    return "CREATE TABLE IF NOT EXISTS `UserBehavior`(`id` INTEGER, `behaviorId` INTEGER UNIQUE ON CONFLICT REPLACE, `userId` INTEGER, `points` INTEGER, `value` TEXT, `isRecorded` INTEGER, `recordedOn` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserBehavior` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`UserBehavior`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears twice: once in the SET list and once in the WHERE clause, which
    // bindToUpdateStatement binds at index 8.
    return "UPDATE `UserBehavior` SET `id`=?,`behaviorId`=?,`userId`=?,`points`=?,`value`=?,`isRecorded`=?,`recordedOn`=? WHERE `id`=?";
  }
}
