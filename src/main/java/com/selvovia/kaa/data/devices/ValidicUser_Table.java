/*
 * Maps ValidicUser objects to and from the ValidicUser table for the DBFlow ORM. The static
 * Property fields let queries name columns, the bind methods fill statement placeholders in the
 * column order id, userId, validicId, application, updatedAt, and loadFromCursor reads rows back.
 * The Date field passes through a DateConverter taken from the database holder in the constructor.
 * Rows are identified only by id, which drives update, delete and exists.
 */
package com.selvovia.kaa.data.devices;

import android.content.ContentValues;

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

public final class ValidicUser_Table extends ModelAdapter<ValidicUser> {

    /**
     * Primary Key
     */
    public static final Property<Long> id = new Property<>(ValidicUser.class, "id");
    public static final Property<Long> userId = new Property<>(ValidicUser.class, "userId");
    public static final Property<String> validicId = new Property<>(ValidicUser.class, "validicId");
    public static final Property<String> application = new Property<>(ValidicUser.class, "application");
    /**
     * This property's converter is looked up lazily through the adapter registered for the model
     * class, which yields that instance's global_typeConverterDateConverter field.
     */
    public static final TypeConvertedProperty<Long, Date> updatedAt = new TypeConvertedProperty<>(ValidicUser.class,
            "updatedAt", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((ValidicUser_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });
    /**
     * The order matches the table's columns and the insert statement's placeholders.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, userId, validicId, application,
            updatedAt};

    private final DateConverter global_typeConverterDateConverter;

    public ValidicUser_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Fetches the converter registered for Date; the cast throws ClassCastException if a
        // converter of another type is registered.
        TypeConverter typeConverter_dateconverter = holder.getTypeConverterForClass(Date.class);
        this.global_typeConverterDateConverter = (DateConverter) typeConverter_dateconverter;
    }

    @Override
    public final Class<ValidicUser> getModelClass() {
        return ValidicUser.class;
    }

    @Override
    public final ValidicUser newInstance() {
        return new ValidicUser();
    }

    @Override
    public final Property getProperty(String fieldName) {
        // quoteIfNeeded wraps a bare name in backticks, so "id" and "`id`" both match the cases
        // below.
        String name = QueryBuilder.quoteIfNeeded(fieldName);
        switch (name) {
            case "`id`": {
                return id;
            }
            case "`userId`": {
                return userId;
            }
            case "`validicId`": {
                return validicId;
            }
            case "`application`": {
                return application;
            }
            case "`updatedAt`": {
                return updatedAt;
            }
            default: {
                // Any other name, including a column of another table, is rejected.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ValidicUser model) {
        // The keys carry backticks to match the quoted column names used in the SQL strings.
        values.put("`id`", model.getId());

        values.put("`userId`", model.getUserId());

        values.put("`validicId`", model.getValidicId());

        values.put("`application`", model.getApplication());

        // A null date is stored as NULL; otherwise the converter turns it into the numeric value
        // kept in the INTEGER column.
        values.put("`updatedAt`", model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ValidicUser model, int start) {
        // start shifts every index, so with start 0 the values fill placeholders 1 to 5 of
        // getCompiledStatementQuery in column order.
        statement.bindLong(1 + start, model.getId());

        statement.bindLong(2 + start, model.getUserId());

        statement.bindStringOrNull(3 + start, model.getValidicId());

        statement.bindStringOrNull(4 + start, model.getApplication());

        statement.bindNumberOrNull(5 + start, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ValidicUser model) {
        // Placeholders 1 to 5 are the SET values of getUpdateStatementQuery.
        statement.bindLong(1, model.getId());

        statement.bindLong(2, model.getUserId());

        statement.bindStringOrNull(3, model.getValidicId());

        statement.bindStringOrNull(4, model.getApplication());

        statement.bindNumberOrNull(5, model.getUpdatedAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdatedAt()) : null);

        // Placeholder 6 is the WHERE id, and the same id is bound there, so the row keeps its key.
        statement.bindLong(6, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ValidicUser model) {
        // Fills the single WHERE id placeholder of getDeleteStatementQuery.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ValidicUser model) {
        // The OrDefault reads return a default value instead of failing when a column is absent or
        // NULL.
        model.setId(cursor.getLongOrDefault("id"));
        model.setUserId(cursor.getLongOrDefault("userId"));
        model.setValidicId(cursor.getStringOrDefault("validicId"));
        model.setApplication(cursor.getStringOrDefault("application"));
        // getColumnIndex returns -1 when the cursor lacks the column, and that case is treated
        // like a NULL value.
        int index_updatedAt = cursor.getColumnIndex("updatedAt");
        if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updatedAt)));
        } else {
            // The null is handed to the converter instead of being set directly, so the converter
            // decides the result.
            model.setUpdatedAt(global_typeConverterDateConverter.getModelValue(null));
        }
    }

    @Override
    public final boolean exists(ValidicUser model, DatabaseWrapper wrapper) {
        // Counts the rows that match the primary-key clause below.
        return SQLite.selectCountOf()
                .from(ValidicUser.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ValidicUser model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only id identifies a row, so two models with the same id address the same record.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Five placeholders, which bindToInsertStatement binds in this order.
        return "INSERT INTO `ValidicUser`(`id`,`userId`,`validicId`,`application`,`updatedAt`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes creation repeatable, and dates live in the INTEGER updatedAt column.
        return "CREATE TABLE IF NOT EXISTS `ValidicUser`(`id` INTEGER, `userId` INTEGER, " +
                "`validicId` TEXT, `application` TEXT, `updatedAt` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ValidicUser` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`ValidicUser`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // id appears in both SET and WHERE, which gives six placeholders.
        return "UPDATE `ValidicUser` SET `id`=?,`userId`=?,`validicId`=?,`application`=?,`updatedAt`=? WHERE `id`=?";
    }
}
