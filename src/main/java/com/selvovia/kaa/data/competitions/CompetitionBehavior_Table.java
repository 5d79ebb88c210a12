/*
 * Maps CompetitionBehavior objects to and from the CompetitionBehavior SQLite table for DBFlow.
 * Static Property fields name each of the ten columns for type-safe queries, the bind methods copy
 * model getters into insert, update and delete statements or ContentValues, and loadFromCursor
 * copies a row back through the setters. The start and end Date fields are stored as INTEGER
 * through a DateConverter taken from the DatabaseHolder in the constructor, while startUtc and
 * endUtc are bound as plain longs. Every bind method, the SQL strings and ALL_COLUMN_PROPERTIES
 * list the columns in the same order, and id alone is the key used by update, delete and exists.
 */
package com.selvovia.kaa.data.competitions;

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

public final class CompetitionBehavior_Table extends ModelAdapter<CompetitionBehavior> {
  /**
   * Type-safe reference to CompetitionBehavior with property column com.selvovia.kaa.data.competitions.CompetitionBehavior.id
   */
  public static final Property<Long> id = new Property<Long>(CompetitionBehavior.class, "id");

  /**
   * Type-safe reference to CompetitionBehavior with property column com.selvovia.kaa.data.competitions.CompetitionBehavior.name
   */
  public static final Property<String> name = new Property<String>(CompetitionBehavior.class, "name");

  /**
   * Type-safe reference to CompetitionBehavior with property column com.selvovia.kaa.data.competitions.CompetitionBehavior.content
   */
  public static final Property<String> content = new Property<String>(CompetitionBehavior.class, "content");

  /**
   * Type-safe reference to CompetitionBehavior with property column com.selvovia.kaa.data.competitions.CompetitionBehavior.summary
   */
  public static final Property<String> summary = new Property<String>(CompetitionBehavior.class, "summary");

  /**
   * Type-safe reference to CompetitionBehavior with property column com.selvovia.kaa.data.competitions.CompetitionBehavior.image
   */
  public static final Property<String> image = new Property<String>(CompetitionBehavior.class, "image");

  /**
   * Type-safe reference to CompetitionBehavior with property column com.selvovia.kaa.data.competitions.CompetitionBehavior.sequence
   */
  public static final Property<Integer> sequence = new Property<Integer>(CompetitionBehavior.class, "sequence");

  /**
   * Type-safe reference to CompetitionBehavior with property column com.selvovia.kaa.data.competitions.CompetitionBehavior.start
   */
  public static final TypeConvertedProperty<Long, Date> start = new TypeConvertedProperty<Long, Date>(CompetitionBehavior.class, "start", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // The static property has no adapter instance of its own, so the converter is resolved when
      // the property needs it, through the adapter FlowManager has registered for the model class.
      CompetitionBehavior_Table adapter = (CompetitionBehavior_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  /**
   * Type-safe reference to CompetitionBehavior with property column com.selvovia.kaa.data.competitions.CompetitionBehavior.end
   */
  public static final TypeConvertedProperty<Long, Date> end = new TypeConvertedProperty<Long, Date>(CompetitionBehavior.class, "end", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Same lookup as for start, so both Date columns share one converter instance.
      CompetitionBehavior_Table adapter = (CompetitionBehavior_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  /**
   * Type-safe reference to CompetitionBehavior with property column com.selvovia.kaa.data.competitions.CompetitionBehavior.startUtc
   */
  public static final Property<Long> startUtc = new Property<Long>(CompetitionBehavior.class, "startUtc");

  /**
   * Type-safe reference to CompetitionBehavior with property column com.selvovia.kaa.data.competitions.CompetitionBehavior.endUtc
   */
  public static final Property<Long> endUtc = new Property<Long>(CompetitionBehavior.class, "endUtc");

  /**
   * Order matters: it matches the column order of the insert query and the bind positions 1 to 10.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, content, summary, image, sequence, start, end, startUtc, endUtc};

  private final DateConverter global_typeConverterDateConverter;

  public CompetitionBehavior_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder supplies the converter registered for Date; the cast requires it to be a
    // DateConverter, and any other registered type would throw ClassCastException here.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<CompetitionBehavior> getModelClass() {
    return CompetitionBehavior.class;
  }

  @Override
  public final CompetitionBehavior newInstance() {
    return new CompetitionBehavior();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backticks are added when missing, so both id and `id` reach the same case; any other name,
    // including one from a different table, throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`content`": {
        return content;
      }
      case "`summary`": {
        return summary;
      }
      case "`image`": {
        return image;
      }
      case "`sequence`": {
        return sequence;
      }
      case "`start`": {
        return start;
      }
      case "`end`": {
        return end;
      }
      case "`startUtc`": {
        return startUtc;
      }
      case "`endUtc`": {
        return endUtc;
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
  public final void bindToInsertValues(ContentValues values, CompetitionBehavior model) {
    // Keys are quoted the same way as the column names in the SQL strings.
    values.put("`id`", model.getId());
    values.put("`name`", model.getName());
    values.put("`content`", model.getContent());
    values.put("`summary`", model.getSummary());
    values.put("`image`", model.getImage());
    values.put("`sequence`", model.getSequence());
    // A null Date is stored as SQL NULL directly instead of being passed to the converter; a
    // non-null Date becomes the converter's Long value.
    values.put("`start`", model.getStart() != null ? global_typeConverterDateConverter.getDBValue(model.getStart()) : null);
    values.put("`end`", model.getEnd() != null ? global_typeConverterDateConverter.getDBValue(model.getEnd()) : null);
    values.put("`startUtc`", model.getStartUtc());
    values.put("`endUtc`", model.getEndUtc());
  }

  /**
   * Positions are offset by start, so with start 0 id binds to 1 and endUtc to 10, matching the
   * ten placeholders of the insert query; start 2 would shift id to 3 and endUtc to 12.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CompetitionBehavior model,
      int start) {
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindStringOrNull(3 + start, model.getContent());
    statement.bindStringOrNull(4 + start, model.getSummary());
    statement.bindStringOrNull(5 + start, model.getImage());
    statement.bindLong(6 + start, model.getSequence());
    statement.bindNumberOrNull(7 + start, model.getStart() != null ? global_typeConverterDateConverter.getDBValue(model.getStart()) : null);
    statement.bindNumberOrNull(8 + start, model.getEnd() != null ? global_typeConverterDateConverter.getDBValue(model.getEnd()) : null);
    // startUtc and endUtc go straight through bindLong, with no converter and no null branch.
    statement.bindLong(9 + start, model.getStartUtc());
    statement.bindLong(10 + start, model.getEndUtc());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CompetitionBehavior model) {
    // Positions 1 to 10 fill the SET list of the update query in column order.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindStringOrNull(3, model.getContent());
    statement.bindStringOrNull(4, model.getSummary());
    statement.bindStringOrNull(5, model.getImage());
    statement.bindLong(6, model.getSequence());
    statement.bindNumberOrNull(7, model.getStart() != null ? global_typeConverterDateConverter.getDBValue(model.getStart()) : null);
    statement.bindNumberOrNull(8, model.getEnd() != null ? global_typeConverterDateConverter.getDBValue(model.getEnd()) : null);
    statement.bindLong(9, model.getStartUtc());
    statement.bindLong(10, model.getEndUtc());
    // The eleventh placeholder is the WHERE id, bound again from the same model, so the row
    // updated is the one whose id equals the model's current id.
    statement.bindLong(11, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CompetitionBehavior model) {
    // Only the primary key is needed, matching the single placeholder of the delete query.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CompetitionBehavior model) {
    // The OrDefault getters look the column up by name and fall back to a default such as 0 or
    // null when the column is absent or NULL, so a cursor with fewer columns still loads.
    model.setId(cursor.getLongOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setSummary(cursor.getStringOrDefault("summary"));
    model.setImage(cursor.getStringOrDefault("image"));
    model.setSequence(cursor.getIntOrDefault("sequence"));
    // Date columns are read by index, where -1 means the column is not in the cursor; in that
    // case, or on SQL NULL, null is passed through the converter instead of a long.
    int index_start = cursor.getColumnIndex("start");
    if(index_start != -1 && !cursor.isNull(index_start)) {
      model.setStart(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_start)));
    } else
    {
      model.setStart(global_typeConverterDateConverter.getModelValue(null));
    }

    int index_end = cursor.getColumnIndex("end");
    if(index_end != -1 && !cursor.isNull(index_end)) {
      model.setEnd(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_end)));
    } else
    {
      model.setEnd(global_typeConverterDateConverter.getModelValue(null));
    }

    model.setStartUtc(cursor.getLongOrDefault("startUtc"));
    model.setEndUtc(cursor.getLongOrDefault("endUtc"));
  }

  @Override
  public final boolean exists(CompetitionBehavior model, DatabaseWrapper databaseWrapper) {
    // Counts rows whose id equals the model's id and reports whether that count is non-zero.
    return SQLite.selectCountOf()
    .from(CompetitionBehavior.class)
    .where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CompetitionBehavior model) {
    // id is the only key column, so two models with equal ids count as the same row whatever their
    // other fields hold.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The ten placeholders follow the same order as bindToInsertStatement with start 0 and as
    // ALL_COLUMN_PROPERTIES.
    return "INSERT INTO `CompetitionBehavior`(`id`,`name`,`content`,`summary`,`image`,`sequence`,`start`,`end`,`startUtc`,`endUtc`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Both Date columns are INTEGER because the converter's Long is what gets stored; id is the
    // primary key.
    return "CREATE TABLE IF NOT EXISTS `CompetitionBehavior`(`id` INTEGER, `name` TEXT, `content` TEXT, `summary` TEXT, `image` TEXT, `sequence` INTEGER, `start` INTEGER, `end` INTEGER, `startUtc` INTEGER, `endUtc` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CompetitionBehavior` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`CompetitionBehavior`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears both in SET and in WHERE, which is why bindToUpdateStatement binds it twice.
    return "UPDATE `CompetitionBehavior` SET `id`=?,`name`=?,`content`=?,`summary`=?,`image`=?,`sequence`=?,`start`=?,`end`=?,`startUtc`=?,`endUtc`=? WHERE `id`=?";
  }
}
