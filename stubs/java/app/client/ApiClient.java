package app.client;

/**
 * Stand-in for a Google Play services API client (not served) that a RemoteCall runs on.
 */
public interface ApiClient {
}
