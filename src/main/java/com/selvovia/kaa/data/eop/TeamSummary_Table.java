/*
 * Maps TeamSummary objects to the `TeamSummary` table for DBFlow, with an autoincrement id, a REAL
 * score and an INTEGER rank. The Property fields name the columns for queries. The bind methods
 * push getter values into ContentValues or numbered placeholders, in the order the SQL strings
 * list the columns, and loadFromCursor reads a row back through the setters. Inserts without id
 * let the database assign the key, which updateAutoIncrement then stores on the model.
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
public final class TeamSummary_Table extends ModelAdapter<TeamSummary> {
	/**
	 * Primary Key
	 */
	public static final Property<Long> id = new Property<Long>(TeamSummary.class, "id");

	public static final Property<Float> score = new Property<Float>(TeamSummary.class, "score");

	public static final Property<Integer> rank = new Property<Integer>(TeamSummary.class, "rank");

	/**
	 * The order id, score, rank follows the table definition.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,score,rank};

	/**
	 * Database Constructor
	 * @param databaseDefinition
	 */
	public TeamSummary_Table(DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<TeamSummary> getModelClass() {
		return TeamSummary.class;
	}

	@Override
	public final TeamSummary newInstance() {
		return new TeamSummary();
	}

	@Override
	public final Property getProperty(String name) {
		// Accepts a column name with or without backticks; a name not in this table throws
		// IllegalArgumentException.
		name = QueryBuilder.quoteIfNeeded(name);
		switch(name) {
			case "`id`":
				return id;
			case "`score`":
				return score;
			case "`rank`":
				return rank;
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	@Override
	public final void updateAutoIncrement(TeamSummary model, Number id) {
		// The key comes in as a Number from the insert and is converted with longValue for the
		// long id field.
		model.setId(id.longValue());
	}

	@Override
	public final Number getAutoIncrementingId(TeamSummary model) {
		return model.getId();
	}

	@Override
	public final String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public final void bindToContentValues(ContentValues values, TeamSummary model) {
		// The id is put first, then the shared insert values add score and rank.
		values.put("`id`", model.getId());
		bindToInsertValues(values, model);
	}

	@Override
	public final void bindToInsertValues(ContentValues values, TeamSummary model) {
		values.put("`score`", model.getScore());
		values.put("`rank`", model.getRank());
	}

	@Override
	public final void bindToStatement(DatabaseStatement sqLiteStatement, TeamSummary model) {
		sqLiteStatement.bindLong(1, model.getId());
		// Placeholder 1 takes the id; start 1 shifts score and rank to 2 and 3, matching the three
		// placeholders of getCompiledStatementQuery.
		bindToInsertStatement(sqLiteStatement, model, 1);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, TeamSummary model, int start) {
		// The float score is widened to double for the REAL column. For example, 0.1f is bound as
		// 0.10000000149011612, and getFloatOrDefault narrows it back to 0.1f on load.
		sqLiteStatement.bindDouble(1 + start, model.getScore());
		sqLiteStatement.bindLong(2 + start, model.getRank());
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, TeamSummary model) {
		// The id fills both SET `id`=? at 1 and WHERE `id`=? at 4, so an update never moves the
		// row to a different key.
		sqLiteStatement.bindLong(1, model.getId());
		sqLiteStatement.bindDouble(2, model.getScore());
		sqLiteStatement.bindLong(3, model.getRank());
		sqLiteStatement.bindLong(4, model.getId());
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, TeamSummary model) {
		sqLiteStatement.bindLong(1, model.getId());
	}

	@Override
	public final String getCreationQuery() {
		return "CREATE TABLE IF NOT EXISTS `TeamSummary`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `score` REAL, `rank` INTEGER)";
	}

	@Override
	public final String getInsertStatementQuery() {
		return "INSERT INTO `TeamSummary`(`score`,`rank`) VALUES (?,?)";
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `TeamSummary`(`id`,`score`,`rank`) VALUES (?,?,?)";
	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `TeamSummary` SET `id`=?,`score`=?,`rank`=? WHERE `id`=?";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `TeamSummary` WHERE `id`=?";
	}

	@Override
	public final String getTableName() {
		return "`TeamSummary`";
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, TeamSummary model) {
		model.setId(cursor.getLongOrDefault("id"));
		// A missing or NULL column yields the cursor's default instead of an exception.
		model.setScore(cursor.getFloatOrDefault("score"));
		model.setRank(cursor.getIntOrDefault("rank"));
	}

	@Override
	public final boolean exists(TeamSummary model, DatabaseWrapper wrapper) {
		// Short-circuits to false for id 0 or below without a query; a positive id is checked by
		// counting matching rows.
		return model.getId() > 0
					&& SQLite.selectCountOf()
						.from(TeamSummary.class).where(getPrimaryConditionClause(model))
						.hasData(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(TeamSummary model) {
		OperatorGroup clause =  OperatorGroup.clause();
		// The primary key clause is only id, shared by exists, update and delete.
		clause.and(id.eq(model.getId()));
		return clause;
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final ModelSaver<TeamSummary> createSingleModelSaver() {
		return new AutoIncrementModelSaver<>();
	}
}
