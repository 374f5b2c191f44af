/*
 * Drives a grid of function menus, each cell showing a menu's name and an icon loaded
 * asynchronously. In edit mode, cells shake, and menus whose basic status is "1" show a delete
 * button. One MenuDeleteListener, shared by all cells, reads the position stored on that button,
 * removes the menu locally and then calls postToServer, whose reply goes to a MenuResponseHandler.
 */
package com.telratix.mobilebank.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.db.DynamicMenuDao;
import com.telratix.mobilebank.entitiy.loadfunc.FunctionListVo;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;
import com.brinevik.utils.image.AsyReadImage;
import com.brinevik.utils.image.AsyncImageLoader;
import com.brinevik.utils.image.CommonImageView;

import java.util.List;

/***
 * 菜单适配器
 * 
 */
public final class MenuAdapter extends BaseAdapter {
    Context context;
    List<MenuVo> menus;
    DynamicMenuDao dao;
    private Animation shakeAnimation;
    boolean editMode = false;
    AsyncImageLoader imageLoader = null;

    /**
     * One listener instance serves every cell, telling them apart only by the position that
     * getView writes onto each delete button.
     */
    View.OnClickListener deleteListener = new MenuDeleteListener(this);

    public MenuAdapter(Context context, List<MenuVo> menus) {
        super();
        this.context = context;
        this.menus = menus;
        this.imageLoader = new AsyncImageLoader();
        this.dao = new DynamicMenuDao(this.context);
        this.shakeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.shake);
    }

    /**
     * 向服务发送请求
     * 
     * @param servicecode
     * @param params
     */
    public void postToServer(final String servicecode, final String params) {
        // The context is cast to Activity to build the HTTPS client, so it must be an Activity.
        // The full URL is resolved from the service code and the params string is posted, with
        // FunctionListVo as the handler's response class.
        APPRestClient.post(HttpTools.getHttpsClient((Activity) context), context, ServiceCode.getURL(servicecode), params, new MenuResponseHandler(this, FunctionListVo.class));
    }

    /**
     * Only stores the flag; cells already on screen keep their old state until the grid is
     * redrawn, for example through notifyDataSetChanged.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getCount() {
        return (menus == null) ? 0 : menus.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder = null;
        if (convertView == null) {
            holder = new MenuViewHolder(this);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.gridview_item, null);

            holder.image = (CommonImageView) convertView.findViewById(R.id.ivImage);
            holder.deleteButton = (CommonImageView) convertView.findViewById(R.id.deleteImg);
            holder.label = (TextView) convertView.findViewById(R.id.tvText);

            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        final MenuVo vo = menus.get(position);

        // Rewritten on every bind because a recycled button still holds the position of the cell
        // it showed before.
        holder.deleteButton.setPostion(position);
        holder.deleteButton.setOnClickListener(deleteListener);

        // The status is compared first, so a menu with a null status throws NullPointerException
        // even outside edit mode.
        if (vo.getMENU_BASICS_STATUS().equals("1") && editMode) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        holder.label.setText(vo.getMENU_NAME());

        AsyReadImage.getController().readImage(this.context, vo.getFILE_ADDR(), R.drawable.account_icon, holder.image);

        if (editMode) {
            // 编辑模式开始抖动动画
            convertView.startAnimation(shakeAnimation);
        } else {
            // Needed because a recycled cell may still be shaking from a time when edit mode was
            // on.
            convertView.clearAnimation();
        }
        return convertView;
    }
}
