/*
 * A plain holder of public fields with no behaviour. An int that was never set stays 0 and a
 * String stays null, which is how a request class can tell which of the alias fields a screen
 * filled.
 */
package query;

/**
 * The filter, sort and paging of a goods-list request. Screens fill the fields they know and the
 * request classes (api.ProductApi, api.ApiClient, request.CartRequests) send the ones that are set;
 * several screens name the same setting differently (page/pageNo/pageNumber/pageIndex, href/sortHref/
 * orderHref/requestHref/url, lowPrice/minPrice/filterLow ...), and the request reads whichever is set.
 */
public class ProductQuery {

    /**
     * Ids are ints, except goodsIds, which is text that can hold more than one id.
     */
    public int goodsId;
    public String goodsIds;
    public int categoryId;
    public int subCategoryId;
    public int brandId;
    public int storeId;
    public int shopId;
    public int listType;
    public int productID;
    public int filterId;
    public int classID;
    public int mode;
    public String keyword;
    public String extraParam;
    public String roomId;

    /**
     * Four names for the same page number; a screen fills only the one it knows.
     */
    public int page;
    public int pageNo;
    public int pageNumber;
    public int pageIndex;

    public String href;
    public String sortHref;
    public String orderHref;
    public String requestHref;
    public String url;

    public String sortField;
    public String sortKey;
    public String orderBy;
    public String orderType;
    public String sort;
    public String order;
    public String sortOrder;

    /**
     * Price bounds are kept as text, exactly as the screen entered them; null means no bound.
     */
    public String lowPrice;
    public String highPrice;
    public String minPrice;
    public String maxPrice;
    public String filterLow;
    public String filterHigh;
}
