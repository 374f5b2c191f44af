/*
 * Shows a repayment schedule: createView inflates and keeps the result layout, then bindRepayments
 * fills its list with a header row and one row per RepaymentItem. Each amount passes through
 * CommonUtil.RoundOf with 2 and true and then through moneyCommaEdit, and RepaymentAdapter puts
 * the five strings into each row. The View itself draws nothing; callers place the layout that
 * createView returns.
 */
package com.telratix.mobilebank.menu.finance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.telratix.mobilebank.R;
import com.brinevik.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 还款明细视图
 */
public final class RepaymentView extends View {
	
	/**
	 * Set by createView and read by bindRepayments, so createView has to run first or the list
	 * lookup fails on null.
	 */
	private View rootView;

	private Context context = null;

	private List<Map<String, String>> listMap;

	private ListView listView;

	LinearLayout inputLayout = null;
	LinearLayout resultLayout = null;
	LinearLayout methodLayout = null;
	LinearLayout contentLayout = null;

	/**
	 * Scratch values, rewritten for each row inside bindRepayments.
	 */
	private String period = null;

	private String paidInterest =null;
	private String paidPrincipal =null;
	private String principalInterest =null;
	private String remainingPrincipal = null;

	/**
	 * 构造方法
	 */
	public RepaymentView(Context context, LinearLayout inputLayout ,LinearLayout resultLayout,LinearLayout methodLayout) {
		super(context);
		this.context = context;
		this.inputLayout = inputLayout;
		this.resultLayout = resultLayout;
		this.methodLayout = methodLayout;
	}

	// 新建这个View 显示
	public View createView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.finance_count_result, null);
		return rootView;
	}

	// 显示还款明细
	public void bindRepayments(int count, ArrayList<RepaymentItem> items) {
	
		
		listView = (ListView) rootView.findViewById(R.id.financeListView);

		// Each call builds a new list that replaces any earlier rows. Row 0 is the header, with
		// fixed labels under the same keys as the data rows, so the list holds count + 1 entries.
		listMap = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("number", "期次");
		map.put("strCHLixi", "偿还利息");
		map.put("strCHBenJin", "偿还本金");
		map.put("strCHBenXi", "偿还本息");
		map.put("strSYBenJin", "剩余本金");
		listMap.add(map);

		// count must not exceed items.size() or get(i) throws IndexOutOfBoundsException. Items
		// past count are not shown.
		for (int i = 0; i < count; i++) {
			map = new HashMap<String, String>();
			//偿还利息
			paidInterest = CommonUtil.RoundOf(items.get(i).getInterest(), 2, true);
			//偿还本金
			paidPrincipal = CommonUtil.RoundOf(items.get(i).getPrincipal(), 2, true);
			//偿还本息
			principalInterest = CommonUtil.RoundOf(items.get(i).getPrincipalInterest(), 2, true);
			//剩余本金
			remainingPrincipal = CommonUtil.RoundOf(items.get(i).getRemainingPrincipal(), 2, true);
			
			period = items.get(i).getPeriod();
			
			
			
			map.put("number", period);
			map.put("strCHLixi", CommonUtil.moneyCommaEdit(paidInterest));
			map.put("strCHBenJin", CommonUtil.moneyCommaEdit(paidPrincipal));
			map.put("strCHBenXi", CommonUtil.moneyCommaEdit(principalInterest));
			map.put("strSYBenJin", CommonUtil.moneyCommaEdit(remainingPrincipal));
			listMap.add(map);
		}

		// Keys and ids pair up by position: number goes to the index text, then interest,
		// principal, principal plus interest and remaining principal go to textView1 through
		// textView4.
		SimpleAdapter simpleAdapter = new RepaymentAdapter(context, listMap, new String[] { "number", "strCHLixi", "strCHBenJin", "strCHBenXi",
				"strSYBenJin" }, new int[] { R.id.repayment_list_indextxt, R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4 });
		listView.setAdapter(simpleAdapter);

	}

	/**
	 * Empty, because this view places no children of its own.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

	}

}
