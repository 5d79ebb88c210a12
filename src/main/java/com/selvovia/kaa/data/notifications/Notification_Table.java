/*
 * Maps Notification objects to and from a SQLite table named Notification through DBFlow's
 * ModelAdapter. Static Property objects name the ten columns for building queries. The bind
 * methods write a model's fields into insert, update and delete statements in a fixed column order
 * that must match the SQL strings returned further down. Booleans are stored as 0/1 integers,
 * createdAt as a Long produced by the DateConverter taken from the DatabaseHolder at construction,
 * and the related User as its id in user_id. loadFromCursor reverses this, and runs a separate
 * query to load the referenced User row.
 */
package com.selvovia.kaa.data.notifications;

import android.content.ContentValues;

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

/**
 * This is generated code. Please do not modify
 */
public final class Notification_Table extends ModelAdapter<Notification> {
	/**
	 * The main class property id
	 */
	public static final Property<Long> id = new Property<Long>(Notification.class, "id");

	/**
	 * The main class property key
	 */
	public static final Property<String> key = new Property<String>(Notification.class, "key");

	/**
	 * The main class property link
	 */
	public static final Property<String> link = new Property<String>(Notification.class, "link");

	/**
	 * The main class property message
	 */
	public static final Property<String> message = new Property<String>(Notification.class, "message");

	/**
	 * The main class property title
	 */
	public static final Property<String> title = new Property<String>(Notification.class, "title");

	/**
	 * The main class property isRead
	 */
	public static final Property<Boolean> read = new Property<Boolean>(Notification.class, "read");

	/**
	 * The main class property isSeen
	 */
	public static final Property<Boolean> seen = new Property<Boolean>(Notification.class, "seen");

	/**
	 * The main class property isHidden
	 */
	public static final Property<Boolean> hidden = new Property<Boolean>(Notification.class, "hidden");

	/**
	 * The main class property createdAt
	 */
	public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<>(Notification.class, "createdAt", true,
		new TypeConvertedProperty.TypeConverterGetter() {
		@Override
		public TypeConverter getTypeConverter(Class<?> table) {
			// The converter is read from the registered adapter instance for the table, so queries
			// on createdAt convert dates with the same DateConverter that this adapter's
			// constructor obtained.
			return ((Notification_Table) FlowManager.getInstanceAdapter(table)).dateConverter;
		}
	});

	/**
	 * The main class property user
	 */
	public static final Property<Long> user_id = new Property<Long>(Notification.class, "user_id");

	/**
	 * The order here matches the column order in the creation, insert and update queries, and
	 * getAllColumnProperties hands out this same shared array.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {id, key, link, message, title, read, seen, hidden, createdAt, user_id};

	private final DateConverter dateConverter;

	public Notification_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
		// The cast requires the holder to have registered a DateConverter for Date; a converter of
		// any other class would throw ClassCastException while the adapter is being built.
		dateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
	}

	@Override
	public final Class<Notification> getModelClass() {
		return Notification.class;
	}

	@Override
	public final Notification newInstance() {
		return new Notification();
	}

	@Override
	public final Property getProperty(String name) {
		// Names are quoted before matching, so both "id" and "`id`" resolve to the id property;
		// any name outside these ten falls to the default branch and throws.
		final String quoted = QueryBuilder.quoteIfNeeded(name);
		switch (quoted) {
			case "`id`": {
				return id;
			}
			case "`key`": {
				return key;
			}
			case "`link`": {
				return link;
			}
			case "`message`": {
				return message;
			}
			case "`title`": {
				return title;
			}
			case "`read`": {
				return read;
			}
			case "`seen`": {
				return seen;
			}
			case "`hidden`": {
				return hidden;
			}
			case "`createdAt`": {
				return createdAt;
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
	public final void saveForeignKeys(Notification model, DatabaseWrapper wrapper) {
		// The referenced user is saved before the notification itself so that its row can satisfy
		// the user_id foreign key; with no user nothing is saved, and the bind methods write
		// user_id as NULL.
		if (model.user != null) {
			model.user.save(wrapper);
		}
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	public final void bindToInsertValues(ContentValues values, Notification model) {
		values.put("`id`", model.getId());
		values.put("`key`", model.getKey());
		values.put("`link`", model.getLink());
		values.put("`message`", model.getMessage());
		values.put("`title`", model.getTitle());
		// Booleans go into INTEGER columns as 1 or 0, so a notification that is not read stores
		// read = 0.
		values.put("`read`", model.isRead() ? 1 : 0);
		values.put("`seen`", model.isSeen() ? 1 : 0);
		values.put("`hidden`", model.isHidden() ? 1 : 0);
		// A null createdAt is stored as NULL and never passed to the converter.
		values.put("`createdAt`", model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null);
		if (model.user != null) {
			values.put("`user_id`", model.user.getId());
		} else {
			values.putNull("`user_id`");
		}
	}

	/**
	 * start shifts every placeholder index so these ten values can follow other bound parameters;
	 * with start 0, id goes to placeholder 1 and user_id to 10, matching the column order of
	 * getCompiledStatementQuery.
	 */
	public final void bindToInsertStatement(DatabaseStatement statement, Notification model, int start) {
		statement.bindLong(1 + start, model.getId());
		statement.bindStringOrNull(2 + start, model.getKey());
		statement.bindStringOrNull(3 + start, model.getLink());
		statement.bindStringOrNull(4 + start, model.getMessage());
		statement.bindStringOrNull(5 + start, model.getTitle());
		statement.bindLong(6 + start, model.isRead() ? 1 : 0);
		statement.bindLong(7 + start, model.isSeen() ? 1 : 0);
		statement.bindLong(8 + start, model.isHidden() ? 1 : 0);
		Long createdAt = model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null;
		statement.bindNumberOrNull(9 + start, createdAt);
		if (model.user != null) {
			statement.bindLong(10 + start, model.user.getId());
		} else {
			statement.bindNull(10 + start);
		}
	}

	/**
	 * Binds the ten SET values to placeholders 1 to 10 of getUpdateStatementQuery, in the same
	 * order as the insert binding.
	 */
	public final void bindToUpdateStatement(DatabaseStatement statement, Notification model) {
		statement.bindLong(1, model.getId());
		statement.bindStringOrNull(2, model.getKey());
		statement.bindStringOrNull(3, model.getLink());
		statement.bindStringOrNull(4, model.getMessage());
		statement.bindStringOrNull(5, model.getTitle());
		statement.bindLong(6, model.isRead() ? 1 : 0);
		statement.bindLong(7, model.isSeen() ? 1 : 0);
		statement.bindLong(8, model.isHidden() ? 1 : 0);
		Long createdAt = model.getCreatedAt() != null ? dateConverter.getDBValue(model.getCreatedAt()) : null;
		statement.bindNumberOrNull(9, createdAt);
		if (model.user != null) {
			statement.bindLong(10, model.user.getId());
		} else {
			statement.bindNull(10);
		}
		// Placeholder 11 is the WHERE `id`=? condition; because SET also writes id with the same
		// value, the row keeps its key.
		statement.bindLong(11, model.getId());
	}

	public final void bindToDeleteStatement(DatabaseStatement statement, Notification model) {
		// The id is the only placeholder in getDeleteStatementQuery.
		statement.bindLong(1, model.getId());
	}

	@Override
	public final String getCreationQuery() {
		// user_id references the id column of the User table, whose name is resolved through
		// FlowManager; NO ACTION means deleting or changing a user does not cascade to its
		// notifications.
		return "CREATE TABLE IF NOT EXISTS `Notification`(`id` INTEGER, `key` TEXT, "
			+ "`link` TEXT, `message` TEXT, `title` TEXT, `read` INTEGER, `seen` INTEGER, `hidden` INTEGER, "
			+ "`createdAt` INTEGER, `user_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`user_id`) "
			+ "REFERENCES " + FlowManager.getTableName(User.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, Notification model) {
		model.setId(cursor.getLongOrDefault("id"));
		model.setKey(cursor.getStringOrDefault("key"));
		model.setLink(cursor.getStringOrDefault("link"));
		model.setMessage(cursor.getStringOrDefault("message"));
		model.setTitle(cursor.getStringOrDefault("title"));
		// A column absent from the cursor (index -1) and a NULL value both load as false, so a row
		// without a read value comes back unread; seen and hidden follow the same rule.
		int index_read = cursor.getColumnIndex("read");
		if(index_read != -1 && !cursor.isNull(index_read)) {
			model.setRead(cursor.getBoolean(index_read));
		} else {
			model.setRead(false);
		}
		int index_seen = cursor.getColumnIndex("seen");
		if(index_seen != -1 && !cursor.isNull(index_seen)) {
			model.setSeen(cursor.getBoolean(index_seen));
		} else {
			model.setSeen(false);
		}
		int index_hidden = cursor.getColumnIndex("hidden");
		if(index_hidden != -1 && !cursor.isNull(index_hidden)) {
			model.setHidden(cursor.getBoolean(index_hidden));
		} else {
			model.setHidden(false);
		}
		int index_createdAt = cursor.getColumnIndex("createdAt");
		if(index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
			model.setCreatedAt(dateConverter.getModelValue(cursor.getLong(index_createdAt)));
		} else {
			// A missing or NULL date is still routed through the converter with null, leaving the
			// converter to decide the model value.
			model.setCreatedAt(dateConverter.getModelValue(null));
		}
		int index_user_id = cursor.getColumnIndex("user_id");
		if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
			// Every loaded row with a user_id runs its own select on the User table, so loading
			// many notifications issues one User query per row.
			model.user = SQLite.select()
			.from(User.class)
			.where(User_Table.id.eq(cursor.getLong(index_user_id)))
			.querySingle();
		} else {
			model.user = null;
		}
	}

	@Override
	public final boolean exists(Notification model, DatabaseWrapper wrapper) {

		// Existence is decided by the primary-key clause alone, that is by id, regardless of the
		// other column values.
		return SQLite.selectCountOf()
		.from(Notification.class).where(getPrimaryConditionClause(model))
		.hasData(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(Notification model) {
		OperatorGroup clause = OperatorGroup.clause();
		// id is the table's only primary key, so the clause is a single equality on it.
		clause.and(id.eq(model.getId()));
		return clause;
	}

	@Override
	public final String getCompiledStatementQuery() {
		// The placeholder order here fixes the indexes that bindToInsertStatement binds to.
		return "INSERT INTO `Notification`(`id`,`key`,`link`,`message`,`title`,`read`,`seen`,`hidden`,`createdAt`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `Notification` WHERE `id`=?";
	}

	@Override
	public final String getTableName() {
		return "`Notification`";
	}

	@Override
	public final String getUpdateStatementQuery() {
		// The eleventh placeholder, in the WHERE clause, is why bindToUpdateStatement binds the id
		// twice.
		return "UPDATE `Notification` SET `id`=?,`key`=?,`link`=?,`message`=?,`title`=?,`read`=?,`seen`=?,`hidden`=?,`createdAt`=?,`user_id`=? WHERE `id`=?";
	}
}
