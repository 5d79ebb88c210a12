/*
 * Maps QuizSummary objects to the `QuizSummary` SQLite table for DBFlow. The static Property
 * fields name its four columns for building queries. The bind methods copy model getters into
 * positional statement placeholders or ContentValues, and loadFromCursor copies a row back through
 * the setters. The id column is an autoincrement key, so the plain insert leaves it out and the
 * new key is written back to the model through updateAutoIncrement. Each SQL string and its bind
 * method must list columns in the same order, because placeholders are filled by position only.
 */
package com.selvovia.kaa.data.eop;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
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
public final class QuizSummary_Table extends ModelAdapter<QuizSummary> {
	/**
	 * Primary Key
	 */
	public static final Property<Long> id = new Property<Long>(QuizSummary.class, "id");

	public static final Property<Integer> earned = new Property<Integer>(QuizSummary.class, "earned");

	public static final Property<Integer> total = new Property<Integer>(QuizSummary.class, "total");

	public static final Property<String> percentage = new Property<String>(QuizSummary.class, "percentage");

	/**
	 * Columns are listed in the same order as the table definition: id, earned, total, percentage.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,earned,total,percentage};

	/**
	 * Database Constructor
	 * @param databaseDefinition
	 */
	public QuizSummary_Table(DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<QuizSummary> getModelClass() {
		return QuizSummary.class;
	}

	@Override
	public final QuizSummary newInstance() {
		return new QuizSummary();
	}

	@Override
	public final Property getProperty(String name) {
		// Quoting first lets both "earned" and "`earned`" reach the same case. Any other name,
		// including a column of a different table, throws.
		name = QueryBuilder.quoteIfNeeded(name);
		switch(name) {
			case "`id`":
				return id;
			case "`earned`":
				return earned;
			case "`total`":
				return total;
			case "`percentage`":
				return percentage;
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	@Override
	public final void updateAutoIncrement(QuizSummary model, Number id) {
		// The generated key arrives as a Number and is narrowed with longValue to fit the model's
		// long id.
		model.setId(id.longValue());
	}

	@Override
	public final Number getAutoIncrementingId(QuizSummary model) {
		return model.getId();
	}

	@Override
	public final String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public final void bindToContentValues(ContentValues values, QuizSummary model) {
		// Adds the id on top of the insert values, so the ContentValues carry all four columns.
		values.put("`id`", model.getId());
		bindToInsertValues(values, model);
	}

	@Override
	public final void bindToInsertValues(ContentValues values, QuizSummary model) {
		values.put("`earned`", model.getEarned());
		values.put("`total`", model.getTotal());
		values.put("`percentage`", model.getPercentage());
	}

	@Override
	public final void bindToStatement(DatabaseStatement sqLiteStatement, QuizSummary model) {
		// Fills placeholder 1 of the compiled insert with the id, then passes start 1 so earned,
		// total and percentage land on 2, 3 and 4. With start 0 the same method fills placeholders
		// 1 to 3 of getInsertStatementQuery, which has no id.
		sqLiteStatement.bindLong(1, model.getId());
		bindToInsertStatement(sqLiteStatement, model, 1);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, QuizSummary model, int start) {
		sqLiteStatement.bindLong(1 + start, model.getEarned());
		sqLiteStatement.bindLong(2 + start, model.getTotal());
		// percentage is nullable text, so a null value binds SQL NULL instead of failing.
		sqLiteStatement.bindStringOrNull(3 + start, model.getPercentage());
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, QuizSummary model) {
		// The id is bound twice, at 1 for SET `id`=? and at 5 for the WHERE clause, so the row
		// keeps its key and is still matched by it.
		sqLiteStatement.bindLong(1, model.getId());
		sqLiteStatement.bindLong(2, model.getEarned());
		sqLiteStatement.bindLong(3, model.getTotal());
		sqLiteStatement.bindStringOrNull(4, model.getPercentage());
		sqLiteStatement.bindLong(5, model.getId());
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, QuizSummary model) {
		sqLiteStatement.bindLong(1, model.getId());
	}

	@Override
	public final String getCreationQuery() {
		return "CREATE TABLE IF NOT EXISTS `QuizSummary`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `earned` INTEGER, `total` INTEGER, `percentage` TEXT)";
	}

	@Override
	public final String getInsertStatementQuery() {
		return "INSERT INTO `QuizSummary`(`earned`,`total`,`percentage`) VALUES (?,?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `QuizSummary`(`id`,`earned`,`total`,`percentage`) VALUES (?,?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `QuizSummary` SET `id`=?,`earned`=?,`total`=?,`percentage`=? WHERE `id`=?";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `QuizSummary` WHERE `id`=?";
	}

	@Override
	public final String getTableName() {
		return "`QuizSummary`";
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, QuizSummary model) {
		// Each getter returns a default when the column is missing or NULL, so a query that
		// selects only some columns still fills the model without throwing.
		model.setId(cursor.getLongOrDefault("id"));
		model.setEarned(cursor.getIntOrDefault("earned"));
		model.setTotal(cursor.getIntOrDefault("total"));
		model.setPercentage(cursor.getStringOrDefault("percentage"));
	}

	@Override
	public final boolean exists(QuizSummary model, DatabaseWrapper wrapper) {
		// An id of 0 or less counts as not stored and skips the database entirely. Otherwise a
		// count query checks for a row with that id.
		return model.getId() > 0
					&& SQLite.selectCountOf()
						.from(QuizSummary.class).where(getPrimaryConditionClause(model))
						.hasData(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(QuizSummary model) {
		OperatorGroup clause =  OperatorGroup.clause();
		// Rows are identified by id alone, and update, delete and exists all filter on this
		// clause.
		clause.and(id.eq(model.getId()));
		return clause;
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final ModelSaver<QuizSummary> createSingleModelSaver() {
		return new AutoIncrementModelSaver<>();
	}
}
