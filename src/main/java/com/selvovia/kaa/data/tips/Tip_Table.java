/*
 * A DBFlow ModelAdapter that maps Tip to the `Tip` table. It supplies typed column properties for
 * building queries and fixed SQL for create, insert, update and delete. It also has bind methods
 * that fill those statements in the same column order. Dates are stored as numbers through a
 * DateConverter. Each image is stored only as an id column. On load, each image id is resolved
 * with its own query against the Image table. Before a tip is saved, its images are saved so that
 * the referenced rows exist.
 */
package com.selvovia.kaa.data.tips;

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

public final class Tip_Table extends ModelAdapter<Tip> {
  /**
   * Primary Key.
   */
  public static final Property<Long> id = new Property<Long>(Tip.class, "id");

  public static final Property<String> summaryHtml = new Property<String>(Tip.class, "summaryHtml");

  public static final Property<String> contentHtml = new Property<String>(Tip.class, "contentHtml");

  public static final Property<String> title = new Property<String>(Tip.class, "title");

  public static final Property<Integer> day = new Property<Integer>(Tip.class, "day");

  /**
   * Stored as a Long and exposed as a Date. The getter fetches the registered Tip_Table instance
   * from FlowManager so it can reuse that instance's converter. This means the adapter must
   * already be registered before this property converts any value.
   */
  public static final TypeConvertedProperty<Long, Date> date = new TypeConvertedProperty<Long, Date>(
    Tip.class, "date", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(
          Class<?> modelClass) {
        Tip_Table adapter = (Tip_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterDateConverter;
      }
    });

  /**
   * Holds the image's id only; the Image object is rebuilt in loadFromCursor.
   */
  public static final Property<Integer> fullImage_id = new Property<Integer>(Tip.class, "fullImage_id");

  public static final Property<Integer> mobileImage_id = new Property<Integer>(Tip.class, "mobileImage_id");

  /**
   * Lists the columns in the same order as the insert and update statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,summaryHtml,contentHtml,title,day,date,fullImage_id,mobileImage_id};

  /**
   * Taken from the holder in the constructor. The holder must register a converter for Date, and
   * that converter must be a DateConverter, or the cast throws.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Tip_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Tip> getModelClass() {
    return Tip.class;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so "id" and "`id`" both reach the same case.
    String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`summaryHtml`": {
        return summaryHtml;
      }
      case "`contentHtml`": {
        return contentHtml;
      }
      case "`title`": {
        return title;
      }
      case "`day`": {
        return day;
      }
      case "`date`": {
        return date;
      }
      case "`fullImage_id`": {
        return fullImage_id;
      }
      case "`mobileImage_id`": {
        return mobileImage_id;
      }
      default: {
        // Unknown names throw instead of returning null.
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
    return "`Tip`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has nine placeholders: eight SET values, then the id again for the WHERE clause.
    // bindToUpdateStatement must follow this exact order.
    return "UPDATE `Tip` SET `id`=?,`summaryHtml`=?,`contentHtml`=?,`title`=?,`day`=?,`date`=?,`fullImage_id`=?,`mobileImage_id`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Tip`(`id`,`summaryHtml`,`contentHtml`,`title`,`day`,`date`,`fullImage_id`,`mobileImage_id`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Tip` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The Image table name is looked up at runtime. Both image foreign keys use NO ACTION, so
    // image updates and deletes are not cascaded to tips.
    return "CREATE TABLE IF NOT EXISTS `Tip`(`id` INTEGER, `summaryHtml` TEXT, `contentHtml` TEXT, `title` TEXT, `day` INTEGER, `date` INTEGER, `fullImage_id` INTEGER, `mobileImage_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`fullImage_id`) REFERENCES "+FlowManager.getTableName(Image.class)+"(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`mobileImage_id`) REFERENCES "+FlowManager.getTableName(Image.class)+"(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Tip model) {
    // Positions 1 to 8 follow the SET order. Position 9 repeats the id for the WHERE clause, so a
    // changed id updates the row that has the new id.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getSummaryHtml());
    statement.bindStringOrNull(3, model.getContentHtml());
    statement.bindStringOrNull(4, model.getTitle());
    statement.bindLong(5, model.getDay());
    // A null date is bound as SQL NULL; otherwise the converter turns the Date into its numeric
    // column value.
    statement.bindNumberOrNull(6, model.getDate() != null ? global_typeConverterDateConverter.getDBValue(model.getDate()) : null);
    // Only the image's id is written. A missing image stores NULL.
    if (model.getFullImage() != null) {
      statement.bindLong(7, model.getFullImage().getId());
    } else {
      statement.bindNull(7);
    }
    if (model.getMobileImage() != null) {
      statement.bindLong(8, model.getMobileImage().getId());
    } else {
      statement.bindNull(8);
    }
    statement.bindLong(9, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Tip model) {
    // The keys are backtick-quoted column names, matching those in the creation query.
    values.put("`id`", model.getId());
    values.put("`summaryHtml`", model.getSummaryHtml());
    values.put("`contentHtml`", model.getContentHtml());
    values.put("`title`", model.getTitle());
    values.put("`day`", model.getDay());
    values.put("`date`", model.getDate() != null ? global_typeConverterDateConverter.getDBValue(model.getDate()) : null);
    if (model.getFullImage() != null) {
      values.put("`fullImage_id`", model.getFullImage().getId());
    } else {
      values.putNull("`fullImage_id`");
    }
    if (model.getMobileImage() != null) {
      values.put("`mobileImage_id`", model.getMobileImage().getId());
    } else {
      values.putNull("`mobileImage_id`");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Tip model, int start) {
    // Parameters are shifted by start. With start 0 they land on 1 to 8, as in the insert query's
    // placeholders.
    statement.bindLong(start + 1, model.getId());
    statement.bindStringOrNull(start + 2, model.getSummaryHtml());
    statement.bindStringOrNull(start + 3, model.getContentHtml());
    statement.bindStringOrNull(start + 4, model.getTitle());
    statement.bindLong(start + 5, model.getDay());
    statement.bindNumberOrNull(start + 6, model.getDate() != null ? global_typeConverterDateConverter.getDBValue(model.getDate()) : null);
    if (model.getFullImage() != null) {
      statement.bindLong(start + 7, model.getFullImage().getId());
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getMobileImage() != null) {
      statement.bindLong(start + 8, model.getMobileImage().getId());
    } else {
      statement.bindNull(start + 8);
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Tip model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Tip model) {
    // The OrDefault getters fall back to a default value when the column is absent or NULL, such
    // as 0 for id and day and null for strings.
    model.setId(cursor.getLongOrDefault("id"));
    model.setSummaryHtml(cursor.getStringOrDefault("summaryHtml"));
    model.setContentHtml(cursor.getStringOrDefault("contentHtml"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setDay(cursor.getIntOrDefault("day"));
    int index_date = cursor.getColumnIndex("date");
    // An absent or NULL column passes null to the converter, which leaves the tip without a date.
    if(index_date != -1 && !cursor.isNull(index_date)) {
      model.setDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_date)));
    } else {
      model.setDate(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_fullImage_id = cursor.getColumnIndex("fullImage_id");
    if(index_fullImage_id != -1 && !cursor.isNull(index_fullImage_id)) {
      // Each non-null image id runs a separate single-row query against Image. If no matching row
      // exists, the tip gets a null image.
      model.setFullImage(SQLite.select()
      .from(Image.class)
      .where().and(Image_Table.id.eq(Integer.valueOf(cursor.getInt(index_fullImage_id)))).querySingle());
    } else {
      model.setFullImage(null);
    }
    int index_mobileImage_id = cursor.getColumnIndex("mobileImage_id");
    if(index_mobileImage_id != -1 && !cursor.isNull(index_mobileImage_id)) {
      model.setMobileImage(SQLite.select()
      .from(Image.class)
      .where().and(Image_Table.id.eq(Integer.valueOf(cursor.getInt(index_mobileImage_id)))).querySingle());
    } else {
      model.setMobileImage(null);
    }
  }

  @Override
  public final boolean exists(Tip model, DatabaseWrapper wrapper) {
    // Counts rows that match the primary-key clause built below.
    return SQLite.selectCountOf()
    .from(Tip.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Tip model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Rows are identified by id only.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void saveForeignKeys(Tip model, DatabaseWrapper wrapper) {
    // Images are saved before the tip, so the fullImage_id and mobileImage_id values refer to rows
    // that exist.
    if (model.getFullImage() != null) {
      model.getFullImage().save(wrapper);
    }
    if (model.getMobileImage() != null) {
      model.getMobileImage().save(wrapper);
    }
  }

  @Override
  public final Tip newInstance() {
    return new Tip();
  }
}
