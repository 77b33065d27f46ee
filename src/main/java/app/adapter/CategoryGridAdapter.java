/*
 * Feeds a sticky-header grid of subcategories that all sit under one header. setCategories takes
 * the first element of the given list as the parent, links every non-null element to it, pads the
 * list with blank cells to a multiple of three and caches the size. getView, getHeaderView and
 * getCount then read that prepared list. The header shows the parent's name, shows its ad image
 * only at position 0, and sends clicks through onClick to the CategoryListener with the parent id
 * as a string.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.model.SPCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.storage.StringUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

public class CategoryGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter,
        View.OnClickListener {

	private Context context;
	private List<SPCategory> categories;
	private CategoryListener listener;
	
	/**
	 * Cached size of the prepared list, blank padding included; only setCategories updates it, and
	 * getCount returns it.
	 */
	private int count = 0;

	public CategoryGridAdapter(Context context, CategoryListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public long getHeaderId(int position) {
		// setCategories gives every cell, blanks too, the same parent, so all positions share one
		// header id and form a single section.
		return categories.get(position).getParentCategory().getId();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		
		TitleHolder holder;
		
		if(convertView == null) {
			holder = new TitleHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.category_grid_ad_title_item, parent, false);
			holder.titleView = (TextView)convertView.findViewById(R.id.catelogy_right_title_txtv);
			holder.adImageView = (ImageView)convertView.findViewById(R.id.catelogy_right_title_ad_imgv);
			convertView.setTag(holder);
		}
		else {
			holder = (TitleHolder)convertView.getTag();
		}
		
		// Only the header asked for at position 0 shows the ad image; a recycled header must have
		// it hidden again explicitly.
		if(position == 0) {
			holder.adImageView.setVisibility(View.VISIBLE);
		}
		else {
			holder.adImageView.setVisibility(View.GONE);
		}
		
		SPCategory category = categories.get(position);
		SPCategory c_category = category.getParentCategory();
		
		holder.titleView.setText(c_category.getName());
		holder.titleView.setTag(c_category.getId());
		
		holder.adImageView.setOnClickListener(this);
		holder.titleView.setOnClickListener(this);
		
		return convertView;
	}

	public void setCategories(List<SPCategory> categories) {
		// A null list is ignored, and the previous content and count stay in place.
		if(categories == null)return;
		
		this.categories = new ArrayList<SPCategory>();
		
		Iterator<SPCategory> iterator = categories.iterator();
		if(iterator.hasNext()) {
			SPCategory p_category = iterator.next();
			
			// The first element becomes the parent and gets the whole input list as its
			// subcategories; the loop below also makes it its own parent and adds it as an
			// ordinary cell.
			p_category.setSubCategory(categories);
			
			if(categories != null) {
				int ss = categories.size();
				for(SPCategory s_c : categories) {
					if(s_c == null)continue;
					
					s_c.setParentCategory(p_category);
					
					this.categories.add(s_c);
				}
				
				// Pad the last row of three with blank cells
				int n = ss%3 == 0?0:3-ss%3;
				if(n<0)n=0;
				for(int i=0;i<n;i++) {
					SPCategory blankCategory = new SPCategory();
					blankCategory.setParentCategory(p_category);
					blankCategory.setIsBlank(true);
					
					this.categories.add(blankCategory);
				}
			}
		}
		
		count = (null == this.categories) ? 0 : this.categories.size();
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return (null == categories) ? 0 : count;
	}

	@Override
	public Object getItem(int position) {
		return (null == categories) ? null : categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (null == categories) ? -1 : categories.get(position)
				.getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryItemHolder holder;
		if(convertView == null) {
			holder = new CategoryItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.category_right_item, parent, false);
			holder.itemLayout = convertView.findViewById(R.id.category_item_r1_layout);
			holder.imageView = (ImageView)convertView.findViewById(R.id.category_item_r1_imgv);
			holder.titleView = (TextView)convertView.findViewById(R.id.category_item_r1_txtv);
			convertView.setTag(holder);
		}
		else {
			holder = (CategoryItemHolder)convertView.getTag();
		}

		if(null == categories)return null;
		
		if((position < categories.size())) {
			SPCategory r1_category = categories.get(position);
			
			// Blank cells keep their slot in the row but hide text and image, so the grid stays
			// aligned.
			if(r1_category.isBlank()) {
				holder.titleView.setVisibility(View.INVISIBLE);
				holder.imageView.setVisibility(View.INVISIBLE);
			}
			else {
				holder.titleView.setVisibility(View.VISIBLE);
				holder.imageView.setVisibility(View.VISIBLE);
				holder.titleView.setText(r1_category.getName());
			}
			
			String imagePath = null;
			// With an image path, Glide loads it center-cropped and shows the default drawable
			// while loading; otherwise the default is set directly, replacing any image left on a
			// recycled view.
			if(!StringUtils.isEmpty(r1_category.getImage())) {
				imagePath = r1_category.getImage();
				Glide.with(context).load(imagePath).asBitmap().centerCrop()
						.placeholder(R.drawable.category_default).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
						.into(holder.imageView);
			}
			else {
				holder.imageView.setImageResource(R.drawable.category_default);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		
		String sectionString = null;
		
		int id = v.getId();
		// Only the header title carries the parent id, so a click on the ad image leaves
		// sectionString null and the listener receives null.
		if(id == R.id.catelogy_right_title_txtv) {
			sectionString = v.getTag().toString();
		}
		
		if(null != listener) {
			listener.onTitleClick(sectionString);
		}
	}
	
	public class TitleHolder {
		public TextView titleView;
		public ImageView adImageView;
	}
	
	public class CategoryItemHolder {
		public View itemLayout;
		public ImageView imageView;
		public TextView titleView;
	}
	
	public interface CategoryListener {
		public void onTitleClick(String sectionString);
	}
}
