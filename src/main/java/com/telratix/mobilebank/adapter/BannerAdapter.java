/*
 * Supplies the views for a banner that appears endless: the count is Integer.MAX_VALUE, and each
 * position is wrapped by modulo onto the real data. Each row reuses the BannerViewHolder stored in
 * its tag. The constructor flag fixes the image source: either a banner file in the app directory,
 * falling back to a bundled drawable, or a remote banner's file address handed to AsyReadImage.
 */
package com.telratix.mobilebank.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.banner.BannerDetailVo;
import com.telratix.mobilebank.prefs.BitmapUtil;
import com.telratix.mobilebank.prefs.FileUtil;
import com.brinevik.utils.image.AsyReadImage;
import com.brinevik.utils.image.AsyncImageLoader;
import com.brinevik.utils.image.CommonImageView;

import java.util.List;

/**
 * 广播适配器
 */
public final class BannerAdapter extends BaseAdapter {
    /******************* 普通图片 ******************************/
    private static final int[] imageResIds = { R.drawable.banner };

    /**
     * Holds the last bitmap decoded in local mode; it is shared by all getView calls and recycled
     * when a later call runs in remote mode.
     */
    Bitmap bitmap;

    // 是否使用本地图片
    private boolean useLocalImages = true;

    // 默认文字
    private String defaultText = "";

    private Context context;

    private LayoutInflater inflater;

    private List<BannerDetailVo> banners = null;

    AsyncImageLoader imageLoader;

    BannerDetailVo banner;
    DisplayMetrics metrics;

    /**
     * The context must be an Activity, because it is cast to one to read the default display's
     * metrics; any other Context throws ClassCastException here.
     */
    public BannerAdapter(final Context context, final boolean useLocalImages, List<BannerDetailVo> banners) {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.useLocalImages = useLocalImages;
        this.banners = banners;
        imageLoader = AsyncImageLoader.getController();
        metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        BannerViewHolder holder = null;

        if (view == null) {
            holder = new BannerViewHolder(this);
            view = this.inflater.inflate(R.layout.item_defalut_img, null);
            holder.image = (CommonImageView) view.findViewById(R.id.item_default_img);
            view.setTag(holder);
        } else {
            holder = (BannerViewHolder) view.getTag();
        }

        if (this.useLocalImages) {
            // imageResIds has one entry, so position % 1 is always 0; for example, position 5
            // reads bannerImageNames[0], and if that file cannot be decoded the bundled drawable
            // is shown.
            bitmap = BitmapUtil.loadBitmap(FileUtil.getAppDir(context) + "/" + AppConfig.bannerImageNames[position % BannerAdapter.imageResIds.length]);

            if (bitmap != null) {
                holder.image.setImageBitmap(bitmap);
            } else {
                holder.image.setImageResource(BannerAdapter.imageResIds[position % BannerAdapter.imageResIds.length]);
            }
        } else {
            // Wraps onto the supplied list: with three banners, position 7 gives 7 % 3 = 1, the
            // second banner. An empty list makes the modulo divide by zero and throw
            // ArithmeticException.
            banner = this.banners.get(position % this.banners.size());
            if (bitmap != null) {
                bitmap.recycle();
            }
            AsyReadImage.getController().readImage(context, banner.getFILE_ADDR(), R.drawable.banner, holder.image);
        }
        return view;
    }
}
