/*
 * Holds the sort links of one goods list as plain strings. Each getter hands back the link for one
 * order, and reset is kept alongside them.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * The sort links of a goods list: each href is the query for the next page in that order.
 */
public class SPShopOrder implements Serializable, SPModel {

    private String sortAsc;
    private String defaultHref;
    private String newsHref;
    private String saleSumHref;
    private String collectSumHref;
    private String priceHref;
    private String reset;

    public String getSortAsc() {
        return sortAsc;
    }

    public String getDefaultHref() {
        return defaultHref;
    }

    public String getNewsHref() {
        return newsHref;
    }

    public String getSaleSumHref() {
        return saleSumHref;
    }

    public String getCollectSumHref() {
        return collectSumHref;
    }

    public String getPriceHref() {
        return priceHref;
    }

    public String getReset() {
        return reset;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Field names differ from keys: defaultHref reads default, newsHref reads is_new,
        // saleSumHref reads sales_sum, collectSumHref reads collect_sum and priceHref reads
        // shop_price. A key renamed in the data means changing only the right-hand entry of its
        // pair.
        return new String[] {
                "sortAsc", "sort_asc",
                "defaultHref", "default",
                "newsHref", "is_new",
                "saleSumHref", "sales_sum",
                "collectSumHref", "collect_sum",
                "priceHref", "shop_price",
                "reset", "reset",
        };
    }
}
