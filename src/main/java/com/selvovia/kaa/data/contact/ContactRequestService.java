/*
 * Static wrappers that send a ContactRequest through RestClient, using either the normal API
 * service or the unauthorized one, and return Retrofit's raw response stream.
 */
package com.selvovia.kaa.data.contact;

import com.selvovia.kaa.data.api.RestClient;

import retrofit2.Response;

import rx.Observable;

public class ContactRequestService {

    public static Observable<Response<Void>> sendContactRequest(ContactRequest contactRequest) {
        return RestClient.getInstance().sendContactRequest(contactRequest);
    }

    public static Observable<Response<Void>> sendUnauthorizedContactRequest(ContactRequest contactRequest) {
        return RestClient.getUnauthorizedApiService().sendUnauthorizedContactRequest(contactRequest);
    }
}
