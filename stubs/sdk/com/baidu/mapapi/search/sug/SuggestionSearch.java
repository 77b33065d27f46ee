// Stand-in for the Baidu map search SDK (BaiduLBS_Android search), which no registry here serves:
// looks a keyword up with Android's Geocoder (scoped by the city's name; under Robolectric a test
// can set what it finds) and reports the places found to the listener on the main thread.
package com.baidu.mapapi.search.sug;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** False when nothing was asked (no keyword, or this search is destroyed). */
    public boolean requestSuggestion(final SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.keyword.trim().isEmpty()) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetSuggestionResult(new SuggestionResult(lookUp(option)));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static List<SuggestionResult.SuggestionInfo> lookUp(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        Context context = applicationContext();
        if (context == null || !Geocoder.isPresent()) {
            return found;
        }
        String query = option.city == null || option.city.isEmpty() ? option.keyword : option.city + " " + option.keyword;
        try {
            List<Address> addresses = new Geocoder(context).getFromLocationName(query, 10);
            if (addresses == null) {
                return found;
            }
            for (Address address : addresses) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = address.getFeatureName() != null ? address.getFeatureName() : option.keyword;
                info.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
                info.pt = address.hasLatitude() && address.hasLongitude()
                        ? new LatLng(address.getLatitude(), address.getLongitude()) : null;
                found.add(info);
            }
        } catch (Exception e) {
            // the geocoder could not answer: no places
        }
        return found;
    }

    /** The search is made without a Context, so it uses the running application's. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
