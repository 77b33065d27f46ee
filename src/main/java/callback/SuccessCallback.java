/*
 * Single-method success receiver, paired with ErrorCallback for one request.
 */
package callback;

/**
 * Success half of a request's reply: msg is the server's message, data the parsed result.
 */
public interface SuccessCallback {

    void onSuccess(String msg, Object data);
}
