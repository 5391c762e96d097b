package io.swagger.client;

/**
 * Failure reported by the contact-center API: the HTTP status code and the message (for an HTTP
 * error, the response body).
 */
public class ApiException extends Exception {
    private int code = 0;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
