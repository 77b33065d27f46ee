/*
 * Shows one brokerage record. onCreate reads the record id from the intent extras, and initData
 * starts loadDetail, which sends that id to CollectApi.getBrokerageDetail and writes the returned
 * title, amount and description into three text views. initViews splits twelve tip views into
 * three fixed groups of four. The server lists "tip1", "tip2" and "tip3" then fill those groups
 * entry by entry, and each filled view is made visible. The groups must exist before a successful
 * response arrives, because the callback indexes into them.
 */
package com.altaZo.mall.activity.person.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.widget.BrokerageDetailTipView;

import app.api.CollectApi;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_brokerage_detail_vip)
public class BrokerageDetailVipActivity extends SPBaseActivity {

    @ViewById(R.id.tv_brokerage_detail_title)
    public TextView titleText;		// 标题
    @ViewById(R.id.tv_brokerage_detail_money)
    public TextView moneyText;		// 金额
    @ViewById(R.id.tv_brokerage_detail_about)
    public TextView aboutText;		// 说明

    @ViewById(R.id.tv_brokerage_detail_tip1)
    public BrokerageDetailTipView tipView1;	// 提示1
    @ViewById(R.id.tv_brokerage_detail_tip2)
    public BrokerageDetailTipView tipView2;	// 提示2
    @ViewById(R.id.tv_brokerage_detail_tip3)
    public BrokerageDetailTipView tipView3;	// 提示3
    @ViewById(R.id.tv_brokerage_detail_tip4)
    public BrokerageDetailTipView tipView4;	// 提示4
    @ViewById(R.id.tv_brokerage_detail_tip5)
    public BrokerageDetailTipView tipView5;	// 提示5
    @ViewById(R.id.tv_brokerage_detail_tip6)
    public BrokerageDetailTipView tipView6;	// 提示6
    @ViewById(R.id.tv_brokerage_detail_tip7)
    public BrokerageDetailTipView tipView7;	// 提示7
    @ViewById(R.id.tv_brokerage_detail_tip8)
    public BrokerageDetailTipView tipView8;	// 提示8
    @ViewById(R.id.tv_brokerage_detail_tip9)
    public BrokerageDetailTipView tipView9;	// 提示9
    @ViewById(R.id.tv_brokerage_detail_tip10)
    public BrokerageDetailTipView tipView10;	// 提示10
    @ViewById(R.id.tv_brokerage_detail_tip11)
    public BrokerageDetailTipView tipView11;	// 提示11
    @ViewById(R.id.tv_brokerage_detail_tip12)
    public BrokerageDetailTipView tipView12;	// 提示12

    /**
     * Each array holds four tip views in layout order, and index i of a group receives entry i of
     * the matching server list.
     */
    private BrokerageDetailTipView[] tipGroup1,tipGroup2,tipGroup3;// 分组的提示ViewId

    /**
     * Stays empty until onCreate replaces it with the "id" extra; it is sent as the "id" request
     * parameter.
     */
    private String brokerageId = ""; // 佣金明细ID

    /**
     * Runs once the views are bound, and only defers to the base class title bar setup, which
     * onCreate configured with setTitleBar.
     */
    @AfterViews
    @Override
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initViews() {
        // Grouping fixes which view shows which entry: group 1 is tips 1 to 4, group 2 is tips 5
        // to 8, group 3 is tips 9 to 12.
        tipGroup1 = new BrokerageDetailTipView[]{tipView1,tipView2,tipView3,tipView4};
        tipGroup2 = new BrokerageDetailTipView[]{tipView5,tipView6,tipView7,tipView8};
        tipGroup3 = new BrokerageDetailTipView[]{tipView9,tipView10,tipView11,tipView12};
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        loadDetail();
    }

    /**
     * 加载明细数据
     */
    private void loadDetail() {
        RequestParams rp = new RequestParams();
        rp.put("id",brokerageId);
        CollectApi.getBrokerageDetail(rp, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object result) {
                // The result is expected to be a map with fields "title", "money" and "about" plus
                // three list fields "tip1" to "tip3". Each field is read with toString, so every
                // one must be present.
                HashMap<String,Object> map = (HashMap<String,Object>)result;
                titleText.setText(map.get("title").toString());
                moneyText.setText(map.get("money").toString());
                aboutText.setText(map.get("about").toString());

                // 记录ArrayList<Map<key,value>>对象，Map对象的值需要取出来的判断方式
                ArrayList<HashMap<Object,Object>> mapList = null;

                mapList = (ArrayList)map.get("tip1");
                // Each list must hold at most four maps, because entry i is written to view i of a
                // four-view group. Views with no entry keep the visibility the layout gave them.
                for(int i=0;i<mapList.size();i++){
                    // 遍历取值，并设置到对应的view中
                    HashMap<Object,Object> tempMap = mapList.get(i);
                    Iterator<Map.Entry<Object,Object>> itr = tempMap.entrySet().iterator();
                    // Only the first entry the iterator yields is used, with the key as title and
                    // the value as name, so each map should carry exactly one pair. With more than
                    // one pair, HashMap iteration order decides which one shows.
                    Map.Entry<Object,Object> entity = itr.next();
                    tipGroup1[i].setTitleAndName(entity.getKey().toString(),entity.getValue().toString());
                    tipGroup1[i].setVisibility(View.VISIBLE);
                }

                // Same handling as "tip1", filling tip views 5 to 8.
                mapList = (ArrayList)map.get("tip2");
                for(int i=0;i<mapList.size();i++){
                    HashMap<Object,Object> tempMap = mapList.get(i);
                    Iterator<Map.Entry<Object,Object>> itr = tempMap.entrySet().iterator();
                    Map.Entry<Object,Object> entity = itr.next();
                    tipGroup2[i].setTitleAndName(entity.getKey().toString(),entity.getValue().toString());
                    tipGroup2[i].setVisibility(View.VISIBLE);
                }

                // Same handling again, filling tip views 9 to 12.
                mapList = (ArrayList)map.get("tip3");
                for(int i=0;i<mapList.size();i++){
                    HashMap<Object,Object> tempMap = mapList.get(i);
                    Iterator<Map.Entry<Object,Object>> itr = tempMap.entrySet().iterator();
                    Map.Entry<Object,Object> entity = itr.next();
                    tipGroup3[i].setTitleAndName(entity.getKey().toString(),entity.getValue().toString());
                    tipGroup3[i].setVisibility(View.VISIBLE);
                }

            }
        }, new ErrorCallback() {
            @Override
            public void onError(String err, int errCode) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBar(true, true, "佣金详情");
        super.onCreate(savedInstanceState);
        // 获取意图对象传过来的值
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras; the list screen's onItemClick puts the record id
        // under "id".
        brokerageId = bundle.getString("id");

        // 埋点
        trackEvent("18-6",new String[]{},new String[]{});
    }
}
