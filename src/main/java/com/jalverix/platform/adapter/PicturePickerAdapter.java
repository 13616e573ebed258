/*
 * Drives a RecyclerView grid of chosen pictures, with a trailing add cell while fewer than
 * maxCount pictures are held. Every view type uses the same item layout and PictureViewHolder.
 * bindItem decides per position whether to show the add icon, which calls OnAddClickListener, or a
 * loaded picture with a delete button that removes it from the held list. setMedias replaces the
 * list and redraws. setItemClickListener has to be called before rows are bound, because item
 * clicks are attached only during binding.
 */
package com.jalverix.platform.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalverix.platform.R;
import com.jalverix.platform.utils.ImageLoader;
import com.jalverix.platform.utils.CommonUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * 上传图片选择适配器
 * 
 */
public class PicturePickerAdapter extends RecyclerView.Adapter {
	public static final int TYPE_ADD = 1;
	public static final int TYPE_PICTURE = 2;
	private Activity activity;
	/**
	 * Held by reference after setMedias, so deletes made here also remove items from the caller's
	 * list object.
	 */
	private ArrayList<LocalMedia> medias = new ArrayList<LocalMedia>();
	private OnAddClickListener addListener;
	private int maxCount = 9;
	protected OnItemClickListener itemClickListener;

	//选择图片
	public interface OnAddClickListener {
		void onAddClick();
	}
	
	//点击监听
	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	public interface OnItemClickListener {
		void onItemClick(int position, View view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because inflateItem is the only factory, and it returns a
		// PictureViewHolder for every viewType.
		bindItem((PictureViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateItem(parent, viewType);
	}

	public PicturePickerAdapter(Activity activity, OnAddClickListener addListener) {
		this.activity = activity;
		this.addListener = addListener;
	}

	public void setMedias(ArrayList<LocalMedia> medias){
		this.medias =medias;
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// With maxCount 9, 3 pictures give 4 items, the fourth being the add cell at index 3. 9
		// pictures give 9 items and no add cell.
		if (medias.size() < maxCount) {
			return medias.size() + 1;
		} else {
			return medias.size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (isAddPosition(position)) {
			return TYPE_ADD;
		} else {
			return TYPE_PICTURE;
		}
	}

	public PictureViewHolder inflateItem(ViewGroup parent, int viewType) {
		View view = View.inflate(activity, R.layout.item_pic, null);
		return new PictureViewHolder(view);
	}

	private boolean isAddPosition(int position) {
		int adSize;
		if (medias.size()==0){
			adSize=0;
		} else {
			adSize=medias.size();
		}
		// The add cell sits at index medias.size(), right after the last picture. When the list is
		// full, that index is past the item count, so no row matches.
		return position == adSize;
	}

	public void bindItem(final PictureViewHolder holder, final int position) {
		// Sizes the image square before either branch, so add cells and pictures share one cell
		// shape.
		CommonUtils.setSquareImageSize(activity, holder.imageView);
		if (getItemViewType(position) == TYPE_ADD) {
			//加号图片
			holder.imageView.setImageResource(R.drawable.icon_pic_add);
			
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addListener.onAddClick();
				}
			});
			
			// 图片覆盖层
			holder.deleteView.setVisibility(View.INVISIBLE);

		} else {
			holder.deleteView.setVisibility(View.VISIBLE);
			holder.deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the adapter position at click time rather than the bound one, since
					// earlier deletions shift rows. NO_POSITION means the holder is mid-layout,
					// and the click is dropped.
					int position = holder.getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					medias.remove(position);
					// A full refresh rebinds every row, so positions, listeners and a returning
					// add cell (after dropping below maxCount) all update together.
					notifyDataSetChanged();
				}
			});

			// Loads the compressed path of the picture, not its original file.
			ImageLoader.loadImageWithLoading(activity, medias.get(position).getCompressPath(), holder.imageView);
		}
		if (itemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Position is read at click time for the same reason as in the delete handler.
					int position = holder.getAdapterPosition();
					itemClickListener.onItemClick(position, v);
				}
			});
		}
	}

	public class PictureViewHolder extends RecyclerView.ViewHolder {
		ImageView deleteView;
		ImageView imageView;

		public PictureViewHolder(View itemView) {
			super(itemView);
			imageView = (ImageView) itemView.findViewById(R.id.iv_pic);
			deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
		}

	}
}
