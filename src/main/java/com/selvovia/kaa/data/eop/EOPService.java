/*
 * Fetches a user's EOP summary from the REST API, keeps the first element of the response and
 * publishes it on UserChannel; failures are only logged.
 */
package com.selvovia.kaa.data.eop;

import com.selvovia.kaa.data.api.RestClient;
import com.selvovia.kaa.data.base.DataResponse;
import com.selvovia.kaa.ui.channels.UserChannel;
import com.selvovia.kaa.util.LogUtil;

public class EOPService {
  private static final String TAG = EOPService.class.getSimpleName();

  public static void getEopSummary(long userId) {
    RestClient.getInstance().getEopSummary(userId)
        .map(DataResponse::getFirst)
        .subscribe(
            eopSummary -> UserChannel.instance().publishEopUpdate(eopSummary),
            LogUtil::logException
        );
  }
}
