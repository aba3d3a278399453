/*
 * Part of the stand-in for the app's backend server (not available): an error answer.
 */
package backend;

/**
 * An error answer: the HTTP status and the message the app shows.
 */
public class ApiError extends RuntimeException {

    public final int status;

    public ApiError(int status, String msg) {
        super(msg);
        this.status = status;
    }
}
