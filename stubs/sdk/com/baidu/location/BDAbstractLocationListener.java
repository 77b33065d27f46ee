// Stand-in for the Baidu location SDK (BaiduLBS_Android location), which no registry here serves:
// the listener a LocationClient reports fixes and diagnostics to.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    /** Called on the main thread with each fix the client gets. */
    public abstract void onReceiveLocation(BDLocation location);

    /** Called when no fix could be had; diagnosticType says why. */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
