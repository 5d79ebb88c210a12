/*
 * Maps PromotionFlags model objects to and from the `PromotionFlags` SQLite table for the DBFlow
 * library. The table holds one integer id and twenty-five boolean flags, each stored in an INTEGER
 * column as 1 or 0. Static Property constants give typed column references for queries, and
 * getProperty resolves a column name back to one of them. Writes go through the bind methods,
 * which fill ContentValues or the ? placeholders of the SQL strings returned at the end, so each
 * bind method's slot order must match its query's column order. Reads go through loadFromCursor,
 * and the id is assigned by the database and copied back onto the model after an insert.
 */
package com.selvovia.kaa.data.promotions;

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
 * This is used to generate static access to table and column names.
 */
public final class PromotionFlags_Table extends ModelAdapter<PromotionFlags> {

  /**
   * Primary key for this table.
   */
  public static final Property<Integer> id = new Property<>(PromotionFlags.class, "id");

  /**
   * Each Boolean column below is tied to the model class and a bare column name. The table stores
   * the value as an INTEGER, and the bind methods write it as 1 for true and 0 for false.
   */
  public static final Property<Boolean> isFitbitEnabled = new Property<>(PromotionFlags.class, "isFitbitEnabled");

  public static final Property<Boolean> isValidicEnabled = new Property<>(PromotionFlags.class, "isValidicEnabled");

  public static final Property<Boolean> isTeamsEnabled = new Property<>(PromotionFlags.class, "isTeamsEnabled");

  public static final Property<Boolean> isShowIndividualLeaderboard = new Property<>(PromotionFlags.class, "isShowIndividualLeaderboard");

  public static final Property<Boolean> isShowLocationLeaderboard = new Property<>(PromotionFlags.class, "isShowLocationLeaderboard");

  public static final Property<Boolean> isLocationDisplayed = new Property<>(PromotionFlags.class, "isLocationDisplayed");

  public static final Property<Boolean> isWallEnabled = new Property<>(PromotionFlags.class, "isWallEnabled");

  public static final Property<Boolean> isBuddyFeatureDisplayed = new Property<>(PromotionFlags.class, "isBuddyFeatureDisplayed");

  public static final Property<Boolean> isMapwalkEnabled = new Property<>(PromotionFlags.class, "isMapwalkEnabled");

  public static final Property<Boolean> isResourcesEnabled = new Property<>(PromotionFlags.class, "isResourcesEnabled");

  public static final Property<Boolean> isFeedbackEnabled = new Property<>(PromotionFlags.class, "isFeedbackEnabled");

  public static final Property<Boolean> isVideoEnabled = new Property<>(PromotionFlags.class, "isVideoEnabled");

  /**
   * This column is named hidePrivacyLink, but the model reads it through isHidePrivacyLink() and
   * writes it through setHidePrivacyLink(). The same split holds for showOptInParticipationLink,
   * disableManualLogging and showStepsOnLeaderboards. Renaming a column therefore means changing
   * the property, every SQL string, getProperty and the accessor calls together.
   */
  public static final Property<Boolean> hidePrivacyLink = new Property<>(PromotionFlags.class, "hidePrivacyLink");

  public static final Property<Boolean> showOptInParticipationLink = new Property<>(PromotionFlags.class, "showOptInParticipationLink");

  public static final Property<Boolean> isGoalPageEnabled = new Property<>(PromotionFlags.class, "isGoalPageEnabled");

  public static final Property<Boolean> disableManualLogging = new Property<>(PromotionFlags.class, "disableManualLogging");

  public static final Property<Boolean> isManualOverrideEnabled = new Property<>(PromotionFlags.class, "isManualOverrideEnabled");

  public static final Property<Boolean> isGenderDisplayed = new Property<>(PromotionFlags.class, "isGenderDisplayed");

  public static final Property<Boolean> isSocialMediaDisplayed = new Property<>(PromotionFlags.class, "isSocialMediaDisplayed");

  public static final Property<Boolean> isAddressEnabled = new Property<>(PromotionFlags.class, "isAddressEnabled");

  public static final Property<Boolean> isMessagingEnabled = new Property<>(PromotionFlags.class, "isMessagingEnabled");

  public static final Property<Boolean> showStepsOnLeaderboards = new Property<>(PromotionFlags.class, "showStepsOnLeaderboards");

  public static final Property<Boolean> isDailyBehaviorsEnabled = new Property<>(PromotionFlags.class, "isDailyBehaviorsEnabled");

  public static final Property<Boolean> isNotesEnabled = new Property<>(PromotionFlags.class, "isNotesEnabled");

  public static final Property<Boolean> isCommentPhotoEnabled = new Property<>(PromotionFlags.class, "isCommentPhotoEnabled");

  /**
   * Lists id first, then the 25 flags in the same order as the CREATE, compiled INSERT and UPDATE
   * column lists. getAllColumnProperties returns this same array object, so a caller that writes
   * into it changes it for every later caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,isFitbitEnabled,isValidicEnabled,isTeamsEnabled,isShowIndividualLeaderboard,isShowLocationLeaderboard,isLocationDisplayed,isWallEnabled,isBuddyFeatureDisplayed,isMapwalkEnabled,isResourcesEnabled,isFeedbackEnabled,isVideoEnabled,hidePrivacyLink,showOptInParticipationLink,isGoalPageEnabled,disableManualLogging,isManualOverrideEnabled,isGenderDisplayed,isSocialMediaDisplayed,isAddressEnabled,isMessagingEnabled,showStepsOnLeaderboards,isDailyBehaviorsEnabled,isNotesEnabled,isCommentPhotoEnabled};

  /**
   * Passes the database definition unchanged to the ModelAdapter constructor; this class sets no
   * instance state of its own.
   */
  public PromotionFlags_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PromotionFlags> getModelClass() {
    return PromotionFlags.class;
  }

  @Override
  public final String getTableName() {
    // The name comes back already wrapped in backticks, matching how the SQL strings below quote
    // it, so it can go into SQL without quoting again.
    return "`PromotionFlags`";
  }

  @Override
  public final PromotionFlags newInstance() {
    // Gives a blank model for loadFromCursor to fill. loadFromCursor then sets every column-backed
    // field, so the constructor's initial values for those fields do not survive a load.
    return new PromotionFlags();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks when they are missing, so both id and `id` reach the `id` case.
    // For that reason every case label is spelled with backticks.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`isFitbitEnabled`": {
        return isFitbitEnabled;
      }
      case "`isValidicEnabled`": {
        return isValidicEnabled;
      }
      case "`isTeamsEnabled`": {
        return isTeamsEnabled;
      }
      case "`isShowIndividualLeaderboard`": {
        return isShowIndividualLeaderboard;
      }
      case "`isShowLocationLeaderboard`": {
        return isShowLocationLeaderboard;
      }
      case "`isLocationDisplayed`": {
        return isLocationDisplayed;
      }
      case "`isWallEnabled`": {
        return isWallEnabled;
      }
      case "`isBuddyFeatureDisplayed`": {
        return isBuddyFeatureDisplayed;
      }
      case "`isMapwalkEnabled`": {
        return isMapwalkEnabled;
      }
      case "`isResourcesEnabled`": {
        return isResourcesEnabled;
      }
      case "`isFeedbackEnabled`": {
        return isFeedbackEnabled;
      }
      case "`isVideoEnabled`": {
        return isVideoEnabled;
      }
      case "`hidePrivacyLink`": {
        return hidePrivacyLink;
      }
      case "`showOptInParticipationLink`": {
        return showOptInParticipationLink;
      }
      case "`isGoalPageEnabled`": {
        return isGoalPageEnabled;
      }
      case "`disableManualLogging`": {
        return disableManualLogging;
      }
      case "`isManualOverrideEnabled`": {
        return isManualOverrideEnabled;
      }
      case "`isGenderDisplayed`": {
        return isGenderDisplayed;
      }
      case "`isSocialMediaDisplayed`": {
        return isSocialMediaDisplayed;
      }
      case "`isAddressEnabled`": {
        return isAddressEnabled;
      }
      case "`isMessagingEnabled`": {
        return isMessagingEnabled;
      }
      case "`showStepsOnLeaderboards`": {
        return showStepsOnLeaderboards;
      }
      case "`isDailyBehaviorsEnabled`": {
        return isDailyBehaviorsEnabled;
      }
      case "`isNotesEnabled`": {
        return isNotesEnabled;
      }
      case "`isCommentPhotoEnabled`": {
        return isCommentPhotoEnabled;
      }
      // A name from another table, a misspelling or a different letter case ends up here. The
      // switch compares strings exactly, so isteamsenabled throws even though SQLite itself treats
      // column names without regard to case.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(PromotionFlags model, Number id) {
    // Called with the row id the database assigned after an insert. intValue() narrows it to the
    // int the model's setter takes; for example, a returned long 42 becomes 42.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(PromotionFlags model) {
    // Returns the model's current id boxed as a Number. exists() below treats any value of 0 or
    // less as a row that was never saved.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // This is a bare, unquoted column name, unlike the backticked names used elsewhere in this
    // class, and it must stay equal to the id property's name.
    return "id";
  }

  @Override
  public final ModelSaver<PromotionFlags> createSingleModelSaver() {
    // An AutoIncrementModelSaver fits because id is declared AUTOINCREMENT. It pairs the id-less
    // insert query with updateAutoIncrement, which stores the new id back on the model.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, PromotionFlags model) {
    // id is left out so the database assigns it on insert. Each boolean becomes 1 or 0 because the
    // columns are INTEGER; for example, true for isWallEnabled is stored as 1. The keys keep their
    // backticks so they match the quoted column names in the SQL.
    contentValues.put("`isFitbitEnabled`", model.isFitbitEnabled() ? 1 : 0);
    contentValues.put("`isValidicEnabled`", model.isValidicEnabled() ? 1 : 0);
    contentValues.put("`isTeamsEnabled`", model.isTeamsEnabled() ? 1 : 0);
    contentValues.put("`isShowIndividualLeaderboard`", model.isShowIndividualLeaderboard() ? 1 : 0);
    contentValues.put("`isShowLocationLeaderboard`", model.isShowLocationLeaderboard() ? 1 : 0);
    contentValues.put("`isLocationDisplayed`", model.isLocationDisplayed() ? 1 : 0);
    contentValues.put("`isWallEnabled`", model.isWallEnabled() ? 1 : 0);
    contentValues.put("`isBuddyFeatureDisplayed`", model.isBuddyFeatureDisplayed() ? 1 : 0);
    contentValues.put("`isMapwalkEnabled`", model.isMapwalkEnabled() ? 1 : 0);
    contentValues.put("`isResourcesEnabled`", model.isResourcesEnabled() ? 1 : 0);
    contentValues.put("`isFeedbackEnabled`", model.isFeedbackEnabled() ? 1 : 0);
    contentValues.put("`isVideoEnabled`", model.isVideoEnabled() ? 1 : 0);
    contentValues.put("`hidePrivacyLink`", model.isHidePrivacyLink() ? 1 : 0);
    contentValues.put("`showOptInParticipationLink`", model.isShowOptInParticipationLink() ? 1 : 0);
    contentValues.put("`isGoalPageEnabled`", model.isGoalPageEnabled() ? 1 : 0);
    contentValues.put("`disableManualLogging`", model.isDisableManualLogging() ? 1 : 0);
    contentValues.put("`isManualOverrideEnabled`", model.isManualOverrideEnabled() ? 1 : 0);
    contentValues.put("`isGenderDisplayed`", model.isGenderDisplayed() ? 1 : 0);
    contentValues.put("`isSocialMediaDisplayed`", model.isSocialMediaDisplayed() ? 1 : 0);
    contentValues.put("`isAddressEnabled`", model.isAddressEnabled() ? 1 : 0);
    contentValues.put("`isMessagingEnabled`", model.isMessagingEnabled() ? 1 : 0);
    contentValues.put("`showStepsOnLeaderboards`", model.isShowStepsOnLeaderboards() ? 1 : 0);
    contentValues.put("`isDailyBehaviorsEnabled`", model.isDailyBehaviorsEnabled() ? 1 : 0);
    contentValues.put("`isNotesEnabled`", model.isNotesEnabled() ? 1 : 0);
    contentValues.put("`isCommentPhotoEnabled`", model.isCommentPhotoEnabled() ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, PromotionFlags model) {
    // Puts the model's existing id first, then reuses bindToInsertValues for the flags. The result
    // covers all 26 columns and keeps the row's current id.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PromotionFlags model, int start) {
    // Binds the 25 flags to placeholders start+1 through start+25, in the column order of the
    // insert queries. With start 0 this fills ? 1 to 25 of the id-less insert. bindToStatement
    // passes start 1, so the flags land on 2 to 26, after id.
    statement.bindLong(1 + start, model.isFitbitEnabled() ? 1 : 0);
    statement.bindLong(2 + start, model.isValidicEnabled() ? 1 : 0);
    statement.bindLong(3 + start, model.isTeamsEnabled() ? 1 : 0);
    statement.bindLong(4 + start, model.isShowIndividualLeaderboard() ? 1 : 0);
    statement.bindLong(5 + start, model.isShowLocationLeaderboard() ? 1 : 0);
    statement.bindLong(6 + start, model.isLocationDisplayed() ? 1 : 0);
    statement.bindLong(7 + start, model.isWallEnabled() ? 1 : 0);
    statement.bindLong(8 + start, model.isBuddyFeatureDisplayed() ? 1 : 0);
    statement.bindLong(9 + start, model.isMapwalkEnabled() ? 1 : 0);
    statement.bindLong(10 + start, model.isResourcesEnabled() ? 1 : 0);
    statement.bindLong(11 + start, model.isFeedbackEnabled() ? 1 : 0);
    statement.bindLong(12 + start, model.isVideoEnabled() ? 1 : 0);
    statement.bindLong(13 + start, model.isHidePrivacyLink() ? 1 : 0);
    statement.bindLong(14 + start, model.isShowOptInParticipationLink() ? 1 : 0);
    statement.bindLong(15 + start, model.isGoalPageEnabled() ? 1 : 0);
    statement.bindLong(16 + start, model.isDisableManualLogging() ? 1 : 0);
    statement.bindLong(17 + start, model.isManualOverrideEnabled() ? 1 : 0);
    statement.bindLong(18 + start, model.isGenderDisplayed() ? 1 : 0);
    statement.bindLong(19 + start, model.isSocialMediaDisplayed() ? 1 : 0);
    statement.bindLong(20 + start, model.isAddressEnabled() ? 1 : 0);
    statement.bindLong(21 + start, model.isMessagingEnabled() ? 1 : 0);
    statement.bindLong(22 + start, model.isShowStepsOnLeaderboards() ? 1 : 0);
    statement.bindLong(23 + start, model.isDailyBehaviorsEnabled() ? 1 : 0);
    statement.bindLong(24 + start, model.isNotesEnabled() ? 1 : 0);
    statement.bindLong(25 + start, model.isCommentPhotoEnabled() ? 1 : 0);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PromotionFlags model) {
    // Fills the compiled INSERT, whose first ? is id. id goes to index 1 and the shared flag
    // binder is offset by 1, so the first flag lands at 2 and the last at 26, matching that
    // query's 26 placeholders.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PromotionFlags model) {
    // Follows getUpdateStatementQuery: index 1 is SET `id`=?, indexes 2 to 26 are the flags in
    // column order, and index 27 is the WHERE `id`=? condition.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.isFitbitEnabled() ? 1 : 0);
    statement.bindLong(3, model.isValidicEnabled() ? 1 : 0);
    statement.bindLong(4, model.isTeamsEnabled() ? 1 : 0);
    statement.bindLong(5, model.isShowIndividualLeaderboard() ? 1 : 0);
    statement.bindLong(6, model.isShowLocationLeaderboard() ? 1 : 0);
    statement.bindLong(7, model.isLocationDisplayed() ? 1 : 0);
    statement.bindLong(8, model.isWallEnabled() ? 1 : 0);
    statement.bindLong(9, model.isBuddyFeatureDisplayed() ? 1 : 0);
    statement.bindLong(10, model.isMapwalkEnabled() ? 1 : 0);
    statement.bindLong(11, model.isResourcesEnabled() ? 1 : 0);
    statement.bindLong(12, model.isFeedbackEnabled() ? 1 : 0);
    statement.bindLong(13, model.isVideoEnabled() ? 1 : 0);
    statement.bindLong(14, model.isHidePrivacyLink() ? 1 : 0);
    statement.bindLong(15, model.isShowOptInParticipationLink() ? 1 : 0);
    statement.bindLong(16, model.isGoalPageEnabled() ? 1 : 0);
    statement.bindLong(17, model.isDisableManualLogging() ? 1 : 0);
    statement.bindLong(18, model.isManualOverrideEnabled() ? 1 : 0);
    statement.bindLong(19, model.isGenderDisplayed() ? 1 : 0);
    statement.bindLong(20, model.isSocialMediaDisplayed() ? 1 : 0);
    statement.bindLong(21, model.isAddressEnabled() ? 1 : 0);
    statement.bindLong(22, model.isMessagingEnabled() ? 1 : 0);
    statement.bindLong(23, model.isShowStepsOnLeaderboards() ? 1 : 0);
    statement.bindLong(24, model.isDailyBehaviorsEnabled() ? 1 : 0);
    statement.bindLong(25, model.isNotesEnabled() ? 1 : 0);
    statement.bindLong(26, model.isCommentPhotoEnabled() ? 1 : 0);
    // The same id is bound again for the WHERE clause, so the row is matched by its current id and
    // SET `id` writes that same value back. Without this line the WHERE placeholder would stay
    // unbound, SQLite would treat it as NULL, and no row would match.
    statement.bindLong(27, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PromotionFlags model) {
    // Only the id is bound because the delete query's single placeholder is WHERE `id`=?.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PromotionFlags model) {
    // The id is read with getIntOrDefault, so a missing or NULL id column yields the cursor's
    // default instead of throwing.
    model.setId(cursor.getIntOrDefault("id"));
    // Every flag follows the same pattern: look the column up by its bare name, and if the cursor
    // lacks it (index -1) or holds NULL, set false. Otherwise getBoolean reads the stored integer
    // as a boolean, so 1 gives true. The -1 check lets this method load from a cursor that
    // selected only some columns.
    int index_isFitbitEnabled = cursor.getColumnIndex("isFitbitEnabled");
    if (index_isFitbitEnabled != -1 && !cursor.isNull(index_isFitbitEnabled)) {
      model.setFitbitEnabled(cursor.getBoolean(index_isFitbitEnabled));
    } else {
      model.setFitbitEnabled(false);
    }
    int index_isValidicEnabled = cursor.getColumnIndex("isValidicEnabled");
    if (index_isValidicEnabled != -1 && !cursor.isNull(index_isValidicEnabled)) {
      model.setValidicEnabled(cursor.getBoolean(index_isValidicEnabled));
    } else {
      model.setValidicEnabled(false);
    }
    int index_isTeamsEnabled = cursor.getColumnIndex("isTeamsEnabled");
    if (index_isTeamsEnabled != -1 && !cursor.isNull(index_isTeamsEnabled)) {
      model.setTeamsEnabled(cursor.getBoolean(index_isTeamsEnabled));
    } else {
      model.setTeamsEnabled(false);
    }
    int index_isShowIndividualLeaderboard = cursor.getColumnIndex("isShowIndividualLeaderboard");
    if (index_isShowIndividualLeaderboard != -1 && !cursor.isNull(index_isShowIndividualLeaderboard)) {
      model.setShowIndividualLeaderboard(cursor.getBoolean(index_isShowIndividualLeaderboard));
    } else {
      model.setShowIndividualLeaderboard(false);
    }
    int index_isShowLocationLeaderboard = cursor.getColumnIndex("isShowLocationLeaderboard");
    if (index_isShowLocationLeaderboard != -1 && !cursor.isNull(index_isShowLocationLeaderboard)) {
      model.setShowLocationLeaderboard(cursor.getBoolean(index_isShowLocationLeaderboard));
    } else {
      model.setShowLocationLeaderboard(false);
    }
    int index_isLocationDisplayed = cursor.getColumnIndex("isLocationDisplayed");
    if (index_isLocationDisplayed != -1 && !cursor.isNull(index_isLocationDisplayed)) {
      model.setLocationDisplayed(cursor.getBoolean(index_isLocationDisplayed));
    } else {
      model.setLocationDisplayed(false);
    }
    int index_isWallEnabled = cursor.getColumnIndex("isWallEnabled");
    if (index_isWallEnabled != -1 && !cursor.isNull(index_isWallEnabled)) {
      model.setWallEnabled(cursor.getBoolean(index_isWallEnabled));
    } else {
      model.setWallEnabled(false);
    }
    int index_isBuddyFeatureDisplayed = cursor.getColumnIndex("isBuddyFeatureDisplayed");
    if (index_isBuddyFeatureDisplayed != -1 && !cursor.isNull(index_isBuddyFeatureDisplayed)) {
      model.setBuddyFeatureDisplayed(cursor.getBoolean(index_isBuddyFeatureDisplayed));
    } else {
      model.setBuddyFeatureDisplayed(false);
    }
    int index_isMapwalkEnabled = cursor.getColumnIndex("isMapwalkEnabled");
    if (index_isMapwalkEnabled != -1 && !cursor.isNull(index_isMapwalkEnabled)) {
      model.setMapwalkEnabled(cursor.getBoolean(index_isMapwalkEnabled));
    } else {
      model.setMapwalkEnabled(false);
    }
    int index_isResourcesEnabled = cursor.getColumnIndex("isResourcesEnabled");
    if (index_isResourcesEnabled != -1 && !cursor.isNull(index_isResourcesEnabled)) {
      model.setResourcesEnabled(cursor.getBoolean(index_isResourcesEnabled));
    } else {
      model.setResourcesEnabled(false);
    }
    int index_isFeedbackEnabled = cursor.getColumnIndex("isFeedbackEnabled");
    if (index_isFeedbackEnabled != -1 && !cursor.isNull(index_isFeedbackEnabled)) {
      model.setFeedbackEnabled(cursor.getBoolean(index_isFeedbackEnabled));
    } else {
      model.setFeedbackEnabled(false);
    }
    int index_isVideoEnabled = cursor.getColumnIndex("isVideoEnabled");
    if (index_isVideoEnabled != -1 && !cursor.isNull(index_isVideoEnabled)) {
      model.setVideoEnabled(cursor.getBoolean(index_isVideoEnabled));
    } else {
      model.setVideoEnabled(false);
    }
    // As with every column here, a missing or NULL value sets false; there is no per-column
    // default. For this column that means the model ends up with setHidePrivacyLink(false)
    // whenever the value is absent.
    int index_hidePrivacyLink = cursor.getColumnIndex("hidePrivacyLink");
    if (index_hidePrivacyLink != -1 && !cursor.isNull(index_hidePrivacyLink)) {
      model.setHidePrivacyLink(cursor.getBoolean(index_hidePrivacyLink));
    } else {
      model.setHidePrivacyLink(false);
    }
    int index_showOptInParticipationLink = cursor.getColumnIndex("showOptInParticipationLink");
    if (index_showOptInParticipationLink != -1 && !cursor.isNull(index_showOptInParticipationLink)) {
      model.setShowOptInParticipationLink(cursor.getBoolean(index_showOptInParticipationLink));
    } else {
      model.setShowOptInParticipationLink(false);
    }
    int index_isGoalPageEnabled = cursor.getColumnIndex("isGoalPageEnabled");
    if (index_isGoalPageEnabled != -1 && !cursor.isNull(index_isGoalPageEnabled)) {
      model.setGoalPageEnabled(cursor.getBoolean(index_isGoalPageEnabled));
    } else {
      model.setGoalPageEnabled(false);
    }
    int index_disableManualLogging = cursor.getColumnIndex("disableManualLogging");
    if (index_disableManualLogging != -1 && !cursor.isNull(index_disableManualLogging)) {
      model.setDisableManualLogging(cursor.getBoolean(index_disableManualLogging));
    } else {
      model.setDisableManualLogging(false);
    }
    int index_isManualOverrideEnabled = cursor.getColumnIndex("isManualOverrideEnabled");
    if (index_isManualOverrideEnabled != -1 && !cursor.isNull(index_isManualOverrideEnabled)) {
      model.setManualOverrideEnabled(cursor.getBoolean(index_isManualOverrideEnabled));
    } else {
      model.setManualOverrideEnabled(false);
    }
    int index_isGenderDisplayed = cursor.getColumnIndex("isGenderDisplayed");
    if (index_isGenderDisplayed != -1 && !cursor.isNull(index_isGenderDisplayed)) {
      model.setGenderDisplayed(cursor.getBoolean(index_isGenderDisplayed));
    } else {
      model.setGenderDisplayed(false);
    }
    int index_isSocialMediaDisplayed = cursor.getColumnIndex("isSocialMediaDisplayed");
    if (index_isSocialMediaDisplayed != -1 && !cursor.isNull(index_isSocialMediaDisplayed)) {
      model.setSocialMediaDisplayed(cursor.getBoolean(index_isSocialMediaDisplayed));
    } else {
      model.setSocialMediaDisplayed(false);
    }
    int index_isAddressEnabled = cursor.getColumnIndex("isAddressEnabled");
    if (index_isAddressEnabled != -1 && !cursor.isNull(index_isAddressEnabled)) {
      model.setAddressEnabled(cursor.getBoolean(index_isAddressEnabled));
    } else {
      model.setAddressEnabled(false);
    }
    int index_isMessagingEnabled = cursor.getColumnIndex("isMessagingEnabled");
    if (index_isMessagingEnabled != -1 && !cursor.isNull(index_isMessagingEnabled)) {
      model.setMessagingEnabled(cursor.getBoolean(index_isMessagingEnabled));
    } else {
      model.setMessagingEnabled(false);
    }
    int index_showStepsOnLeaderboards = cursor.getColumnIndex("showStepsOnLeaderboards");
    if (index_showStepsOnLeaderboards != -1 && !cursor.isNull(index_showStepsOnLeaderboards)) {
      model.setShowStepsOnLeaderboards(cursor.getBoolean(index_showStepsOnLeaderboards));
    } else {
      model.setShowStepsOnLeaderboards(false);
    }
    int index_isDailyBehaviorsEnabled = cursor.getColumnIndex("isDailyBehaviorsEnabled");
    if (index_isDailyBehaviorsEnabled != -1 && !cursor.isNull(index_isDailyBehaviorsEnabled)) {
      model.setDailyBehaviorsEnabled(cursor.getBoolean(index_isDailyBehaviorsEnabled));
    } else {
      model.setDailyBehaviorsEnabled(false);
    }
    int index_isNotesEnabled = cursor.getColumnIndex("isNotesEnabled");
    if (index_isNotesEnabled != -1 && !cursor.isNull(index_isNotesEnabled)) {
      model.setNotesEnabled(cursor.getBoolean(index_isNotesEnabled));
    } else {
      model.setNotesEnabled(false);
    }
    // This is the last column, so by this point every model field backed by this table has been
    // set. Reusing one model object across several rows therefore carries no column value over
    // from an earlier row.
    int index_isCommentPhotoEnabled = cursor.getColumnIndex("isCommentPhotoEnabled");
    if (index_isCommentPhotoEnabled != -1 && !cursor.isNull(index_isCommentPhotoEnabled)) {
      model.setCommentPhotoEnabled(cursor.getBoolean(index_isCommentPhotoEnabled));
    } else {
      model.setCommentPhotoEnabled(false);
    }
  }

  @Override
  public final boolean exists(PromotionFlags model, DatabaseWrapper wrapper) {
    // Returns false at once for an id of 0 or less, because && short-circuits before any query
    // runs. Otherwise it counts rows matching the primary-key clause through the given wrapper and
    // returns true when any row matches; for example, id 0 never touches the database.
    return model.getId() > 0 &&
    SQLite.selectCountOf()
    .from(PromotionFlags.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PromotionFlags model) {
    // Builds the WHERE clause `id` = model id from the static id property; exists() uses it, and
    // for id 7 it matches only the row whose `id` is 7.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same as the plain insert but with id as the first column, giving 26 columns and 26
    // placeholders. bindToStatement fills it, so a model can be written with an id it already
    // holds.
    return "INSERT INTO `PromotionFlags`(`id`,`isFitbitEnabled`,`isValidicEnabled`,`isTeamsEnabled`,`isShowIndividualLeaderboard`,`isShowLocationLeaderboard`,`isLocationDisplayed`,`isWallEnabled`,`isBuddyFeatureDisplayed`,`isMapwalkEnabled`,`isResourcesEnabled`,`isFeedbackEnabled`,`isVideoEnabled`,`hidePrivacyLink`,`showOptInParticipationLink`,`isGoalPageEnabled`,`disableManualLogging`,`isManualOverrideEnabled`,`isGenderDisplayed`,`isSocialMediaDisplayed`,`isAddressEnabled`,`isMessagingEnabled`,`showStepsOnLeaderboards`,`isDailyBehaviorsEnabled`,`isNotesEnabled`,`isCommentPhotoEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Returns the SQL statement that creates this table if it does not exist.
   */
  @Override
  public final String getCreationQuery() {
    // No column is NOT NULL, so rows may hold NULL flags, which loadFromCursor reads as false.
    // AUTOINCREMENT makes SQLite assign ids that are not reused after rows are deleted.
    return "CREATE TABLE IF NOT EXISTS `PromotionFlags`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `isFitbitEnabled` INTEGER, `isValidicEnabled` INTEGER, `isTeamsEnabled` INTEGER, `isShowIndividualLeaderboard` INTEGER, `isShowLocationLeaderboard` INTEGER, `isLocationDisplayed` INTEGER, `isWallEnabled` INTEGER, `isBuddyFeatureDisplayed` INTEGER, `isMapwalkEnabled` INTEGER, `isResourcesEnabled` INTEGER, `isFeedbackEnabled` INTEGER, `isVideoEnabled` INTEGER, `hidePrivacyLink` INTEGER, `showOptInParticipationLink` INTEGER, `isGoalPageEnabled` INTEGER, `disableManualLogging` INTEGER, `isManualOverrideEnabled` INTEGER, `isGenderDisplayed` INTEGER, `isSocialMediaDisplayed` INTEGER, `isAddressEnabled` INTEGER, `isMessagingEnabled` INTEGER, `showStepsOnLeaderboards` INTEGER, `isDailyBehaviorsEnabled` INTEGER, `isNotesEnabled` INTEGER, `isCommentPhotoEnabled` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its one placeholder takes the id bound by bindToDeleteStatement.
    return "DELETE FROM `PromotionFlags` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so SQLite assigns the next one. bindToInsertStatement fills its 25
    // placeholders with start 0.
    return "INSERT INTO `PromotionFlags`(`isFitbitEnabled`,`isValidicEnabled`,`isTeamsEnabled`,`isShowIndividualLeaderboard`,`isShowLocationLeaderboard`,`isLocationDisplayed`,`isWallEnabled`,`isBuddyFeatureDisplayed`,`isMapwalkEnabled`,`isResourcesEnabled`,`isFeedbackEnabled`,`isVideoEnabled`,`hidePrivacyLink`,`showOptInParticipationLink`,`isGoalPageEnabled`,`disableManualLogging`,`isManualOverrideEnabled`,`isGenderDisplayed`,`isSocialMediaDisplayed`,`isAddressEnabled`,`isMessagingEnabled`,`showStepsOnLeaderboards`,`isDailyBehaviorsEnabled`,`isNotesEnabled`,`isCommentPhotoEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has 27 placeholders: 26 in SET, including id, and one in WHERE. bindToUpdateStatement fills
    // them in exactly this order, so changing the column order here requires the same change
    // there.
    return "UPDATE `PromotionFlags` SET `id`=?,`isFitbitEnabled`=?,`isValidicEnabled`=?,`isTeamsEnabled`=?,`isShowIndividualLeaderboard`=?,`isShowLocationLeaderboard`=?,`isLocationDisplayed`=?,`isWallEnabled`=?,`isBuddyFeatureDisplayed`=?,`isMapwalkEnabled`=?,`isResourcesEnabled`=?,`isFeedbackEnabled`=?,`isVideoEnabled`=?,`hidePrivacyLink`=?,`showOptInParticipationLink`=?,`isGoalPageEnabled`=?,`disableManualLogging`=?,`isManualOverrideEnabled`=?,`isGenderDisplayed`=?,`isSocialMediaDisplayed`=?,`isAddressEnabled`=?,`isMessagingEnabled`=?,`showStepsOnLeaderboards`=?,`isDailyBehaviorsEnabled`=?,`isNotesEnabled`=?,`isCommentPhotoEnabled`=? WHERE `id`=?";
  }
}
