package app.remote;

import app.client.ApiClient;

/**
 * Stand-in for Google Play services' remote call (not served): runs one call on a connected
 * client and completes the given task source with its result.
 */
public interface RemoteCall {

    void accept(ApiClient client, Object result);
}
