/*
 * Shows a full-width share popup at the bottom of the screen as soon as it is constructed. It has
 * a close image that dismisses it and a WeChat entry that forwards to a ShareListener. Both views
 * report to this popup's onClick, which branches on the view id. A string list is exposed through
 * getItems.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altaZo.mall.R;

import java.util.ArrayList;

public class SharePopup extends PopupWindow implements OnClickListener {
	/**
	 * getItems returns this same list rather than a copy, so any change a caller makes is kept
	 * here.
	 */
	private ArrayList<String> items = new ArrayList<String>();
	private ShareListener  listener;

	public interface ShareListener{
		void onWechatClick();
	}

	@SuppressLint("ResourceType")
	public SharePopup(Activity activity) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view =inflater.inflate(R.layout.popup_release_share, null);
		ImageView iv_release_share_close = (ImageView) view.findViewById(R.id.iv_release_share_close);
		TextView tv_release_share_wechat = (TextView) view.findViewById(R.id.tv_release_share_wechat);
		iv_release_share_close.setOnClickListener(this);
		tv_release_share_wechat.setOnClickListener(this);
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setAnimationStyle(R.style.popup_release_view);
		ColorDrawable dw = new ColorDrawable();
		this.setBackgroundDrawable(dw);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		// The popup becomes visible inside the constructor, before a listener can be attached; a
		// WeChat tap that arrives with no listener is ignored.
		this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		this.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Swallowing ACTION_OUTSIDE means a tap outside the popup leaves it open.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
					return true;
				return false;
			}
		});
	}

	public ArrayList<String> getItems(){
		return items;
	}

	public void setListener(ShareListener listener){
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_release_share_close) {
			this.dismiss();
		}else if (id == R.id.tv_release_share_wechat) {
			if (listener != null)
				listener.onWechatClick();
		}
	}
}
