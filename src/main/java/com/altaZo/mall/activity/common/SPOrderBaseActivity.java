/*
 * Base for order screens that adds shared order actions. Confirming receipt, cancelling and
 * deleting go through CollectApi with the caller's callbacks, while paying, tracking delivery and
 * applying for after-sale open another screen or a web page for the given order.
 */
package com.altaZo.mall.activity.common;

import android.content.Intent;

import app.api.CollectApi;

import com.altaZo.mall.activity.shop.PayOrderActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.order.SPOrder;

import callback.ErrorCallback;
import callback.SuccessCallback;

public abstract class SPOrderBaseActivity extends SPBaseActivity
{
    public void confirmReceipt(String orderId, SuccessCallback successCallback, ErrorCallback errorCallback)
    {
	// The activity itself goes along as the request context; the outcome arrives only through the
	// two callbacks.
	CollectApi.confirmReceipt(orderId, this, successCallback, errorCallback);
    }

    public void cancelOrder(String orderId, SuccessCallback successCallback, ErrorCallback errorCallback)
    {
	CollectApi.cancelOrder(orderId, this, successCallback, errorCallback);
    }

    public void deleteOrder(String orderId, SuccessCallback successCallback, ErrorCallback errorCallback)
    {
	CollectApi.deleteOrder(orderId, this, successCallback, errorCallback);
    }

    /**
     * 调用支付
     */
    public void openPayOrder(SPOrder order)
    {
		// The order id is also kept on the shared application object before PayOrderActivity
		// starts, alongside the "orderid" extra.
		LyApplicationLike.getInstance().orderId = order.getOrderID();
		Intent intent = new Intent(this, PayOrderActivity.class);
		intent.putExtra("orderid", order.getOrderID());
		intent.putExtra("type", "1");
		startActivity(intent);
    }

	/**
	 * 查看物流
	 */
	public void showLogistics(SPOrder order) {
		// URL_ORDER_LOGISTICS needs one format slot, which is filled with the order id.
		String logisticsUrl = String.format(SPMobileConstants.URL_ORDER_LOGISTICS, order.getOrderID());
		openWebPage(logisticsUrl,"查看物流");
	}

	// 申请售后: the order's goods list page; its apply_return bridge opens the after-sale form.
	public void applyReturn(SPOrder order) {
		openWebPage(com.altaZo.mall.common.SPMobileConstants.BASE_URL + "Mobile&c=Order&a=return_goods_index&order_id=" + order.getOrderID(), "申请售后");
	}

}
