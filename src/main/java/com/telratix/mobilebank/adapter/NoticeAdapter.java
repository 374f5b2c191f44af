/*
 * Lists bank notices with a title, an optional publish time and a picture, reusing the
 * NoticeViewHolder stored in each row's tag. Rows alternate gray and white by position parity.
 * Notices of type "3" hide the time line. The picture is downloaded only when the image view does
 * not already show that notice's address.
 */
package com.telratix.mobilebank.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.entitiy.notice.NoticeDetailVo;
import com.brinevik.utils.image.AsyncImageLoader;
import com.brinevik.utils.image.CommonImageView;

import java.util.ArrayList;

/**
 * 公告设置Adapter
 */
public final class NoticeAdapter extends BaseAdapter {
    private Activity activity = null;
    private ArrayList<NoticeDetailVo> notices = null;
    private LayoutInflater inflater = null;
    private AsyncImageLoader imageLoader = null;
    private String tag = "BankNoticeAdapter";

    /**
     * 构造函数
     * 
     * @param activity
     * @param notices
     */
    public NoticeAdapter(Activity activity, ArrayList<NoticeDetailVo> notices) {
        // The list is held by reference, so later changes to it appear once the adapter is
        // notified and redrawn.
        super();
        this.activity = activity;
        this.notices = notices;
        this.inflater = LayoutInflater.from(activity);
        // getView replaces this loader on every call, so this instance is never the one that
        // downloadPic is called on.
        this.imageLoader = new AsyncImageLoader();
    }

    @Override
    public int getCount() {
        return this.notices != null ? notices.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position, not the NoticeDetailVo.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        NoticeViewHolder holder = null;
        // A fresh loader is created for each bound row and stored in the shared field, so every
        // download goes through a new instance.
        this.imageLoader = new AsyncImageLoader();
        if (view == null) {
            holder = new NoticeViewHolder(this);
            view = this.inflater.inflate(R.layout.bank_notice_item, null);
            holder.title = (TextView) view.findViewById(R.id.tvTitle);
            holder.time = (TextView) view.findViewById(R.id.tvTime);
            holder.image = (CommonImageView) view.findViewById(R.id.ivImg);

            view.setTag(holder);
        } else {
            holder = (NoticeViewHolder) view.getTag();
        }

        /** 区别列表的条纹显示效果 **/
        if (position % 2 == 0) {
            view.setBackgroundResource(R.drawable.gray_select);
        } else {
            view.setBackgroundResource(R.drawable.white_select);
        }

        holder.title.setText(this.notices.get(position).getNOTICE_TITLE());

        // equals is called on the notice's type, so a null type throws NullPointerException.
        // Visibility is set in both branches because a recycled row keeps its previous visibility.
        if (!this.notices.get(position).getNOTICE_TYPE().equals("3")) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText("发布时间:" + this.notices.get(position).getNOTICE_TIME());
        } else {
            // 隐藏
            holder.time.setVisibility(View.GONE);
        }

        // The download starts unless the image view already shows this notice's picture (a
        // recycled row shows the picture of the notice it was bound to before, tagged with its
        // address). The notice default icon is passed as the fallback resource.
        if (!holder.image.isLoad() || !holder.image.getTag().equals(this.notices.get(position).getLIST_IMG())) {
            imageLoader.downloadPic(this.notices.get(position).getLIST_IMG(), holder.image, R.drawable.notice_default_icon);
        }

        return view;
    }
}
