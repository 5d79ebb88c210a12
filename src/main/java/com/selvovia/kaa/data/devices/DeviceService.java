/*
 * Static wrappers around RestClient for listing, connecting, disconnecting and syncing external
 * device accounts. Callback addresses are built by appending a fixed host to the caller's scheme,
 * and synced entries are saved locally as they arrive.
 */
package com.selvovia.kaa.data.devices;

import com.google.gson.JsonObject;
import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.entries.Entry;

import java.util.List;

import retrofit2.Response;

import rx.Observable;

public class DeviceService {

    private static final String VALIDIC_HOST = "://validic-auth";

    private static final String FITBIT_HOST = "://fitbit-auth";

    public static Observable<List<Device>> getValidicApps(String scheme) {
        return RestClient.getInstance()
                .getValidicApps(scheme + VALIDIC_HOST)
                .map(ValidicAppsResponse::getApps);
    }

    public static Observable<ValidicUser> finalizeValidicConnection() {
        return RestClient.getInstance()
                .finalizeValidicConnection();
    }

    public static Observable<Response<Void>> disconnectValidic() {
        return RestClient.getInstance()
                .disconnectValidic();
    }

    public static Observable<FitbitUrlResponse> beginFitbitConnection(String scheme) {
        JsonObject urlObj = new JsonObject();
        // Sent as the return_url field, built the same way with FITBIT_HOST.
        urlObj.addProperty("return_url", scheme + FITBIT_HOST);
        return RestClient.getInstance()
                .fitbitBegin(urlObj);
    }

    public static Observable<Response<Void>> disconnectFitbit() {
        return RestClient.getInstance().disconnectFitbit();
    }

    public static Observable<Entry> syncDeviceData(long entryId, boolean isFitbit) {
        JsonObject params = new JsonObject();
        params.addProperty("entry_id", entryId);

        // isFitbit selects the sync endpoint, and both endpoints take the same entry_id body. Each
        // non-null entry returned is saved to the local database.
        return (isFitbit ? RestClient.getInstance().syncFitbitData(params) : RestClient.getInstance().syncValidicData(params))
                .doOnNext(entry -> {
                    if (entry != null) {
                        entry.save();
                    }
                });
    }

}
