// Stand-in for the Baidu map search SDK (BaiduLBS_Android search), which no registry here serves:
// what to look for (a keyword) and in which city.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    String city;
    String keyword;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
