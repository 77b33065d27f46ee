// Stand-in for the Baidu map search SDK (BaiduLBS_Android search), which no registry here serves:
// hears the places a SuggestionSearch found.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
