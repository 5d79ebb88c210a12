/*
 * Configures the DBFlow database built around the KAADatabase class. The constructor creates one
 * model adapter per table and registers each with the shared DatabaseHolder, then registers a
 * single migration keyed to version 20. The overridden getters report fixed settings that DBFlow
 * reads when it opens the database: version 20, the on-disk name, and foreign key support, backups
 * and consistency checks all switched off. The version returned here and the migration key in the
 * constructor work as a pair, so they have to be changed together.
 */
package com.raizlabs.android.dbflow.config;

import com.selvovia.kaa.data.KAADatabase;
import com.selvovia.kaa.data.badges.Badge_Table;
import com.selvovia.kaa.data.base.SerializedData_Table;
import com.selvovia.kaa.data.behaviors.UserBehavior_Table;
import com.selvovia.kaa.data.cache.CacheData_Table;
import com.selvovia.kaa.data.competitions.CompetitionBehavior_Table;
import com.selvovia.kaa.data.competitions.Competition_Table;
import com.selvovia.kaa.data.content.CustomContent_Table;
import com.selvovia.kaa.data.conversations.ConversationMember_Table;
import com.selvovia.kaa.data.conversations.Conversation_Table;
import com.selvovia.kaa.data.conversations.Message_Table;
import com.selvovia.kaa.data.destinations.Destination_Table;
import com.selvovia.kaa.data.devices.ValidicUser_Table;
import com.selvovia.kaa.data.entries.DailyBehavior_Table;
import com.selvovia.kaa.data.entries.EntryActivity_Table;
import com.selvovia.kaa.data.entries.EntryBehavior_Table;
import com.selvovia.kaa.data.entries.Entry_Table;
import com.selvovia.kaa.data.eop.ActivitySummary_Table;
import com.selvovia.kaa.data.eop.AttractionsSummary_Table;
import com.selvovia.kaa.data.eop.BadgesSummary_Table;
import com.selvovia.kaa.data.eop.EOPSummary_Table;
import com.selvovia.kaa.data.eop.PointsSummary_Table;
import com.selvovia.kaa.data.eop.QuizSummary_Table;
import com.selvovia.kaa.data.eop.TeamSummary_Table;
import com.selvovia.kaa.data.evaluations.EvaluationDefinition_Table;
import com.selvovia.kaa.data.friendships.Friendship_Table;
import com.selvovia.kaa.data.images.Image_Table;
import com.selvovia.kaa.data.likes.UserLike_Table;
import com.selvovia.kaa.data.maps.Coordinates_Table;
import com.selvovia.kaa.data.maps.MapRoute_Table;
import com.selvovia.kaa.data.maps.MapSettings_Table;
import com.selvovia.kaa.data.maps.Map_Table;
import com.selvovia.kaa.data.maps.Point_Table;
import com.selvovia.kaa.data.notifications.Notification_Table;
import com.selvovia.kaa.data.posts.Post_Table;
import com.selvovia.kaa.data.promotions.BehaviorPointThreshold_Table;
import com.selvovia.kaa.data.promotions.BehaviorRegex_Table;
import com.selvovia.kaa.data.promotions.Organization_Table;
import com.selvovia.kaa.data.promotions.PromotionActivity_Table;
import com.selvovia.kaa.data.promotions.PromotionBehavior_Table;
import com.selvovia.kaa.data.promotions.PromotionFlags_Table;
import com.selvovia.kaa.data.promotions.PromotionLevel_Table;
import com.selvovia.kaa.data.promotions.PromotionLocation_Table;
import com.selvovia.kaa.data.promotions.Promotion_Table;
import com.selvovia.kaa.data.recipes.RecipeCategory_Table;
import com.selvovia.kaa.data.recipes.RecipeIngredient_Table;
import com.selvovia.kaa.data.recipes.RecipeStep_Table;
import com.selvovia.kaa.data.recipes.Recipe_Table;
import com.selvovia.kaa.data.teams.TeamInvite_Table;
import com.selvovia.kaa.data.teams.TeamMember_Table;
import com.selvovia.kaa.data.teams.Team_Table;
import com.selvovia.kaa.data.tips.Tip_Table;
import com.selvovia.kaa.data.users.AuthenticatedUser_Table;
import com.selvovia.kaa.data.users.AuthenticationData_Table;
import com.selvovia.kaa.data.users.ConversationSummary_Table;
import com.selvovia.kaa.data.users.Profile_Table;
import com.selvovia.kaa.data.users.UserFlags_Table;
import com.selvovia.kaa.data.users.UserLocation_Table;
import com.selvovia.kaa.data.users.UserStats_Table;
import com.selvovia.kaa.data.users.UserSubscription_Table;
import com.selvovia.kaa.data.users.User_Table;
import com.selvovia.kaa.data.viewable.UserView_Table;

public final class KAADatabaseKAADatabase_Database extends DatabaseDefinition {
  /**
   * Each adapter is built with this definition and passed to addModelAdapter with the holder,
   * which records it for lookup by model class. A model whose adapter is not added here has no
   * table in this database.
   */
  public KAADatabaseKAADatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new ActivitySummary_Table(this), holder);
    addModelAdapter(new AttractionsSummary_Table(this), holder);
    addModelAdapter(new AuthenticatedUser_Table(this), holder);
    addModelAdapter(new AuthenticationData_Table(this), holder);
    addModelAdapter(new Badge_Table(this), holder);
    addModelAdapter(new BadgesSummary_Table(this), holder);
    addModelAdapter(new BehaviorPointThreshold_Table(this), holder);
    addModelAdapter(new BehaviorRegex_Table(this), holder);
    addModelAdapter(new CacheData_Table(this), holder);
    // Some adapters, starting with this one, take the holder as well as the definition. When they
    // are constructed, the holder contains only the adapters registered on the lines above.
    addModelAdapter(new CompetitionBehavior_Table(holder, this), holder);
    addModelAdapter(new Competition_Table(holder, this), holder);
    addModelAdapter(new ConversationMember_Table(holder, this), holder);
    addModelAdapter(new ConversationSummary_Table(this), holder);
    addModelAdapter(new Conversation_Table(this), holder);
    addModelAdapter(new Coordinates_Table(this), holder);
    addModelAdapter(new CustomContent_Table(this), holder);
    addModelAdapter(new DailyBehavior_Table(holder, this), holder);
    addModelAdapter(new Destination_Table(holder, this), holder);
    addModelAdapter(new EOPSummary_Table(this), holder);
    addModelAdapter(new EntryActivity_Table(this), holder);
    addModelAdapter(new EntryBehavior_Table(this), holder);
    addModelAdapter(new Entry_Table(holder, this), holder);
    addModelAdapter(new EvaluationDefinition_Table(this), holder);
    addModelAdapter(new Friendship_Table(this), holder);
    addModelAdapter(new Image_Table(this), holder);
    addModelAdapter(new MapRoute_Table(this), holder);
    addModelAdapter(new MapSettings_Table(holder, this), holder);
    addModelAdapter(new Map_Table(this), holder);
    addModelAdapter(new Message_Table(holder, this), holder);
    addModelAdapter(new Notification_Table(holder, this), holder);
    addModelAdapter(new Organization_Table(this), holder);
    addModelAdapter(new Point_Table(this), holder);
    addModelAdapter(new PointsSummary_Table(this), holder);
    addModelAdapter(new Post_Table(holder, this), holder);
    addModelAdapter(new Profile_Table(holder, this), holder);
    addModelAdapter(new PromotionActivity_Table(this), holder);
    addModelAdapter(new PromotionBehavior_Table(holder, this), holder);
    addModelAdapter(new PromotionFlags_Table(this), holder);
    addModelAdapter(new PromotionLevel_Table(this), holder);
    addModelAdapter(new PromotionLocation_Table(holder, this), holder);
    addModelAdapter(new Promotion_Table(holder, this), holder);
    addModelAdapter(new QuizSummary_Table(this), holder);
    addModelAdapter(new RecipeCategory_Table(this), holder);
    addModelAdapter(new RecipeIngredient_Table(this), holder);
    addModelAdapter(new RecipeStep_Table(this), holder);
    addModelAdapter(new Recipe_Table(this), holder);
    addModelAdapter(new SerializedData_Table(this), holder);
    addModelAdapter(new TeamInvite_Table(this), holder);
    addModelAdapter(new TeamMember_Table(this), holder);
    addModelAdapter(new TeamSummary_Table(this), holder);
    addModelAdapter(new Team_Table(this), holder);
    addModelAdapter(new Tip_Table(holder, this), holder);
    addModelAdapter(new UserBehavior_Table(holder, this), holder);
    addModelAdapter(new UserFlags_Table(this), holder);
    addModelAdapter(new UserLike_Table(this), holder);
    addModelAdapter(new UserLocation_Table(this), holder);
    addModelAdapter(new UserStats_Table(this), holder);
    addModelAdapter(new UserSubscription_Table(this), holder);
    addModelAdapter(new UserView_Table(this), holder);
    addModelAdapter(new User_Table(this), holder);
    addModelAdapter(new ValidicUser_Table(holder, this), holder);

    // The key matches getDatabaseVersion. DBFlow runs a migration during an upgrade when its key
    // is above the old version and at or below the new one, so an install upgrading from any
    // version below 20 runs DropAllMigration once.
    addMigration(20, new KAADatabase.DropAllMigration());
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    // Ties this definition to the KAADatabase class, the key DBFlow uses to find the database's
    // configuration.
    return KAADatabase.class;
  }

  @Override
  public final int getDatabaseVersion() {
    // Keep this in step with the migration key in the constructor. If the number is raised without
    // a migration for the new value, upgrading to it runs no migration step.
    return 20;
  }

  @Override
  public final String getDatabaseName() {
    // Name of the database file on the device. Changing it opens a separate, empty file instead of
    // the existing data.
    return "WTRDatabase";
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // Because this is false, DBFlow does not turn on SQLite foreign key enforcement for this
    // database.
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    // Because this is false, DBFlow keeps no backup copy of the database file.
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    // Because this is false, DBFlow runs no integrity check on the database when it opens it.
    return false;
  }
}
