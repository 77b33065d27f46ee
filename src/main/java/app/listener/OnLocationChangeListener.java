/*
 * Callback interface through which a screen learns that the chosen location changed, with an int
 * code.
 */
package app.listener;

/**
 * Told when the chosen location changes (1: a city was picked in the city list).
 */
public interface OnLocationChangeListener {
    void onCallback(int pos);
}
