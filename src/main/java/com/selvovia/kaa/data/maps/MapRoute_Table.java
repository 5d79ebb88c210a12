/*
 * DBFlow adapter for `MapRoute` rows. The table has ten columns: an id primary key taken from the
 * model, isHub stored as 0 or 1, a nullable unlocksIn, and settings_id, a foreign key to
 * MapSettings filled from the model's public settings field. saveForeignKeys stores the settings
 * first. The bind methods write columns in the order of ALL_COLUMN_PROPERTIES and the SQL strings.
 * loadFromCursor rebuilds a route and fetches its settings with a separate query.
 */
package com.selvovia.kaa.data.maps;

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

public final class MapRoute_Table extends ModelAdapter<MapRoute> {
  public static final Property<Long> id = new Property<Long>(MapRoute.class, "id");
  public static final Property<Long> mapId = new Property<Long>(MapRoute.class, "mapId");
  public static final Property<Integer> length = new Property<Integer>(MapRoute.class, "length");
  public static final Property<String> name = new Property<String>(MapRoute.class, "name");
  public static final Property<Boolean> isHub = new Property<Boolean>(MapRoute.class, "isHub");
  public static final Property<String> status = new Property<String>(MapRoute.class, "status");
  public static final Property<String> travelType = new Property<String>(MapRoute.class, "travelType");
  public static final Property<Integer> unlocksIn = new Property<Integer>(MapRoute.class, "unlocksIn");
  public static final Property<Integer> sequence = new Property<Integer>(MapRoute.class, "sequence");
  public static final Property<Integer> settings_id = new Property<Integer>(MapRoute.class, "settings_id");
  /**
   * Listed in the same column order as the insert and update SQL below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,mapId,length,name,isHub,status,travelType,unlocksIn,sequence,settings_id};

  public MapRoute_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MapRoute> getModelClass() {
    return MapRoute.class;
  }

  @Override
  public final MapRoute newInstance() {
    return new MapRoute();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Adds backticks when needed so both quoted and bare names match. Names from other tables
    // throw.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`status`": {
        return status;
      }
      case "`isHub`": {
        return isHub;
      }
      case "`settings_id`": {
        return settings_id;
      }
      case "`mapId`": {
        return mapId;
      }
      case "`unlocksIn`": {
        return unlocksIn;
      }
      case "`name`": {
        return name;
      }
      case "`travelType`": {
        return travelType;
      }
      case "`length`": {
        return length;
      }
      case "`id`": {
        return id;
      }
      case "`sequence`": {
        return sequence;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void saveForeignKeys(MapRoute model, DatabaseWrapper wrapper) {
    // Saves the MapSettings before the route so settings_id refers to a stored row. A null
    // settings skips this.
    if(model.settings != null) {
      model.settings.save(wrapper);
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MapRoute model) {
    values.put("`id`", model.getId());
    values.put("`mapId`", model.getMapId());
    values.put("`length`", model.getLength());
    values.put("`name`", model.getName());
    // SQLite has no boolean type, so isHub is stored as 1 or 0.
    values.put("`isHub`", model.isHub() ? 1 : 0);
    values.put("`status`", model.getStatus());
    values.put("`travelType`", model.getTravelType());
    values.put("`unlocksIn`", model.getUnlocksIn());
    values.put("`sequence`", model.getSequence());
    // A route with no settings writes NULL for settings_id.
    if(model.settings != null) {
      values.put("`settings_id`", model.settings.getId()); 
    } else {
      values.putNull("`settings_id`"); 
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MapRoute model, int start) {
    // With start 0, indexes 1 to 10 match the ten placeholders of getCompiledStatementQuery.
    statement.bindLong(1 + start, model.getId());
    statement.bindLong(2 + start, model.getMapId());
    statement.bindLong(3 + start, model.getLength());
    statement.bindStringOrNull(4 + start, model.getName());
    statement.bindLong(5 + start, model.isHub() ? 1L : 0L);
    statement.bindStringOrNull(6 + start, model.getStatus());
    statement.bindStringOrNull(7 + start, model.getTravelType());
    // unlocksIn is bound as a nullable Number so a missing value becomes SQL NULL rather than 0.
    // The other integer columns are always bound as longs.
    statement.bindNumberOrNull(8 + start, model.getUnlocksIn());
    statement.bindLong(9 + start, model.getSequence());
    if(model.settings != null) {
      statement.bindLong(10 + start, model.settings.getId());
    } else {
      statement.bindNull(10 + start);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MapRoute model) {
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getMapId());
    statement.bindLong(3, model.getLength());
    statement.bindStringOrNull(4, model.getName());
    statement.bindLong(5, model.isHub() ? 1L : 0L);
    statement.bindStringOrNull(6, model.getStatus());
    statement.bindStringOrNull(7, model.getTravelType());
    statement.bindNumberOrNull(8, model.getUnlocksIn());
    statement.bindLong(9, model.getSequence());
    if(model.settings != null) {
      statement.bindLong(10, model.settings.getId());
    } else {
      statement.bindNull(10);
    }
    // The eleventh placeholder is the WHERE id, so the row is updated by the model's current id.
    statement.bindLong(11, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, MapRoute model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCreationQuery() {
    // id has no autoincrement, so ids come from the model. The MapSettings table name is resolved
    // at runtime for the foreign key, with no cascading on update or delete.
    return "CREATE TABLE IF NOT EXISTS `MapRoute`(`id` INTEGER, `mapId` INTEGER, `length` INTEGER, `name` TEXT, `isHub` INTEGER, `status` TEXT, `travelType` TEXT, `unlocksIn` INTEGER, `sequence` INTEGER, `settings_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`settings_id`) REFERENCES " + FlowManager.getTableName(MapSettings.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MapRoute model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setMapId(cursor.getLongOrDefault("mapId"));
    model.setLength(cursor.getIntOrDefault("length"));
    model.setName(cursor.getStringOrDefault("name"));
    int index_isHub = cursor.getColumnIndex("isHub");
    // If the column is missing or NULL, isHub is read as false.
    if(index_isHub != -1 && !cursor.isNull(index_isHub)) {
      model.setHub(cursor.getBoolean(index_isHub));
    } else {
      model.setHub(false);
    }
    model.setStatus(cursor.getStringOrDefault("status"));
    model.setTravelType(cursor.getStringOrDefault("travelType"));
    // The explicit null default keeps a missing or NULL unlocksIn as null instead of 0, so "no
    // value" stays distinct from zero.
    model.setUnlocksIn(cursor.getIntOrDefault("unlocksIn", null));
    model.setSequence(cursor.getIntOrDefault("sequence"));
    // If settings_id is missing or NULL, the route gets no settings.
    int index_settings = cursor.getColumnIndex("settings_id");
    if(index_settings != -1 && !cursor.isNull(index_settings)) {
      // Runs one extra query per route. querySingle returns null when no MapSettings row has that
      // id, which leaves settings null.
      model.settings = ((MapSettings)SQLite.select()
      .from(MapSettings.class).where().and(MapSettings_Table.id.eq(cursor.getInt(index_settings))).querySingle());
    } else {
      model.settings = null;
    }
  }

  @Override
  public final boolean exists(MapRoute model, DatabaseWrapper wrapper) {
    // Looks up the id without checking that it is positive first, so an id of 0 is queried like
    // any other.
    return SQLite.selectCountOf()
    .from(MapRoute.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MapRoute model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Column order here must match both bindToInsertStatement and ALL_COLUMN_PROPERTIES.
    return "INSERT INTO `MapRoute`(`id`,`mapId`,`length`,`name`,`isHub`,`status`,`travelType`,`unlocksIn`,`sequence`,`settings_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MapRoute` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`MapRoute`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET list binds id itself as well as using it in the WHERE clause, which matches
    // bindToUpdateStatement's eleven bindings.
    return "UPDATE `MapRoute` SET `id`=?,`mapId`=?,`length`=?,`name`=?,`isHub`=?,`status`=?,`travelType`=?,`unlocksIn`=?,`sequence`=?,`settings_id`=? WHERE `id`=?";
  }
}
