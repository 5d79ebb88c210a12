/*
 * Builds the Retrofit services used to reach the REST API, each with an RxJava call adapter that
 * subscribes on the IO scheduler and a Gson converter mapping field names to lower snake case. The
 * authorized ApiService and its OkHttpClient are cached in static fields. getInstance builds them
 * lazily from the user's basic auth header, and every request through them carries that
 * Authorization header plus a supported-client header. The unauthorized service is rebuilt on each
 * call and sends no Authorization header. The client captures the header when it is first built,
 * so a new header takes effect only after reset clears both cached fields.
 */
package com.selvovia.kaa.data.api;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selvovia.kaa.KAAApplication;
import com.selvovia.kaa.data.adapters.BooleanDeserializer;
import com.selvovia.kaa.data.adapters.CompetitionBehaviorsDeserializer;
import com.selvovia.kaa.data.adapters.DateAdapter;
import com.selvovia.kaa.data.adapters.LikesDeserializer;
import com.selvovia.kaa.data.adapters.NoOpDeserializer;
import com.selvovia.kaa.data.base.SerializedData;
import com.selvovia.kaa.data.competitions.CompetitionBehavior;
import com.selvovia.kaa.data.likes.UserLike;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.util.Constants;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

public class RestClient {

  /**
   * Shared authorized client. Once set, defaultClient returns it whatever header is passed, until
   * reset clears it.
   */
  private static OkHttpClient client;

  /**
   * Cached authorized service, set by create and cleared by reset.
   */
  private static ApiService instance = null;

  public static OkHttpClient defaultClient(final String basicHeader) {
    // Lazy build: only the first call's basicHeader is captured by the interceptor below. For
    // example, calling create with a new header after login still sends the old header unless
    // reset ran first.
    if (client == null) {
      // Write and read timeouts are 20 seconds, and the connect timeout stays at the OkHttp
      // default. Logging level NONE means the logging interceptor records nothing.
      client = new OkHttpClient.Builder().writeTimeout(20, TimeUnit.SECONDS)
                                         .readTimeout(20, TimeUnit.SECONDS)
                                         .addInterceptor(new HttpLoggingInterceptor().setLevel(
                                                 HttpLoggingInterceptor.Level.NONE))
                                         .addNetworkInterceptor(KAAApplication.Companion.getNetworkInterceptor())
                                         .addInterceptor(new Interceptor() {
                                           @Override
                                           public Response intercept(final Chain chain) throws IOException {
                                             Request original = chain.request();
                                             // OkHttp requests are immutable, so a copy is built
                                             // with the two headers. addHeader appends rather than
                                             // replaces, so a request that already has an
                                             // Authorization header would send both values.
                                             Request request = original.newBuilder()
                                                                       .addHeader("X-HES-Supported-Client",
                                                                                  "android")
                                                                       .addHeader(
                                                                               "Authorization", basicHeader)
                                                                       .build();
                                             return chain.proceed(request);
                                           }
                                         })
                                         .build();
    }
    return client;
  }

  public static void create(final String basicHeader) {
    // Field names map to lower snake case, so a field earnedOn is read and written as earned_on.
    // The exclusion strategy applies to serialization only: request bodies contain just @Serialize
    // fields, while responses still fill every matching field.
    Gson gson =
            new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                             .addSerializationExclusionStrategy(new SerializeExclusionStrategy())
                             .registerTypeAdapter(SerializedData.class, new NoOpDeserializer())
                             .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                             .registerTypeAdapter(Date.class, new DateAdapter())
                             .registerTypeAdapter(new TypeToken<List<UserLike>>() {
                                                  }.getType(),
                                                  new LikesDeserializer())
                             .registerTypeAdapter(new TypeToken<List<CompetitionBehavior>>() {
                                                  }.getType(),
                                                  new CompetitionBehaviorsDeserializer())
                             .create();

    // Calls return Observables that subscribe on the IO scheduler, so callers need not pick a
    // subscribe thread. ApiService paths resolve against the base URL returned by
    // Constants.server.
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Constants.server("https://api.stepsapp.example/api/"))
            .client(defaultClient(basicHeader))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build();
    // Each create call replaces instance with a new service but reuses the cached client.
    instance = retrofit.create(ApiService.class);
  }

  public static ApiService getInstance() {
    // Needs auth data to be present, because the header is read from it here on first use. Later
    // calls return the cached service without reading it again.
    if (instance == null) {
      create(UserManager.getAuthData().getAuthBasicHeader());
    }

    return instance;
  }

  /**
   * This Creates a new ApiService interface based on the retrofit object above, but it is unauthorized meaning,
   * we don't send any authentication data in the header. For things like logging in and modifying passwords when
   * we don't have an auth data object.
   * @return UnauthorizedApiService
   */
  public static UnauthorizedApiService getUnauthorizedApiService() {
    // A new client is built on every call and never stored in the static field, so it carries no
    // Authorization header and is unaffected by reset. It keeps OkHttp's default timeouts rather
    // than the 20 seconds above, and here the logging interceptor is added as a network
    // interceptor.
    OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(
            HttpLoggingInterceptor.Level.NONE))
                                                    .addNetworkInterceptor(KAAApplication.Companion.getNetworkInterceptor())
                                                    .addInterceptor(new Interceptor() {
                                                      @Override
                                                      public Response intercept(final Chain chain) throws IOException {
                                                        Request original = chain.request();

                                                        Request request = original.newBuilder()
                                                                                  .addHeader(
                                                                                          "X-HES-Supported-Client",
                                                                                          "android")
                                                                                  .build();

                                                        return chain.proceed(request);
                                                      }
                                                    })
                                                    .build();

    // Only the naming policy is set. With no exclusion strategy, every non-transient field is
    // serialized, and no custom date or boolean adapters apply.
    Gson gson =
            new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.server("https://api.stepsapp.example/api/"))
                                              .client(client)
                                              .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(
                                                      Schedulers.io()))
                                              .addConverterFactory(GsonConverterFactory.create(gson))
                                              .build();
    return retrofit.create(UnauthorizedApiService.class);
  }

  /**
   * Resets the API and its HTTP client to null, so a new instance is created on the next call.
   */
  public static void reset() {
    // Clearing client as well as instance is what lets the next getInstance build a client with
    // the current header.
    instance = null;
    client = null;
  }
}
