// Stand-in for the Baidu map SDK (BaiduLBS_Android map), which no registry here serves:
// what describes one thing to add to the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
