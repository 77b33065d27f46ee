// Stand-in for the Baidu map SDK (BaiduLBS_Android map), which no registry here serves:
// a marker placed on the map.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker {

    private final LatLng position;
    private final Bundle extraInfo;
    final BitmapDescriptor icon;

    Marker(MarkerOptions options) {
        this.position = options.position;
        this.extraInfo = options.extraInfo;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
