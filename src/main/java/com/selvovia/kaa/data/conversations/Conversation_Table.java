/*
 * Maps Conversation objects to the Conversation SQLite table and keeps each conversation's member
 * rows in step with it. Column properties, bind methods and SQL strings share one seven-column
 * order, and the muted and unseen flags are stored as 1 or 0 integers. Each save, insert, update
 * and delete override first runs the base operation on the conversation row. Then, when
 * getMembersList returns a non-null list, it applies the same operation to those members through
 * the ConversationMember adapter. The value returned is always the conversation row's own result,
 * and both delete overrides also clear the model's members field afterwards.
 */
package com.selvovia.kaa.data.conversations;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Conversation_Table extends ModelAdapter<Conversation> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(Conversation.class, "id");

  public static final Property<Long> creatorId = new Property<Long>(Conversation.class, "creatorId");

  public static final Property<String> type = new Property<String>(Conversation.class, "type");

  public static final Property<String> name = new Property<String>(Conversation.class, "name");

  public static final Property<String> image = new Property<String>(Conversation.class, "image");

  public static final Property<Boolean> muted = new Property<Boolean>(Conversation.class, "muted");

  public static final Property<Boolean> unseen = new Property<Boolean>(Conversation.class, "unseen");

  /**
   * This order matches the INSERT and UPDATE column lists and bind indexes 1 to 7.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,creatorId,type,name,image,muted,unseen};

  public Conversation_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Conversation> getModelClass() {
    return Conversation.class;
  }

  @Override
  public final Conversation newInstance() {
    return new Conversation();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded lets both muted and `muted` match the same case; unknown names throw
    // IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`creatorId`": {
        return creatorId;
      }
      case "`type`": {
        return type;
      }
      case "`name`": {
        return name;
      }
      case "`image`": {
        return image;
      }
      case "`muted`": {
        return muted;
      }
      case "`unseen`": {
        return unseen;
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
  public final void bindToInsertValues(ContentValues contentValues, Conversation model) {
    contentValues.put("`id`", model.getId());
    contentValues.put("`creatorId`", model.getCreatorId());
    contentValues.put("`type`", model.getType());
    contentValues.put("`name`", model.getName());
    contentValues.put("`image`", model.getImage());
    // Booleans become 1 or 0, matching the INTEGER columns declared in getCreationQuery.
    contentValues.put("`muted`", model.isMuted() ? 1 : 0);
    contentValues.put("`unseen`", model.isUnseen() ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Conversation model, int start) {
    // Indexes are 1-based and offset by start, so with start 0, id binds to 1 and unseen to 7.
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getCreatorId());
    statement.bindStringOrNull(3 + start, model.getType());
    statement.bindStringOrNull(4 + start, model.getName());
    statement.bindStringOrNull(5 + start, model.getImage());
    statement.bindLong(6 + start, model.isMuted() ? 1L : 0L);
    statement.bindLong(7 + start, model.isUnseen() ? 1L : 0L);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Conversation model) {
    // SET values take placeholders 1 to 7, and id is bound again at 8 for the WHERE clause.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getCreatorId());
    statement.bindStringOrNull(3, model.getType());
    statement.bindStringOrNull(4, model.getName());
    statement.bindStringOrNull(5, model.getImage());
    statement.bindLong(6, model.isMuted() ? 1L : 0L);
    statement.bindLong(7, model.isUnseen() ? 1L : 0L);
    statement.bindLong(8, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Conversation model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Conversation model) {
    // Columns are read by name, so their order in the cursor does not matter.
    model.setId(cursor.getLongOrDefault("id"));
    model.setCreatorId(cursor.getLongOrDefault("creatorId"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setImage(cursor.getStringOrDefault("image"));
    // A missing column (index -1) or a SQL NULL leaves muted false; otherwise getBoolean reads the
    // stored 1 or 0.
    int index_muted = cursor.getColumnIndex("muted");
    if (index_muted != -1 && !cursor.isNull(index_muted)) {
      model.setMuted(cursor.getBoolean(index_muted));
    } else {
      model.setMuted(false);
    }
    // Same rule as muted: a missing column or NULL gives false.
    int index_unseen = cursor.getColumnIndex("unseen");
    if (index_unseen != -1 && !cursor.isNull(index_unseen)) {
      model.setUnseen(cursor.getBoolean(index_unseen));
    } else {
      model.setUnseen(false);
    }
    model.getMembersList();
  }

  @Override
  public final boolean exists(Conversation model, DatabaseWrapper wrapper) {
    // True when at least one row carries this model's id.
    return SQLite.selectCountOf()
    .from(Conversation.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Conversation model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(Conversation_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final boolean delete(Conversation model) {
    // The conversation row is deleted first and its result kept. The member delete runs whatever
    // that result was. Then the members field is cleared so the model no longer holds the deleted
    // list.
    boolean successful = super.delete(model);
    if (model.getMembersList() != null) {
      FlowManager.getModelAdapter(ConversationMember.class).deleteAll(model.getMembersList());
    }
    model.members = null;
    return successful;
  }

  @Override
  public final boolean delete(Conversation model, DatabaseWrapper wrapper) {
    // Same steps as delete(model), but both the conversation delete and the member delete go
    // through the caller's wrapper.
    boolean successful = super.delete(model, wrapper);
    if (model.getMembersList() != null) {
      FlowManager.getModelAdapter(ConversationMember.class).deleteAll(model.getMembersList(), wrapper);
    }
    model.members = null;
    return successful;
  }

  @Override
  public final boolean save(Conversation model) {
    // The returned flag reflects only the conversation row, not the saveAll of its members; a null
    // member list skips the member step.
    boolean successful = super.save(model);
    if (model.getMembersList() != null) {
      FlowManager.getModelAdapter(ConversationMember.class).saveAll(model.getMembersList());
    }
    return successful;
  }

  @Override
  public final long insert(Conversation model) {
    // Returns the insert result for the conversation row; members follow through insertAll only
    // when the list is non-null.
    long result = super.insert(model);
    if (model.getMembersList() != null) {
      FlowManager.getModelAdapter(ConversationMember.class).insertAll(model.getMembersList());
    }
    return result;
  }

  @Override
  public final boolean update(Conversation model) {
    // Members are updated with updateAll after the conversation row, and their outcome does not
    // affect the returned flag.
    boolean successful = super.update(model);
    if (model.getMembersList() != null) {
      FlowManager.getModelAdapter(ConversationMember.class).updateAll(model.getMembersList());
    }
    return successful;
  }

  @Override
  public final boolean save(Conversation model, DatabaseWrapper wrapper) {
    // The wrapper variants hand the same wrapper to the member adapter, so both writes use the
    // database the caller chose.
    boolean successful = super.save(model, wrapper);
    if (model.getMembersList() != null) {
      FlowManager.getModelAdapter(ConversationMember.class).saveAll(model.getMembersList(), wrapper);
    }
    return successful;
  }

  @Override
  public final long insert(Conversation model, DatabaseWrapper wrapper) {
    long result = super.insert(model, wrapper);
    if (model.getMembersList() != null) {
      FlowManager.getModelAdapter(ConversationMember.class).insertAll(model.getMembersList(), wrapper);
    }
    return result;
  }

  @Override
  public final boolean update(Conversation model, DatabaseWrapper wrapper) {
    boolean successful = super.update(model, wrapper);
    if (model.getMembersList() != null) {
      FlowManager.getModelAdapter(ConversationMember.class).updateAll(model.getMembersList(), wrapper);
    }
    return successful;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Conversation`(`id`,`creatorId`,`type`,`name`,`image`,`muted`,`unseen`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps repeated creation from failing; muted and unseen are INTEGER columns
    // holding 1 or 0.
    return "CREATE TABLE IF NOT EXISTS `Conversation`(`id` INTEGER, `creatorId` INTEGER, `type` TEXT, `name` TEXT, `image` TEXT, `muted` INTEGER, `unseen` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Conversation` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`Conversation`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears both in SET and in WHERE, matching the eight binds of bindToUpdateStatement.
    return "UPDATE `Conversation` SET `id`=?,`creatorId`=?,`type`=?,`name`=?,`image`=?,`muted`=?,`unseen`=? WHERE `id`=?";
  }
}
