/*
 * Requests a product list from ProductService and hands the result to the Handler given at
 * construction: a non-null result is cast to a list of products and sent as the message object,
 * while a failure is shown through ErrorHandler with the action name. A null result posts nothing.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.altaZo.mall.model.SPProduct;

import java.util.List;

import callback.ErrorCallback;
import callback.SuccessCallback;
import request.ProductService;

/**
 * 商品列表加载器
 */
public class ProductListLoader {

	private Context context;
	private Handler handler;

	public ProductListLoader(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void loadProducts() {
		// Requests id 0 and posts message code 1.
		ProductService.getProductList(0,
				new SuccessCallback() {
					@Override
					public void onSuccess(String action, Object obj) {
						if (obj != null) {
							@SuppressWarnings("unchecked")
							List<SPProduct> products = (List<SPProduct>) obj;
							Message msg = handler
									.obtainMessage(1);
							msg.obj = products;
							handler.sendMessage(msg);
						}
					}
				}, new ErrorCallback() {
					@Override
					public void onError(String action, int code) {
						ErrorHandler.showError(context, action);
					}
				});
	}
	
	/**
	 * Same flow for a chosen id, posting with responseCode so one handler can tell several loads
	 * apart.
	 */
	public void loadProducts(int recommandId, final int responseCode) {
		ProductService.getProductList(recommandId,
				new SuccessCallback() {
					@Override
					public void onSuccess(String action, Object obj) {
						if (obj != null) {
							@SuppressWarnings("unchecked")
							List<SPProduct> products = (List<SPProduct>) obj;
							Message msg = handler
									.obtainMessage(responseCode);
							msg.obj = products;
							handler.sendMessage(msg);
						}
					}
				}, new ErrorCallback() {
					@Override
					public void onError(String action, int code) {
						ErrorHandler.showError(context, action);
					}
				});
	}
}
