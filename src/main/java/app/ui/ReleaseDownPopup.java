/*
 * Shows a full-width popup at the bottom of the screen as soon as it is constructed. It has a
 * close image that dismisses it and a WeChat entry that forwards to a ReleaseListener. Clicks from
 * both views arrive at this popup's onClick and are told apart by view id.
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

public class ReleaseDownPopup extends PopupWindow implements OnClickListener {
	private ReleaseListener listener;
	public interface ReleaseListener{
		void onWechatClick();
	}

	@SuppressLint("ResourceType")
	public ReleaseDownPopup(Activity activity) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view =inflater.inflate(R.layout.popup_release_down, null);
		ImageView iv_release_down_close = (ImageView) view.findViewById(R.id.iv_release_down_close);
		TextView tv_release_down_wechat = (TextView) view.findViewById(R.id.tv_release_down_wechat);
		iv_release_down_close.setOnClickListener(this);
		tv_release_down_wechat.setOnClickListener(this);

		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setAnimationStyle(R.style.popup_release_view);
		ColorDrawable dw = new ColorDrawable();
		// An empty ColorDrawable draws nothing, so only the layout's own background shows.
		this.setBackgroundDrawable(dw);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		// The popup is shown inside the constructor, before setListener can run; a WeChat tap
		// before a listener is set does nothing.
		this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		this.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming ACTION_OUTSIDE stops the popup's own outside-touch handling, so a tap
				// outside does not close it.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
					return true;
				return false;
			}
		});
	}

	public void setListener(ReleaseListener listener){
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_release_down_close) {
			this.dismiss();
		}else if (id == R.id.tv_release_down_wechat) {
			if (listener != null)
				listener.onWechatClick();
		}
	}
}
