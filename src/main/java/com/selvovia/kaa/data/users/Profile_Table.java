/*
 * Maps Profile objects to and from the SQLite `Profile` table for DBFlow. The static properties
 * name each column for queries, and the SQL strings define insert, update, delete and table
 * creation. The bind methods fill those statements' placeholders from a Profile, and every one of
 * these uses the same column order. Reading goes the other way through loadFromCursor, which also
 * fetches the linked Image row by its id. A Date converter taken from the database holder in the
 * constructor turns backlogDate into an INTEGER and back. saveForeignKeys stores the image before
 * the profile row that names its id.
 */
package com.selvovia.kaa.data.users;

import android.content.ContentValues;

import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.Image_Table;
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

public final class Profile_Table extends ModelAdapter<Profile> {
  /**
   * Primary key for this column
   */
  public static final Property<Long> id = new Property<Long>(Profile.class, "id");

  public static final Property<Long> userId = new Property<Long>(Profile.class, "userId");

  public static final Property<String> firstName = new Property<String>(Profile.class, "firstName");

  public static final Property<String> lastName = new Property<String>(Profile.class, "lastName");

  public static final Property<String> goal = new Property<String>(Profile.class, "goal");

  public static final Property<Integer> activityPerDay = new Property<Integer>(Profile.class, "activityPerDay");

  public static final Property<Integer> activityPerWeek = new Property<Integer>(Profile.class, "activityPerWeek");

  public static final Property<Integer> behaviorPerDay = new Property<Integer>(Profile.class, "behaviorPerDay");

  public static final Property<Integer> behaviorPerWeek = new Property<Integer>(Profile.class, "behaviorPerWeek");

  public static final Property<Integer> goalMinutes = new Property<Integer>(Profile.class, "goalMinutes");

  public static final Property<Integer> goalSteps = new Property<Integer>(Profile.class, "goalSteps");

  public static final Property<String> defaultLoggingType = new Property<String>(Profile.class, "defaultLoggingType");

  public static final Property<String> line1 = new Property<String>(Profile.class, "line1");

  public static final Property<String> line2 = new Property<String>(Profile.class, "line2");

  public static final Property<String> city = new Property<String>(Profile.class, "city");

  public static final Property<String> stateProvince = new Property<String>(Profile.class, "stateProvince");

  public static final Property<String> postalCode = new Property<String>(Profile.class, "postalCode");

  /**
   * Stored as an INTEGER column but exposed as Date. The getter looks up the Profile adapter
   * instance through FlowManager when the converter is needed, because a static field cannot reach
   * the instance converter, which is only set in the constructor.
   */
  public static final TypeConvertedProperty<Long, Date> backlogDate = new TypeConvertedProperty<Long, Date>(Profile.class, "backlogDate", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Profile_Table adapter = (Profile_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterDateConverter;
      }
    });

  /**
   * Holds the id of the linked Image rather than a plain Profile field: the bind methods derive it
   * from model.getImage(), and loadFromCursor turns it back into an Image.
   */
  public static final Property<Integer> image_id = new Property<Integer>(Profile.class, "image_id");

  /**
   * The order here must match the insert, update and creation SQL and the bind indexes, because
   * statements are filled by position.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,userId,firstName,lastName,goal,activityPerDay,activityPerWeek,behaviorPerDay,behaviorPerWeek,goalMinutes,goalSteps,defaultLoggingType,line1,line2,city,stateProvince,postalCode,backlogDate,image_id};

  /**
   * Set once in the constructor and shared by every bind method, by loadFromCursor and by the
   * backlogDate property getter.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Profile_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter typeConverter;

    // Takes whatever converter the holder registered for Date; the cast throws ClassCastException
    // if that converter is not a DateConverter.
    typeConverter = holder.getTypeConverterForClass(Date.class);
    global_typeConverterDateConverter = (DateConverter) typeConverter;
  }

  @Override
  public final Class<Profile> getModelClass() {
    return Profile.class;
  }

  @Override
  public final String getTableName() {
    return "`Profile`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Nineteen placeholders, one per column in ALL_COLUMN_PROPERTIES order, which
    // bindToInsertStatement fills as indexes 1 to 19 shifted by start.
    return "INSERT INTO `Profile`(`id`,`userId`,`firstName`,`lastName`,`goal`,`activityPerDay`,`activityPerWeek`,`behaviorPerDay`,`behaviorPerWeek`,`goalMinutes`,`goalSteps`,`defaultLoggingType`,`line1`,`line2`,`city`,`stateProvince`,`postalCode`,`backlogDate`,`image_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final Profile newInstance() {
    return new Profile();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either city or `city`; both become `city` and hit the same
    // case. An unknown name falls to default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`userId`": {
        return userId;
      }
      case "`firstName`": {
        return firstName;
      }
      case "`lastName`": {
        return lastName;
      }
      case "`goal`": {
        return goal;
      }
      case "`activityPerDay`": {
        return activityPerDay;
      }
      case "`activityPerWeek`": {
        return activityPerWeek;
      }
      case "`behaviorPerDay`": {
        return behaviorPerDay;
      }
      case "`behaviorPerWeek`": {
        return behaviorPerWeek;
      }
      case "`goalMinutes`": {
        return goalMinutes;
      }
      case "`goalSteps`": {
        return goalSteps;
      }
      case "`defaultLoggingType`": {
        return defaultLoggingType;
      }
      case "`line1`": {
        return line1;
      }
      case "`line2`": {
        return line2;
      }
      case "`city`": {
        return city;
      }
      case "`stateProvince`": {
        return stateProvince;
      }
      case "`postalCode`": {
        return postalCode;
      }
      case "`backlogDate`": {
        return backlogDate;
      }
      case "`image_id`": {
        return image_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void saveForeignKeys(Profile model, DatabaseWrapper wrapper) {
    // Saving the image before the profile gives it a stored id that this row's image_id can then
    // reference. With no image nothing is saved and the column is bound as null.
    if (model.getImage() != null) {
      model.getImage().save(wrapper);
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Profile model) {
    contentValues.put("`id`", model.getId());
    contentValues.put("`userId`", model.getUserId());
    contentValues.put("`firstName`", model.getFirstName());
    contentValues.put("`lastName`", model.getLastName());
    contentValues.put("`goal`", model.getGoal());
    contentValues.put("`activityPerDay`", model.getActivityPerDay());
    contentValues.put("`activityPerWeek`", model.getActivityPerWeek());
    contentValues.put("`behaviorPerDay`", model.getBehaviorPerDay());
    contentValues.put("`behaviorPerWeek`", model.getBehaviorPerWeek());
    contentValues.put("`goalMinutes`", model.getGoalMinutes());
    contentValues.put("`goalSteps`", model.getGoalSteps());
    contentValues.put("`defaultLoggingType`", model.getDefaultLoggingType());
    contentValues.put("`line1`", model.getLine1());
    contentValues.put("`line2`", model.getLine2());
    contentValues.put("`city`", model.getCity());
    contentValues.put("`stateProvince`", model.getStateProvince());
    contentValues.put("`postalCode`", model.getPostalCode());
    // A missing backlogDate is stored as null instead of being passed to the converter.
    contentValues.put("`backlogDate`", model.getBacklogDate() != null ? global_typeConverterDateConverter.getDBValue(model.getBacklogDate()) : null);
    // image_id comes from the attached Image object, not from a Profile field, so clearing the
    // image nulls the column.
    if (model.getImage() != null) {
      contentValues.put("`image_id`", model.getImage().getId());
    } else {
      contentValues.putNull("`image_id`");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Profile model, int start) {
    // start shifts every index: with start 0 the columns fill placeholders 1 to 19, and with start
    // 19 they fill 20 to 38.
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getUserId());
    statement.bindStringOrNull(3 + start, model.getFirstName());
    statement.bindStringOrNull(4 + start, model.getLastName());
    statement.bindStringOrNull(5 + start, model.getGoal());
    statement.bindLong(6 + start, model.getActivityPerDay());
    statement.bindLong(7 + start, model.getActivityPerWeek());
    statement.bindLong(8 + start, model.getBehaviorPerDay());
    statement.bindLong(9 + start, model.getBehaviorPerWeek());
    statement.bindLong(10 + start, model.getGoalMinutes());
    statement.bindLong(11 + start, model.getGoalSteps());
    statement.bindStringOrNull(12 + start, model.getDefaultLoggingType());
    statement.bindStringOrNull(13 + start, model.getLine1());
    statement.bindStringOrNull(14 + start, model.getLine2());
    statement.bindStringOrNull(15 + start, model.getCity());
    statement.bindStringOrNull(16 + start, model.getStateProvince());
    statement.bindStringOrNull(17 + start, model.getPostalCode());
    statement.bindNumberOrNull(18 + start, model.getBacklogDate() != null ? global_typeConverterDateConverter.getDBValue(model.getBacklogDate()) : null);
    if (model.getImage() != null) {
      statement.bindLong(19 + start, model.getImage().getId());
    } else {
      statement.bindNull(19 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Profile model) {
    // Indexes 1 to 19 fill the SET list in the same column order as the insert.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getUserId());
    statement.bindStringOrNull(3, model.getFirstName());
    statement.bindStringOrNull(4, model.getLastName());
    statement.bindStringOrNull(5, model.getGoal());
    statement.bindLong(6, model.getActivityPerDay());
    statement.bindLong(7, model.getActivityPerWeek());
    statement.bindLong(8, model.getBehaviorPerDay());
    statement.bindLong(9, model.getBehaviorPerWeek());
    statement.bindLong(10, model.getGoalMinutes());
    statement.bindLong(11, model.getGoalSteps());
    statement.bindStringOrNull(12, model.getDefaultLoggingType());
    statement.bindStringOrNull(13, model.getLine1());
    statement.bindStringOrNull(14, model.getLine2());
    statement.bindStringOrNull(15, model.getCity());
    statement.bindStringOrNull(16, model.getStateProvince());
    statement.bindStringOrNull(17, model.getPostalCode());
    statement.bindNumberOrNull(18, model.getBacklogDate() != null ? global_typeConverterDateConverter.getDBValue(model.getBacklogDate()) : null);
    if (model.getImage() != null) {
      statement.bindLong(19, model.getImage().getId());
    } else {
      statement.bindNull(19);
    }
    // Placeholder 20 is the WHERE `id`=? of the update query. It gets the same id as the SET, so
    // the row matched is the one with this model's id, and its id stays unchanged.
    statement.bindLong(20, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Profile model) {
    // Fills the single placeholder of getDeleteStatementQuery, so a delete removes the row with
    // this model's id.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Profile` SET `id`=?,`userId`=?,`firstName`=?,`lastName`=?,`goal`=?,`activityPerDay`=?,`activityPerWeek`=?,`behaviorPerDay`=?,`behaviorPerWeek`=?,`goalMinutes`=?,`goalSteps`=?,`defaultLoggingType`=?,`line1`=?,`line2`=?,`city`=?,`stateProvince`=?,`postalCode`=?,`backlogDate`=?,`image_id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Profile` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Long and Integer properties and the converted backlogDate become INTEGER columns, and
    // Strings become TEXT. The Image table's name is resolved through FlowManager each time this
    // SQL is built, and id is the primary key.
    return "CREATE TABLE IF NOT EXISTS `Profile`(`id` INTEGER, `userId` INTEGER, `firstName` TEXT, `lastName` TEXT, `goal` TEXT, `activityPerDay` INTEGER, `activityPerWeek` INTEGER, `behaviorPerDay` INTEGER, `behaviorPerWeek` INTEGER, `goalMinutes` INTEGER, `goalSteps` INTEGER, `defaultLoggingType` TEXT, `line1` TEXT, `line2` TEXT, `city` TEXT, `stateProvince` TEXT, `postalCode` TEXT, `backlogDate` INTEGER, `image_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`image_id`) REFERENCES " + FlowManager.getTableName(Image.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Profile model) {
    // Columns are read by name, so the cursor may list them in any order. For a missing or null
    // column, the ...OrDefault getters supply a default instead of failing.
    model.setId(cursor.getLongOrDefault("id"));
    model.setUserId(cursor.getLongOrDefault("userId"));
    model.setFirstName(cursor.getStringOrDefault("firstName"));
    model.setLastName(cursor.getStringOrDefault("lastName"));
    model.setGoal(cursor.getStringOrDefault("goal"));
    model.setActivityPerDay(cursor.getIntOrDefault("activityPerDay"));
    model.setActivityPerWeek(cursor.getIntOrDefault("activityPerWeek"));
    model.setBehaviorPerDay(cursor.getIntOrDefault("behaviorPerDay"));
    model.setBehaviorPerWeek(cursor.getIntOrDefault("behaviorPerWeek"));
    model.setGoalMinutes(cursor.getIntOrDefault("goalMinutes"));
    model.setGoalSteps(cursor.getIntOrDefault("goalSteps"));
    model.setDefaultLoggingType(cursor.getStringOrDefault("defaultLoggingType"));
    model.setLine1(cursor.getStringOrDefault("line1"));
    model.setLine2(cursor.getStringOrDefault("line2"));
    model.setCity(cursor.getStringOrDefault("city"));
    model.setStateProvince(cursor.getStringOrDefault("stateProvince"));
    model.setPostalCode(cursor.getStringOrDefault("postalCode"));
    // getColumnIndex returns -1 when the cursor lacks the column. That case and a SQL NULL both
    // hand the converter a null instead of calling getLong.
    int index_backlogDate = cursor.getColumnIndex("backlogDate");
    if (index_backlogDate != -1 && !cursor.isNull(index_backlogDate)) {
      model.setBacklogDate(global_typeConverterDateConverter.getModelValue((Long) cursor.getLong(index_backlogDate)));
    } else {
      model.setBacklogDate(global_typeConverterDateConverter.getModelValue((Long) null));
    }
    int index_image_id = cursor.getColumnIndex("image_id");
    // A present image_id triggers a separate single-row query on the Image table, so each profile
    // with an image costs one extra query. With no id, the image is set to null.
    if (index_image_id != -1 && !cursor.isNull(index_image_id)) {
      model.setImage(SQLite.select()
    .from(Image.class)
    .where()
    .and(Image_Table.id.eq((int) cursor.getInt(index_image_id)))
    .querySingle());
    } else {
      model.setImage(null);
    }
  }

  @Override
  public final boolean exists(Profile model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id; any match means the profile exists.
    return SQLite.selectCountOf()
    .from(Profile.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Profile model) {
    // Only id goes into the clause, so exists treats two Profile objects with the same id as the
    // same row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
