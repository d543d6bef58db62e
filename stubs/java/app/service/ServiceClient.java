package app.service;

import app.client.ApiClient;

/**
 * Stand-in for a connected Google Play services client (not served): hands out the proxy of its
 * bound service.
 */
public class ServiceClient implements ApiClient {
    public final ServiceProxy service;

    public ServiceClient(ServiceProxy service) {
        this.service = service;
    }

    public Object getService() {
        return this.service;
    }
}
