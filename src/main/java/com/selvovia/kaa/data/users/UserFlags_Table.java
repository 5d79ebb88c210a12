/*
 * Maps UserFlags objects to and from a SQLite table holding an auto-incremented integer key and
 * twelve boolean columns stored as INTEGER 1 or 0. The static Property fields name each column for
 * typed queries, and getProperty turns a column name into one of them. Writes fill the positional
 * placeholders of the statement strings through the bind methods, which keep the same column order
 * as those strings. Reads go through loadFromCursor. Inserts leave id out so SQLite assigns it,
 * and the auto-increment saver then passes the new key back through updateAutoIncrement.
 */
package com.selvovia.kaa.data.users;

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

public final class UserFlags_Table extends ModelAdapter<UserFlags> {
    /**
     * Key column, declared INTEGER PRIMARY KEY AUTOINCREMENT in the creation query, so SQLite
     * gives it a value on insert when it is not bound.
     */
    public static final Property<Integer> id = new Property<>(UserFlags.class, "id");
    /**
     * Each boolean property maps to an INTEGER column; the bind methods write 1 for true and 0 for
     * false, and loadFromCursor reads them back.
     */
    public static final Property<Boolean> hasSeenTutorial = new Property<>(UserFlags.class, "hasSeenTutorial");
    public static final Property<Boolean> hasSeenTeamTutorial = new Property<>(UserFlags.class, "hasSeenTeamTutorial");
    public static final Property<Boolean> hasBeenHome = new Property<>(UserFlags.class, "hasBeenHome");
    public static final Property<Boolean> hasBeenToSummary = new Property<>(UserFlags.class, "hasBeenToSummary");
    public static final Property<Boolean> hideGoalHitMessage = new Property<>(UserFlags.class, "hideGoalHitMessage");
    public static final Property<Boolean> notifyEmailTeams = new Property<>(UserFlags.class, "notifyEmailTeams");
    public static final Property<Boolean> allowDailyEmailsMonday = new Property<>(UserFlags.class, "allowDailyEmailsMonday");
    public static final Property<Boolean> allowDailyEmailsAllWeek = new Property<>(UserFlags.class, "allowDailyEmailsAllWeek");
    public static final Property<Boolean> hasSeenWellnessPdf = new Property<>(UserFlags.class, "hasSeenWellnessPdf");
    public static final Property<Boolean> stayLoggedIn = new Property<>(UserFlags.class, "stayLoggedIn");
    public static final Property<Boolean> hasSeenMinutesToStepsInfo = new Property<>(UserFlags.class, "hasSeenMinutesToStepsInfo");
    public static final Property<Boolean> hasSetGoal = new Property<>(UserFlags.class, "hasSetGoal");

    /**
     * Holds all thirteen columns in the same order as the creation and compiled insert queries: id
     * first, then the twelve flags.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, hasSeenTutorial, hasSeenTeamTutorial, hasBeenHome, hasBeenToSummary, hideGoalHitMessage, notifyEmailTeams, allowDailyEmailsMonday, allowDailyEmailsAllWeek, hasSeenWellnessPdf, stayLoggedIn, hasSeenMinutesToStepsInfo, hasSetGoal};

    public UserFlags_Table(DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final Class<UserFlags> getModelClass() {
        return UserFlags.class;
    }

    @Override
    public final String getTableName() {
        return "`UserFlags`";
    }

    @Override
    public final UserFlags newInstance() {
        return new UserFlags();
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded wraps a bare name in backticks, so "hasSetGoal" and "`hasSetGoal`" both
        // reach the same case label below.
        final String columnName = QueryBuilder.quoteIfNeeded(name);
        switch (columnName) {
            case "`id`":
                return id;
            case "`hasSeenTutorial`":
                return hasSeenTutorial;
            case "`hasSeenTeamTutorial`":
                return hasSeenTeamTutorial;
            case "`hasBeenHome`":
                return hasBeenHome;
            case "`hasBeenToSummary`":
                return hasBeenToSummary;
            case "`hideGoalHitMessage`":
                return hideGoalHitMessage;
            case "`notifyEmailTeams`":
                return notifyEmailTeams;
            case "`allowDailyEmailsMonday`":
                return allowDailyEmailsMonday;
            case "`allowDailyEmailsAllWeek`":
                return allowDailyEmailsAllWeek;
            case "`hasSeenWellnessPdf`":
                return hasSeenWellnessPdf;
            case "`stayLoggedIn`":
                return stayLoggedIn;
            case "`hasSeenMinutesToStepsInfo`":
                return hasSeenMinutesToStepsInfo;
            case "`hasSetGoal`":
                return hasSetGoal;
            default:
                // The switch on strings is case-sensitive, so a name differing only in letter
                // case, or one from another table, throws instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void updateAutoIncrement(UserFlags model, Number id) {
        // Receives the key SQLite assigned after an insert and narrows it to int to store it on
        // the model; without this the model keeps its old id and later updates and deletes would
        // target the wrong row.
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(UserFlags model) {
        // Returns the model's current key; exists treats a value of 0 or below as a row that was
        // never saved.
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Bare column name, without the backticks used in the statement strings and ContentValues
        // keys.
        return "id";
    }

    @Override
    @SuppressWarnings("unchecked")
    public final ModelSaver<UserFlags> createSingleModelSaver() {
        // The auto-increment saver is what chooses between the insert query without id and the
        // compiled query with id, and writes the new key back.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Lists id as the first placeholder; bindToStatement binds it at 1 and shifts the twelve
        // flags to placeholders 2 to 13.
        return "INSERT INTO `UserFlags`(`id`,`hasSeenTutorial`,`hasSeenTeamTutorial`,`hasBeenHome`,`hasBeenToSummary`,`hideGoalHitMessage`,`notifyEmailTeams`,`allowDailyEmailsMonday`,`allowDailyEmailsAllWeek`,`hasSeenWellnessPdf`,`stayLoggedIn`,`hasSeenMinutesToStepsInfo`,`hasSetGoal`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so SQLite picks the key; bindToInsertStatement called with start 0 fills
        // placeholders 1 to 12 with the flags.
        return "INSERT INTO `UserFlags`(`hasSeenTutorial`,`hasSeenTeamTutorial`,`hasBeenHome`,`hasBeenToSummary`,`hideGoalHitMessage`,`notifyEmailTeams`,`allowDailyEmailsMonday`,`allowDailyEmailsAllWeek`,`hasSeenWellnessPdf`,`stayLoggedIn`,`hasSeenMinutesToStepsInfo`,`hasSetGoal`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Has fourteen placeholders: 1 is the id to set, 2 to 13 are the flags, and 14 is the id
        // in the WHERE clause. bindToUpdateStatement binds the model's id to both 1 and 14, so the
        // key stays the same.
        return "UPDATE `UserFlags` SET `id`=?,`hasSeenTutorial`=?,`hasSeenTeamTutorial`=?,`hasBeenHome`=?,`hasBeenToSummary`=?,`hideGoalHitMessage`=?,`notifyEmailTeams`=?,`allowDailyEmailsMonday`=?,`allowDailyEmailsAllWeek`=?,`hasSeenWellnessPdf`=?,`stayLoggedIn`=?,`hasSeenMinutesToStepsInfo`=?,`hasSetGoal`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // The only placeholder is the key, bound by bindToDeleteStatement.
        return "DELETE FROM `UserFlags` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run against a database where the table already exists without
        // raising an error or dropping rows.
        return "CREATE TABLE IF NOT EXISTS `UserFlags`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hasSeenTutorial` INTEGER, `hasSeenTeamTutorial` INTEGER, `hasBeenHome` INTEGER, `hasBeenToSummary` INTEGER, `hideGoalHitMessage` INTEGER, `notifyEmailTeams` INTEGER, `allowDailyEmailsMonday` INTEGER, `allowDailyEmailsAllWeek` INTEGER, `hasSeenWellnessPdf` INTEGER, `stayLoggedIn` INTEGER, `hasSeenMinutesToStepsInfo` INTEGER, `hasSetGoal` INTEGER)";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, UserFlags model) {
        // ContentValues keys are the backtick-quoted column names. Leaving id out here means an
        // insert built from these values gets a new key from SQLite.
        values.put("`hasSeenTutorial`", model.isHasSeenTutorial() ? 1 : 0);
        values.put("`hasSeenTeamTutorial`", model.isHasSeenTeamTutorial() ? 1 : 0);
        values.put("`hasBeenHome`", model.isHasBeenHome() ? 1 : 0);
        values.put("`hasBeenToSummary`", model.isHasBeenToSummary() ? 1 : 0);
        values.put("`hideGoalHitMessage`", model.isHideGoalHitMessage() ? 1 : 0);
        values.put("`notifyEmailTeams`", model.isNotifyEmailTeams() ? 1 : 0);
        values.put("`allowDailyEmailsMonday`", model.isAllowDailyEmailsMonday() ? 1 : 0);
        values.put("`allowDailyEmailsAllWeek`", model.isAllowDailyEmailsAllWeek() ? 1 : 0);
        values.put("`hasSeenWellnessPdf`", model.isHasSeenWellnessPdf() ? 1 : 0);
        values.put("`stayLoggedIn`", model.isStayLoggedIn() ? 1 : 0);
        values.put("`hasSeenMinutesToStepsInfo`", model.isHasSeenMinutesToStepsInfo() ? 1 : 0);
        values.put("`hasSetGoal`", model.isHasSetGoal() ? 1 : 0);
    }

    @Override
    public final void bindToContentValues(ContentValues values, UserFlags model) {
        // The full set of values is the id followed by the same twelve flag values the insert path
        // uses, so the two stay in step.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UserFlags model, int start) {
        // Positions are offset by start. With start 0, used for the insert query, hasSeenTutorial
        // binds to placeholder 1 and hasSetGoal to 12. With start 1, used for the compiled query,
        // they bind to 2 and 13, after the id.
        statement.bindLong(start + 1, model.isHasSeenTutorial() ? 1 : 0);
        statement.bindLong(start + 2, model.isHasSeenTeamTutorial() ? 1 : 0);
        statement.bindLong(start + 3, model.isHasBeenHome() ? 1 : 0);
        statement.bindLong(start + 4, model.isHasBeenToSummary() ? 1 : 0);
        statement.bindLong(start + 5, model.isHideGoalHitMessage() ? 1 : 0);
        statement.bindLong(start + 6, model.isNotifyEmailTeams() ? 1 : 0);
        statement.bindLong(start + 7, model.isAllowDailyEmailsMonday() ? 1 : 0);
        statement.bindLong(start + 8, model.isAllowDailyEmailsAllWeek() ? 1 : 0);
        statement.bindLong(start + 9, model.isHasSeenWellnessPdf() ? 1 : 0);
        statement.bindLong(start + 10, model.isStayLoggedIn() ? 1 : 0);
        statement.bindLong(start + 11, model.isHasSeenMinutesToStepsInfo() ? 1 : 0);
        statement.bindLong(start + 12, model.isHasSetGoal() ? 1 : 0);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, UserFlags model) {
        // The id takes placeholder 1 of the compiled insert, so the flags are bound with start 1
        // to land on placeholders 2 to 13.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, UserFlags model) {
        // Placeholder 1 sets id to its own value. The order of the bindLong calls below must
        // follow the SET list of getUpdateStatementQuery exactly, or values land in the wrong
        // columns.
        statement.bindLong(1, model.getId());
        statement.bindLong(2, model.isHasSeenTutorial() ? 1 : 0);
        statement.bindLong(3, model.isHasSeenTeamTutorial() ? 1 : 0);
        statement.bindLong(4, model.isHasBeenHome() ? 1 : 0);
        statement.bindLong(5, model.isHasBeenToSummary() ? 1 : 0);
        statement.bindLong(6, model.isHideGoalHitMessage() ? 1 : 0);
        statement.bindLong(7, model.isNotifyEmailTeams() ? 1 : 0);
        statement.bindLong(8, model.isAllowDailyEmailsMonday() ? 1 : 0);
        statement.bindLong(9, model.isAllowDailyEmailsAllWeek() ? 1 : 0);
        statement.bindLong(10, model.isHasSeenWellnessPdf() ? 1 : 0);
        statement.bindLong(11, model.isStayLoggedIn() ? 1 : 0);
        statement.bindLong(12, model.isHasSeenMinutesToStepsInfo() ? 1 : 0);
        statement.bindLong(13, model.isHasSetGoal() ? 1 : 0);
        // The id is bound a second time for the WHERE clause, so the update changes only the row
        // whose key matches the model.
        statement.bindLong(14, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, UserFlags model) {
        // Fills the single WHERE placeholder of getDeleteStatementQuery with the model's key.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, UserFlags model) {
        // getIntOrDefault falls back to a default value when the id column is missing from the
        // cursor or is null, instead of throwing.
        model.setId(cursor.getIntOrDefault("id"));
        // A flag is read only when the cursor has the column (index is not -1) and the cell is not
        // null. Otherwise it is set to false, so a partial projection or a null cell loads as
        // false and never keeps a stale value on a reused model.
        final int index_hasSeenTutorial = cursor.getColumnIndex("hasSeenTutorial");
        if (index_hasSeenTutorial != -1 && !cursor.isNull(index_hasSeenTutorial)) {
            // Reads back the 1 or 0 stored by the bind methods as a boolean.
            model.setHasSeenTutorial(cursor.getBoolean(index_hasSeenTutorial));
        } else {
            model.setHasSeenTutorial(false);
        }

        final int index_hasSeenTeamTutorial = cursor.getColumnIndex("hasSeenTeamTutorial");
        if (index_hasSeenTeamTutorial != -1 && !cursor.isNull(index_hasSeenTeamTutorial)) {
            model.setHasSeenTeamTutorial(cursor.getBoolean(index_hasSeenTeamTutorial));
        } else {
            model.setHasSeenTeamTutorial(false);
        }

        final int index_hasBeenHome = cursor.getColumnIndex("hasBeenHome");
        if (index_hasBeenHome != -1 && !cursor.isNull(index_hasBeenHome)) {
            model.setHasBeenHome(cursor.getBoolean(index_hasBeenHome));
        } else {
            model.setHasBeenHome(false);
        }

        final int index_hasBeenToSummary = cursor.getColumnIndex("hasBeenToSummary");
        if (index_hasBeenToSummary != -1 && !cursor.isNull(index_hasBeenToSummary)) {
            model.setHasBeenToSummary(cursor.getBoolean(index_hasBeenToSummary));
        } else {
            model.setHasBeenToSummary(false);
        }

        final int index_hideGoalHitMessage = cursor.getColumnIndex("hideGoalHitMessage");
        if (index_hideGoalHitMessage != -1 && !cursor.isNull(index_hideGoalHitMessage)) {
            model.setHideGoalHitMessage(cursor.getBoolean(index_hideGoalHitMessage));
        } else {
            model.setHideGoalHitMessage(false);
        }

        final int index_notifyEmailTeams = cursor.getColumnIndex("notifyEmailTeams");
        if (index_notifyEmailTeams != -1 && !cursor.isNull(index_notifyEmailTeams)) {
            model.setNotifyEmailTeams(cursor.getBoolean(index_notifyEmailTeams));
        } else {
            model.setNotifyEmailTeams(false);
        }

        final int index_allowDailyEmailsMonday = cursor.getColumnIndex("allowDailyEmailsMonday");
        if (index_allowDailyEmailsMonday != -1 && !cursor.isNull(index_allowDailyEmailsMonday)) {
            model.setAllowDailyEmailsMonday(cursor.getBoolean(index_allowDailyEmailsMonday));
        } else {
            model.setAllowDailyEmailsMonday(false);
        }

        final int index_allowDailyEmailsAllWeek = cursor.getColumnIndex("allowDailyEmailsAllWeek");
        if (index_allowDailyEmailsAllWeek != -1 && !cursor.isNull(index_allowDailyEmailsAllWeek)) {
            model.setAllowDailyEmailsAllWeek(cursor.getBoolean(index_allowDailyEmailsAllWeek));
        } else {
            model.setAllowDailyEmailsAllWeek(false);
        }

        final int index_hasSeenWellnessPdf = cursor.getColumnIndex("hasSeenWellnessPdf");
        if (index_hasSeenWellnessPdf != -1 && !cursor.isNull(index_hasSeenWellnessPdf)) {
            model.setHasSeenWellnessPdf(cursor.getBoolean(index_hasSeenWellnessPdf));
        } else {
            model.setHasSeenWellnessPdf(false);
        }

        final int index_stayLoggedIn = cursor.getColumnIndex("stayLoggedIn");
        if (index_stayLoggedIn != -1 && !cursor.isNull(index_stayLoggedIn)) {
            model.setStayLoggedIn(cursor.getBoolean(index_stayLoggedIn));
        } else {
            model.setStayLoggedIn(false);
        }

        final int index_hasSeenMinutesToStepsInfo = cursor.getColumnIndex("hasSeenMinutesToStepsInfo");
        if (index_hasSeenMinutesToStepsInfo != -1 && !cursor.isNull(index_hasSeenMinutesToStepsInfo)) {
            model.setHasSeenMinutesToStepsInfo(cursor.getBoolean(index_hasSeenMinutesToStepsInfo));
        } else {
            model.setHasSeenMinutesToStepsInfo(false);
        }

        final int index_hasSetGoal = cursor.getColumnIndex("hasSetGoal");
        if (index_hasSetGoal != -1 && !cursor.isNull(index_hasSetGoal)) {
            model.setHasSetGoal(cursor.getBoolean(index_hasSetGoal));
        } else {
            model.setHasSetGoal(false);
        }
    }

    @Override
    public final boolean exists(UserFlags model, DatabaseWrapper wrapper) {
        // The && short-circuits: a model with id 0 or below is reported absent without any query.
        // For example, id 5 runs a count query WHERE id = 5 and returns true only if that row
        // exists.
        return model.getId() > 0 && SQLite.selectCountOf()
            .from(UserFlags.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UserFlags model) {
        // Builds the condition id = model's id that exists uses to find this model's row.
        final OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }
}
