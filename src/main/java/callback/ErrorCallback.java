/*
 * Abstract error receiver for a request. Subclasses implement onError. The optional source is
 * stored once at construction and never changed here.
 */
package callback;

/**
 * Failure half of a request's reply: msg is the message, code the server status (0 or below) or the
 * HTTP status, -1 when the reply could not be read. The source is the screen that made the request.
 */
public abstract class ErrorCallback {

    private Object source;

    public ErrorCallback() {
    }

    public ErrorCallback(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    public abstract void onError(String msg, int code);
}
