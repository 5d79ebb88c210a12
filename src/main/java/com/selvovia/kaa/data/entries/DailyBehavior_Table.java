/*
 * DBFlow model adapter that maps DailyBehavior objects to the `DailyBehavior` SQLite table and
 * back. The static Property fields name each column for typed queries, and ALL_COLUMN_PROPERTIES
 * lists them in table order. The SQL strings and the bind methods must agree column for column:
 * id, name, value, summary, content, contentHtml, sequence, image, image2, visibleDate.
 * visibleDate is the only column that is not stored as-is; it passes through the DateConverter
 * that the DatabaseHolder supplies, so writes store a number and reads rebuild a Date.
 * loadFromCursor is the reverse of the binders and fills a fresh instance from a row.
 */
package com.selvovia.kaa.data.entries;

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

public final class DailyBehavior_Table extends ModelAdapter<DailyBehavior>
{
    public static final Property<Long> id = new Property(DailyBehavior.class, "id");
    public static final Property<String> name = new Property(DailyBehavior.class, "name");
    public static final Property<Integer> value = new Property(DailyBehavior.class, "value");
    public static final Property<String> summary = new Property(DailyBehavior.class, "summary");
    public static final Property<String> content = new Property(DailyBehavior.class, "content");
    public static final Property<String> contentHtml = new Property(DailyBehavior.class, "contentHtml");
    public static final Property<Integer> sequence = new Property(DailyBehavior.class, "sequence");
    public static final Property<String> image = new Property(DailyBehavior.class, "image");
    public static final Property<String> image2 = new Property(DailyBehavior.class, "image2");
    /**
     * Declared without an initializer because its converter lookup needs the adapter instance, so
     * the static block at the end assigns it.
     */
    public static final TypeConvertedProperty<Long, Date> visibleDate;
    /**
     * Assigned in the static block after visibleDate, so the array never holds a null entry.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;
  
    /**
     * Converter between Date and the INTEGER column value, taken from the holder at construction
     * and shared by every bind and load method.
     */
    private final DateConverter global_typeConverterDateConverter;

    public DailyBehavior_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
      global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
    }
  
    @Override
    public final Class<DailyBehavior> getModelClass() {
      return DailyBehavior.class;
    }
  
    @Override
    public final String getTableName() {
      return "`DailyBehavior`";
    }
  
    @Override
    public final DailyBehavior newInstance() {
      return new DailyBehavior();
    }
  
    @Override
    public final Property getProperty(String name) {
      // quoteIfNeeded wraps a bare name in backticks, so "name" and "`name`" both match the cases
      // below; any other name throws IllegalArgumentException.
      String columnName = QueryBuilder.quoteIfNeeded(name);
      switch (columnName) {
        case "`id`": {
          return id;
        }
        case "`name`": {
          return this.name;
        }
        case "`value`": {
          return value;
        }
        case "`summary`": {
          return summary;
        }
        case "`content`": {
          return content;
        }
        case "`contentHtml`": {
          return contentHtml;
        }
        case "`sequence`": {
          return sequence;
        }
        case "`image`": {
          return image;
        }
        case "`image2`": {
          return image2;
        }
        case "`visibleDate`": {
          return visibleDate;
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
    public final String getCreationQuery() {
      // id is a plain INTEGER primary key. No AUTOINCREMENT is declared, so ids are expected to
      // arrive already set on the model.
      return "CREATE TABLE IF NOT EXISTS `DailyBehavior`(`id` INTEGER, `name` TEXT, `value` INTEGER, `summary` TEXT, `content` TEXT, `contentHtml` TEXT, `sequence` INTEGER, `image` TEXT, `image2` TEXT, `visibleDate` INTEGER, PRIMARY KEY(`id`))";
    }
  
    @Override
    public final void bindToInsertValues(android.content.ContentValues values, DailyBehavior model) {
      // ContentValues keys use the same backtick-quoted column names as the SQL strings.
      values.put("`id`", model.getId());
      values.put("`name`", model.getName());
      values.put("`value`", model.getValue());
      values.put("`summary`", model.getSummary());
      values.put("`content`", model.getContent());
      values.put("`contentHtml`", model.getContentHtml());
      values.put("`sequence`", model.getSequence());
      values.put("`image`", model.getImage());
      values.put("`image2`", model.getImage2());
      // A null visibleDate is stored as SQL NULL instead of being passed to the converter.
      values.put("`visibleDate`", model.getVisibleDate() != null ? global_typeConverterDateConverter.getDBValue(model.getVisibleDate()) : null);
    }
  
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DailyBehavior model, int start) {
      // Indices are 1-based and shifted by start. With start 0, id binds to 1 and visibleDate
      // binds to 10, which matches the ten placeholders in getCompiledStatementQuery.
      statement.bindLong(1 + start, model.getId());
      statement.bindStringOrNull(2 + start, model.getName());
      // value goes through bindNumberOrNull because it can be null, while id and sequence are
      // always bound as longs.
      statement.bindNumberOrNull(3 + start, model.getValue());
      statement.bindStringOrNull(4 + start, model.getSummary());
      statement.bindStringOrNull(5 + start, model.getContent());
      statement.bindStringOrNull(6 + start, model.getContentHtml());
      statement.bindLong(7 + start, model.getSequence());
      statement.bindStringOrNull(8 + start, model.getImage());
      statement.bindStringOrNull(9 + start, model.getImage2());
      statement.bindNumberOrNull(10 + start, model.getVisibleDate() != null ? global_typeConverterDateConverter.getDBValue(model.getVisibleDate()) : null);
    }
  
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, DailyBehavior model) {
      // Positions 1 to 10 fill the SET list of getUpdateStatementQuery, which also rewrites id.
      statement.bindLong(1, model.getId());
      statement.bindStringOrNull(2, model.getName());
      statement.bindNumberOrNull(3, model.getValue());
      statement.bindStringOrNull(4, model.getSummary());
      statement.bindStringOrNull(5, model.getContent());
      statement.bindStringOrNull(6, model.getContentHtml());
      statement.bindLong(7, model.getSequence());
      statement.bindStringOrNull(8, model.getImage());
      statement.bindStringOrNull(9, model.getImage2());
      statement.bindNumberOrNull(10, model.getVisibleDate() != null ? global_typeConverterDateConverter.getDBValue(model.getVisibleDate()) : null);
      // Position 11 fills the WHERE `id`=? clause, so the row is located by the model's current
      // id.
      statement.bindLong(11, model.getId());
    }
  
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, DailyBehavior model) {
      statement.bindLong(1, model.getId());
    }
  
    @Override
    public final boolean exists(DailyBehavior model, DatabaseWrapper wrapper) {
      // Counts rows whose id equals the model's id (through getPrimaryConditionClause), and
      // hasData reports whether that count is above zero.
      return SQLite.selectCountOf()
      .from(DailyBehavior.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }
  
    @Override
    public final OperatorGroup getPrimaryConditionClause(DailyBehavior model) {
      // The primary key is id alone, so this clause is the whole identity used by exists.
      OperatorGroup clause = OperatorGroup.clause();
      clause.and(id.eq(model.getId()));
      return clause;
    }
  
    @Override
    public final String getCompiledStatementQuery() {
      return "INSERT INTO `DailyBehavior`(`id`,`name`,`value`,`summary`,`content`,`contentHtml`,`sequence`,`image`,`image2`,`visibleDate`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }
  
    @Override
    public final String getUpdateStatementQuery() {
      return "UPDATE `DailyBehavior` SET `id`=?,`name`=?,`value`=?,`summary`=?,`content`=?,`contentHtml`=?,`sequence`=?,`image`=?,`image2`=?,`visibleDate`=? WHERE `id`=?";
    }
  
    @Override
    public final String getDeleteStatementQuery() {
      return "DELETE FROM `DailyBehavior` WHERE `id`=?";
    }
  
    @Override
    public final void loadFromCursor(FlowCursor cursor, DailyBehavior model) {
      // The OrDefault getters return a default when the column is missing from the cursor or holds
      // NULL, so a partial projection still loads.
      model.setId(cursor.getLongOrDefault("id"));
      model.setName(cursor.getStringOrDefault("name"));
      // The explicit null default keeps a missing or NULL value as null instead of turning it into
      // 0.
      model.setValue(cursor.getIntOrDefault("value", (Integer)null));
      model.setSummary(cursor.getStringOrDefault("summary"));
      model.setContent(cursor.getStringOrDefault("content"));
      model.setContentHtml(cursor.getStringOrDefault("contentHtml"));
      model.setSequence(cursor.getIntOrDefault("sequence"));
      model.setImage(cursor.getStringOrDefault("image"));
      model.setImage2(cursor.getStringOrDefault("image2"));
      // A result of -1 means the column is not part of this cursor's projection.
      int index_VisibleDate = cursor.getColumnIndex("visibleDate");
      if(index_VisibleDate != -1 && !cursor.isNull(index_VisibleDate)) {
        model.setVisibleDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_VisibleDate)));
      } else {
        // Both an absent column and SQL NULL pass null through the converter, so there is one path
        // for "no date".
        model.setVisibleDate(global_typeConverterDateConverter.getModelValue(null));
      }
    }
  static {
      // The converter is looked up on each use through the registered adapter instance, because
      // global_typeConverterDateConverter is an instance field that does not exist yet when this
      // static code runs. The true flag tells DBFlow that this property's column is
      // type-converted.
      visibleDate = new TypeConvertedProperty<Long, Date>(DailyBehavior.class, "visibleDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((DailyBehavior_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });
      ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, value, summary, content, contentHtml, sequence, image, image2, visibleDate};
    }
}
