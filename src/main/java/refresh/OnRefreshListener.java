/*
 * A single callback with no arguments; the implementation decides what reloading means and where
 * the data comes from.
 */
package refresh;

/**
 * Called when the user pulls the list down to reload it.
 */
public interface OnRefreshListener {

    void onRefresh();
}
