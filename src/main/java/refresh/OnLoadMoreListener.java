/*
 * A single callback with no arguments, so an implementation must keep its own paging state to know
 * which page comes next.
 */
package refresh;

/**
 * Called when the user scrolls the list to its end to load the next page.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
