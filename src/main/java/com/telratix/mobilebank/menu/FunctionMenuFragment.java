/*
 * Shows one level of the locally stored dynamic menu as a list whose rows slide open to reveal
 * delete and cancel buttons. initData reads the NAME, TYPE, LEVEL and MENU_NO arguments, loads the
 * children of MENU_NO from DynamicMenuDao, binds them through MenuAdapter, then advances level and
 * menuType to describe the next level down. MenuSlideListener, the adapter, the delete listeners
 * and the refresh tasks all reach into this fragment's package-private fields, which hold the
 * shared list state. postToService and requestDdcAccount send HTTPS posts whose replies go to
 * FunctionListResponseHandler and DdcAccountResponseHandler.
 */
package com.telratix.mobilebank.menu;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.db.DynamicMenuDao;
import com.telratix.mobilebank.entitiy.loadfunc.FunctionListVo;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.telratix.mobilebank.entitiy.qr.QrVo;
import com.telratix.mobilebank.widget.delete.ListViewCompat;
import com.telratix.mobilebank.widget.delete.SlideListener;
import com.telratix.mobilebank.widget.delete.SlideView;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;
import com.brinevik.utils.image.AsyncImageLoader;

import java.util.List;

public final class FunctionMenuFragment extends BaseFragment
  implements View.OnClickListener
{
  private ImageView logoView = null;
  private TextView titleView = null;
  private RelativeLayout leftLayout = null;
  private RelativeLayout rightLayout = null;
  private TextView rightText = null;
  private ImageView headPoint = null;

  // 列表控制
  ListViewCompat listView = null;
  // 滑动删除时候用到的变量
  SlideView slideView = null;
  // 列表的适配器
  MenuAdapter adapter = null;

  // 数据库中获取的常用菜单的条目和每个子菜单的页面
  List<MenuVo> menuList = null;
  // 对操作数据库的对象
  DynamicMenuDao menuDao = null;

  // 当前选定的位置
  int selectedPosition = -1;

  // 要显示的菜单级数
  int level = 1;
  /**
   * After initData, level and menuType describe the submenus one level below the shown rows, which
   * is what MenuSlideListener queries and passes on to the next fragment.
   */
  int menuType = 0;
  // 上一个页面的menuNo
  private String menuNo = "";

  // 用于延迟刷新数据
  Handler handler = null;

  // 图片加载控制器
  private AsyncImageLoader imageLoader = null;

  // 列表条目的点击和滑动监听
  SlideListener slideListener = new MenuSlideListener(this);

  @Override
  public final int getLayoutId() {
    return R.layout.fragment_delete;
  }

  @Override
  public final void initViews() {
    this.logoView = (ImageView)this.rootView.findViewById(R.id.ivLogo);
    this.titleView = (TextView)this.rootView.findViewById(R.id.middleHeadTv);
    this.leftLayout = ((RelativeLayout)this.rootView.findViewById(R.id.leftLayout));
    this.rightLayout = ((RelativeLayout)this.rootView.findViewById(R.id.rightLayout));
    this.headPoint = ((ImageView)this.rootView.findViewById(R.id.headPoint));
    this.rightText = ((TextView)this.rootView.findViewById(R.id.rightTv));

    // The logo and the right-hand header button are hidden, though initListeners still gives the
    // right layout a click listener.
    this.logoView.setVisibility(View.GONE);
    this.rightText.setBackgroundResource(R.drawable.head_right_bg);
    this.rightLayout.setVisibility(View.GONE);

    this.listView = ((ListViewCompat)this.rootView.findViewById(R.id.list));
  }
  

  @Override
  public final void initListeners() {
    this.leftLayout.setOnClickListener(this);
    this.rightLayout.setOnClickListener(this);
  }
  

  @Override
  public final void initData() {
    this.handler = new Handler();
    this.menuDao = new DynamicMenuDao(this.activity);
    this.imageLoader = AsyncImageLoader.getController();
    // getArguments() must be non-null and should carry NAME; TYPE and LEVEL default to 1 and 2
    // when absent.
    this.titleView.setText(getArguments().getString("NAME"));

    this.menuType = getArguments().getInt("TYPE", 1);
    this.level = getArguments().getInt("LEVEL", 2);
    this.menuNo = getArguments().getString("MENU_NO");

    // The level is passed as text, e.g. 2 becomes "2", together with the type and the parent menu
    // number.
    this.menuList = this.menuDao.queryAllMenusByParNo(this.menuType, this.level + "", this.menuNo);
    this.adapter = new MenuAdapter(this);

    this.listView.setAdapter(this.adapter);
    this.adapter.notifyDataSetChanged();
    this.listView.setMenuList(menuList);

    // Example: LEVEL 2 and TYPE 1 load level-2 rows, then level becomes 3, which is above 2, so
    // menuType becomes 0. With LEVEL 1, level becomes 2 and menuType becomes 1.
    this.level = (1 + this.level);
    if (this.level > 2)
      this.menuType = 0;
    else
      this.menuType = 1;
  }
  public final void postToService(String subUrl, String param)
  {
  	// Posts param as the body to ServiceCode.getURL(subUrl) using this activity's HTTPS client;
  	// each call gets a new FunctionListResponseHandler.
  	APPRestClient.post(HttpTools.getHttpsClient(activity),activity,ServiceCode.getURL(subUrl),param, new FunctionListResponseHandler(this,FunctionListVo.class));
  }

  public final void requestDdcAccount()
  {
     // Posts an empty body; the caller shows progress first, and
     // DdcAccountResponseHandler.onFinish hides it.
     APPRestClient.post(HttpTools.getHttpsClient(activity),activity,ServiceCode.getURL("/ddc/getDdcAcctMsg.do"),"", new DdcAccountResponseHandler(this, QrVo.class));

  }
  @Override
  public final void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.leftLayout:
        this.host.onTitleClick(R.id.leftLayout);
        break;

      case R.id.rightLayout:
        this.host.onTitleClick(R.id.rightLayout);
        break;
    }
  }


  @Override
  public final void onDestroy()
  {
	  // Cancels this activity's pending requests when the fragment itself is destroyed, on top of
	  // the cancel BaseFragment does in onDestroyView.
	  APPRestClient.cancelRequests(this.activity);
    super.onDestroy();
  }


  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
  }


  @Override
  public final void onResume()
  {
    // Rebinding through getView resets each row's background drawable, which clears the light gray
    // that MenuSlideListener sets on a clicked row.
    this.adapter.notifyDataSetChanged();
    super.onResume();
  }


 

}
