/*
 * Maps EvaluationDefinition objects to the `EvaluationDefinition` table for DBFlow, with an
 * autoincrement id, three text columns and a questions_id column that references a SerializedData
 * row. Writes store only the referenced row's id or NULL, and saveForeignKeys saves that
 * SerializedData through its own save. Reads run a second select to load the SerializedData back
 * by that id. As with the other adapters, each SQL string and its bind method share one column
 * order, and update, delete and exists find rows by id.
 */
package com.selvovia.kaa.data.evaluations;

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
 * This is generated code. Please do not modify
 */
public final class EvaluationDefinition_Table extends ModelAdapter<EvaluationDefinition> {
	/**
	 * Primary Key
	 */
	public static final Property<Long> id = new Property<Long>(EvaluationDefinition.class, "id");

	public static final Property<String> message = new Property<String>(EvaluationDefinition.class, "message");

	public static final Property<String> name = new Property<String>(EvaluationDefinition.class, "name");

	public static final Property<String> visibleQuestions = new Property<String>(EvaluationDefinition.class, "visibleQuestions");

	/**
	 * Foreign Key
	 */
	public static final Property<Integer> questions_id = new Property<Integer>(EvaluationDefinition.class, "questions_id");

	/**
	 * The order id, message, name, visibleQuestions, questions_id matches the creation query and
	 * the compiled insert.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,message,name,visibleQuestions,questions_id};

	/**
	 * Database Constructor
	 * @param databaseDefinition
	 */
	public EvaluationDefinition_Table(DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<EvaluationDefinition> getModelClass() {
		return EvaluationDefinition.class;
	}

	@Override
	public final EvaluationDefinition newInstance() {
		return new EvaluationDefinition();
	}

	@Override
	public final Property getProperty(String name) {
		// After quoting, "name" and "`name`" both match their case, and unknown names throw.
		name = QueryBuilder.quoteIfNeeded(name);
		switch(name) {
			case "`id`":
				return id;
			case "`message`":
				return message;
			case "`name`":
				// The parameter called name hides the static column field, so the field has to be
				// reached through the class name here.
				return EvaluationDefinition_Table.name;
			case "`visibleQuestions`":
				return visibleQuestions;
			case "`questions_id`":
				return questions_id;
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	@Override
	public final void updateAutoIncrement(EvaluationDefinition model, Number id) {
		// Converts the Number key produced by the insert into the long id field.
		model.setId(id.longValue());
	}

	@Override
	public final Number getAutoIncrementingId(EvaluationDefinition model) {
		return model.getId();
	}

	@Override
	public final String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public final void bindToContentValues(ContentValues values, EvaluationDefinition model) {
		// Puts the id, then lets the insert values add the remaining four columns.
		values.put("`id`", model.getId());
		bindToInsertValues(values, model);
	}

	@Override
	public final void bindToInsertValues(ContentValues values, EvaluationDefinition model) {
		values.put("`message`", model.getMessage());
		values.put("`name`", model.getName());
		values.put("`visibleQuestions`", model.getVisibleQuestions());
		// A null questions stores NULL in questions_id; otherwise only the referenced
		// SerializedData's id is written here, not its content.
		if (model.getQuestions() != null) {
			values.put("`questions_id`", model.getQuestions().getId());
		} else {
			values.putNull("`questions_id`");
		}
	}

	@Override
	public final void bindToStatement(DatabaseStatement sqLiteStatement, EvaluationDefinition model) {
		sqLiteStatement.bindLong(1, model.getId());
		// The id goes to placeholder 1, and start 1 moves message, name, visibleQuestions and
		// questions_id to 2 through 5.
		bindToInsertStatement(sqLiteStatement, model, 1);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, EvaluationDefinition model, int start) {
		sqLiteStatement.bindStringOrNull(1 + start, model.getMessage());
		sqLiteStatement.bindStringOrNull(2 + start, model.getName());
		sqLiteStatement.bindStringOrNull(3 + start, model.getVisibleQuestions());
		// Mirrors the ContentValues path: the foreign id when questions is set, SQL NULL when it
		// is not.
		if (model.getQuestions() != null) {
			sqLiteStatement.bindLong(4 + start, model.getQuestions().getId());
		} else {
			sqLiteStatement.bindNull(4 + start);
		}
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, EvaluationDefinition model) {
		// The id is bound at 1 for the SET list and again at 6 for the WHERE clause, with the
		// foreign key at 5 following the same null rule as the insert.
		sqLiteStatement.bindLong(1, model.getId());
		sqLiteStatement.bindStringOrNull(2, model.getMessage());
		sqLiteStatement.bindStringOrNull(3, model.getName());
		sqLiteStatement.bindStringOrNull(4, model.getVisibleQuestions());
		if (model.getQuestions() != null) {
			sqLiteStatement.bindLong(5, model.getQuestions().getId());
		} else {
			sqLiteStatement.bindNull(5);
		}
		sqLiteStatement.bindLong(6, model.getId());
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, EvaluationDefinition model) {
		sqLiteStatement.bindLong(1, model.getId());
	}

	@Override
	public final String getCreationQuery() {
		// The referenced table name is taken from FlowManager when the query is built, and the key
		// points at that table's `id` column.
		return "CREATE TABLE IF NOT EXISTS `EvaluationDefinition`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `message` TEXT, `name` TEXT, `visibleQuestions` TEXT, `questions_id` INTEGER, FOREIGN KEY(`questions_id`) REFERENCES " + FlowManager.getTableName(SerializedData.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
	}

	@Override
	public final String getInsertStatementQuery() {
		return "INSERT INTO `EvaluationDefinition`(`message`,`name`,`visibleQuestions`,`questions_id`) VALUES (?,?,?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `EvaluationDefinition`(`id`,`message`,`name`,`visibleQuestions`,`questions_id`) VALUES (?,?,?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `EvaluationDefinition` SET `id`=?,`message`=?,`name`=?,`visibleQuestions`=?,`questions_id`=? WHERE `id`=?";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `EvaluationDefinition` WHERE `id`=?";
	}

	@Override
	public final String getTableName() {
		return "`EvaluationDefinition`";
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, EvaluationDefinition model) {
		model.setId(cursor.getLongOrDefault("id"));
		model.setMessage(cursor.getStringOrDefault("message"));
		model.setName(cursor.getStringOrDefault("name"));
		model.setVisibleQuestions(cursor.getStringOrDefault("visibleQuestions"));
		// The column must be present in the cursor and not NULL before its value is read. A NULL
		// key, or a query that omits the column, leaves questions null.
		int index_questions_id = cursor.getColumnIndex("questions_id");
		if(index_questions_id != -1 && !cursor.isNull(index_questions_id)) {
			// Each row with a key triggers its own select on SerializedData, so loading n
			// definitions can issue n extra queries. querySingle gives null when no row has that
			// id.
			model.setQuestions(SQLite.select()
				.from(SerializedData.class).where()
				.and(SerializedData_Table.id.eq(cursor.getInt(index_questions_id)))
				.querySingle());
		} else {
			model.setQuestions(null);
		}
	}

	@Override
	public final boolean exists(EvaluationDefinition model, DatabaseWrapper wrapper) {
		// Ids of 0 or less are treated as unsaved without touching the database; positive ids are
		// looked up with a count query.
		return model.getId() > 0
					&& SQLite.selectCountOf()
						.from(EvaluationDefinition.class).where(getPrimaryConditionClause(model))
						.hasData(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(EvaluationDefinition model) {
		OperatorGroup clause =  OperatorGroup.clause();
		// Only id identifies a row; the foreign key plays no part in matching.
		clause.and(id.eq(model.getId()));
		return clause;
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final ModelSaver<EvaluationDefinition> createSingleModelSaver() {
		return new AutoIncrementModelSaver<>();
	}

	@Override
	public final void saveForeignKeys(EvaluationDefinition model, DatabaseWrapper wrapper) {
		// Saves the referenced SerializedData through its own save, so the row that questions_id
		// names is written too. A null questions is skipped here, and the binders store NULL for
		// it.
		if (model.getQuestions() != null) {
			model.getQuestions().save(wrapper);
		}
	}
}
