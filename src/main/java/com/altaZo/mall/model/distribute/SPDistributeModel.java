/*
 * Holds the distribution centre's summary, read from one reply with nested user and money objects
 * and a map of commission texts. The getters for the nested objects and the map never return null:
 * when the reply lacked them they give a fresh empty object, so a screen can chain calls without
 * checks. That fresh object is not stored, so each such call returns a new one and changes made to
 * it are lost.
 */
package com.altaZo.mall.model.distribute;

import com.altaZo.mall.model.SPModel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The distribution centre's figures: the user, the shop, sales and income, and the commission
 * texts the VIP centre shows (the same keys as the VIP commission reply).
 */
public class SPDistributeModel implements Serializable, SPModel {

    private UserModel userModel;
    private String storeName;
    private long storeTime;
    private double salesVolume;
    private MoneyModel moneyModel;
    private HashMap<String, String> hashMap;

    public UserModel getUserModel() {
        // With no user read, this returns a new UserModel whose userMoney is "0" and whose
        // nickName is null.
        return userModel == null ? new UserModel() : userModel;
    }

    public String getStoreName() {
        return storeName;
    }

    public long getStoreTime() {
        return storeTime;
    }

    public double getSalesVolume() {
        return salesVolume;
    }

    public MoneyModel getMoneyModel() {
        return moneyModel == null ? new MoneyModel() : moneyModel;
    }

    public HashMap<String, String> getHashMap() {
        // With no commission_info in the reply this gives an empty map, so a lookup returns null
        // rather than throwing.
        return hashMap == null ? new HashMap<String, String>() : hashMap;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // hashMap is read from commission_info and moneyModel from money, so renaming either field
        // means changing its pair here.
        return new String[]{
                "userModel", "user",
                "storeName", "store_name",
                "storeTime", "store_time",
                "salesVolume", "sales_volume",
                "moneyModel", "money",
                "hashMap", "commission_info"
        };
    }

    public static class UserModel implements Serializable, SPModel {
        private String nickName;
        /**
         * Starts as "0", so a user read without user_money, or the empty fallback, still shows a
         * number.
         */
        private String userMoney = "0";

        public String getNickName() {
            return nickName;
        }

        public String getUserMoney() {
            return userMoney;
        }

        @Override
        public String[] replaceKeyFromPropertyName() {
            return new String[]{"nickName", "nickname", "userMoney", "user_money"};
        }
    }

    public static class MoneyModel implements Serializable, SPModel {
        /**
         * The three amounts stay 0.0 when their keys are missing, which is also what the empty
         * fallback from getMoneyModel shows.
         */
        private double achieveMoney;
        private double totalFutureMoney;
        private double totalAlreadyMoney;

        public double getAchieveMoney() {
            return achieveMoney;
        }

        public double gettotalFutureMoney() {
            return totalFutureMoney;
        }

        public double gettotalAlreadyMoney() {
            return totalAlreadyMoney;
        }

        @Override
        public String[] replaceKeyFromPropertyName() {
            return new String[]{
                    "achieveMoney", "achieve_money",
                    "totalFutureMoney", "total_future_money",
                    "totalAlreadyMoney", "total_already_money"
            };
        }
    }
}
