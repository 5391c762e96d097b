package io.swagger.client.api;

/**
 * Client for the recording endpoints. The app calls none of them; Network.setServerAddress only
 * points its base path at the server.
 */
public class RecordingApi {
    public static String basePath = "https://api.service.example/CC2";
}
