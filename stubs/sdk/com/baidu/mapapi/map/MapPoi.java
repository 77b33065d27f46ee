// Stand-in for the Baidu map SDK (BaiduLBS_Android map), which no registry here serves:
// a named place of the map's own that was tapped. The stand-in map shows no places of its own,
// so it never makes one; the app only names the type in its click listener.
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
