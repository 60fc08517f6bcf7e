/*
 * Feeds a RecyclerView grid of picked images and, while fewer than maxCount images are held,
 * appends one empty ImageItem at the end as an add tile. setData copies the caller's list, decides
 * whether the tile is needed and records that in hasAddButton. getData and each holder's binding
 * both read that flag to tell the tile apart from real images. Real images are drawn through
 * ImagePicker's configured image loader, and clicks go to the single ItemClickListener with the
 * image index, or -1 for the tile.
 */
package com.zendetro.taoqianmao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendetro.taoqianmao.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片展示适配器
 *
 */
public class ImageGridAdapter extends RecyclerView.Adapter {

    private List<ImageItem> items;
    private LayoutInflater inflater;
    private Context context;
    private ItemClickListener itemClickListener;

    private boolean hasAddButton;
    /**
     * Upper bound on real images; it must be set before setData runs, which is why the constructor
     * assigns it first.
     */
    private int maxCount;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<ImageItem> items) {
        this.items = new ArrayList<>(items);
        // getItemCount() here is the copied list's size before the tile is added: with maxCount 9,
        // three images give four items with the tile last, while nine images give nine items and
        // no tile.
        if (getItemCount() < maxCount) {
            this.items.add(new ImageItem());
            hasAddButton = true;
        } else {
            hasAddButton = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getData() {
        //是否有添加按钮
        if (hasAddButton) {
            // The copy drops the trailing tile so callers see only real images; without a tile the
            // adapter's own list is returned as is.
            return new ArrayList<>(items.subList(0, items.size() - 1)); //去掉添加按钮
        } else {
            return items;
        }
    }

    public ImageGridAdapter(Context context, List<ImageItem> images, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        inflater = LayoutInflater.from(context);
        setData(images);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ImageViewHolder) holder, position);
    }

    public ImageViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.list_item_image, parent, false));
    }

    public void bindItemHolder(ImageViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        /**
         * Index reported on click, taken from the latest bind; -1 marks the add tile.
         */
        private int position;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);

        }

        public void bindData(int pos) {
            // The listener is attached on every bind, and binding a recycled holder also resets
            // position.
            itemView.setOnClickListener(this);
            ImageItem item = items.get(pos);
            if (hasAddButton && pos == getItemCount() - 1) {
                imageView.setImageResource(R.drawable.selector_image_add);
                position = -1;
            } else {
                // The context given to the constructor has to be an Activity for this cast.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, item.path, imageView, 0, 0);
                position = pos;
            }
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        }
    }
}
