/*
 * Maps ConversationMember objects to and from the ConversationMember SQLite table through DBFlow's
 * ModelAdapter. Static Property fields name the seven columns for query building.
 * ALL_COLUMN_PROPERTIES, the SQL strings and every bind method use one shared column order. The
 * joined and mutedAt Date columns are stored as INTEGER through a DateConverter that the
 * constructor takes from the DatabaseHolder, and the static date properties look up that same
 * instance through the registered adapter. Rows are identified by id alone, which drives the
 * primary condition, exists, delete and the update's WHERE.
 */
package com.selvovia.kaa.data.conversations;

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

public final class ConversationMember_Table extends ModelAdapter<ConversationMember> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(ConversationMember.class, "id");

  public static final Property<Long> conversationId = new Property<Long>(ConversationMember.class, "conversationId");

  public static final Property<Long> userId = new Property<Long>(ConversationMember.class, "userId");

  public static final Property<String> fullName = new Property<String>(ConversationMember.class, "fullName");

  public static final Property<String> image = new Property<String>(ConversationMember.class, "image");

  /**
   * Date properties resolve their converter only when asked. FlowManager returns the adapter
   * registered for the model class, which is cast to this table type so its DateConverter field
   * can be read. Queries on joined therefore convert values the same way the bind methods do.
   */
  public static final TypeConvertedProperty<Long, Date> joined = new TypeConvertedProperty<>(ConversationMember.class, "joined", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((ConversationMember_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
    });

  /**
   * Uses the same adapter lookup as joined, so mutedAt uses the adapter's converter too.
   */
  public static final TypeConvertedProperty<Long, Date> mutedAt = new TypeConvertedProperty<>(ConversationMember.class, "mutedAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((ConversationMember_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
    });

  /**
   * This order matches the INSERT and UPDATE column lists and bind indexes 1 to 7, so adding a
   * column means changing all of them together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,conversationId,userId,fullName,image,joined,mutedAt};

  /**
   * Set once in the constructor and shared by every bind, every load and the two static date
   * properties.
   */
  private final DateConverter global_typeConverterDateConverter;

  public ConversationMember_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder's converter for Date must be a DateConverter, or this cast fails when the adapter
    // is built.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<ConversationMember> getModelClass() {
    return ConversationMember.class;
  }

  @Override
  public final ConversationMember newInstance() {
    return new ConversationMember();
  }

  @Override
  public final Property getProperty(String name) {
    // Accepts bare or backtick-quoted names: quoteIfNeeded turns joined into `joined`, which
    // matches its case. Any name outside the seven columns throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`": {
        return id;
      }
      case "`conversationId`": {
        return conversationId;
      }
      case "`userId`": {
        return userId;
      }
      case "`fullName`": {
        return fullName;
      }
      case "`image`": {
        return image;
      }
      case "`joined`": {
        return joined;
      }
      case "`mutedAt`": {
        return mutedAt;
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
  public final void bindToInsertValues(ContentValues contentValues, ConversationMember model) {
    // Keys are the quoted column names. A date is stored as the converter's Long value, and a null
    // date stores null without calling the converter.
    contentValues.put("`id`", model.getId());
    contentValues.put("`conversationId`", model.getConversationId());
    contentValues.put("`userId`", model.getUserId());
    contentValues.put("`fullName`", model.getFullName());
    contentValues.put("`image`", model.getImage());
    contentValues.put("`joined`", model.getJoined() != null ? global_typeConverterDateConverter.getDBValue(model.getJoined()) : null);
    contentValues.put("`mutedAt`", model.getMutedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getMutedAt()) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ConversationMember model, int start) {
    // Placeholders are 1-based and shifted by start, so with start 0, id binds to 1 and mutedAt to
    // 7, in the order of getCompiledStatementQuery.
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getConversationId());
    statement.bindLong(3 + start, model.getUserId());
    statement.bindStringOrNull(4 + start, model.getFullName());
    statement.bindStringOrNull(5 + start, model.getImage());
    // A null Date binds SQL NULL through bindNumberOrNull; otherwise the converter's Long is
    // bound.
    statement.bindNumberOrNull(6 + start, model.getJoined() != null ? global_typeConverterDateConverter.getDBValue(model.getJoined()) : null);
    statement.bindNumberOrNull(7 + start, model.getMutedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getMutedAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ConversationMember model) {
    // The seven SET values take placeholders 1 to 7, and id is bound again at 8 for the WHERE
    // clause of getUpdateStatementQuery.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getConversationId());
    statement.bindLong(3, model.getUserId());
    statement.bindStringOrNull(4, model.getFullName());
    statement.bindStringOrNull(5, model.getImage());
    statement.bindNumberOrNull(6, model.getJoined() != null ? global_typeConverterDateConverter.getDBValue(model.getJoined()) : null);
    statement.bindNumberOrNull(7, model.getMutedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getMutedAt()) : null);
    statement.bindLong(8, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ConversationMember model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ConversationMember model) {
    // Columns are read by name, so their order in the cursor does not matter; the OrDefault
    // getters fall back to a default value.
    model.setId(cursor.getLongOrDefault("id"));
    model.setConversationId(cursor.getLongOrDefault("conversationId"));
    model.setUserId(cursor.getLongOrDefault("userId"));
    model.setFullName(cursor.getStringOrDefault("fullName"));
    model.setImage(cursor.getStringOrDefault("image"));
    // getColumnIndex gives -1 when the cursor lacks the column. That case and a SQL NULL both pass
    // null to the converter instead of reading a long.
    int index_joined = cursor.getColumnIndex("joined");
    if (index_joined != -1 && !cursor.isNull(index_joined)) {
      model.setJoined(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_joined)));
    } else {
      model.setJoined(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_mutedAt = cursor.getColumnIndex("mutedAt");
    if (index_mutedAt != -1 && !cursor.isNull(index_mutedAt)) {
      model.setMutedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_mutedAt)));
    } else {
      model.setMutedAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(ConversationMember model, DatabaseWrapper wrapper) {
    // True when a count over rows whose id equals the model's id finds data, using the caller's
    // wrapper.
    return SQLite.selectCountOf()
    .from(ConversationMember.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ConversationMember model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(ConversationMember_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ConversationMember`(`id`,`conversationId`,`userId`,`fullName`,`image`,`joined`,`mutedAt`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against an existing table without failing; dates use INTEGER
    // columns to hold the converter's Long values.
    return "CREATE TABLE IF NOT EXISTS `ConversationMember`(`id` INTEGER, `conversationId` INTEGER, `userId` INTEGER, `fullName` TEXT, `image` TEXT, `joined` INTEGER, `mutedAt` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ConversationMember` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`ConversationMember`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ConversationMember` SET `id`=?,`conversationId`=?,`userId`=?,`fullName`=?,`image`=?,`joined`=?,`mutedAt`=? WHERE `id`=?";
  }
}
