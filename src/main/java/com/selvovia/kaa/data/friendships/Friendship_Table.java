/*
 * DBFlow model adapter that maps Friendship to the `Friendship` SQLite table. It exposes the seven
 * columns as query properties, binds model fields into insert, update and delete statements by
 * position, and rebuilds models from cursors. The attached friendee User is kept as the
 * friendee_id foreign key: saveForeignKeys saves the User first, and loadFromCursor loads it back
 * with a separate query. Every update, delete and existence check keys on the id primary key.
 */
package com.selvovia.kaa.data.friendships;

import android.content.ContentValues;

import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.User_Table;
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

public final class Friendship_Table extends ModelAdapter<Friendship> {
	/**
	 * Each property names a column of the `Friendship` table for building DBFlow queries, for
	 * example Friendship_Table.status.eq("P").
	 */
	public static final Property<Long> id = new Property<Long>(Friendship.class, "id");
	public static final Property<Long> friendeeId = new Property<Long>(Friendship.class, "friendeeId");
	public static final Property<Long> freinderId = new Property<Long>(Friendship.class, "freinderId");
	public static final Property<Long> senderId = new Property<Long>(Friendship.class, "senderId");
	public static final Property<String> status = new Property<String>(Friendship.class, "status");
	public static final Property<String> friendEmail = new Property<String>(Friendship.class, "friendEmail");
	public static final Property<Long> friendee_id = new Property<Long>(Friendship.class, "friendee_id");
	/**
	 * The order matches the column order of the creation and insert queries.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{
			id, friendeeId, freinderId, senderId, status, friendEmail, friendee_id};

	public Friendship_Table(DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<Friendship> getModelClass() {
		return Friendship.class;
	}

	@Override
	public final Friendship newInstance() {
		return new Friendship();
	}

	@Override
	public final Property getProperty(String propertyName) {
		// Quoting first lets both id and `id` match the backtick-quoted cases.
		final String name = QueryBuilder.quoteIfNeeded(propertyName);
		switch (name) {
			case "`id`": {
				return id;
			}
			case "`friendeeId`": {
				return friendeeId;
			}
			case "`freinderId`": {
				return freinderId;
			}
			case "`senderId`": {
				return senderId;
			}
			case "`status`": {
				return status;
			}
			case "`friendEmail`": {
				return friendEmail;
			}
			case "`friendee_id`": {
				return friendee_id;
			}
			// Any other name throws, so callers must pass one of the seven columns above.
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	@Override
	public final void saveForeignKeys(Friendship model, DatabaseWrapper wrapper) {
		// Saving the User before the Friendship row puts the row that friendee_id references into
		// the User table.
		if (model.friendee != null) {
			model.friendee.save(wrapper);
		}
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final void bindToInsertValues(ContentValues values, Friendship model) {
		// The friendee_id column takes the attached User's id, not the friendeeId field, so the
		// two columns can hold different values.
		values.put("`id`", model.getId());
		values.put("`friendeeId`", model.getFriendeeId());
		values.put("`freinderId`", model.getFreinderId());
		values.put("`senderId`", model.getSenderId());
		values.put("`status`", model.getStatus());
		values.put("`friendEmail`", model.getFriendEmail());
		if (model.friendee != null) {
			values.put("`friendee_id`", model.friendee.getId());
		} else {
			values.putNull("`friendee_id`");
		}
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, Friendship model, int start) {
		// Positions 1 to 7 follow the column list of getCompiledStatementQuery, and start shifts
		// every position by the same offset.
		statement.bindNumberOrNull(1 + start, model.getId());
		statement.bindNumberOrNull(2 + start, model.getFriendeeId());
		// freinderId and senderId are primitive longs, so they are bound as numbers and never as
		// null.
		statement.bindLong(3 + start, model.getFreinderId());
		statement.bindLong(4 + start, model.getSenderId());
		statement.bindStringOrNull(5 + start, model.getStatus());
		statement.bindStringOrNull(6 + start, model.getFriendEmail());
		if (model.friendee != null) {
			statement.bindLong(7 + start, model.friendee.getId());
		} else {
			statement.bindNull(7 + start);
		}
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, Friendship model) {
		// Positions 1 to 7 set the columns, and position 8 fills the WHERE `id`=? of
		// getUpdateStatementQuery with the same id.
		statement.bindNumberOrNull(1, model.getId());
		statement.bindNumberOrNull(2, model.getFriendeeId());
		statement.bindLong(3, model.getFreinderId());
		statement.bindLong(4, model.getSenderId());
		statement.bindStringOrNull(5, model.getStatus());
		statement.bindStringOrNull(6, model.getFriendEmail());
		if (model.friendee != null) {
			statement.bindLong(7, model.friendee.getId());
		} else {
			statement.bindNull(7);
		}
		statement.bindNumberOrNull(8, model.getId());
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, Friendship model) {
		// Binds the single placeholder of getDeleteStatementQuery.
		statement.bindNumberOrNull(1, model.getId());
	}

	@Override
	public final String getCreationQuery() {
		// friendee_id references the id column of the User table, whose name comes from
		// FlowManager, and the table is created only when it is absent.
		return "CREATE TABLE IF NOT EXISTS `Friendship`(`id` INTEGER, `friendeeId` INTEGER, `freinderId` INTEGER, `senderId` INTEGER, `status` TEXT, `friendEmail` TEXT, `friendee_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`friendee_id`) REFERENCES " + FlowManager.getTableName(User.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, Friendship model) {
		// The nullable Long fields default to null, while the primitive long and String fields use
		// the one-argument default overloads.
		model.setId(cursor.getLongOrDefault("id", null));
		model.setFriendeeId(cursor.getLongOrDefault("friendeeId", null));
		model.setFreinderId(cursor.getLongOrDefault("freinderId"));
		model.setSenderId(cursor.getLongOrDefault("senderId"));
		model.setStatus(cursor.getStringOrDefault("status"));
		model.setFriendEmail(cursor.getStringOrDefault("friendEmail"));
		final int index_friendee_id = cursor.getColumnIndex("friendee_id");
		// A missing column (index -1) or a null key leaves friendee null; otherwise one extra User
		// query runs for each loaded row.
		if (index_friendee_id != -1 && !cursor.isNull(index_friendee_id)) {
			model.friendee = SQLite.select()
					.from(User.class)
					.where()
					.and(User_Table.id.eq(cursor.getLong(index_friendee_id)))
					.querySingle();
		} else {
			model.friendee = null;
		}
	}

	@Override
	public final boolean exists(Friendship model, DatabaseWrapper wrapper) {
		// Returns true when a row matching the model's id is counted, using the primary condition
		// clause.
		return SQLite.selectCountOf()
				.from(Friendship.class)
				.where(getPrimaryConditionClause(model))
				.hasData(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(Friendship model) {
		OperatorGroup clause = OperatorGroup.clause();
		clause.and(id.eq(model.getId()));
		return clause;
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `Friendship`(`id`,`friendeeId`,`freinderId`,`senderId`,`status`,`friendEmail`,`friendee_id`) VALUES (?,?,?,?,?,?,?)";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `Friendship` WHERE `id`=?";
	}

	@Override
	public final String getTableName() {
		return "`Friendship`";
	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `Friendship` SET `id`=?,`friendeeId`=?,`freinderId`=?,`senderId`=?,`status`=?,`friendEmail`=?,`friendee_id`=? WHERE `id`=?";
	}
}
