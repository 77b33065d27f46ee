/*
 * Reads per-specification fields from a map of spec price models keyed by spec key. It also builds
 * those keys and splits products into rows. Each lookup gives a fallback when the key is absent
 * (an empty string, 0, or "0" for sku) and null or 0 when the lookup throws, for example on a null
 * map. joinSortedIds builds a key from selected spec ids, and findSpecNameMap goes the other way,
 * from an item id back to spec titles.
 */
package app.util;

import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.SPSpecPriceModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.storage.StringUtils;

public class SpecPriceHelper {

    /**
     * An absent key gives "" and a thrown exception gives null, so callers must handle both.
     */
    public static String commissionOf(String key, Map<String, SPSpecPriceModel> specPriceDictionary) {
        try {
            SPSpecPriceModel owner = specPriceDictionary.get(key);
            if (owner == null)
                return "";
            return owner.getCommission();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String couponTipOf(String key, Map<String, SPSpecPriceModel> specPriceDictionary) {
        try {
            SPSpecPriceModel owner = specPriceDictionary.get(key);
            if (owner == null)
                return "";
            return owner.getCouponTip();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String skuOf(String key, Map<String, SPSpecPriceModel> specPriceDictionary) {
        try {
            SPSpecPriceModel owner = specPriceDictionary.get(key);
            // Unlike the other string lookups, an absent key gives "0" instead of an empty string.
            return owner != null ? owner.getSku() : "0";
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String keyNameOf(String key, Map<String, SPSpecPriceModel> specPriceDictionary) {
        try {
            SPSpecPriceModel owner = specPriceDictionary.get(key);
            if (owner == null)
                return "";
            return owner.getKeyName();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String integralTipOf(String key, Map<String, SPSpecPriceModel> specPriceDictionary) {
        try {
            SPSpecPriceModel owner = specPriceDictionary.get(key);
            if (owner == null)
                return "";
            return owner.getIntegralTip();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * An absent key and any exception both give 0, so this cannot be told apart from a real item
     * id of 0.
     */
    public static int itemIdOf(String key, Map<String, SPSpecPriceModel> specPriceDictionary) {
        try {
            SPSpecPriceModel owner = specPriceDictionary.get(key);
            if (owner == null)
                return 0;
            return owner.getItemId();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public static String marketPriceOf(String key, Map<String, SPSpecPriceModel> specPriceDictionary) {
        try {
            SPSpecPriceModel owner = specPriceDictionary.get(key);
            if (owner == null)
                return "";
            return owner.getMarketPrice();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Sorts the numeric ids and joins them with "_"; "0" if one is not a number
    public static String joinSortedIds(Collection<String> ids) {
        List<Integer> ints = new ArrayList<>();
        for (String id : ids) {
            try {
                ints.add(Integer.valueOf(id));
            } catch (Exception ex) {
                ex.printStackTrace();
                return "0";
            }
        }
        // Stays null when ids is empty. The sort is numeric, so ids "12" and "3" join as "3_12",
        // not "12_3".
        String joined = null;
        if (ints.size() > 0) {
            Collections.sort(ints);
            joined = StringUtils.join(ints, "_");
        }
        return joined;
    }

    /**
     * Finds the spec model whose item id matches and maps each spec title to its id, taken from
     * that model's key. Returns null when the dictionary is null or no model matches.
     */
    public static Map<String, String> findSpecNameMap(int itemId,
                                                      Map<String, SPSpecPriceModel> specPriceDictionary,
                                                      Map<String, String> value) {
        if (specPriceDictionary == null) return null;

        Map<String, String> dic = new HashMap<>();
        SPSpecPriceModel matchSpecItem = null;
        // Stops at the first match in the map's iteration order.
        for (Map.Entry<String, SPSpecPriceModel> pair : specPriceDictionary.entrySet()) {
            SPSpecPriceModel specItem = pair.getValue();
            if (specItem.getItemId() == itemId) {
                matchSpecItem = specItem;
                break;
            }
        }
        if (matchSpecItem == null) {
            return null;
        }

        // For key "3_12" and value {"3":"Red","12":"XL"}, the result is {"Red":"3","XL":"12"}. An
        // id missing from value is stored under a null title, and when two titles are equal only
        // the last id is kept.
        String[] keys = matchSpecItem.getKey().split("_");
        for (String key : keys) {
            String title = value.get(key);
            dic.put(title, key);
        }
        return dic;
    }

    /**
     * Gives 0 both when the key is absent and when the lookup throws.
     */
    public static int storeCountOf(String key, Map<String, SPSpecPriceModel> specPriceDictionary) {
        try {
            SPSpecPriceModel owner = specPriceDictionary.get(key);
            if (owner == null)
                return 0;
            return owner.getStoreCount();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public static String priceOf(String key, Map<String, SPSpecPriceModel> specPriceDictionary) {
        try {
            SPSpecPriceModel owner = specPriceDictionary.get(key);
            if (owner == null)
                return "";
            return owner.getPrice();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String specImageOf(String key, Map<String, SPSpecPriceModel> specPriceDictionary) {
        try {
            SPSpecPriceModel owner = specPriceDictionary.get(key);
            if (owner == null)
                return "";
            return owner.getSpecImage();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Groups products three to a row.
     */
    public static List<List<SPProduct>> splitIntoRowsOfThree(List<SPProduct> originalList) {
        return splitIntoRows(originalList, 3);
    }

    public static List<List<SPProduct>> splitIntoRows(List<SPProduct> originalList, int rowItemCount) {
        List<List<SPProduct>> newList = new ArrayList<>();
        // The row count is the ceiling of size over rowItemCount: 7 items at 3 per row give 7/3 =
        // 2, plus 1 for the remainder, so 3 rows. An empty list gives no rows. rowItemCount must
        // be positive, because 0 throws ArithmeticException.
        int maxValue = originalList.size() / rowItemCount;
        if (originalList.size() % rowItemCount != 0) {
            maxValue = originalList.size() / rowItemCount + 1;
        }
        for (int i = 0; i < maxValue; i++) {
            List<SPProduct> child = new ArrayList<>();
            int j = 0;
            // Fill the row, stopping early when the end of the list is reached
            while (true) {
                int index = i * rowItemCount + j;
                // Once index reaches the list size, the limit drops to 1, which j already meets,
                // so the last row ends early. With 7 items at 3 per row, row 2 takes index 6, then
                // index 7 ends it, leaving [6].
                if (j >= (index == originalList.size() ? 1 : rowItemCount)) {
                    break;
                }
                child.add(originalList.get(index));
                j++;
            }
            newList.add(child);
        }
        return newList;
    }
}
