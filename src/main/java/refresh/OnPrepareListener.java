/*
 * A single callback with no arguments or result, for setup work done before the refresh or
 * load-more callback runs.
 */
package refresh;

/**
 * Called when a pull starts, before refreshing or loading more.
 */
public interface OnPrepareListener {

    void onPrepare();
}
