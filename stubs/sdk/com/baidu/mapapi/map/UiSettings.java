// Stand-in for the Baidu map SDK (BaiduLBS_Android map), which no registry here serves:
// which gestures the map answers. The stand-in map pans by dragging and has no tilt, so turning
// the overlook (tilt) gesture off only records it.
package com.baidu.mapapi.map;

public final class UiSettings {

    boolean overlookingGesturesEnabled = true;

    UiSettings() {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
