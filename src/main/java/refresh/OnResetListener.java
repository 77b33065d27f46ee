/*
 * A single callback with no arguments, for clean-up once the list has settled back after a pull.
 */
package refresh;

/**
 * Called when a pull has ended and the list is back in place.
 */
public interface OnResetListener {

    void onReset();
}
