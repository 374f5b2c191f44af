/*
 * Shows the loadable top-level menus from DynamicMenuDao as ViewPager pages of up to twelve icons
 * each. It lets the user pick menus to download and posts the choice to the server. loadPages
 * builds the pages and PageAdapter hosts them. ParentClickListener and SubMenuItemClickListener
 * handle icon and grid taps, and they share this activity's menus, subMenus, selectedMenuNos and
 * selected position, page and index fields. The OK button writes the chosen numbers to the local
 * database, sends them with the device id, and closes the screen through MenuHandler. initData
 * must run after initViews, since loadPages uses the ViewPager and the page indicators found
 * there.
 */
package com.telratix.mobilebank.activity.loadfunc;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.db.DynamicMenuDao;
import com.telratix.mobilebank.imageloader.MenuIconLoader;
import com.telratix.mobilebank.entitiy.loadfunc.FunctionListVo;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;
import com.brinevik.utils.image.AsyncImageLoader;
import com.brinevik.utils.image.CommonImageView;
import com.brinevik.utils.brinevik.AndroidUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载菜单
 * 
 */
public class MenuDownladActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    String tag = MenuDownladActivity.class.getSimpleName();
    ViewPager viewPager = null;

    /**
     * Filled by loadPages with one inflated page per group of twelve menus; the listeners index it
     * by the page number stored on each icon.
     */
    List<View> pageViews = null;// 加载项目视图集合
    Button okButton = null;
    ImageView middleImage = null;

    /**
     * Reloaded by loadPages; the global positions stored on the icons index into this list.
     */
    List<MenuVo> menus = null;// 一级菜单
    /**
     * Reassigned by loadPages, where it ends up holding the last icon's children, and again by
     * ParentClickListener for the tapped menu; SubMenuItemClickListener and hasSelectedSubMenu
     * read it.
     */
    List<MenuVo> subMenus = null;// 二级菜单
    /**
     * A HashSet, so repeated adds of the same number are ignored; it can hold both leaf menus and
     * parent numbers added by SubMenuItemClickListener.
     */
    Set<String> selectedMenuNos = new HashSet<String>();// 已选菜单no
    DynamicMenuDao menuDao;
    // 三个页面指示器
    int[] pageIds = { R.id.page0, R.id.page1, R.id.page2 };
    // 三个子页面分割线
    /** 各个页面横线的ID */
    int[] pageLineIds = { R.id.pageLine1, R.id.pageLine1, R.id.pageLine1 };
    /** 各个页面GridView的ID */
    int[] gridViewIds = { R.id.pageGv1, R.id.pageGv2, R.id.pageGv3 };
    /** 各个页面父节点的ID */
    int[] parentIds = { R.id.pageParents1, R.id.pageParents2,
            R.id.pageParents3, R.id.pageParents4, R.id.pageParents5,
            R.id.pageParents6, R.id.pageParents7, R.id.pageParents8,
            R.id.pageParents9, R.id.pageParents10, R.id.pageParents11,
            R.id.pageParents12 };
    /** 各个页面父节点图片Imageview的ID */
    int[] parentImageIds = { R.id.pageParentsImg1, R.id.pageParentsImg2,
            R.id.pageParentsImg3, R.id.pageParentsImg4, R.id.pageParentsImg5,
            R.id.pageParentsImg6, R.id.pageParentsImg7, R.id.pageParentsImg8,
            R.id.pageParentsImg9, R.id.pageParentsImg10, R.id.pageParentsImg11,
            R.id.pageParentsImg12 };
    /** 各个页面父节点标志Imageview的ID */
    int[] newIconIds = { R.id.new1, R.id.new2, R.id.new3, R.id.new4, R.id.new5,
            R.id.new6, R.id.new7, R.id.new8, R.id.new9, R.id.new10, R.id.new11,
            R.id.new12 };
    /** 各个页面父节点名称TextView的ID */
    int[] parentNameIds = { R.id.pageParentsName1, R.id.pageParentsName2,
            R.id.pageParentsName3, R.id.pageParentsName4,
            R.id.pageParentsName5, R.id.pageParentsName6,
            R.id.pageParentsName7, R.id.pageParentsName8,
            R.id.pageParentsName9, R.id.pageParentsName10,
            R.id.pageParentsName11, R.id.pageParentsName12 };
    /** 各个项目名称下的箭头Imageview的ID */
    int[] arrowIds = { R.id.pageArrowUp1, R.id.pageArrowUp2, R.id.pageArrowUp3,
            R.id.pageArrowUp4, R.id.pageArrowUp5, R.id.pageArrowUp6,
            R.id.pageArrowUp7, R.id.pageArrowUp8, R.id.pageArrowUp9,
            R.id.pageArrowUp10, R.id.pageArrowUp11, R.id.pageArrowUp12 };

    /**
     * Dots for the three pages. loadPages indexes pageIds by page number, so at most three pages,
     * that is 36 menus, fit.
     */
    private ImageView pageIndicator0;
    private ImageView pageIndicator1;
    private ImageView pageIndicator2;

    AsyncImageLoader imageLoader = null;
    /**
     * Replaced each time a parent tap opens a grid; SubMenuItemClickListener refreshes it after
     * toggling a selection.
     */
    SubMenuAdapter subMenuAdapter = null;

    /**
     * Global index into menus, or -1 when no grid is open; tapping the same icon again resets it
     * to -1, which collapses the grid.
     */
    int selectedPosition = -1;// 选中项目的位置
    /**
     * Page of the last opened parent; it is not reset when the grid collapses.
     */
    int selectedPage = -1;// 选中项目的页面
    /**
     * Slot 0 to 11 within the page, used to pick entries from newIconIds and arrowIds.
     */
    int selectedIndex = -1;// 选中项目的索引

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.okBtn) {

            JSONArray arr = new JSONArray();
            JSONObject json = new JSONObject();
            try {
                // For each selected number, the local DAO insert and menuDown run before the
                // request is sent, so the local database changes whatever the server answers.
                for (String menuNo : selectedMenuNos) {

                    menuDao.insetIntoLocalByMenuNo(menuNo);
                    arr.put(menuNo);
                    menuDao.menuDown(menuNo);
                }
                // MENU_NO_ARRAY carries the JSON array serialized to a string, not as a nested
                // array.
                json.put("deviceuuid", AndroidUtil.getDeviceId(activity));
                json.put("MENU_NO_ARRAY", arr.toString());

                // Posted asynchronously; the screen is closed right after, without waiting for the
                // response.
                sendRequest("/common/downloadFunctionMenu.do",
                        json.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is set before closing through menuHandler (what 0). The back key and the
            // middle image close without setting it.
            setResult(RESULT_OK);
            menuHandler.sendEmptyMessage(0);
        } else if (v.getId() == R.id.middleImg) {
            menuHandler.sendEmptyMessage(0);
        }
    }

    /**
     * The listeners and the handler are created with the activity. menuHandler is bound to the looper
     * of the thread that constructs it.
     */
    public View.OnClickListener itemClickListener = new ParentClickListener(this);
    /**
     * One shared instance serves every grid that ParentClickListener opens.
     */
    public AdapterView.OnItemClickListener gridItemClickListener = new SubMenuItemClickListener(this);
    Handler menuHandler = new MenuHandler(this);

    @Override
    public void onPageSelected(int position) {
        // Collapses the grids and arrows on every ViewPager child whose index differs from the
        // selected position; selectedPosition is not reset here.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            if (position != i) {
                View page = viewPager.getChildAt(i);
                arrowInvisible(page);
                gridViewGone(page);
            }
        }
        // Each case marks its own dot focused and its neighbours unfocused; pages 0 and 2 only
        // touch their single neighbour.
        switch (position) {
        case 0:
            pageIndicator0.setImageDrawable(this.getResources().getDrawable(
                    R.drawable.page_indicator_focused));
            pageIndicator1.setImageDrawable(this.getResources().getDrawable(
                    R.drawable.page_indicator_unfocused));

            break;
        case 1:
            pageIndicator1.setImageDrawable(this.getResources().getDrawable(
                    R.drawable.page_indicator_focused));
            pageIndicator0.setImageDrawable(this.getResources().getDrawable(
                    R.drawable.page_indicator_unfocused));
            pageIndicator2.setImageDrawable(this.getResources().getDrawable(
                    R.drawable.page_indicator_unfocused));

            break;
        case 2:
            pageIndicator2.setImageDrawable(this.getResources().getDrawable(
                    R.drawable.page_indicator_focused));
            pageIndicator1.setImageDrawable(this.getResources().getDrawable(
                    R.drawable.page_indicator_unfocused));

            break;
        }
    }

    /**
     * Posts the JSON body through the HTTPS client to the path resolved by ServiceCode.getURL,
     * with FunctionListVo as the expected response class; DownloadResponseHandler does nothing on
     * success or failure.
     */
    public final void sendRequest(String apiUrl, String requestParams) {
        APPRestClient.post(HttpTools.getHttpsClient(activity), activity,
                ServiceCode.getURL(apiUrl), requestParams,
                new DownloadResponseHandler(this, FunctionListVo.class));
    }


    final void loadPages() {
        menus = menuDao.queryCanLoadMenu();// 查询到需要加载的一级菜单

        // Both must be cleared so that a reload through MenuHandler message 2 does not add to the
        // old pages.
        pageViews.clear();// 清除现有页面
        viewPager.removeAllViews();

        int total = menus.size();// 菜单总数
        // Twelve icons per page, rounded up: 13 menus give ceil(13/12.0) = 2 pages, and 0 menus
        // give 0 pages and an empty adapter.
        int pageCount = (int) Math.ceil(total / 12.0);// 页面总数

        // 控制页面的显示和不显示（按需进行了预先定义）
        for (int page = 0; page < pageCount; page++) {
            // Inflated without a parent; PageAdapter attaches it to the ViewPager when the page is
            // instantiated.
            View view = LayoutInflater.from(activity).inflate(R.layout.viewpager_page, null);
            // Looked up in the activity layout, not in the page view, so each used page turns its
            // indicator dot visible.
            findViewById(pageIds[page]).setVisibility(View.VISIBLE);

            for (int i = 0; i < 12; i++) {
                // Slot i on page p shows menus[p*12+i]; for example, page 1 slot 3 shows menu 15,
                // and slots past total are hidden.
                if (page * 12 + i < total) {
                    view.findViewById(parentIds[i]).setVisibility(View.VISIBLE);
                    CommonImageView img = (CommonImageView) view.findViewById(parentImageIds[i]);
                    img.setOnClickListener(itemClickListener);
                    // The page and the global position are stored on the icon so
                    // ParentClickListener can find the page view and the MenuVo.
                    img.setPage(page);
                    img.setPostion(page * 12 + i);

                    MenuVo vo = menus.get(page * 12 + i);
                    MenuIconLoader.loadMenuIcon(activity, vo, img);

                    TextView txt = (TextView) view.findViewById(parentNameIds[i]);
                    txt.setText(vo.getMENU_NAME());

                    // 下载、新增标志
                    ImageView newImg = (ImageView) view
                            .findViewById(newIconIds[i]);
                    newImg.setVisibility(View.VISIBLE);

                    // Shows the download badge when MENU_BASICS_STATUS is "0" or DOWNLOADFLAG is
                    // "1", else the new badge if NEW is "1", else nothing. These fields must be
                    // non-null, since equals is called on them.
                    if (vo.getMENU_BASICS_STATUS().equals("0")
                            || vo.getDOWNLOADFLAG().equals("1")) {
                        newImg.setImageResource(R.drawable.download);
                    } else {
                        if (vo.getNEW().equals("1")) {
                            newImg.setImageResource(R.drawable.new_icon);
                        } else {
                            newImg.setVisibility(View.GONE);
                        }
                    }
                    // 若有未下载的子菜单，隐藏标志
                    subMenus = menuDao.queryAllMenusByParNo(0, "2", vo.getMENU_NO());
                    if (subMenus.size() != 0) {
                        for (int j = 0; j < subMenus.size(); j++) {
                            if (subMenus.get(j).getDOWNLOADFLAG().equals("0")) {
                                newImg.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    view.findViewById(parentIds[i]).setVisibility(View.GONE);
                }
            }
            pageViews.add(view);
        }
        // A new PageAdapter is created each time, holding the same pageViews list.
        viewPager.setAdapter(new PageAdapter(this, pageViews));
    }

    /** 将所有的二级菜单面板隐藏 */
    public void gridViewGone(View view) {
        // Expects a viewpager_page view that contains all three grids.
        for (int i = 0; i < gridViewIds.length; i++) {
            View gridView = view.findViewById(gridViewIds[i]);
            gridView.setVisibility(View.GONE);
        }
    }

    /** 将所有的二级菜单向下引导的小箭头隐藏 */
    public void arrowInvisible(View view) {
        // Uses INVISIBLE rather than GONE, so the arrows keep their space in the layout.
        for (int i = 0; i < arrowIds.length; i++) {
            view.findViewById(arrowIds[i]).setVisibility(View.INVISIBLE);
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode==KeyEvent.KEYCODE_BACK) {
			menuHandler.sendEmptyMessage(0);
			// Returning true consumes the key, so the default back handling does not also run.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/** 判断二级菜单中是否存在选中项目 */
	public final boolean hasSelectedSubMenu() {
		// Scans the current subMenus, which must be non-null, and stops at the first number found
		// in selectedMenuNos; an empty list gives false.
		boolean result = false;
		for (MenuVo menuVo : subMenus) {
			if (selectedMenuNos.contains(menuVo.getMENU_NO())) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_menu_download;
	}

	@Override
	public final void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		okButton = (Button) findViewById(R.id.okBtn);
		middleImage = (ImageView) findViewById(R.id.middleImg);

		pageIndicator0 = (ImageView) findViewById(R.id.page0);
		pageIndicator1 = (ImageView) findViewById(R.id.page1);
		pageIndicator2 = (ImageView) findViewById(R.id.page2);
	}

	@Override
	public final void initData() {
		imageLoader = AsyncImageLoader.getController();
		pageViews = new ArrayList<View>();
		// Must be set before the DAO is created and loadPages runs, since both use it.
		activity = this;
		menuDao = new DynamicMenuDao(activity);
		// Builds the pages at once, so the views from initViews must already be found.
		loadPages();
	}

	@Override
	public final void initListeners() {
		// The listeners on the page icons are attached per icon in loadPages, not here.
		viewPager.setOnPageChangeListener(this);
		okButton.setOnClickListener(this);
		middleImage.setOnClickListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
