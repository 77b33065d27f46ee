/*
 * Wraps the category endpoints as static GETs through ProductApi. The result list of each reply is
 * turned into a model list: by the shared CATEGORIES parser for categories, or by an inline parser
 * for goods.
 */
package request;

import com.altaZo.mall.model.SPCategory;
import com.altaZo.mall.model.SPProduct;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;

import api.ProductApi;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 商品分类接口 (and the category pages' recommended goods). Replies as ProductApi describes.
 */
public class ProductService {

    /**
     * One parser instance, shared by both category requests because it holds no state; it copies
     * the result into a new ArrayList.
     */
    private static final ProductApi.Parser CATEGORIES = new ProductApi.Parser() {
        @Override
        public Object parse(JSONObject response) {
            return new ArrayList<>(ProductApi.resultList(response, SPCategory.class));
        }
    };

    /** 分类列表: the children of the category (0: the top level) -> List<SPCategory> */
    public static void getCategoryList(int parentId, SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("parent_id", parentId);
        ProductApi.get("Goods", "goodsCategoryList", params, null, successCallback, errorCallback, CATEGORIES);
    }

    /** 子分类列表, as getCategoryList of that category -> List<SPCategory> */
    public static void getSubCategoryList(int categoryId, SuccessCallback successCallback, ErrorCallback errorCallback) {
        // The same request as getCategoryList, with the category as parent: category 12 sends
        // parent_id 12.
        getCategoryList(categoryId, successCallback, errorCallback);
    }

    /**
     * 全部分类: the categories from the given level down, each with its children as JSON text in
     * "child" -> List<SPCategory>
     */
    public static void getAllCategories(Object fragment, int level, SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        params.put("level", level);
        ProductApi.get("Goods", "allCategory", params, ProductApi.contextOf(fragment), successCallback, errorCallback, CATEGORIES);
    }

    /** 分类页推荐商品 -> List<SPProduct> */
    public static void getProductList(int recommendId, SuccessCallback successCallback, ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        // The recommendation id is sent under the key "type".
        params.put("type", recommendId);
        ProductApi.get("Goods", "recommendGoods", params, null, successCallback, errorCallback, new ProductApi.Parser() {
            @Override
            public Object parse(JSONObject response) {
                return new ArrayList<>(ProductApi.resultList(response, SPProduct.class));
            }
        });
    }
}
