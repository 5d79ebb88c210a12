/*
 * Maps Post objects to and from rows of the `Post` SQLite table for the DBFlow object mapper. The
 * column properties at the top are used to build queries. The bind methods fill the fixed SQL
 * strings at the bottom in one shared column order, so the index each value gets must match its
 * position in those strings. Three related objects are stored only as id columns, and loading a
 * row fetches each of them again with its own query. Save, insert, update and delete first act on
 * the post's own row and then repeat the same operation on its likes and child posts lists.
 */
package com.selvovia.kaa.data.posts;

import android.content.ContentValues;

import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.base.SerializedData_Table;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.Image_Table;
import com.selvovia.kaa.data.likes.UserLike;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.User_Table;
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

public final class Post_Table extends ModelAdapter<Post> {
  public static final Property<Long> id = new Property<Long>(Post.class, "id");

  public static final Property<String> content = new Property<String>(Post.class, "content");

  public static final Property<Integer> depth = new Property<Integer>(Post.class, "depth");

  public static final Property<Long> parentPostId = new Property<Long>(Post.class, "parentPostId");

  /**
   * Date-to-Long converter taken from the database holder in the constructor; createdAt is written
   * as the Long it returns and read back through it.
   */
  private final DateConverter global_typeConverterDateConverter;

  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(Post.class, "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          Post_Table adapter = (Post_Table)FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterDateConverter;
        }
      });

  public static final Property<Long> wallableId = new Property<Long>(Post.class, "wallableId");

  public static final Property<String> wallableType = new Property<String>(Post.class, "wallableType");

  public static final Property<Long> postableId = new Property<Long>(Post.class, "postableId");

  public static final Property<String> postableType = new Property<String>(Post.class, "postableType");

  public static final Property<Boolean> isFlagged = new Property<Boolean>(Post.class, "isFlagged");

  public static final Property<Long> flaggedBy = new Property<Long>(Post.class, "flaggedBy");

  /**
   * This column and the two below it hold only the id of a related object; that object lives in
   * its own table and loadFromCursor queries it again by this id.
   */
  public static final Property<Integer> taggedUsers_id = new Property<Integer>(Post.class, "taggedUsers_id");

  public static final Property<Integer> photo_id = new Property<Integer>(Post.class, "photo_id");

  public static final Property<Long> user_id = new Property<Long>(Post.class, "user_id");

  /**
   * This order is the table's column order, the same one used by the insert and update SQL strings
   * and by the bind indices.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,content,depth,parentPostId,createdAt,wallableId,wallableType,postableId,postableType,isFlagged,flaggedBy,taggedUsers_id,photo_id,user_id};

  public Post_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Post> getModelClass() {
    return Post.class;
  }

  @Override
  public final Post newInstance() {
    return new Post();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backtick-quotes the name when it is not already quoted, so "depth" and "`depth`" both reach
    // the same case; any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`id`": {
        return id;
      }
      case "`content`": {
        return content;
      }
      case "`depth`": {
        return depth;
      }
      case "`parentPostId`": {
        return parentPostId;
      }
      case "`createdAt`": {
        return createdAt;
      }
      case "`wallableId`": {
        return wallableId;
      }
      case "`wallableType`": {
        return wallableType;
      }
      case "`postableId`": {
        return postableId;
      }
      case "`postableType`": {
        return postableType;
      }
      case "`isFlagged`": {
        return isFlagged;
      }
      case "`flaggedBy`": {
        return flaggedBy;
      }
      case "`taggedUsers_id`": {
        return taggedUsers_id;
      }
      case "`photo_id`": {
        return photo_id;
      }
      case "`user_id`": {
        return user_id;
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
    return "`Post`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Post model) {
    values.put("`id`", model.getId());
    values.put("`content`", model.getContent());
    values.put("`depth`", model.getDepth());
    values.put("`parentPostId`", model.getParentPostId());
    values.put("`createdAt`", model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    values.put("`wallableId`", model.getWallableId());
    values.put("`wallableType`", model.getWallableType());
    values.put("`postableId`", model.getPostableId());
    values.put("`postableType`", model.getPostableType());
    values.put("`isFlagged`", model.isFlagged() ? 1 : 0);
    values.put("`flaggedBy`", model.getFlaggedBy());
    if (model.getTaggedUsers() != null) {
      values.put("`taggedUsers_id`", model.getTaggedUsers().getId());
    } else {
      values.putNull("`taggedUsers_id`");
    }
    if (model.getPhoto() != null) {
      values.put("`photo_id`", model.getPhoto().getId());
    } else {
      values.putNull("`photo_id`");
    }
    if (model.getUser() != null) {
      values.put("`user_id`", model.getUser().getId());
    } else {
      values.putNull("`user_id`");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Post model, int start) {
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getContent());
    statement.bindNumberOrNull(3 + start, model.getDepth());
    statement.bindNumberOrNull(4 + start, model.getParentPostId());
    statement.bindNumberOrNull(5 + start, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    // wallableId is bound as a plain long with no null branch, unlike postableId, which goes
    // through bindNumberOrNull.
    statement.bindLong(6 + start, model.getWallableId());
    statement.bindStringOrNull(7 + start, model.getWallableType());
    statement.bindNumberOrNull(8 + start, model.getPostableId());
    statement.bindStringOrNull(9 + start, model.getPostableType());
    statement.bindLong(10 + start, model.isFlagged() ? 1 : 0);
    statement.bindNumberOrNull(11 + start, model.getFlaggedBy());
    if (model.getTaggedUsers() != null) {
      statement.bindLong(12 + start, model.getTaggedUsers().getId());
    } else {
      statement.bindNull(12 + start);
    }
    if (model.getPhoto() != null) {
      statement.bindLong(13 + start, model.getPhoto().getId());
    } else {
      statement.bindNull(13 + start);
    }
    if (model.getUser() != null) {
      statement.bindLong(14 + start, model.getUser().getId());
    } else {
      statement.bindNull(14 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Post model) {
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getContent());
    statement.bindNumberOrNull(3, model.getDepth());
    statement.bindNumberOrNull(4, model.getParentPostId());
    statement.bindNumberOrNull(5, model.getCreatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getCreatedAt()) : null);
    statement.bindLong(6, model.getWallableId());
    statement.bindStringOrNull(7, model.getWallableType());
    statement.bindNumberOrNull(8, model.getPostableId());
    statement.bindStringOrNull(9, model.getPostableType());
    statement.bindLong(10, model.isFlagged() ? 1 : 0);
    statement.bindNumberOrNull(11, model.getFlaggedBy());
    if (model.getTaggedUsers() != null) {
      statement.bindLong(12, model.getTaggedUsers().getId());
    } else {
      statement.bindNull(12);
    }
    if (model.getPhoto() != null) {
      statement.bindLong(13, model.getPhoto().getId());
    } else {
      statement.bindNull(13);
    }
    if (model.getUser() != null) {
      statement.bindLong(14, model.getUser().getId());
    } else {
      statement.bindNull(14);
    }
    // Binds the key of the trailing WHERE `id`=? in getUpdateStatementQuery, the fifteenth
    // placeholder.
    statement.bindLong(15, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Post model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void saveForeignKeys(Post model, DatabaseWrapper wrapper) {
    if (model.getTaggedUsers() != null) {
      model.getTaggedUsers().save(wrapper);
    }

    if (model.getPhoto() != null) {
      model.getPhoto().save(wrapper);
    }

    if (model.getUser() != null) {
      model.getUser().save(wrapper);
    }
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Post model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setDepth(cursor.getIntOrDefault("depth", null));
    model.setParentPostId(cursor.getLongOrDefault("parentPostId", null));
    int index_createdAt= cursor.getColumnIndex("createdAt");
    // createdAt is converted only when the column is present and not null; otherwise null is
    // passed through the converter.
    if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(null));
    }
    model.setWallableId(cursor.getLongOrDefault("wallableId"));
    model.setWallableType(cursor.getStringOrDefault("wallableType"));
    model.setPostableId(cursor.getLongOrDefault("postableId", null));
    model.setPostableType(cursor.getStringOrDefault("postableType"));
    int index_isFlagged= cursor.getColumnIndex("isFlagged");
    // A missing or null isFlagged column gives false.
    if(index_isFlagged != -1 && !cursor.isNull(index_isFlagged)) {
      model.setFlagged(cursor.getBoolean(index_isFlagged));
    } else {
      model.setFlagged(false);
    }
    model.setFlaggedBy(cursor.getLongOrDefault("flaggedBy", null));
    int index_taggedUsers_id= cursor.getColumnIndex("taggedUsers_id");
    // Each present foreign key runs its own single-row SELECT on the referenced table, so loading
    // one post can add up to three queries. If no row matches the key, querySingle yields null and
    // that null is set on the model.
    if(index_taggedUsers_id != -1 && !cursor.isNull(index_taggedUsers_id)) {
      model.setTaggedUsers((SerializedData)SQLite.select().from(SerializedData.class).where()
              .and(SerializedData_Table.id.eq(cursor.getInt(index_taggedUsers_id))).querySingle());
    } else {
      model.setTaggedUsers(null);
    }
    int index_photo_id= cursor.getColumnIndex("photo_id");
    // taggedUsers_id and photo_id are read as int and user_id as long, matching the types their
    // properties declare.
    if(index_photo_id != -1 && !cursor.isNull(index_photo_id)) {
      model.setPhoto((Image)SQLite.select().from(Image.class).where()
              .and(Image_Table.id.eq(cursor.getInt(index_photo_id))).querySingle());
    } else {
      model.setPhoto(null);
    }
    int index_user_id= cursor.getColumnIndex("user_id");
    if(index_user_id != -1 && !cursor.isNull(index_user_id)) {
      model.setUser((User)SQLite.select().from(User.class).where()
              .and(User_Table.id.eq(cursor.getLong(index_user_id))).querySingle());
    } else {
      model.setUser(null);
    }
    // Both list getters run after every column is set; their return values are not kept here.
    model.getLikesList();
    model.getPostsList();
  }

  @Override
  public final boolean exists(Post model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(Post.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Post model) {
    // The primary key is the single id column, so the clause is just id equal to the model's id.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Referenced table names are resolved through FlowManager when the query is built. With NO
    // ACTION on all three foreign keys, deleting or changing a referenced row does not cascade
    // into this table.
    return "CREATE TABLE IF NOT EXISTS `Post`(`id` INTEGER, `content` TEXT, `depth` INTEGER, `parentPostId` INTEGER, `createdAt` INTEGER, `wallableId` INTEGER, `wallableType` TEXT, `postableId` INTEGER, `postableType` TEXT, `isFlagged` INTEGER, `flaggedBy` INTEGER, `taggedUsers_id` INTEGER, `photo_id` INTEGER, `user_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`taggedUsers_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`photo_id`) REFERENCES " + FlowManager.getTableName(Image.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`user_id`) REFERENCES " + FlowManager.getTableName(User.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final boolean delete(Post model) {
    boolean successful = super.delete(model);
    if (model.getLikesList() != null) {
      FlowManager.getModelAdapter(UserLike.class).deleteAll(model.getLikesList());
    }
    model.likes = null;
    if (model.getPostsList() != null) {
      FlowManager.getModelAdapter(Post.class).deleteAll(model.getPostsList());
    }
    model.posts = null;
    return successful;
  }

  @Override
  public final boolean delete(Post model, DatabaseWrapper wrapper) {
    boolean successful = super.delete(model, wrapper);
    if (model.getLikesList() != null) {
      FlowManager.getModelAdapter(UserLike.class).deleteAll(model.getLikesList(), wrapper);
    }
    model.likes = null;
    if (model.getPostsList() != null) {
      FlowManager.getModelAdapter(Post.class).deleteAll(model.getPostsList(), wrapper);
    }
    model.posts = null;
    return successful;
  }

  @Override
  public final boolean save(Post model) {
    boolean successful = super.save(model);
    if (model.getLikesList() != null) {
      FlowManager.getModelAdapter(UserLike.class).saveAll(model.getLikesList());
    }
    if (model.getPostsList() != null) {
      FlowManager.getModelAdapter(Post.class).saveAll(model.getPostsList());
    }
    return successful;
  }

  @Override
  public final long insert(Post model) {
    // Returns the id from inserting the post's own row; likes and child posts are inserted
    // afterwards and do not change it.
    long id = super.insert(model);
    if (model.getLikesList() != null) {
      FlowManager.getModelAdapter(UserLike.class).insertAll(model.getLikesList());
    }
    if (model.getPostsList() != null) {
      FlowManager.getModelAdapter(Post.class).insertAll(model.getPostsList());
    }
    return id;
  }

  @Override
  public final boolean update(Post model) {
    boolean successful = super.update(model);
    if (model.getLikesList() != null) {
      FlowManager.getModelAdapter(UserLike.class).updateAll(model.getLikesList());
    }
    if (model.getPostsList() != null) {
      FlowManager.getModelAdapter(Post.class).updateAll(model.getPostsList());
    }
    return successful;
  }

  @Override
  public final boolean save(Post model, DatabaseWrapper wrapper) {
    boolean successful = super.save(model, wrapper);
    if (model.getLikesList() != null) {
      FlowManager.getModelAdapter(UserLike.class).saveAll(model.getLikesList(), wrapper);
    }
    if (model.getPostsList() != null) {
      FlowManager.getModelAdapter(Post.class).saveAll(model.getPostsList(), wrapper);
    }
    return successful;
  }

  @Override
  public final long insert(Post model, DatabaseWrapper wrapper) {
    long id = super.insert(model, wrapper);
    if (model.getLikesList() != null) {
      FlowManager.getModelAdapter(UserLike.class).insertAll(model.getLikesList(), wrapper);
    }
    if (model.getPostsList() != null) {
      FlowManager.getModelAdapter(Post.class).insertAll(model.getPostsList(), wrapper);
    }
    return id;
  }

  @Override
  public final boolean update(Post model, DatabaseWrapper wrapper) {
    boolean successful = super.update(model, wrapper);
    if (model.getLikesList() != null) {
      FlowManager.getModelAdapter(UserLike.class).updateAll(model.getLikesList(), wrapper);
    }
    if (model.getPostsList() != null) {
      FlowManager.getModelAdapter(Post.class).updateAll(model.getPostsList(), wrapper);
    }
    return successful;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Fourteen placeholders in the order of ALL_COLUMN_PROPERTIES, filled by
    // bindToInsertStatement.
    return "INSERT INTO `Post`(`id`,`content`,`depth`,`parentPostId`,`createdAt`,`wallableId`,`wallableType`,`postableId`,`postableType`,`isFlagged`,`flaggedBy`,`taggedUsers_id`,`photo_id`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Writes every column, id included, and finds the row through the trailing `id`=? that
    // bindToUpdateStatement fills at index 15.
    return "UPDATE `Post` SET `id`=?,`content`=?,`depth`=?,`parentPostId`=?,`createdAt`=?,`wallableId`=?,`wallableType`=?,`postableId`=?,`postableType`=?,`isFlagged`=?,`flaggedBy`=?,`taggedUsers_id`=?,`photo_id`=?,`user_id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // One placeholder, filled with the model's id by bindToDeleteStatement.
    return "DELETE FROM `Post` WHERE `id`=?";
  }
}
