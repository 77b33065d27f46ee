/*
 * Holds the user read at login or from the user pages, filled through the pairs below. Everything
 * is read-only except pushId, which has a setter so a push id can be stored on the object after
 * the reply. The four counts are ints that stay 0 when their keys are missing; the other values,
 * the birthday among them, are kept as text.
 */
package com.altaZo.mall.model.person;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * The user as the login and the user pages read it; the app object keeps the logged-in one.
 */
public class SPUser implements Serializable, SPModel {

    private String userID;
    /**
     * The token is kept as received text, with no check on its form.
     */
    private String token;
    private String nickName;
    private String mobile;
    private String headPic;
    private String levelName;
    private String lymallCoupon;
    private String pushId;
    private int cartCount;
    private int commentCount;
    /**
     * unCommentCount is read from uncomment_count, which is one word in the key but two in the
     * field.
     */
    private int unCommentCount;
    private int serviceCount;
    private String sex;
    private String birthday;
    private String email;

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLymallCoupon() {
        return lymallCoupon;
    }

    public String getPushId() {
        return pushId;
    }

    /**
     * The only setter; it changes this object alone.
     */
    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public int getCartCount() {
        return cartCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getUnCommentCount() {
        return unCommentCount;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Renaming a field needs the same change in its pair here, or the pair names a field that
        // no longer exists.
        return new String[] {
                "userID", "user_id",
                "token", "token",
                "nickName", "nickname",
                "mobile", "mobile",
                "headPic", "head_pic",
                "levelName", "level_name",
                "lymallCoupon", "lymall_coupon",
                "pushId", "push_id",
                "cartCount", "cart_count",
                "commentCount", "comment_count",
                "unCommentCount", "uncomment_count",
                "serviceCount", "service_count",
                "sex", "sex",
                "birthday", "birthday",
                "email", "email",
        };
    }
}
