/*
 * Maps Destination objects to and from the SQLite table `Destination` for DBFlow, and keeps a
 * model cache keyed by id in step with loads, saves, inserts, updates and deletes. Static Property
 * constants name the 21 columns for query building, and getProperty turns a column name back into
 * one of them. Writes go through bindToInsertValues, bindToInsertStatement or
 * bindToUpdateStatement. Each must bind columns in the order used by getCompiledStatementQuery and
 * getUpdateStatementQuery. Reads go through loadFromCursor, which also fetches the two
 * SerializedData rows referenced by images_id and answers_id, with one extra query each. The date
 * and boolean converters taken in the constructor are shared by binding, loading and the two
 * type-converted properties.
 */
package com.selvovia.kaa.data.destinations;

import android.content.ContentValues;

import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.base.SerializedData_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableListModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleKeyCacheableModelLoader;
import com.raizlabs.android.dbflow.sql.queriable.SingleModelLoader;
import com.raizlabs.android.dbflow.sql.saveable.CacheableListModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

/**
 * Adapter for the Destination model; all column handling and cache upkeep for that table sit in
 * the overrides below.
 */
public final class Destination_Table extends ModelAdapter<Destination> {

  /**
   * Primary Long id
   */
  public static final Property<Long> id = new Property<Long>(Destination.class, "id");

  public static final Property<Long> mapId = new Property<Long>(Destination.class, "mapId");

  public static final Property<Long> routeId = new Property<Long>(Destination.class, "routeId");

  public static final Property<Long> entryId = new Property<Long>(Destination.class, "entryId");

  /**
   * Plain Property, unlike userQuizCorrect: writes turn the value into 1 or 0 directly, and a NULL
   * or missing column reads back as false.
   */
  public static final Property<Boolean> isEarned = new Property<Boolean>(Destination.class, "isEarned");

  public static final Property<String> name = new Property<String>(Destination.class, "name");

  public static final Property<String> description = new Property<String>(Destination.class, "description");

  public static final Property<String> content = new Property<String>(Destination.class, "content");

  public static final Property<String> question = new Property<String>(Destination.class, "question");

  public static final Property<Integer> sequence = new Property<Integer>(Destination.class, "sequence");

  public static final Property<Integer> day = new Property<Integer>(Destination.class, "day");

  /**
   * Date column, stored as Long through the adapter's date converter
   */
  public static final TypeConvertedProperty<Long, Date> date = new TypeConvertedProperty<Long, Date>(Destination.class, "date", true, new TypeConvertedProperty.TypeConverterGetter() {
    // Fetches the registered adapter for the model class when called, because the converter lives
    // in an instance field that this static property cannot reach directly.
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // The cast holds only when modelClass is registered with a Destination_Table adapter; any
      // other class fails with ClassCastException.
      Destination_Table adapter = (Destination_Table)
          FlowManager.getInstanceAdapter(modelClass);
      return adapter.dateConverter;
    }
  });

  public static final Property<String> userQuizAnswer = new Property<String>(Destination.class, "userQuizAnswer");

  /**
   * Boolean column, stored as Integer through the adapter's boolean converter
   */
  public static final TypeConvertedProperty<Integer, Boolean> userQuizCorrect = new TypeConvertedProperty<Integer, Boolean>(Destination.class, "userQuizCorrect", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Same lookup as for date, but returns the boolean converter, so queries on userQuizCorrect
      // compare against its Integer database form.
      Destination_Table adapter = (Destination_Table)
          FlowManager.getInstanceAdapter(modelClass);
      return adapter.booleanConverter;
    }
  });

  public static final Property<String> correctAnswer = new Property<String>(Destination.class, "correctAnswer");

  public static final Property<String> icon1 = new Property<String>(Destination.class, "icon1");

  public static final Property<String> icon1Mobile = new Property<String>(Destination.class, "icon1Mobile");

  public static final Property<String> icon2 = new Property<String>(Destination.class, "icon2");

  public static final Property<String> icon2Mobile = new Property<String>(Destination.class, "icon2Mobile");

  /**
   * Foreign Key images
   */
  public static final Property<Integer> images_id = new Property<Integer>(Destination.class, "images_id");

  /**
   * Foreign Key answers
   */
  public static final Property<Integer> answers_id = new Property<Integer>(Destination.class, "answers_id");

  /**
   * The {@link Property} array for all columns
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, mapId, routeId, entryId, isEarned, name, description, content, question, sequence, day, date, userQuizAnswer, userQuizCorrect, correctAnswer, icon1, icon1Mobile, icon2, icon2Mobile, images_id, answers_id};

  /**
   * Set once from the holder's converter registered for Date; the cast assumes that registration
   * really is a DateConverter.
   */
  private final DateConverter dateConverter;

  private final BooleanConverter booleanConverter;

  public Destination_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Both converters must be resolved here, before any binding or loading, since every Date and
    // Boolean column goes through them.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    booleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<Destination> getModelClass() {
    return Destination.class;
  }

  @Override
  public final Destination newInstance() {
    return new Destination();
  }

  @Override
  public final Property getProperty(String name) {
    // Normalises the name to its backtick-quoted form, so both "day" and "`day`" reach the "`day`"
    // case.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`mapId`": {
        return mapId;
      }
      case "`routeId`": {
        return routeId;
      }
      case "`entryId`": {
        return entryId;
      }
      case "`isEarned`": {
        return isEarned;
      }
      case "`name`": {
        // Qualified with the class name because the method parameter `name` shadows the static
        // field.
        return Destination_Table.name;
      }
      case "`description`": {
        return description;
      }
      case "`content`": {
        return content;
      }
      case "`question`": {
        return question;
      }
      case "`sequence`": {
        return sequence;
      }
      case "`day`": {
        return day;
      }
      case "`date`": {
        return date;
      }
      case "`userQuizAnswer`": {
        return userQuizAnswer;
      }
      case "`userQuizCorrect`": {
        return userQuizCorrect;
      }
      case "`correctAnswer`": {
        return correctAnswer;
      }
      case "`icon1`": {
        return icon1;
      }
      case "`icon1Mobile`": {
        return icon1Mobile;
      }
      case "`icon2`": {
        return icon2;
      }
      case "`icon2Mobile`": {
        return icon2Mobile;
      }
      case "`images_id`": {
        return images_id;
      }
      case "`answers_id`": {
        return answers_id;
      }
      // Any name outside these 21 columns, including a column of another table, throws instead of
      // returning null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void saveForeignKeys(Destination model, DatabaseWrapper wrapper) {
    if (model.getImages() != null) {
      model.getImages().save(wrapper);
    }

    if (model.getAnswers() != null) {
      model.getAnswers().save(wrapper);
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final SingleModelLoader createSingleModelLoader() {
    // Single-key cacheable loaders reuse the cached object for an id that is already in the model
    // cache, rather than building a fresh Destination from the row.
    return new SingleKeyCacheableModelLoader<>(getModelClass());
  }

  @Override
  public final ListModelLoader createListModelLoader() {
    return new SingleKeyCacheableListModelLoader<>(getModelClass());
  }

  @Override
  protected CacheableListModelSaver<Destination> createListModelSaver() {
    // Wraps the single-model saver so list saves use the same cache-aware save path.
    return new CacheableListModelSaver<>(getModelSaver());
  }

  @Override
  public final void load(Destination model, DatabaseWrapper wrapper) {
    // After the row is reloaded into the model, the model is cached again under its id, so later
    // loads of that id return this object.
    super.load(model, wrapper);
    getModelCache().addModel(getCachingId(model), model);
  }

  @Override
  public final Object getCachingColumnValueFromModel(Destination model) {
    // The caching key is the primary key, so cache entries and table rows correspond one to one.
    return model.getId();
  }

  @Override
  public final Object getCachingColumnValueFromCursor(FlowCursor cursor) {
    // Reads the raw id straight from the cursor, so the cursor must include the `id` column for
    // cache lookups to work.
    return cursor.getLong(cursor.getColumnIndex("id"));
  }

  @Override
  public final Object getCachingId(Destination model) {
    return getCachingColumnValueFromModel(model);
  }

  @Override
  public final String[] createCachingColumns() {
    // The single caching column matches the value read in getCachingColumnValueFromCursor.
    return new String[]{"`id`"};
  }

  @Override
  public final void reloadRelationships(Destination model, FlowCursor cursor) {
    int index_images_id = cursor.getColumnIndex("images_id");
    if (index_images_id != -1 && !cursor.isNull(index_images_id)) {
      // Example: images_id 7 runs a select on SerializedData where id = 7, and querySingle yields
      // the row or null if none exists.
      model.setImages(SQLite.select()
      .from(SerializedData.class)
      .where().and(SerializedData_Table.id.eq(cursor.getInt(index_images_id))).querySingle());
    } else  {
      model.setImages(null);
    }

    int index_answers_id = cursor.getColumnIndex("answers_id");
    if (index_answers_id != -1 && !cursor.isNull(index_answers_id)) {
      model.setAnswers(SQLite.select()
      .from(SerializedData.class)
      .where().and(SerializedData_Table.id.eq(cursor.getInt(index_answers_id))).querySingle());
    } else  {
      model.setAnswers(null);
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Destination model) {
    values.put("`id`", model.getId());
    values.put("`mapId`", model.getMapId());
    values.put("`routeId`", model.getRouteId());
    values.put("`entryId`", model.getEntryId());
    // Example: isEarned true is stored as 1 and false as 0.
    values.put("`isEarned`", model.isEarned() ? 1 : 0);
    values.put("`name`", model.getName());
    values.put("`description`", model.getDescription());
    values.put("`content`", model.getContent());
    values.put("`question`", model.getQuestion());
    values.put("`sequence`", model.getSequence());
    values.put("`day`", model.getDay());
    // A null Date is stored as NULL without calling the converter; otherwise the converter's Long
    // value is stored.
    values.put("`date`", model.getDate() != null ? dateConverter.getDBValue(model.getDate()) : null);
    values.put("`userQuizAnswer`", model.getUserQuizAnswer());
    // Same null rule as date: a null Boolean stays NULL rather than becoming 0.
    values.put("`userQuizCorrect`", model.isUserQuizCorrect() != null ? booleanConverter.getDBValue(model.isUserQuizCorrect()) : null);
    values.put("`correctAnswer`", model.getCorrectAnswer());
    values.put("`icon1`", model.getIcon1());
    values.put("`icon1Mobile`", model.getIcon1Mobile());
    values.put("`icon2`", model.getIcon2());
    values.put("`icon2Mobile`", model.getIcon2Mobile());
    // The foreign key column stores only the related object's id, never its content.
    if (model.getImages() != null) {
      values.put("`images_id`", model.getImages().getId());
    } else {
      values.putNull("`images_id`");
    }

    if (model.getAnswers() != null) {
      values.put("`answers_id`", model.getAnswers().getId());
    } else {
      values.putNull("`answers_id`");
    }

  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Destination model, int start) {
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getMapId());
    statement.bindLong(3 + start, model.getRouteId());
    statement.bindLong(4 + start, model.getEntryId());
    statement.bindLong(5 + start, model.isEarned() ? 1L : 0L);
    // bindStringOrNull binds NULL for a null string, so text columns need no null check here.
    statement.bindStringOrNull(6 + start, model.getName());
    statement.bindStringOrNull(7 + start, model.getDescription());
    statement.bindStringOrNull(8 + start, model.getContent());
    statement.bindStringOrNull(9 + start, model.getQuestion());
    // sequence and day are widened to long; the schema stores them as INTEGER.
    statement.bindLong(10 + start, model.getSequence());
    statement.bindLong(11 + start, model.getDay());
    // bindNumberOrNull keeps a null Date as NULL, matching bindToInsertValues.
    statement.bindNumberOrNull(12 + start, model.getDate() != null ? dateConverter.getDBValue(model.getDate()) : null);
    statement.bindStringOrNull(13 + start, model.getUserQuizAnswer());
    statement.bindNumberOrNull(14 + start, model.isUserQuizCorrect() != null ? booleanConverter.getDBValue(model.isUserQuizCorrect()) : null);
    statement.bindStringOrNull(15 + start, model.getCorrectAnswer());
    statement.bindStringOrNull(16 + start, model.getIcon1());
    statement.bindStringOrNull(17 + start, model.getIcon1Mobile());
    statement.bindStringOrNull(18 + start, model.getIcon2());
    statement.bindStringOrNull(19 + start, model.getIcon2Mobile());
    // Position 20 must stay images_id and 21 answers_id to line up with the insert query.
    if (model.getImages() != null) {
      statement.bindLong(20 + start, model.getImages().getId());
    } else {
      statement.bindNull(20 + start);
    }

    if (model.getAnswers() != null) {
      statement.bindLong(21 + start, model.getAnswers().getId());
    } else {
      statement.bindNull(21 + start);
    }

  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Destination model) {
    // id is also rewritten in SET, with the same value as the WHERE id, so the row is updated in
    // place.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getMapId());
    statement.bindLong(3, model.getRouteId());
    statement.bindLong(4, model.getEntryId());
    statement.bindLong(5, model.isEarned() ? 1L : 0L);
    statement.bindStringOrNull(6, model.getName());
    statement.bindStringOrNull(7, model.getDescription());
    statement.bindStringOrNull(8, model.getContent());
    statement.bindStringOrNull(9, model.getQuestion());
    statement.bindLong(10, model.getSequence());
    statement.bindLong(11, model.getDay());
    statement.bindNumberOrNull(12, model.getDate() != null ? dateConverter.getDBValue(model.getDate()) : null);
    statement.bindStringOrNull(13, model.getUserQuizAnswer());
    statement.bindNumberOrNull(14, model.isUserQuizCorrect() != null ? booleanConverter.getDBValue(model.isUserQuizCorrect()) : null);
    statement.bindStringOrNull(15, model.getCorrectAnswer());
    statement.bindStringOrNull(16, model.getIcon1());
    statement.bindStringOrNull(17, model.getIcon1Mobile());
    statement.bindStringOrNull(18, model.getIcon2());
    statement.bindStringOrNull(19, model.getIcon2Mobile());
    if (model.getImages() != null) {
      statement.bindLong(20, model.getImages().getId());
    } else {
      statement.bindNull(20);
    }

    if (model.getAnswers() != null) {
      statement.bindLong(21, model.getAnswers().getId());
    } else {
      statement.bindNull(21);
    }

    // The WHERE key also comes from model.getId(). If the id is changed in memory, the update
    // targets the row with the new id, not the old one.
    statement.bindLong(22, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Destination model) {
    // Only parameter of getDeleteStatementQuery: the row to remove is chosen by id alone.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCreationQuery() {
    // Declares id as primary key and both foreign keys against the SerializedData table name
    // resolved at run time. ON DELETE NO ACTION means no Destination row is changed when a
    // referenced SerializedData row is removed.
    return "CREATE TABLE IF NOT EXISTS `Destination`(`id` INTEGER, `mapId` INTEGER, `routeId` INTEGER, `entryId` INTEGER, `isEarned` INTEGER, `name` TEXT, `description` TEXT, `content` TEXT, `question` TEXT, `sequence` INTEGER, `day` INTEGER, `date` INTEGER, `userQuizAnswer` TEXT, `userQuizCorrect` INTEGER, `correctAnswer` TEXT, `icon1` TEXT, `icon1Mobile` TEXT, `icon2` TEXT, `icon2Mobile` TEXT, `images_id` INTEGER, `answers_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`images_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`answers_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Destination model) {
    // The OrDefault getters fall back to a default when the column is absent or NULL, so a cursor
    // with only some columns still loads.
    model.setId(cursor.getLongOrDefault("id"));
    model.setMapId(cursor.getLongOrDefault("mapId"));
    model.setRouteId(cursor.getLongOrDefault("routeId"));
    model.setEntryId(cursor.getLongOrDefault("entryId"));
    // isEarned is read by index so a missing column and a NULL value both give false.
    int index_isEarned = cursor.getColumnIndex("isEarned");
    if (index_isEarned != -1 && !cursor.isNull(index_isEarned)) {
      model.setEarned(cursor.getBoolean(index_isEarned));
    } else  {
      model.setEarned(false);
    }
    model.setName(cursor.getStringOrDefault("name"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setQuestion(cursor.getStringOrDefault("question"));
    model.setSequence(cursor.getIntOrDefault("sequence"));
    model.setDay(cursor.getIntOrDefault("day"));
    // A missing or NULL date is passed to the converter as null instead of being set directly, so
    // the converter decides the model value in that case.
    int index_date = cursor.getColumnIndex("date");
    if (index_date != -1 && !cursor.isNull(index_date)) {
      model.setDate(dateConverter.getModelValue(cursor.getLong(index_date)));
    } else  {
      model.setDate(dateConverter.getModelValue(null));
    }
    model.setUserQuizAnswer(cursor.getStringOrDefault("userQuizAnswer"));
    // Same pattern as date: the converter receives null for a missing or NULL userQuizCorrect,
    // otherwise the stored Integer.
    int index_userQuizCorrect = cursor.getColumnIndex("userQuizCorrect");
    if (index_userQuizCorrect != -1 && !cursor.isNull(index_userQuizCorrect)) {
      model.setUserQuizCorrect(booleanConverter.getModelValue(cursor.getInt(index_userQuizCorrect)));
    } else  {
      model.setUserQuizCorrect(booleanConverter.getModelValue(null));
    }
    model.setCorrectAnswer(cursor.getStringOrDefault("correctAnswer"));
    model.setIcon1(cursor.getStringOrDefault("icon1"));
    model.setIcon1Mobile(cursor.getStringOrDefault("icon1Mobile"));
    model.setIcon2(cursor.getStringOrDefault("icon2"));
    model.setIcon2Mobile(cursor.getStringOrDefault("icon2Mobile"));
    // Each non-null key costs one more select, so loading N rows with both keys set issues up to
    // 2N extra queries.
    int index_images_id = cursor.getColumnIndex("images_id");
    if (index_images_id != -1 && !cursor.isNull(index_images_id)) {
      model.setImages(SQLite.select()
      .from(SerializedData.class)
      .where().and(SerializedData_Table.id.eq(cursor.getInt(index_images_id))).querySingle());
    } else  {
      model.setImages(null);
    }
    int index_answers_id = cursor.getColumnIndex("answers_id");
    if (index_answers_id != -1 && !cursor.isNull(index_answers_id)) {
      model.setAnswers(SQLite.select()
      .from(SerializedData.class)
      .where().and(SerializedData_Table.id.eq(cursor.getInt(index_answers_id))).querySingle());
    } else  {
      model.setAnswers(null);
    }
  }

  @Override
  public final boolean exists(Destination model, DatabaseWrapper wrapper) {
    // True when at least one row matches the primary key clause, which tests the id alone.
    return SQLite.selectCountOf()
    .from(Destination.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Destination model) {
    // The clause holds only id; all other columns play no part in identifying a row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final boolean delete(Destination model) {
    // The cache entry is removed before the database delete, so it is gone even when super.delete
    // returns false.
    getModelCache().removeModel(getCachingId(model));
    return super.delete(model);
  }

  @Override
  public final boolean delete(Destination model, DatabaseWrapper wrapper) {
    getModelCache().removeModel(getCachingId(model));
    return super.delete(model, wrapper);
  }

  @Override
  public final boolean save(Destination model) {
    // The model is cached after the save whatever the result, and super's result is returned
    // unchanged.
    boolean saved = super.save(model);
    getModelCache().addModel(getCachingId(model), model);
    return saved;
  }

  @Override
  public final long insert(Destination model) {
    // The cache key is model.getId(), not the returned rowId; the model's id must already be set
    // for the key to match the stored row.
    long rowId = super.insert(model);
    getModelCache().addModel(getCachingId(model), model);
    return rowId;
  }

  @Override
  public final boolean update(Destination model) {
    // As with save, the model is cached even if no row was updated.
    boolean updated = super.update(model);
    getModelCache().addModel(getCachingId(model), model);
    return updated;
  }

  @Override
  public final boolean save(Destination model, DatabaseWrapper wrapper) {
    // Wrapper overload keeps the same cache rule as save(model): cache after writing, return
    // super's result.
    boolean saved = super.save(model, wrapper);
    getModelCache().addModel(getCachingId(model), model);
    return saved;
  }

  @Override
  public final long insert(Destination model, DatabaseWrapper wrapper) {
    // Same as insert(model), but the write runs on the given wrapper.
    long rowId = super.insert(model, wrapper);
    getModelCache().addModel(getCachingId(model), model);
    return rowId;
  }

  @Override
  public final boolean update(Destination model, DatabaseWrapper wrapper) {
    // Same as update(model), but the write runs on the given wrapper.
    boolean updated = super.update(model, wrapper);
    getModelCache().addModel(getCachingId(model), model);
    return updated;
  }

  @Override
  public final boolean cachingEnabled() {
    // Turns on the cache paths that the loaders and the overrides above depend on.
    return true;
  }

  @Override
  public final int getCacheSize() {
    // Capacity passed to the model cache for this table.
    return 84;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Column order here defines the parameter positions used by bindToInsertStatement; both must
    // change together.
    return "INSERT INTO `Destination`(`id`,`mapId`,`routeId`,`entryId`,`isEarned`,`name`,`description`,`content`,`question`,`sequence`,`day`,`date`,`userQuizAnswer`,`userQuizCorrect`,`correctAnswer`,`icon1`,`icon1Mobile`,`icon2`,`icon2Mobile`,`images_id`,`answers_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Single parameter bound by bindToDeleteStatement.
    return "DELETE FROM `Destination` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned already quoted in backticks, matching how the queries in this class name the table.
    return "`Destination`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // 21 SET parameters plus the WHERE id make 22, the count bound by bindToUpdateStatement.
    return "UPDATE `Destination` SET `id`=?,`mapId`=?,`routeId`=?,`entryId`=?,`isEarned`=?,`name`=?,`description`=?,`content`=?,`question`=?,`sequence`=?,`day`=?,`date`=?,`userQuizAnswer`=?,`userQuizCorrect`=?,`correctAnswer`=?,`icon1`=?,`icon1Mobile`=?,`icon2`=?,`icon2Mobile`=?,`images_id`=?,`answers_id`=? WHERE `id`=?";
  }
}
