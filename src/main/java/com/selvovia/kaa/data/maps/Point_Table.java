/*
 * Maps Point to the `Point` SQLite table for DBFlow. The property constants name the columns, and
 * the SQL strings and bind methods write a model's fields into positional parameters.
 * loadFromCursor reads a row back and resolves the two foreign keys with extra single-row queries.
 * exists and getPrimaryConditionClause find a row by _id_. Coordinates and SerializedData are
 * stored only as id columns, and saveForeignKeys saves those objects so the bound ids refer to
 * stored rows.
 */
package com.selvovia.kaa.data.maps;

import android.content.ContentValues;

import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.base.SerializedData_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Class needed by FlowManager and DBFlow to generate the correct Model code.
 * This is generated code, you should not modify this file.
 */
public final class Point_Table extends ModelAdapter<Point> {
  /**
   * Holds the list of all properties for this class
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES;

  /**
   * Auto-increment primary key column; the insert statement leaves it out so SQLite assigns it.
   */
  public static final Property<Long> _id_ = new Property<>(Point.class, "_id_");

  public static final Property<Integer> sequence = new Property<>(Point.class, "sequence");

  public static final Property<Long> routeId = new Property<>(Point.class, "routeId");

  public static final Property<Long> destinationId = new Property<>(Point.class, "destinationId");

  public static final Property<Boolean> isDestination = new Property<>(Point.class, "isDestination");

  /**
   * Stores only the id of the referenced Coordinates; the object is loaded again in
   * loadFromCursor.
   */
  public static final Property<Integer> coords_id = new Property<>(Point.class, "coords_id");

  public static final Property<Integer> controlPoints_id = new Property<>(Point.class, "controlPoints_id");

  static {
    // Same order as the columns in the compiled insert and creation queries.
    ALL_COLUMN_PROPERTIES = new IProperty[]{_id_,sequence,routeId,destinationId,isDestination,coords_id,controlPoints_id};
  }

  public Point_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Point> getModelClass() {
    return Point.class;
  }

  @Override
  public final String getTableName() {
    return "`Point`";
  }

  @Override
  public final Point newInstance() {
    return new Point();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Wraps the name in backticks if needed, so both sequence and `sequence` match the case
    // labels; any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id_`": {
        return _id_;
      }
      case "`sequence`": {
        return sequence;
      }
      case "`routeId`": {
        return routeId;
      }
      case "`destinationId`": {
        return destinationId;
      }
      case "`isDestination`": {
        return isDestination;
      }
      case "`coords_id`": {
        return coords_id;
      }
      case "`controlPoints_id`": {
        return controlPoints_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Point model, Number id) {
    // Called after an insert to copy the row id SQLite generated into the model.
    model.set_id_(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Point model) {
    return model.get_id_();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id_";
  }

  @Override
  public final ModelSaver<Point> createSingleModelSaver() {
    // This saver inserts without _id_ and then stores the generated id through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Seven placeholders including _id_; bindToStatement fills them.
    return "INSERT INTO `Point`(`_id_`,`sequence`,`routeId`,`destinationId`,`isDestination`,`coords_id`,`controlPoints_id`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eight placeholders: seven SET values followed by the WHERE key, which is why
    // bindToUpdateStatement binds _id_ twice.
    return "UPDATE `Point` SET `_id_`=?,`sequence`=?,`routeId`=?,`destinationId`=?,`isDestination`=?,`coords_id`=?,`controlPoints_id`=? WHERE `_id_`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out _id_, so AUTOINCREMENT picks the key; six placeholders filled by
    // bindToInsertStatement with start 0.
    return "INSERT INTO `Point`(`sequence`,`routeId`,`destinationId`,`isDestination`,`coords_id`,`controlPoints_id`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Point` WHERE `_id_`=?";
  }

  @Override
  public final void saveForeignKeys(Point model, DatabaseWrapper wrapper) {
    // Only non-null references are saved; a null reference becomes a NULL id column in the bind
    // methods.
    if (model.getCoords() != null) {
      model.getCoords().save(wrapper);
    }
    if (model.getControlPoints() != null) {
      model.getControlPoints().save(wrapper);
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Point model) {
    values.put("`sequence`", model.getSequence());
    values.put("`routeId`", model.getRouteId());
    values.put("`destinationId`", model.getDestinationId());
    // Booleans are stored as INTEGER 1 or 0.
    values.put("`isDestination`", model.isDestination() ? 1 : 0);
    if (model.getCoords() != null) {
      values.put("`coords_id`", model.getCoords().getId());
    } else {values.putNull("`coords_id`");}

    if (model.getControlPoints() != null) {
      values.put("`controlPoints_id`", model.getControlPoints().getId());
    } else {values.putNull("`controlPoints_id`");}

  }

  @Override
  public final void bindToContentValues(ContentValues values, Point model) {
    // The full set of values is the insert set plus _id_.
    values.put("`_id_`", model.get_id_());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Point model, int start) {
    // Positions are start+1 to start+6. With start 0 they fill the insert query's placeholders
    // 1–6. With start 1 they fill 2–7 after _id_ has been bound at position 1.
    statement.bindLong(1 + start, model.getSequence());
    statement.bindLong(2 + start, model.getRouteId());
    statement.bindLong(3 + start, model.getDestinationId());
    statement.bindLong(4 + start, model.isDestination() ? 1 : 0);
    if (model.getCoords() != null) {
      statement.bindLong(5 + start, model.getCoords().getId());
    } else {statement.bindNull(5 + start);}

    if (model.getControlPoints() != null) {
      statement.bindLong(6 + start, model.getControlPoints().getId());
    } else {statement.bindNull(6 + start);}

  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Point model) {
    statement.bindLong(1, model.get_id_());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Point model) {
    statement.bindLong(1, model.get_id_());
    statement.bindLong(2, model.getSequence());
    statement.bindLong(3, model.getRouteId());
    statement.bindLong(4, model.getDestinationId());
    statement.bindLong(5, model.isDestination() ? 1 : 0);
    if (model.getCoords() != null) {
      statement.bindLong(6, model.getCoords().getId());
    } else {statement.bindNull(6);}

    if (model.getControlPoints() != null) {
      statement.bindLong(7, model.getControlPoints().getId());
    } else {statement.bindNull(7);}

    statement.bindLong(8, model.get_id_());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Point model) {
    statement.bindLong(1, model.get_id_());
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table names are looked up through FlowManager. NO ACTION means that deleting
    // a Coordinates or SerializedData row leaves a dangling id here, which loadFromCursor then
    // turns into a null reference when no row matches.
    return "CREATE TABLE IF NOT EXISTS `Point`(`_id_` INTEGER PRIMARY KEY AUTOINCREMENT,"
    + " `sequence` INTEGER, `routeId` INTEGER, `destinationId` INTEGER, `isDestination` INTEGER,"
    + " `coords_id` INTEGER, `controlPoints_id` INTEGER,"
    + " FOREIGN KEY(`coords_id`) REFERENCES "
    + FlowManager.getTableName(Coordinates.class)
    + "(`id`) "
    + "ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`controlPoints_id`) REFERENCES "
    + FlowManager.getTableName(SerializedData.class)
    + "(`id`) "
    + "ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Point model) {
    // An absent or NULL column falls back to the cursor's default value instead of failing.
    model.set_id_(cursor.getLongOrDefault("_id_"));
    model.setSequence(cursor.getIntOrDefault("sequence"));
    model.setRouteId(cursor.getLongOrDefault("routeId"));
    model.setDestinationId(cursor.getLongOrDefault("destinationId"));
    // An index of -1 means the column is not in the cursor; both that case and NULL give false.
    int index_isDestination = cursor.getColumnIndex("isDestination");
    if (index_isDestination != -1 && !cursor.isNull(index_isDestination)) {
      model.setDestination(cursor.getBoolean(index_isDestination));
    } else  {
      model.setDestination(false);
    }

    int index_coords_id = cursor.getColumnIndex("coords_id");
    if (index_coords_id != -1 && !cursor.isNull(index_coords_id)) {
      // Each non-null id costs one extra select, so loading N points runs up to 2N additional
      // queries.
      model.setCoords(SQLite.select()
      .from(Coordinates.class)
      .where(Coordinates_Table.id.eq(cursor.getInt(index_coords_id))).querySingle());
    } else {
      model.setCoords((Coordinates)null);
    }

    int index_controlPoints_id = cursor.getColumnIndex("controlPoints_id");
    if (index_controlPoints_id != -1 && !cursor.isNull(index_controlPoints_id)) {
      model.setControlPoints(SQLite.select()
      .from(SerializedData.class)
      .where(SerializedData_Table.id.eq(cursor.getInt(index_controlPoints_id))).querySingle());
    } else {
      model.setControlPoints((SerializedData)null);
    }

  }

  @Override
  public final boolean exists(Point model, DatabaseWrapper wrapper) {
    // Any id of 0 or below counts as never inserted, and no query is run.
    return model.get_id_() > 0 && SQLite.selectCountOf()
    .from(Point.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Point model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id_.eq(model.get_id_()));
    return clause;
  }
}
