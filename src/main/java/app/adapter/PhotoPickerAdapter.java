/*
 * Builds a grid of chosen photos followed by an "add" slot, capped at five or three photos. The
 * slot is a null entry appended to the caller's own list, which the adapter keeps and reads
 * directly. getView decides what to show from that entry: a null entry shows the add panel with a
 * label, and a bitmap shows the photo. Add, delete and photo taps are forwarded to the listeners
 * with the item position, so changing the list and resetting the adapter are left to the caller.
 * Cell sizes are computed once, in the constructor, from the screen size.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.storage.CommonUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.DensityUtil;

import java.util.List;

/**图片添加列表的适配器
 */

public class PhotoPickerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private PhotoAddListener addListener;
	private PhotoDeleteListener deleteListener;
	private PhotoClickListener photoClickListener;
	private List<Bitmap> bitmaps;
	/**
	 * Outer cell size, derived in the constructor from the screen size for four columns with seven
	 * 5 dp gaps. If the screen value is 1080 px and 5 dp is 15 px, this is (1080 − 105) / 4 =
	 * 243.75 px.
	 */
	double itemWidth ;
	/**
	 * Add-panel size, 10 dp smaller than the cell. With the numbers above, 243.75 − 30 = 213.75
	 * px.
	 */
	double innerWidth ;
	CommonUtils screenUtils= new CommonUtils();
	/**
	 * Limit shown in the add slot's label; set by whichever setBitmapsMax method ran last.
	 */
	int maxCount = 0;

	/**
	 * The list passed in becomes the adapter's data and gets an add slot appended if it holds
	 * fewer than five entries.
	 */
	public PhotoPickerAdapter(Activity activity, List<Bitmap> bitmaps, PhotoAddListener addListener, PhotoDeleteListener deleteListener
							 ,PhotoClickListener photoClickListener) {
		inflater = LayoutInflater.from(activity);
		this.addListener = addListener;
		this.deleteListener = deleteListener;
		this.photoClickListener=photoClickListener;
		//最多五张图片
		setBitmapsMax5(bitmaps,true);
		//计算图片展示的宽度
		itemWidth =(screenUtils.getScreenSize(activity,true)-7*DensityUtil.dpToPx(activity,5.0F))/4.0;
		innerWidth = itemWidth-DensityUtil.dpToPx(activity,10.0F);
	}

	/**
	 * Appends the null add slot to the caller's list itself when showButton is true and it holds
	 * fewer than five entries. Two bitmaps become three entries; five bitmaps get no add slot.
	 */
	public void setBitmapsMax5(List<Bitmap> bitmaps, boolean showButton) {
		maxCount = 5;
		if (showButton && bitmaps.size() < 5) {
			bitmaps.add(null);
		}
		this.bitmaps = bitmaps;
		notifyDataSetChanged();
	}

	/**
	 * Same as the five-photo version with a limit of three. For example, two bitmaps get an add
	 * slot, while three get none.
	 */
	public void setBitmapsMax3(List<Bitmap> bitmaps, boolean showButton) {
		maxCount = 3;
		if (showButton && bitmaps.size() < 3) {
			bitmaps.add(null);
		}
		this.bitmaps = bitmaps;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		// The add slot is reported as the add drawable's resource id rather than as null.
		return bitmaps.get(position) == null ? R.drawable.add : bitmaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PhotoViewHolder viewHolder;
		View view;
		// A new row stores its holder in the view's tag so recycled rows can skip the lookups.
		if (convertView == null) {
			viewHolder = new PhotoViewHolder();
			view = inflater.inflate(R.layout.seriver_pic, null);
			viewHolder.photoView = (ImageView) view.findViewById(R.id.photo);
			viewHolder.deleteView = (ImageView) view.findViewById(R.id.delete);
			viewHolder.photoContainer = (RelativeLayout) view.findViewById(R.id.rl_photo);
			viewHolder.addContainer = (LinearLayout) view.findViewById(R.id.ll_image_add);
			viewHolder.addTextView = (TextView) view.findViewById(R.id.tv_image_add);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (PhotoViewHolder) view.getTag();
		}
		// Sizes are reapplied on every call so recycled rows keep the computed cell size.
		screenUtils.setViewSize(viewHolder.photoContainer, 0, itemWidth, itemWidth,itemWidth);
        screenUtils.setViewSize(viewHolder.addContainer,0,innerWidth,innerWidth,innerWidth);
		// Both panels are hidden first and only one is shown, so a recycled row never keeps the
		// other state.
		viewHolder.photoContainer.setVisibility(View.GONE);
		viewHolder.addContainer.setVisibility(View.GONE);
		if (null == this.bitmaps.get(position)) {
			// The first position reads "添加图片" when no photos exist. Otherwise it shows photos over
			// the limit: two bitmaps plus the slot give size 3, so the label reads "2/5".
			viewHolder.addTextView.setText(position == 0 ? "添加图片" : bitmaps.size() - 1 + "/" + maxCount);
			viewHolder.addContainer.setVisibility(View.VISIBLE);
		} else {
			viewHolder.photoView.setImageBitmap(bitmaps.get(position));
			viewHolder.photoContainer.setVisibility(View.VISIBLE);
		}

		// Listeners are rebound on every call to capture the current position. The add callback
		// only fires if that position still holds the add slot.
		viewHolder.addContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != addListener && null == bitmaps.get(position)) {
					addListener.onAddClick(position);
				}
			}
		});

		// Forwards the position only; removing the bitmap is up to the listener.
		viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != deleteListener) {
					deleteListener.onDeleteClick(position);
				}
			}
		});
		viewHolder.photoContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != photoClickListener) {
					photoClickListener.onPhotoClick(position);
				}

			}
		});
		return view;
	}

	public interface PhotoAddListener {
		void onAddClick(final int position);
	}

	public interface PhotoDeleteListener {
		void onDeleteClick(final int position);
	}

	public interface PhotoClickListener {
		void onPhotoClick(final int position);
	}

	/**
	 * Caches the row's views so getView avoids repeated findViewById calls on recycled rows.
	 */
	class PhotoViewHolder {
		ImageView photoView;
		ImageView deleteView;
		RelativeLayout photoContainer;
		LinearLayout addContainer;
		TextView addTextView;
	}
}
