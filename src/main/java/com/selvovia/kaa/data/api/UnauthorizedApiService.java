package com.selvovia.kaa.data.api;

import com.selvovia.kaa.data.contact.ContactRequest;
import com.selvovia.kaa.data.remote.RemoteConfig;
import com.selvovia.kaa.data.users.AuthenticationData;
import com.selvovia.kaa.data.users.Credentials;
import com.selvovia.kaa.data.users.ValidationPayload;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Endpoints that need no auth data, served through RestClient.getUnauthorizedApiService(). No
 * Authorization header is attached.
 */
public interface UnauthorizedApiService {

  /**
   * Sends a validation payload to the server.
   *
   * @param validationPayload the {@link ValidationPayload} containing the required information.
   */
  @POST("users/validate")
  Observable<Response<Void>> userValidate(@Body ValidationPayload validationPayload);

  /**
   * Sends a contact request to the server for processing.
   *
   * @param contactRequest {@link ContactRequest} data to be sent to the server.
   */
  @POST("contact_requests")
  Observable<Response<Void>> sendUnauthorizedContactRequest(@Body ContactRequest contactRequest);

  /**
   * Sends login credentials to the server and returns {@link AuthenticationData} if authorized.
   *
   * @param credentials {@link Credentials} used to log in
   * @return {@link AuthenticationData}
   */
  @POST("users/authenticate")
  Observable<AuthenticationData> authenticate(@Body Credentials credentials);


  @GET
  Observable<RemoteConfig> getRemoteConfig(@Url String url);
}
