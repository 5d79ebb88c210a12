/*
 * Maps CustomContent to the CustomContent SQLite table for DBFlow. It declares one typed property
 * per column, binds model fields into insert, update and delete statements, and reads rows back
 * from a cursor. Values are bound by position, so the column order in ALL_COLUMN_PROPERTIES, the
 * INSERT and UPDATE strings and the bind indexes must stay the same. The category is stored as the
 * enum constant name and parsed back with valueOf, and rows are identified by id alone, the
 * primary key.
 */
package com.selvovia.kaa.data.content;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class CustomContent_Table extends ModelAdapter<CustomContent> {

    /**
     * Typed column handles for building queries, e.g. CustomContent_Table.key.eq(key) in
     * CustomContentManager.
     */
    public static final Property<Long> id = new Property(CustomContent.class, "id");
    public static final Property<String> key = new Property(CustomContent.class, "key");
    /**
     * Stored as a String column while the model field is CategoryEnum; the bind and load methods
     * below convert between the two.
     */
    public static final WrapperProperty<String, CategoryEnum> categoryEnum = new WrapperProperty(CustomContent.class, "categoryEnum");
    public static final Property<String> group = new Property(CustomContent.class, "group");
    public static final Property<Integer> sequence = new Property(CustomContent.class, "sequence");
    public static final Property<String> title = new Property(CustomContent.class, "title");
    public static final Property<String> titleHtml = new Property(CustomContent.class, "titleHtml");
    public static final Property<String> summaryHtml = new Property(CustomContent.class, "summaryHtml");
    public static final Property<String> descriptionHtml = new Property(CustomContent.class, "descriptionHtml");
    public static final Property<String> contentHtml = new Property(CustomContent.class, "contentHtml");
    public static final Property<String> captionHtml = new Property(CustomContent.class, "captionHtml");
    public static final Property<String> image1 = new Property(CustomContent.class, "image1");
    public static final Property<String> image2 = new Property(CustomContent.class, "image2");
    public static final Property<String> mobileImage = new Property(CustomContent.class, "mobileImage");
    /**
     * The order matches the column lists in the SQL strings below, so adding a column means
     * changing all of them together.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, key, categoryEnum, group, sequence, title, titleHtml, summaryHtml, descriptionHtml, contentHtml, captionHtml, image1, image2, mobileImage};

    public CustomContent_Table(DatabaseDefinition holderDefinition) {
        super(holderDefinition);
    }

    @Override
    public final Class<CustomContent> getModelClass() {
        return CustomContent.class;
    }

    @Override
    public final CustomContent newInstance() {
        return new CustomContent();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "group" and "`group`" reach the same
        // case; the quoting also lets the keyword group serve as a column name.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`group`":
                return group;
            case "`contentHtml`":
                return contentHtml;
            case "`title`":
                return title;
            case "`categoryEnum`":
                return categoryEnum;
            case "`mobileImage`":
                return mobileImage;
            case "`summaryHtml`":
                return summaryHtml;
            case "`id`":
                return id;
            case "`key`":
                return key;
            case "`captionHtml`":
                return captionHtml;
            case "`sequence`":
                return sequence;
            case "`descriptionHtml`":
                return descriptionHtml;
            case "`image1`":
                return image1;
            case "`image2`":
                return image2;
            case "`titleHtml`":
                return titleHtml;
            default:
                // Any name outside the fourteen columns fails here instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, CustomContent model) {
        // The keys use the same backtick quoting as the SQL strings; id and sequence are
        // primitives and can never be null.
        values.put("`id`", model.getId());
        String param = model.getKey();
        // Each nullable string gets an explicit putNull, so the column is set to NULL rather than
        // left out of the values.
        if (param != null) {
            values.put("`key`", param);
        } else {
            values.putNull("`key`");
        }
        CategoryEnum wrapperParam = model.getCategoryEnum();
        // Stores the constant name, e.g. FAQ rather than "faqs", which loadFromCursor turns back
        // into the enum with valueOf.
        values.put("`categoryEnum`", wrapperParam != null ? wrapperParam.name() : null);
        String param2 = model.getGroup();
        if (param2 != null) {
            values.put("`group`", param2);
        } else {
            values.putNull("`group`");
        }
        values.put("`sequence`", model.getSequence());
        param2 = model.getTitle();
        if (param2 != null) {
            values.put("`title`", param2);
        } else {
            values.putNull("`title`");
        }
        param2 = model.getTitleHtml();
        if (param2 != null) {
            values.put("`titleHtml`", param2);
        } else {
            values.putNull("`titleHtml`");
        }
        param2 = model.getSummaryHtml();
        if (param2 != null) {
            values.put("`summaryHtml`", param2);
        } else {
            values.putNull("`summaryHtml`");
        }
        param2 = model.getDescriptionHtml();
        if (param2 != null) {
            values.put("`descriptionHtml`", param2);
        } else {
            values.putNull("`descriptionHtml`");
        }
        param2 = model.getContentHtml();
        if (param2 != null) {
            values.put("`contentHtml`", param2);
        } else {
            values.putNull("`contentHtml`");
        }
        param2 = model.getCaptionHtml();
        if (param2 != null) {
            values.put("`captionHtml`", param2);
        } else {
            values.putNull("`captionHtml`");
        }
        param2 = model.getImage1();
        if (param2 != null) {
            values.put("`image1`", param2);
        } else {
            values.putNull("`image1`");
        }
        param2 = model.getImage2();
        if (param2 != null) {
            values.put("`image2`", param2);
        } else {
            values.putNull("`image2`");
        }
        param2 = model.getMobileImage();
        if (param2 != null) {
            values.put("`mobileImage`", param2);
            return;
        }
        values.putNull("`mobileImage`");
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CustomContent model, int start) {
        // Indexes are 1-based and offset by start, so start + 1 to start + 14 line up with the
        // fourteen ? placeholders of getCompiledStatementQuery; with start 0, key goes to slot 2
        // and mobileImage to slot 14.
        statement.bindLong(start + 1, model.getId());
        String param = model.getKey();
        if (param != null) {
            statement.bindString(start + 2, param);
        } else {
            statement.bindNull(start + 2);
        }
        CategoryEnum wrapperParam = model.getCategoryEnum();
        // A null category binds NULL; otherwise the constant name is bound, as in
        // bindToInsertValues.
        param = wrapperParam != null ? wrapperParam.name() : null;
        if (param != null) {
            statement.bindString(start + 3, param);
        } else {
            statement.bindNull(start + 3);
        }
        param =  model.getGroup();
        if (param != null) {
            statement.bindString(start + 4, param);
        } else {
            statement.bindNull(start + 4);
        }
        // The int sequence is widened to long for bindLong.
        statement.bindLong(start + 5, model.getSequence());
        param = model.getTitle();
        if (param != null) {
            statement.bindString(start + 6, param);
        } else {
            statement.bindNull(start + 6);
        }
        param = model.getTitleHtml();
        if (param != null) {
            statement.bindString(start + 7, param);
        } else {
            statement.bindNull(start + 7);
        }
        param = model.getSummaryHtml();
        if (param != null) {
            statement.bindString(start + 8, param);
        } else {
            statement.bindNull(start + 8);
        }
        param = model.getDescriptionHtml();
        if (param != null) {
            statement.bindString(start + 9, param);
        } else {
            statement.bindNull(start + 9);
        }
        param = model.getContentHtml();
        if (param != null) {
            statement.bindString(start + 10, param);
        } else {
            statement.bindNull(start + 10);
        }
        param = model.getCaptionHtml();
        if (param != null) {
            statement.bindString(start + 11, param);
        } else {
            statement.bindNull(start + 11);
        }
        param = model.getImage1();
        if (param != null) {
            statement.bindString(start + 12, param);
        } else {
            statement.bindNull(start + 12);
        }
        param = model.getImage2();
        if (param != null) {
            statement.bindString(start + 13, param);
        } else {
            statement.bindNull(start + 13);
        }
        param =  model.getMobileImage();
        if (param != null) {
            statement.bindString(start + 14, param);
        } else {
            statement.bindNull(start + 14);
        }
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, CustomContent model) {
        // Slots 1 to 14 fill the SET list of getUpdateStatementQuery in column order, so id is
        // also written back to itself.
        statement.bindLong(1, model.getId());
        String param = model.getKey();
        if (param != null) {
            statement.bindString(2, param);
        } else {
            statement.bindNull(2);
        }
        CategoryEnum wrapperParam = model.getCategoryEnum();
        param =  wrapperParam != null ? wrapperParam.name() : null;
        if (param != null) {
            statement.bindString(3, param);
        } else {
            statement.bindNull(3);
        }
        param =  model.getGroup();
        if (param != null) {
            statement.bindString(4, param);
        } else {
            statement.bindNull(4);
        }
        statement.bindLong(5, model.getSequence());
        param = model.getTitle();
        if (param != null) {
            statement.bindString(6, param);
        } else {
            statement.bindNull(6);
        }
        param = model.getTitleHtml();
        if (param != null) {
            statement.bindString(7, param);
        } else {
            statement.bindNull(7);
        }
        param = model.getSummaryHtml();
        if (param != null) {
            statement.bindString(8, param);
        } else {
            statement.bindNull(8);
        }
        param = model.getDescriptionHtml();
        if (param != null) {
            statement.bindString(9, param);
        } else {
            statement.bindNull(9);
        }
        param = model.getContentHtml();
        if (param != null) {
            statement.bindString(10, param);
        } else {
            statement.bindNull(10);
        }
        param = model.getCaptionHtml();
        if (param != null) {
            statement.bindString(11, param);
        } else {
            statement.bindNull(11);
        }
        param = model.getImage1();
        if (param != null) {
            statement.bindString(12, param);
        } else {
            statement.bindNull(12);
        }
        param = model.getImage2();
        if (param != null) {
            statement.bindString(13, param);
        } else {
            statement.bindNull(13);
        }
        param = model.getMobileImage();
        if (param != null) {
            statement.bindString(14, param);
        } else {
            statement.bindNull(14);
        }
        // Slot 15 is the WHERE id=? parameter, so the row is found by the model's current id.
        statement.bindLong(15, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, CustomContent model) {
        // Binds only the id, matching the single parameter of getDeleteStatementQuery.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, CustomContent model) {
        // The OrDefault getters fall back to a default when the column is missing or NULL, so a
        // row still loads when some columns are absent.
        model.setId(cursor.getLongOrDefault("id"));
        model.setKey(cursor.getStringOrDefault("key"));
        CategoryEnum tempWrapEnumValue1 = null;
        int index = cursor.getColumnIndex("categoryEnum");
        // An index of -1 means the query did not select this column; that case and a NULL value
        // both leave the category null.
        if (!(index == -1 || cursor.isNull(index))) {
            try {
                // valueOf needs the constant name, e.g. "FAQ". A stored "faqs" or a renamed
                // constant throws, and the catch then leaves the category null instead of failing
                // the whole row.
                tempWrapEnumValue1 = CategoryEnum.valueOf(cursor.getString(index));
            } catch (IllegalArgumentException e) {
            }
        }
        model.setCategoryEnum(tempWrapEnumValue1);
        model.setGroup(cursor.getStringOrDefault("group"));
        model.setSequence(cursor.getIntOrDefault("sequence"));
        model.setTitle(cursor.getStringOrDefault("title"));
        model.setTitleHtml(cursor.getStringOrDefault("titleHtml"));
        model.setSummaryHtml(cursor.getStringOrDefault("summaryHtml"));
        model.setDescriptionHtml(cursor.getStringOrDefault("descriptionHtml"));
        model.setContentHtml(cursor.getStringOrDefault("contentHtml"));
        model.setCaptionHtml(cursor.getStringOrDefault("captionHtml"));
        model.setImage1(cursor.getStringOrDefault("image1"));
        model.setImage2(cursor.getStringOrDefault("image2"));
        model.setMobileImage(cursor.getStringOrDefault("mobileImage"));
    }

    @Override
    public final boolean exists(CustomContent model, DatabaseWrapper wrapper) {
        // Counts rows that match the primary-key clause, and any match means the model already
        // exists.
        return SQLite.selectCountOf().from(CustomContent.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(CustomContent model) {
        OperatorGroup clause = OperatorGroup.clause();
        // id is the only primary-key column, so equality on it identifies one row.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The column order here sets the slot positions used by bindToInsertStatement.
        return "INSERT INTO `CustomContent`(`id`,`key`,`categoryEnum`,`group`,`sequence`,`title`,`titleHtml`,`summaryHtml`,`descriptionHtml`,`contentHtml`,`captionHtml`,`image1`,`image2`,`mobileImage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS keeps this from failing when the table is already present; every column
        // except id and sequence is TEXT, including categoryEnum.
        return "CREATE TABLE IF NOT EXISTS `CustomContent`(`id` INTEGER, `key` TEXT, `categoryEnum` TEXT, `group` TEXT, `sequence` INTEGER, `title` TEXT, `titleHtml` TEXT, `summaryHtml` TEXT, `descriptionHtml` TEXT, `contentHtml` TEXT, `captionHtml` TEXT, `image1` TEXT, `image2` TEXT, `mobileImage` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CustomContent` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted like every name in the SQL strings.
        return "`CustomContent`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Takes fifteen parameters, fourteen SET values and the id in the WHERE clause, all bound
        // by bindToUpdateStatement.
        return "UPDATE `CustomContent` SET `id`=?,`key`=?,`categoryEnum`=?,`group`=?,`sequence`=?,`title`=?,`titleHtml`=?,`summaryHtml`=?,`descriptionHtml`=?,`contentHtml`=?,`captionHtml`=?,`image1`=?,`image2`=?,`mobileImage`=? WHERE `id`=?";
    }
}
