/*
 * Counts the markers held by the map of the given MapView, for test assertions.
 */
package com.baidu.mapapi.map;

/** Test access to what the map stand-in (stubs/sdk) shows: its markers. */
public class MapProbe {

    public static int markers(MapView view) {
        return view.getMap().markers.size();
    }
}
