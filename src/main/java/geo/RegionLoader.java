/*
 * Sends one GET to Index/regionLocation through ProductApi and turns the reply's result into a
 * TPLocation with JsonConverter.
 */
package geo;

import android.content.Context;

import com.altaZo.mall.entity.TPLocation;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import api.ProductApi;
import callback.ErrorCallback;
import callback.SuccessCallback;
import rd.JsonConverter;

/**
 * 地区坐标接口. Replies as ProductApi describes.
 */
public class RegionLoader {

    /**
     * The location of a city / district by name (the district when known) -> TPLocation {lat, lng}.
     * The owner argument only gives the request a screen.
     */
    public static void loadRegion(Context context, String cityName, String districtName, Object owner,
                                  SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        // Null names are sent as empty strings, so both city and district are always present in
        // the request.
        params.put("city", cityName == null ? "" : cityName);
        params.put("district", districtName == null ? "" : districtName);
        ProductApi.get("Index", "regionLocation", params, ProductApi.contextOf(context, owner), successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                // A missing result gives null here rather than a TPLocation, and a result without
                // lat or lng leaves those fields at their defaults.
                return JsonConverter.toObject(ProductApi.result(response), TPLocation.class);
            }
        });
    }
}
