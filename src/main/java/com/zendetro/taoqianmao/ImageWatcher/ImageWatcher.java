package com.zendetro.taoqianmao.ImageWatcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 图片查看器: a full-screen layer over the activity's content that pages through pictures, opened
 * on the one tapped. Each picture comes through the Loader; a long press on one goes to the
 * OnImageLongPressListener; a tap or back closes the layer.
 */
public class ImageWatcher extends FrameLayout {

    /** Indicator style: a dot per picture, the current one in the selected colour. */
    public static final int INDICATOR_DOT = 1;

    public interface OnImageLongPressListener {
        void onImageLongPress(ImageView iv, String url, int pos);
    }

    public interface Loader {
        void load(Context context, String url, LoadCallback loadCallback);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    private final ViewPager pager;
    private final LinearLayout indicator;
    private int errorImageRes;
    private int indicatorStyle;
    private int selectedColor;
    private int normalColor;
    private OnImageLongPressListener longPressListener;
    private Loader loader;
    private List<String> urls;

    private ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(24);
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /**
     * Opens the layer on the picture shown by clicked, one of imageViews, whose pictures are urls in
     * the same order.
     */
    public void show(ImageView clicked, List<ImageView> imageViews, List<String> urls) {
        this.urls = urls;
        int position = Math.min(Math.max(0, imageViews.indexOf(clicked)), urls.size() - 1);
        pager.setAdapter(new PictureAdapter());
        pager.setCurrentItem(position, false);
        showIndicator(position);
        setVisibility(VISIBLE);
        bringToFront();
    }

    /** Closes the layer when it is open; false when there was nothing to close. */
    public boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        setVisibility(GONE);
        return true;
    }

    private void showIndicator(int position) {
        indicator.removeAllViews();
        if (indicatorStyle != INDICATOR_DOT || urls == null || urls.size() < 2) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? selectedColor : normalColor);
            View view = new View(getContext());
            view.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.leftMargin = params.rightMargin = dp(4);
            indicator.addView(view, params);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class PictureAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView picture = new ImageView(container.getContext());
            picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(picture, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            picture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBackPressed();
                }
            });
            picture.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longPressListener != null) {
                        longPressListener.onImageLongPress(picture, urls.get(position), position);
                    }
                    return true;
                }
            });
            loader.load(getContext(), urls.get(position), new LoadCallback() {
                @Override
                public void onResourceReady(Bitmap resource) {
                    picture.setImageBitmap(resource);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    picture.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    picture.setImageResource(errorImageRes);
                }
            });
            return picture;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Builds the viewer and lays it, closed, over the activity's content. */
    public static class Builder {

        private final Activity activity;
        private int statusBarOffset;
        private int errorImageRes;
        private int indicatorStyle;
        private int selectedColor;
        private int normalColor;
        private OnImageLongPressListener longPressListener;
        private Loader loader;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public static Builder with(Activity activity) {
            return new Builder(activity);
        }

        /** Space kept free at the top for a status bar the layer is drawn under. */
        public Builder setStatusBarOffset(int offset) {
            statusBarOffset = offset;
            return this;
        }

        /** Shown in place of a picture that fails to load. */
        public Builder setErrorImageRes(int resId) {
            errorImageRes = resId;
            return this;
        }

        /** INDICATOR_DOT for a dot per picture; any other value shows none. */
        public Builder setIndicatorStyle(int style) {
            indicatorStyle = style;
            return this;
        }

        public Builder setIndicatorColors(int selectedColor, int normalColor) {
            this.selectedColor = selectedColor;
            this.normalColor = normalColor;
            return this;
        }

        public Builder setOnLongPressListener(OnImageLongPressListener listener) {
            longPressListener = listener;
            return this;
        }

        public Builder setLoader(Loader loader) {
            this.loader = loader;
            return this;
        }

        public ImageWatcher create() {
            ImageWatcher watcher = new ImageWatcher(activity);
            watcher.errorImageRes = errorImageRes;
            watcher.indicatorStyle = indicatorStyle;
            watcher.selectedColor = selectedColor;
            watcher.normalColor = normalColor;
            watcher.longPressListener = longPressListener;
            watcher.loader = loader;
            watcher.setPadding(0, statusBarOffset, 0, 0);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(watcher,
                    new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return watcher;
        }
    }
}
