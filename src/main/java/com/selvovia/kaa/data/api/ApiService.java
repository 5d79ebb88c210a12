/*
 * Declares the app's REST endpoints as a Retrofit interface. Retrofit generates the
 * implementation, resolves each relative path against its base URL, fills {placeholders} from
 * @Path arguments, appends @Query arguments and serializes @Body objects with its converter. Each
 * method returns an RxJava Observable, so no request is sent until something subscribes. Most
 * results come wrapped in DataResponse, endpoints whose reply body is ignored return
 * Response<Void>, and a few return their own response types unwrapped. The string constants at the
 * top build several paths and must stay compile-time constants, because annotation values accept
 * nothing else.
 */
package com.selvovia.kaa.data.api;

import com.google.gson.JsonObject;
import com.selvovia.kaa.data.badges.Badge;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.data.behaviors.UserBehavior;
import com.selvovia.kaa.data.contact.ContactRequest;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.conversations.Conversation;
import com.selvovia.kaa.data.conversations.ConversationPayload;
import com.selvovia.kaa.data.conversations.Message;
import com.selvovia.kaa.data.conversations.MessagePayload;
import com.selvovia.kaa.data.destinations.Destination;
import com.selvovia.kaa.data.destinations.QuizAnswer;
import com.selvovia.kaa.data.devices.FitbitUrlResponse;
import com.selvovia.kaa.data.devices.ValidicAppsResponse;
import com.selvovia.kaa.data.devices.ValidicUser;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.eop.EOPSummary;
import com.selvovia.kaa.data.evaluations.EvaluationDefinition;
import com.selvovia.kaa.data.feedback.Feedback;
import com.selvovia.kaa.data.friendships.FriendEmailRequest;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.data.images.ImageUploadResponse;
import com.selvovia.kaa.data.leaderboard.LeaderboardLocation;
import com.selvovia.kaa.data.leaderboard.LeaderboardTeam;
import com.selvovia.kaa.data.leaderboard.LeaderboardUser;
import com.selvovia.kaa.data.likes.UserLike;
import com.selvovia.kaa.data.notifications.Notification;
import com.selvovia.kaa.data.posts.CommentPayload;
import com.selvovia.kaa.data.posts.Post;
import com.selvovia.kaa.data.posts.WallPostPayload;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.ratings.Rating;
import com.selvovia.kaa.data.ratings.RatingPayload;
import com.selvovia.kaa.data.recipes.Recipe;
import com.selvovia.kaa.data.requests.TrackedRequest;
import com.selvovia.kaa.data.resources.ResourceEmail;
import com.selvovia.kaa.data.teams.Team;
import com.selvovia.kaa.data.teams.TeamEmailInvite;
import com.selvovia.kaa.data.teams.TeamInvite;
import com.selvovia.kaa.data.teams.TeamPayload;
import com.selvovia.kaa.data.tips.Tip;
import com.selvovia.kaa.data.users.AuthenticatedUser;
import com.selvovia.kaa.data.users.Profile;
import com.selvovia.kaa.data.users.ProfileImagePayload;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.viewable.UserView;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    String LIKES = "likes";
    String USERS = "users";
    String CUSTOM_CONTENT = "custom_content";
    String CUSTOM_CONTENT_LIKES = "custom_content_likes";
    String ID = "id";
    String ID_PATH = '{' + ID + "}";
    String PAGE = "page";
    String PAGE_SIZE = "page_size";

    /**
     * Resolves to users/me/conversations?page_size=0; "me" is a literal segment, so no user id is
     * passed.
     */
    @GET(USERS + "/me/conversations" + '?' + PAGE_SIZE + "=0")
    Observable<DataResponse<Conversation>> getConversations();

    @POST("conversations")
    Observable<DataResponse<Conversation>> createConversation(@Body ConversationPayload conversationPayload);

    /**
     * Response<Void> skips body parsing and, with the RxJava adapter, emits for any HTTP status,
     * so callers must check isSuccessful(); only transport failures reach onError.
     */
    @POST("conversations/{conversation_id}/seen")
    Observable<Response<Void>> conversationSeen(@Path("conversation_id") long conversationId);

    @POST("conversations/{conversation_id}/messages")
    Observable<DataResponse<Message>> createMessage(@Path("conversation_id") long conversationId, @Body MessagePayload messagePayload);

    @GET("conversations/{conversation_id}/messages" + '?' + PAGE_SIZE + "=0")
    Observable<DataResponse<Message>> getMessages(@Path("conversation_id") long conversationId);

    @GET("competitions/{competition_id}/teams?page_size=0&sort=member_count&sort_dir=asc&status=all")
    Observable<DataResponse<Team>> allTeamsList(@Path("competition_id") long competitionId, @Query("promotion_id") long promotionId);

    /**
     * Targets the current competition rather than an id, 20 per page, sorted by member_count
     * ascending, and adds the int status as status=...
     */
    @GET("competitions/current/teams?sort=member_count&sort_dir=asc&page_size=20")
    Observable<DataResponse<Team>> getTeams(@Query("status") int status);

    @GET("competitions/current/teams?sort=member_count&sort_dir=asc&page_size=20")
    Observable<DataResponse<Team>> searchTeams(@Query("query") CharSequence query);

    @GET("competitions/current/teams/{team_id}")
    Observable<DataResponse<Team>> getTeam(@Path("team_id") long teamId);

    @POST("competitions/{competition_id}/teams")
    Observable<DataResponse<Team>> createTeam(@Path("competition_id") long competitionId, @Body TeamPayload teamPayload);

    @PUT("competitions/{competition_id}/teams/{team_id}")
    Observable<DataResponse<Team>> updateTeam(@Path("competition_id") long competitionId, @Path("team_id") long teamId, @Body TeamPayload teamPayload);

    /**
     * Two overloads post to the same path; Java picks one by the static type of the body, and each
     * body is serialized in its own JSON shape.
     */
    @POST("teams/{team_id}/invites")
    Observable<DataResponse<TeamInvite>> createTeamInvite(@Path("team_id") long teamId, @Body TeamInvite invite);

    @POST("teams/{team_id}/invites")
    Observable<DataResponse<TeamInvite>> createTeamInvite(@Path("team_id") long teamId, @Body TeamEmailInvite invitePayload);

    @GET("teams/{team_id}/invites")
    Observable<DataResponse<TeamInvite>> getTeamInvites(@Path("team_id") long teamId);

    /**
     * resend=true is fixed in the path, so this PUT differs from updateTeamInvite only by that
     * flag.
     */
    @PUT("team_invites/{invite_id}?resend=true")
    Observable<DataResponse<TeamInvite>> resendTeamInvite(@Path("invite_id") long teamInviteId, @Body TeamInvite invitePayload);

    @DELETE("team_invites/{invite_id}")
    Observable<DataResponse<TeamInvite>> deleteTeamInvite(@Path("invite_id") long teamInviteId);

    @PUT("team_invites/{invite_id}")
    Observable<DataResponse<TeamInvite>> updateTeamInvite(@Path("invite_id") long teamInviteId, @Body TeamInvite invite);

    @GET("users/{user_id}/team_invites")
    Observable<DataResponse<TeamInvite>> getUserTeamInvites(@Path("user_id") long userId);

    @GET(USERS + "/me")
    Observable<DataResponse<AuthenticatedUser>> getCurrentUser();

    @GET(USERS + "/search")
    Observable<DataResponse<User>> userSearch(@Query("query") CharSequence query);

    /**
     * Passing null for status omits it, leaving friendships?page_size=0.
     */
    @GET("friendships?page_size=0")
    Observable<DataResponse<Friendship>> getFriendships(@Query("status") String status);

    /**
     * Takes a user id in the path, whereas the PUT and DELETE below take a friendship id.
     */
    @GET("friendship_status/{user_id}")
    Observable<DataResponse<Friendship>> getFriendshipStatus(@Path("user_id") long userId);

    @PUT("friendships/{friendship_id}")
    Observable<DataResponse<Friendship>> updateFriendRequest(@Path("friendship_id") long id, @Body Friendship payload);

    @DELETE("friendships/{friendship_id}")
    Observable<DataResponse<Friendship>> deleteFriendRequest(@Path("friendship_id") long id);

    /**
     * Same POST as the overload below; the static type of the argument decides which JSON body is
     * sent.
     */
    @POST("friendships")
    Observable<DataResponse<Friendship>> createFriendRequest(@Body FriendEmailRequest payload);

    @POST("friendships")
    Observable<DataResponse<Friendship>> createFriendRequest(@Body Friendship payload);

    @POST("contact_requests")
    Observable<Response<Void>> sendContactRequest(@Body ContactRequest payload);

    @POST("feedbacks")
    Observable<Response<Void>> sendFeedback(@Body Feedback payload);

    @POST("emails/content")
    Observable<Response<Void>> sendResourceEmail(@Body ResourceEmail payload);

    /**
     * Both ids go in the path; swapping the two long arguments still compiles but targets a
     * different resource.
     */
    @PUT("users/{user_id}/profiles/{profile_id}")
    Observable<DataResponse<Profile>> updateProfileImage(@Path("user_id") long userId, @Path("profile_id") long profileId , @Body ProfileImagePayload payload);

    @PUT("users/{user_id}")
    Observable<DataResponse<AuthenticatedUser>> updateUser(@Path("user_id") long userId, @Body AuthenticatedUser profileJson);

    @GET("users/{user_id}")
    Observable<DataResponse<User>> getUser(@Path("user_id") long userId);

    /**
     * The body is a raw Gson JsonObject, so its shape is whatever the caller builds; no model
     * class constrains it.
     */
    @POST("evaluations")
    Observable<Response<Void>> submitEvaluation(@Body JsonObject evaluation);

    @GET("evaluation_definitions" + '/' + ID_PATH)
    Observable<DataResponse<EvaluationDefinition>> getEvaluationDefinition(@Path(ID) long definitionId);

    @GET("promotions/{promotion_id}/badges")
    Observable<DataResponse<Badge>> getAllBadges(@Path("promotion_id") long promotionId);

    @GET("tips/favorites")
    Observable<DataResponse<Tip>> getFavoritedTips();

    @GET("tips/all" + '?' + PAGE_SIZE + "=0")
    Observable<DataResponse<Tip>> getAllTips();

    @GET("recipes?page_size=0")
    Observable<DataResponse<Recipe>> getAllRecipes();

    @GET("recipes/favorites")
    Observable<DataResponse<Recipe>> getFavoritesRecipes();

    @GET("recipes" + '/' + ID_PATH)
    Observable<DataResponse<Recipe>> getRecipe(@Path(ID) long id);

    /**
     * recipeId 4 gives recipes/4/user_rating, with the rating payload as the JSON body.
     */
    @POST("recipes" + '/' + ID_PATH + "/user_rating")
    Observable<DataResponse<Rating>> rateRecipe(@Path(ID) long recipeId, @Body RatingPayload ratingPayload);

    @GET("promotions/current")
    Observable<DataResponse<Promotion>> getCurrentPromotion();

    /**
     * The fixed query gives promotions/{promotion_id}/custom_content?page_size=0&structured=false.
     */
    @GET("promotions/{promotion_id}/" + CUSTOM_CONTENT + '?' + PAGE_SIZE + "=0" + "&structured=false")
    Observable<DataResponse<CustomContent>> getPromotionCustomContent(@Path("promotion_id") long promotionId);

    /**
     * This overload puts the promotion in the path and filters only by category; the next one uses
     * the top-level custom_content path with explicit paging.
     */
    @GET("promotions/{promotion_id}/" + CUSTOM_CONTENT)
    Observable<DataResponse<CustomContent>> getCustomContent(@Path("promotion_id") long promotionId, @Query("category") String category);

    /**
     * Arguments ("x", 2, 10) give custom_content?category=x&page=2&page_size=10.
     */
    @GET(CUSTOM_CONTENT)
    Observable<DataResponse<CustomContent>> getCustomContent(@Query("category") String category, @Query(PAGE) int page, @Query(PAGE_SIZE) int pageSize);

    /**
     * Emits a DataResponse of Long values rather than content objects.
     */
    @GET(USERS + '/' + ID_PATH + '/' + CUSTOM_CONTENT_LIKES)
    Observable<DataResponse<Long>> getCustomContentFavorites(@Path(ID) long userId);

    /**
     * Favorite and unfavorite share custom_content/{id}/likes and differ only in the HTTP method,
     * POST or DELETE.
     */
    @POST(CUSTOM_CONTENT + '/' + ID_PATH + '/' + LIKES)
    Observable<Response<Void>> favoriteCustomContent(@Path(ID) long customContentId);

    @DELETE(CUSTOM_CONTENT + '/' + ID_PATH + '/' + LIKES)
    Observable<Response<Void>> unfavoriteCustomContent(@Path(ID) long customContentId);

    /**
     * Shares its URL with getIndividualLeaderboard; this variant adds friends_of=userId.
     */
    @GET("promotions/{promotion_id}/leaderboard?page_size=0")
    Observable<DataResponse<LeaderboardUser>> getFriendsLeaderboard(@Path("promotion_id") long promotionId, @Query("friends_of") long userId);

    @GET("promotions/{promotion_id}/leaderboard?page_size=0")
    Observable<DataResponse<LeaderboardUser>> getIndividualLeaderboard(@Path("promotion_id") long promotionId);

    @GET("competitions/{competition_id}/leaderboard?page_size=0")
    Observable<DataResponse<LeaderboardTeam>> getTeamsLeaderboard(@Path("competition_id") long competitionId);

    /**
     * Unlike the other leaderboard calls, sends no page_size.
     */
    @GET("promotions/{promotion_id}/leaderboard")
    Observable<DataResponse<LeaderboardUser>> searchIndividualLeaderboard(@Path("promotion_id") long promotionId, @Query("query") CharSequence query);

    @GET("promotions/{promotion_id}/location_leaderboard?page_size=0")
    Observable<DataResponse<LeaderboardLocation>> getLocationLeaderboard(@Path("promotion_id") long promotionId);

    @GET("notifications")
    Observable<DataResponse<Notification>> getNotifications();

    @POST("notifications/mark_as_seen")
    Observable<Response<Void>> markNotificationsSeen(@Body JsonObject notificationIds);

    /**
     * Returns FitbitUrlResponse directly, not wrapped in DataResponse, so the reply JSON is parsed
     * straight into that type.
     */
    @POST("fitbit/begin")
    Observable<FitbitUrlResponse> fitbitBegin(@Body JsonObject userId);

    @POST("fitbit/disconnect")
    Observable<Response<Void>> disconnectFitbit();

    /**
     * Also unwrapped: the JSON reply maps directly onto Entry.
     */
    @POST("use_fitbit_data")
    Observable<Entry> syncFitbitData(@Body JsonObject data);

    @Multipart
    @POST("files/upload")
    Observable<ImageUploadResponse> uploadFile(@Part MultipartBody.Part file);

    @GET("users/{user_id}/entries?page_size=0")
    Observable<DataResponse<Entry>> getUserEntries(@Path("user_id") long userId);

    @PUT("entries/{entry_id}")
    Observable<DataResponse<Entry>> updateEntry(@Path("entry_id") long entryId, @Body Entry updatedEntry);

    @POST("entries")
    Observable<DataResponse<Entry>> createEntry(@Body Entry entry);

    @GET("users/{user_id}/destinations" + '?' + PAGE_SIZE + "=0")
    Observable<DataResponse<Destination>> getAllUserDestinations(@Path("user_id") long userId);

    @GET(USERS + '/' + ID_PATH + "/eop")
    Observable<DataResponse<EOPSummary>> getEopSummary(@Path(ID) long userId);

    @POST("destinations/{destination_id}/answer")
    Observable<DataResponse<Destination>> answerDestinationQuiz(@Path("destination_id") long destinationId, @Body QuizAnswer answer);

    @GET("validic/marketplace")
    Observable<ValidicAppsResponse> getValidicApps(@Query("return_url") String returnUrl);

    @GET("validic/finish_connection")
    Observable<ValidicUser> finalizeValidicConnection();

    @POST("validic/disconnect")
    Observable<Response<Void>> disconnectValidic();

    @POST("use_validic_data")
    Observable<Entry> syncValidicData(@Body JsonObject data);

    @POST("{wallable_type}/{wallable_id}/posts")
    Observable<DataResponse<Post>> createWallPost(@Path("wallable_type") String wallable, @Path("wallable_id") long wallableId, @Body WallPostPayload payload);

    @GET("views")
    Observable<DataResponse<UserView>> getUserViews(@Query("viewable_type") String viewableType);

    @GET("views")
    Observable<DataResponse<UserView>> getAllUserViews();

    @POST("views")
    Observable<DataResponse<UserView>> createUserView(@Body UserView userView);

    @PUT("posts/{post_id}")
    Observable<DataResponse<Post>> updatePost(@Path("post_id") long postId, @Body Post post);

    @DELETE("{rateable_type}/{rateable_id}/user_rating")
    Observable<DataResponse<Rating>> deleteRating(@Path("rateable_type") String rateable, @Path("rateable_id") long rateableId);

    @GET("{rateable_type}/{rateable_id}/user_rating")
    Observable<DataResponse<Rating>> getRateable(@Path("rateable_type") String rateable, @Path("rateable_id") long rateableId);

    /**
     * createLike and createLikeNoResponse send the same POST; the NoResponse form skips body
     * parsing and reports only the status through Response<Void>.
     */
    @POST("{likeable_type}/{likeable_id}/user_like")
    Observable<DataResponse<UserLike>> createLike(@Path("likeable_type") String likeable, @Path("likeable_id") long likeableId);

    @POST("{likeable_type}/{likeable_id}/user_like")
    Observable<Response<Void>> createLikeNoResponse(@Path("likeable_type") String likeable, @Path("likeable_id") long likeableId);

    /**
     * Only the status of this GET can be observed, since the body is declared Void.
     */
    @GET("{likeable_type}/{likeable_id}/user_like")
    Observable<Response<Void>> getLike(@Path("likeable_type") String likeable, @Path("likeable_id") long likeableId);

    @DELETE("{likeable_type}/{likeable_id}/user_like")
    Observable<DataResponse<UserLike>> deleteLike(@Path("likeable_type") String likeable, @Path("likeable_id") long likeableId);

    @DELETE("{likeable_type}/{likeable_id}/user_like")
    Observable<Response<Void>> deleteLikeNoResponse(@Path("likeable_type") String likeable, @Path("likeable_id") long likeableId);

    /**
     * Arguments ("teams", 5, "f", 20, 40) give teams/5/posts?filter=f&page_size=20&offset=40;
     * getPosts below hits the same path with no query.
     */
    @GET("{wallable_type}/{wallable_id}/posts")
    Observable<DataResponse<Post>> getFilteredPosts(@Path("wallable_type") String wallable, @Path("wallable_id") long wallableId, @Query("filter") String filter, @Query(PAGE_SIZE) int pageSize, @Query("offset") int offset);

    @GET("{wallable_type}/{wallable_id}/posts")
    Observable<DataResponse<Post>> getPosts(@Path("wallable_type") String wallable, @Path("wallable_id") long wallableId);

    /**
     * page_size=10 is fixed in the path, so callers cannot change the count.
     */
    @GET("{wallable_type}/{wallable_id}/recent_posts?page_size=10")
    Observable<DataResponse<Post>> getRecentPosts(@Path("wallable_type") String wallable, @Path("wallable_id") long wallableId);

    /**
     * Overloaded with the next method on the same POST; the static type of the body picks which is
     * used.
     */
    @POST("{wallable_type}/{wallable_id}/posts")
    Observable<DataResponse<Post>> createPost(@Path("wallable_type") String wallable, @Path("wallable_id") long wallableId, @Body CommentPayload payload);

    @POST("{wallable_type}/{wallable_id}/posts")
    Observable<DataResponse<Post>> createPost(@Path("wallable_type") String wallable, @Path("wallable_id") long wallableId, @Body Post post);

    @DELETE("posts/{post_id}")
    Observable<DataResponse<Post>> deletePost(@Path("post_id") long postId);

    @POST(USERS + "/me/behaviors")
    Observable<DataResponse<UserBehavior>> createUserBehavior(@Body UserBehavior behavior);

    @GET(USERS + "/me/behaviors")
    Observable<DataResponse<UserBehavior>> getUserBehaviors();

    /**
     * These three paths start with api/, unlike the rest, so they resolve one segment deeper under
     * the same base URL.
     */
    @POST("api/follows/{user_id}")
    Observable<Response<Void>> followUser(@Path("user_id") long userId);

    @DELETE("api/follows/{user_id}")
    Observable<Response<Void>> unfollowUser(@Path("user_id") long userId);

    @GET("api/users/me/follows")
    Observable<DataResponse<User>> getFollowedUsers();

    @GET("users/{user_id}/destinations/{destination_id}")
    Observable<DataResponse<Destination>> getUserDestination(@Path("user_id") long userId, @Path("destination_id") long destinationId);

    @POST("track")
    Observable<Response<Void>> trackRequest(@Body TrackedRequest trackedRequest);

    @GET("conversations/{conversation_id}")
    Observable<DataResponse<Conversation>> getConversation(@Path("conversation_id") long conversationId);
}
