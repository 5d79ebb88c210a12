/*
 * Maps PromotionBehavior objects to and from the `PromotionBehavior` table through DBFlow's
 * ModelAdapter contract. The static Property fields name each column for query building, and the
 * four date properties reach this adapter's DateConverter through FlowManager whenever they need
 * it. On writes, bindToInsertValues, bindToInsertStatement and bindToUpdateStatement fill values
 * in the exact column order of getCompiledStatementQuery and getUpdateStatementQuery, storing
 * dates as Long and the linked BehaviorRegex as its name only. On reads, loadFromCursor rebuilds
 * the object and runs a second query per row to load the linked BehaviorRegex by that name, while
 * saveForeignKeys saves that linked regex with the same wrapper.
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

public final class PromotionBehavior_Table extends ModelAdapter<PromotionBehavior> {
  /**
   * Primary key column; getPrimaryConditionClause, the delete statement and the update's WHERE all
   * match rows on it.
   */
  public static final Property<Long> id = new Property<>(PromotionBehavior.class, "id");

  public static final Property<String> name = new Property<>(PromotionBehavior.class, "name");

  public static final Property<String> summary = new Property<>(PromotionBehavior.class, "summary");

  public static final Property<String> content = new Property<>(PromotionBehavior.class, "content");

  public static final Property<Integer> sequence = new Property<>(PromotionBehavior.class, "sequence");

  public static final Property<String> image = new Property<>(PromotionBehavior.class, "image");

  /**
   * The converter lives in an instance field set by the constructor, so the getter fetches the
   * registered adapter for the model class at use time instead of holding a converter statically.
   */
  public static final TypeConvertedProperty<Long, Date> start = new TypeConvertedProperty<Long, Date>(PromotionBehavior.class, "start", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // The cast holds only while the adapter registered for PromotionBehavior is this class.
      PromotionBehavior_Table adapter = (PromotionBehavior_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  /**
   * Same per-use converter lookup as start.
   */
  public static final TypeConvertedProperty<Long, Date> end = new TypeConvertedProperty<Long, Date>(PromotionBehavior.class, "end", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      PromotionBehavior_Table adapter = (PromotionBehavior_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  /**
   * Same per-use converter lookup as start.
   */
  public static final TypeConvertedProperty<Long, Date> visibleStart = new TypeConvertedProperty<Long, Date>(PromotionBehavior.class, "visibleStart", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      PromotionBehavior_Table adapter = (PromotionBehavior_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  /**
   * Same per-use converter lookup as start.
   */
  public static final TypeConvertedProperty<Long, Date> visibleEnd = new TypeConvertedProperty<Long, Date>(PromotionBehavior.class, "visibleEnd", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      PromotionBehavior_Table adapter = (PromotionBehavior_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  public static final Property<String> typeOfPrompt = new Property<>(PromotionBehavior.class, "typeOfPrompt");

  /**
   * Holds the name of the linked BehaviorRegex, which is the foreign key to BehaviorRegex's `name`
   * column, not the regex object itself.
   */
  public static final Property<String> regexValidation_name = new Property<>(PromotionBehavior.class, "regexValidation_name");

  /**
   * The order here matches the creation query, the insert column list and bind positions 1 to 12.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,summary,content,sequence,image,start,end,visibleStart,visibleEnd,typeOfPrompt,regexValidation_name};

  /**
   * One converter serves all four date columns; it is whatever the holder registered for Date,
   * cast to DateConverter.
   */
  private final DateConverter global_typeConverterDateConverter;

  public PromotionBehavior_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<PromotionBehavior> getModelClass() {
    return PromotionBehavior.class;
  }

  @Override
  public final String getTableName() {
    return "`PromotionBehavior`";
  }

  @Override
  public final PromotionBehavior newInstance() {
    return new PromotionBehavior();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both plain and backticked names match, e.g. "start" becomes "`start`" and
    // returns start; any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`summary`": {
        return summary;
      }
      case "`content`": {
        return content;
      }
      case "`sequence`": {
        return sequence;
      }
      case "`image`": {
        return image;
      }
      case "`start`": {
        return start;
      }
      case "`end`": {
        return end;
      }
      case "`visibleStart`": {
        return visibleStart;
      }
      case "`visibleEnd`": {
        return visibleEnd;
      }
      case "`typeOfPrompt`": {
        return typeOfPrompt;
      }
      case "`regexValidation_name`": {
        return regexValidation_name;
      }
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");    }
  }

  @Override
  public final void saveForeignKeys(PromotionBehavior model, DatabaseWrapper wrapper) {
    // A missing regex is skipped; a present one is saved through the same wrapper passed in for
    // this model.
    if(model.getRegexValidation() != null) {
      model.getRegexValidation().save(wrapper);
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PromotionBehavior model) {
    values.put("`id`", model.getId());
    values.put("`name`", model.getName());
    values.put("`summary`", model.getSummary());
    values.put("`content`", model.getContent());
    values.put("`sequence`", model.getSequence());
    values.put("`image`", model.getImage());
    values.put("`start`", model.getStart() != null ? global_typeConverterDateConverter.getDBValue(model.getStart()) : null);
    values.put("`end`", model.getEnd() != null ? global_typeConverterDateConverter.getDBValue(model.getEnd()) : null);
    values.put("`visibleStart`", model.getVisibleStart() != null ? global_typeConverterDateConverter.getDBValue(model.getVisibleStart()) : null);
    values.put("`visibleEnd`", model.getVisibleEnd() != null ? global_typeConverterDateConverter.getDBValue(model.getVisibleEnd()) : null);
    values.put("`typeOfPrompt`", model.getTypeOfPrompt());
    // Only the regex's name is stored, so the referenced BehaviorRegex row must be saved
    // separately, as saveForeignKeys does.
    if (model.getRegexValidation() != null) {
      values.put("`regexValidation_name`", model.getRegexValidation().getName());
    } else {
      values.putNull("`regexValidation_name`");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PromotionBehavior model, int start) {
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindStringOrNull(3 + start, model.getSummary());
    statement.bindStringOrNull(4 + start, model.getContent());
    statement.bindLong(5 + start, model.getSequence());
    statement.bindStringOrNull(6 + start, model.getImage());
    statement.bindNumberOrNull(7 + start, model.getStart() != null ? global_typeConverterDateConverter.getDBValue(model.getStart()) : null);
    statement.bindNumberOrNull(8 + start, model.getEnd() != null ? global_typeConverterDateConverter.getDBValue(model.getEnd()) : null);
    statement.bindNumberOrNull(9 + start, model.getVisibleStart() != null ? global_typeConverterDateConverter.getDBValue(model.getVisibleStart()) : null);
    statement.bindNumberOrNull(10 + start, model.getVisibleEnd() != null ? global_typeConverterDateConverter.getDBValue(model.getVisibleEnd()) : null);
    statement.bindStringOrNull(11 + start, model.getTypeOfPrompt());
    if (model.getRegexValidation() != null) {
      statement.bindStringOrNull(12 + start, model.getRegexValidation().getName());
    } else {
      statement.bindNull(12 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PromotionBehavior model) {
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindStringOrNull(3, model.getSummary());
    statement.bindStringOrNull(4, model.getContent());
    statement.bindLong(5, model.getSequence());
    statement.bindStringOrNull(6, model.getImage());
    statement.bindNumberOrNull(7, model.getStart() != null ? global_typeConverterDateConverter.getDBValue(model.getStart()) : null);
    statement.bindNumberOrNull(8, model.getEnd() != null ? global_typeConverterDateConverter.getDBValue(model.getEnd()) : null);
    statement.bindNumberOrNull(9, model.getVisibleStart() != null ? global_typeConverterDateConverter.getDBValue(model.getVisibleStart()) : null);
    statement.bindNumberOrNull(10, model.getVisibleEnd() != null ? global_typeConverterDateConverter.getDBValue(model.getVisibleEnd()) : null);
    statement.bindStringOrNull(11, model.getTypeOfPrompt());
    if (model.getRegexValidation() != null) {
      statement.bindStringOrNull(12, model.getRegexValidation().getName());
    } else {
      statement.bindNull(12);
    }
    statement.bindLong(13, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PromotionBehavior model) {
    // Binds the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table name is resolved through FlowManager when the query is built; NO ACTION
    // means updating or deleting a BehaviorRegex does not cascade to these rows.
    String columns =
        "`id` INTEGER, `name` TEXT, `summary` TEXT, `content` TEXT, `sequence` INTEGER, `image` TEXT, `start` INTEGER, `end` INTEGER, `visibleStart` INTEGER, `visibleEnd` INTEGER, `typeOfPrompt` TEXT, `regexValidation_name` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`regexValidation_name`) REFERENCES " + FlowManager.getTableName(BehaviorRegex.class) + "(`name`) ON UPDATE NO ACTION ON DELETE NO ACTION";
    return "CREATE TABLE IF NOT EXISTS `PromotionBehavior`(" + columns + ");";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PromotionBehavior model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setSummary(cursor.getStringOrDefault("summary"));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setSequence(cursor.getIntOrDefault("sequence"));
    model.setImage(cursor.getStringOrDefault("image"));
    // An index of -1 means the column is not in this cursor's projection; both that case and a
    // NULL value pass null to the converter.
    int index_start = cursor.getColumnIndex("start");
    if (index_start != -1 && !cursor.isNull(index_start)) {
      model.setStart(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_start)));
    } else {
      model.setStart(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_end = cursor.getColumnIndex("end");
    if (index_end != -1 && !cursor.isNull(index_end)) {
      model.setEnd(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_end)));
    } else {
      model.setEnd(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_visibleStart = cursor.getColumnIndex("visibleStart");
    if (index_visibleStart != -1 && !cursor.isNull(index_visibleStart)) {
      model.setVisibleStart(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_visibleStart)));
    } else {
      model.setVisibleStart(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_visibleEnd = cursor.getColumnIndex("visibleEnd");
    if (index_visibleEnd != -1 && !cursor.isNull(index_visibleEnd)) {
      model.setVisibleEnd(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_visibleEnd)));
    } else {
      model.setVisibleEnd(global_typeConverterDateConverter.getModelValue(null));
    }
    model.setTypeOfPrompt(cursor.getStringOrDefault("typeOfPrompt"));
    int index_regexValidation_name = cursor.getColumnIndex("regexValidation_name");
    // Each loaded row with a regex name costs one extra select on BehaviorRegex; querySingle
    // yields null when no regex has that name, so a dangling name leaves the field null.
    if (index_regexValidation_name != -1 && !cursor.isNull(index_regexValidation_name)) {
      model.setRegexValidation(SQLite.select()
      .from(BehaviorRegex.class)
      .where()
          .and(BehaviorRegex_Table.name.eq(cursor.getString(index_regexValidation_name)))
          .querySingle());
    } else {
      model.setRegexValidation(null);
    }
  }

  @Override
  public final boolean exists(PromotionBehavior model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id; hasData is true only when that count is above
    // zero.
    return SQLite.selectCountOf()
    .from(PromotionBehavior.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PromotionBehavior model) {
    // Only id makes up the primary condition, so two objects with the same id refer to the same
    // row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The twelve placeholders follow ALL_COLUMN_PROPERTIES order, matching the positions bound by
    // bindToInsertStatement.
    return "INSERT INTO `PromotionBehavior`(`id`,`name`,`summary`,`content`,`sequence`,`image`,`start`,`end`,`visibleStart`,`visibleEnd`,`typeOfPrompt`,`regexValidation_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET list rewrites id too, and the WHERE matches the same id bound at position 13.
    return "UPDATE `PromotionBehavior` SET `id`=?,`name`=?,`summary`=?,`content`=?,`sequence`=?,`image`=?,`start`=?,`end`=?,`visibleStart`=?,`visibleEnd`=?,`typeOfPrompt`=?,`regexValidation_name`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PromotionBehavior` WHERE `id`=?";
  }
}
