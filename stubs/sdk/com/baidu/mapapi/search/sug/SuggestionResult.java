// Stand-in for the Baidu map search SDK (BaiduLBS_Android search), which no registry here serves:
// the places found for a keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SuggestionResult {

    public static class SuggestionInfo {
        /** The place's name. */
        public String key;
        /** Its address. */
        public String address;
        /** Where it is; null when unknown. */
        public LatLng pt;
    }

    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
