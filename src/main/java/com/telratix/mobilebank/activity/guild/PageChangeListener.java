/*
 * Reacts to guide page selection by starting the new page's animation task, removing the tasks of
 * the pages next to it, and moving the focused dot.
 */
package com.telratix.mobilebank.activity.guild;

import android.support.v4.view.ViewPager;

import com.telratix.mobilebank.R;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

	final GuildActivity activity;

	public PageChangeListener(GuildActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		// Only neighbours are removed because a swipe moves one page. For example, going from
		// position 1 to 2 posts frameTask3, removes frameTask2 and frameTask4, focuses indicator3
		// and unfocuses indicators 2 and 4.
		switch (position) {
		// The first and last pages have one neighbour each, so they remove one task and unfocus
		// one dot.
		case 0:
			activity.pagerAdapter.notifyDataSetChanged();
			// post adds the task to the queue even if a copy is already waiting; removeCallbacks
			// drops every queued copy of the given task.
			activity.handler.post(activity.frameTask1);
			activity.handler.removeCallbacks(activity.frameTask2);
			activity.indicator1.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_indicator_focused));
			activity.indicator2.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_indicator_unfocused));
			break;
		case 1:
			activity.pagerAdapter.notifyDataSetChanged();
			activity.handler.post(activity.frameTask2);
			activity.handler.removeCallbacks(activity.frameTask1);
			activity.handler.removeCallbacks(activity.frameTask3);
			activity.indicator2.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_indicator_focused));
			activity.indicator1.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_indicator_unfocused));
			activity.indicator3.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_indicator_unfocused));
			break;
		case 2:
			activity.pagerAdapter.notifyDataSetChanged();
			activity.handler.post(activity.frameTask3);
			activity.handler.removeCallbacks(activity.frameTask2);
			activity.handler.removeCallbacks(activity.frameTask4);
			activity.indicator3.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_indicator_focused));
			activity.indicator2.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_indicator_unfocused));
			activity.indicator4.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_indicator_unfocused));
			break;
		case 3:
			activity.pagerAdapter.notifyDataSetChanged();
			activity.handler.post(activity.frameTask4);
			activity.handler.removeCallbacks(activity.frameTask3);
			activity.indicator4.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_indicator_focused));
			activity.indicator3.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_indicator_unfocused));
			break;
		// Positions outside 0 to 3 change nothing here but are still stored below.
		default:
			break;
		}
		// currentPage is updated after the switch, for every position.
		activity.currentPage = position;
	}
}
