/*
 * DBFlow model adapter that maps Message objects to the `Message` SQLite table. The static
 * properties name each column for query building. The same ten-column order is repeated in
 * ALL_COLUMN_PROPERTIES, the INSERT and UPDATE SQL and the bind methods, so a column change must
 * be made in all of them together. Dates pass through the Date converter registered with the
 * database holder; they are stored as numbers and rebuilt on read. The image is stored only as
 * image_id: writes take it from the attached Image, saveForeignKeys saves that Image, and reads
 * fetch it again with a separate query on the Image table.
 */
package com.selvovia.kaa.data.conversations;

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

public final class Message_Table extends ModelAdapter<Message> {

  public static final Property<Long> id = new Property<Long>(Message.class, "id");

  public static final Property<Long> conversationId = new Property<Long>(Message.class, "conversationId");

  public static final Property<String> content = new Property<String>(Message.class, "content");

  /**
   * The converter is fetched through the registered adapter instance rather than held statically,
   * because this static field is built before any Message_Table exists; the getter defers that
   * lookup until the property asks for a converter.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Message.class, "createdAt", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        Message_Table adapter = (Message_Table)
            FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterDateConverter;
      }
    });

  public static final Property<String> createdAtFormatted = new Property<String>(Message.class, "createdAtFormatted");

  public static final Property<String> action = new Property<String>(Message.class, "action");

  public static final Property<Long> userId = new Property<Long>(Message.class, "userId");

  public static final Property<String> userName = new Property<String>(Message.class, "userName");

  public static final Property<String> userImage = new Property<String>(Message.class, "userImage");

  /**
   * Holds the id of the linked Image, not the Image itself; it is the foreign key column declared
   * in getCreationQuery.
   */
  public static final Property<Integer> image_id = new Property<Integer>(Message.class, "image_id");

  /**
   * The order here matches the column order of the SQL strings and bind methods below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,conversationId,content,createdAt,createdAtFormatted,action,userId,userName,userImage,image_id};

  /**
   * Set once in the constructor from the holder; used by every read and write of createdAt and by
   * the createdAt property's converter getter.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Message_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Whatever converter the holder has registered for Date is cast to DateConverter, so a
    // converter of another type registered for Date fails here with a ClassCastException.
    TypeConverter typeConverterForClass = holder.getTypeConverterForClass(Date.class);
    global_typeConverterDateConverter = (DateConverter) typeConverterForClass;
  }

  @Override
  public final Class<Message> getModelClass() {
    return Message.class;
  }

  @Override
  public final String getTableName() {
    // Returned already quoted with backticks, the same form the SQL strings below use.
    return "`Message`";
  }

  @Override
  public final Message newInstance() {
    return new Message();
  }

  @Override
  public final Property getProperty(String name) {
    // The name is quoted first so that both id and `id` reach the same case; an unknown name
    // throws instead of returning null.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`conversationId`": {
        return conversationId;
      }
      case "`content`": {
        return content;
      }
      case "`createdAt`": {
        return createdAt;
      }
      case "`createdAtFormatted`": {
        return createdAtFormatted;
      }
      case "`action`": {
        return action;
      }
      case "`userId`": {
        return userId;
      }
      case "`userName`": {
        return userName;
      }
      case "`userImage`": {
        return userImage;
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
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Message model) {
    values.put("`id`", model.getId());
    values.put("`conversationId`", model.getConversationId());
    values.put("`content`", model.getContent());
    // A null Date is stored as SQL NULL; any other Date becomes the converter's numeric value.
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`createdAtFormatted`", model.getCreatedAtFormatted());
    values.put("`action`", model.getAction());
    values.put("`userId`", model.getUserId());
    values.put("`userName`", model.getUserName());
    values.put("`userImage`", model.getUserImage());
    // When no Image is attached, image_id is written as NULL rather than left out of the values.
    if (model.getImage() != null) {
      values.put("`image_id`", model.getImage().getId());
    } else {
      values.putNull("`image_id`");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Message model,
      int start) {
    // Placeholders are 1-based and shifted by start, so with start 0 the id fills slot 1 and
    // content fills slot 3, matching the column list in getCompiledStatementQuery.
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getConversationId());
    statement.bindStringOrNull(3 + start, model.getContent());
    // A missing Date binds NULL through bindNumberOrNull.
    statement.bindNumberOrNull(4 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindStringOrNull(5 + start, model.getCreatedAtFormatted());
    statement.bindStringOrNull(6 + start, model.getAction());
    statement.bindLong(7 + start, model.getUserId());
    statement.bindStringOrNull(8 + start, model.getUserName());
    statement.bindStringOrNull(9 + start, model.getUserImage());
    if (model.getImage() != null) {
      statement.bindLong(10 + start, model.getImage().getId());
    } else {
      statement.bindNull(10 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Message model) {
    // Slots 1 to 10 fill the SET list in column order.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getConversationId());
    statement.bindStringOrNull(3, model.getContent());
    statement.bindNumberOrNull(4, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindStringOrNull(5, model.getCreatedAtFormatted());
    statement.bindStringOrNull(6, model.getAction());
    statement.bindLong(7, model.getUserId());
    statement.bindStringOrNull(8, model.getUserName());
    statement.bindStringOrNull(9, model.getUserImage());
    if (model.getImage() != null) {
      statement.bindLong(10, model.getImage().getId());
    } else {
      statement.bindNull(10);
    }
    // Slot 11 is the WHERE id; because slot 1 writes the same value, the update never changes the
    // key, and a Message whose id has no row updates nothing.
    statement.bindLong(11, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Message model) {
    // Only the primary key is needed to find the row to delete.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Message`(`id`,`conversationId`,`content`,`createdAt`,`createdAtFormatted`,`action`,`userId`,`userName`,`userImage`,`image_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Message` SET `id`=?,`conversationId`=?,`content`=?,`createdAt`=?,`createdAtFormatted`=?,`action`=?,`userId`=?,`userName`=?,`userImage`=?,`image_id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Message` WHERE `id`=?";
  }

  @Override
  public final void saveForeignKeys(Message model, DatabaseWrapper wrapper) {
    // Saving the attached Image lets the image_id written by the bind methods refer to a stored
    // Image row; a Message without an image saves nothing extra.
    if(model.getImage() != null) {
      model.getImage().save(wrapper);
    }
  }

  @Override
  public final boolean exists(Message model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id; any match means the Message exists.
    return SQLite.selectCountOf()
    .from(Message.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Message model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The target table name of the foreign key is looked up from FlowManager at call time; NO
    // ACTION means that updating or deleting an Image does not change Message rows that point to
    // it.
    return "CREATE TABLE IF NOT EXISTS `Message`(`id` INTEGER, `conversationId` INTEGER, `content` TEXT, `createdAt` INTEGER, `createdAtFormatted` TEXT, `action` TEXT, `userId` INTEGER, `userName` TEXT, `userImage` TEXT, `image_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`image_id`) REFERENCES "+ FlowManager.getTableName(Image.class)+"(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Message model) {
    // Columns that are absent from the cursor or NULL fall back to the cursor's default value
    // instead of throwing, so a partial projection still loads.
    model.setId(cursor.getLongOrDefault("id"));
    model.setConversationId(cursor.getLongOrDefault("conversationId"));
    model.setContent(cursor.getStringOrDefault("content"));
    int index_createdAt = cursor.getColumnIndex("createdAt");
    // createdAt is converted only when the column is present and non-null; otherwise the converter
    // is asked to map null.
    if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
    model.setCreatedAtFormatted(cursor.getStringOrDefault("createdAtFormatted"));
    model.setAction(cursor.getStringOrDefault("action"));
    model.setUserId(cursor.getLongOrDefault("userId"));
    model.setUserName(cursor.getStringOrDefault("userName"));
    model.setUserImage(cursor.getStringOrDefault("userImage"));
    int index_image_id = cursor.getColumnIndex("image_id");
    // A non-null image_id triggers a second query for the matching Image row, one query per loaded
    // message; a missing or NULL column clears the image.
    if(index_image_id != -1 && !cursor.isNull(index_image_id)) {
      model.setImage((Image) SQLite.select()
      .from(Image.class).where()
      .and(Image_Table.id.eq(cursor.getInt(index_image_id))).querySingle());
    } else {
      model.setImage(null);
    }
  }
}
