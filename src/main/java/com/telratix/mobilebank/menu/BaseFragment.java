/*
 * Base class for the app's support-library fragments that fixes the order of setup. onCreateView
 * inflates getLayoutId() and calls initViews, then onActivityCreated calls initData and
 * initListeners before the superclass. onAttach stores the activity and, when that activity
 * implements FragmentHost, also stores it as host for progress and title callbacks. The class also
 * offers a network check with a settings dialog and toast helpers. On view teardown it clears the
 * BaseActivity caches and cancels the activity's REST requests.
 */
package com.telratix.mobilebank.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.activity.OpenNetworkSettingsListener;
import com.telratix.mobilebank.callback.FragmentHost;
import com.brinevik.service.APPRestClient;

public abstract class BaseFragment extends Fragment
{
  /**
   * Uses the runtime class, so each subclass instance gets its own full class name here, e.g.
   * com.telratix.mobilebank.menu.FunctionMenuFragment.
   */
  protected String tag = getClass().getName();
  protected View rootView = null;
  public FragmentActivity activity = null;
  /**
   * Stays null if the hosting activity does not implement FragmentHost. showProgress and
   * hideProgress then throw NullPointerException.
   */
  protected FragmentHost host = null;
  protected Fragment parentFragment = null;


  public final void showProgress()
  {
    this.host.showProgress();
  }


  public final void showToast(String message) {
	    Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
  }


  public final void hideProgress()
  {
    this.host.hideProgress();
  }


  /**
   * Layout resource that onCreateView inflates before it calls initViews.
   */
  public abstract int getLayoutId();


  /**
   * Called right after rootView is inflated, so subclasses look up their views in rootView here;
   * it runs before initData.
   */
  public abstract void initViews();


  /*
   * 界面元素事件监听
   */
  public abstract void initListeners();


  /**
   * Runs in onActivityCreated after initViews, so views already exist; initListeners runs right
   * after it.
   */
  public abstract void initData();


  /*
   * 判断是否有网络 true为有
   */
  public final boolean checkNetwork()
  {
    ConnectivityManager connManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

    // Any non-null active network counts as available, and no dialog is shown.
    if (networkInfo != null) {
      return true;
    }
    // Otherwise builds a dialog whose positive button opens network settings and whose negative
    // button only dismisses it. The method returns false without waiting for the user's choice.
    final FragmentActivity activity = getActivity();

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    builder.setTitle("网络设置提示").setMessage("网络连接不可用,是否进行设置?");
    builder.setPositiveButton("设置", new OpenNetworkSettingsListener(activity));

    builder.setNegativeButton("取消", new DismissClickListener(activity));

    builder.show();

    return false;
  }


  protected final void showNetworkError()
  {
    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.plase_open_network2), Toast.LENGTH_SHORT).show();
  }


  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    // initData runs before initListeners so that listeners can use fields set in initData; both
    // run before the superclass call.
    initData();
    initListeners();
    super.onActivityCreated(savedInstanceState);
  }


  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    this.activity = ((FragmentActivity)activity);
    // The ClassCastException from an activity without FragmentHost is caught and ignored, leaving
    // host null.
    try
    {
      this.host = ((FragmentHost)activity);
    }
    catch (Exception ex)
    {
    }
  }


  /*
   * 加载布局文件
   * 
   * @see
   * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
   * android.view.ViewGroup, android.os.Bundle)
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle)
  {
    this.rootView = inflater.inflate(getLayoutId(), parent, false);
    initViews();
    return this.rootView;
  }
  

  @Override
  public void onDestroyView() {
    ((BaseActivity) activity).clearCaches();
    // The cast on the line above requires the hosting activity to be a BaseActivity; any other
    // activity throws ClassCastException when the view is destroyed.
    APPRestClient.cancelRequests(this.activity);
    super.onDestroyView();
  }


  @Override
  public void onPause()
  {
    super.onPause();
  }


  @Override
  public void onResume()
  {
    super.onResume();
  }
}
