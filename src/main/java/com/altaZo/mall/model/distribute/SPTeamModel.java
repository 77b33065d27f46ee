/*
 * Holds one member row of the user's distribution team, read from the reply through the pairs
 * below.
 */
package com.altaZo.mall.model.distribute;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * A member of the user's distribution team.
 */
public class SPTeamModel implements Serializable, SPModel {

    private String nickName;
    private String headPic;
    /**
     * regTime is a long as received; no date conversion happens here.
     */
    private long regTime;
    /**
     * The earned amount stays text, read from the distribut_money key.
     */
    private String distributMoney;

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public long getRegTime() {
        return regTime;
    }

    public String getDistributMoney() {
        return distributMoney;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "nickName", "nickname",
                "headPic", "head_pic",
                "regTime", "reg_time",
                "distributMoney", "distribut_money",
        };
    }
}
