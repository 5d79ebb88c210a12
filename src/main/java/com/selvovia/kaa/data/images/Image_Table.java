/*
 * Maps the Image model to the SQLite table `Image`, with an autoincrement integer id and a text
 * url, for the DBFlow library. DBFlow calls these overrides to create the table, bind model fields
 * to prepared statements and read rows back. The binders and SQL strings must agree on placeholder
 * order. The insert binds only url, the compiled insert binds id then url, and the update binds
 * id, url, then id again for its WHERE clause. Generated ids are written back into the model
 * through updateAutoIncrement.
 */
package com.selvovia.kaa.data.images;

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

public final class Image_Table extends ModelAdapter<Image> {
    public static final Property<Integer> id = new Property(Image.class, "id");

    public static final Property<String> url = new Property(Image.class, "url");

    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, url};

    public Image_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Image> getModelClass() {
        return Image.class;
    }

    @Override
    public final String getTableName() {
        return "`Image`";
    }

    @Override
    public final Image newInstance() {
        return new Image();
    }

    @Override
    public final Property getProperty(String str) {
        // Names are quoted before matching, so "id" and "`id`" resolve to the same property; any
        // other name throws.
        String quoteIfNeeded = QueryBuilder.quoteIfNeeded(str);
        switch (quoteIfNeeded) {
            case "`id`":
                return id;
            case "`url`":
                return url;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(Image model, Number number) {
        // Narrows the generated id to int, matching the model's int id.
        model.setId(number.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(Image model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Image`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `url` TEXT)";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Image model, int i) {
        // i shifts the placeholder index. It is 0 for the plain insert, where url is the only "?",
        // and 1 from bindToStatement, where id takes index 1 and url index 2.
        databaseStatement.bindStringOrNull(1 + i, model.getUrl());
    }

    @Override
    public final void bindToContentValues(ContentValues values, Image model) {
        // Unlike bindToInsertValues on its own, this includes id.
        values.put("`id`", Integer.valueOf(model.getId()));
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Image model) {
        values.put("`url`", model.getUrl());
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, Image model) {
        databaseStatement.bindLong(1, (long) model.getId());
        bindToInsertStatement(databaseStatement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Image model) {
        // The first id fills the SET column and the last fills the WHERE placeholder; both use the
        // model's current id.
        databaseStatement.bindLong(1, (long) model.getId());
        databaseStatement.bindStringOrNull(2, model.getUrl());
        databaseStatement.bindLong(3, (long) model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Image model) {
        databaseStatement.bindLong(1, (long) model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Image model) {
        model.setId(flowCursor.getIntOrDefault("id"));
        model.setUrl(flowCursor.getStringOrDefault("url"));
    }

    @Override
    public final boolean exists(Image model, DatabaseWrapper databaseWrapper) {
        // An id of 0 or below counts as not stored without running a query; otherwise a count
        // query on the primary key decides.
        return model.getId() > 0 && SQLite.selectCountOf().from(Image.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Image model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so SQLite's AUTOINCREMENT assigns it.
        return "INSERT INTO `Image`(`url`) VALUES (?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Image` SET `id`=?,`url`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Image` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id, matching the two indexes bound in bindToStatement.
        return "INSERT INTO `Image`(`id`,`url`) VALUES (?,?)";
    }

    @Override
    public final ModelSaver<Image> createSingleModelSaver() {
        // Pairs with the autoincrement overrides above when single models are saved.
        return new AutoIncrementModelSaver();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }
}
