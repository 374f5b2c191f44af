/*
 * Tests for the notice screens. BankInfoActivity loads the notices of the type given in the
 * NOTICE_TYPE extra and lists them. A click opens BankInfoDetailActivity with an intent built by
 * the list, and a long press there shares the content. NoticeListHandler takes the list reply and
 * keeps only the notices of the screen's own type. Tests either wait on StandInServer replies
 * through waitFor or drive the handler directly with replies they build themselves.
 */
package com.telratix.mobilebank.activity.bankinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.utils.image.CommonImageView;
import com.telratix.mobilebank.R;
import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.entitiy.notice.NoticeDetailVo;
import com.telratix.mobilebank.entitiy.notice.NoticeVo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BankInfoActivityTest {

	@Before
	public void setUp() {
		StandInServer.start();
	}

	/**
	 * Running the activity through setup() creates it, so the request for the given type is sent
	 * before the test reads anything.
	 */
	private BankInfoActivity list(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankInfoActivity.class).putExtra("NOTICE_TYPE", type);
		return Robolectric.buildActivity(BankInfoActivity.class, intent).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void eachNoticeTypeListsAndOpensItsNotices() {
		// Each row holds: notice type, expected header text, expected first notice title.
		String[][] expected = { { "1", "银行公告", "系统升级公告" }, { "2", "优惠快讯", "刷卡满减优惠" }, { "3", "产品介绍", "定期储蓄产品" } };
		for (String[] e : expected) {
			final BankInfoActivity notices = list(e[0]);
			// Views are read only once the reply has filled the notices list.
			assertTrue(StandInServer.waitFor(() -> !notices.notices.isEmpty(), 10000));
			assertEquals(e[1], text(notices.getWindow().getDecorView(), R.id.middleHeadTv));
			assertEquals(View.GONE, notices.emptyLayout.getVisibility());
			ListView lv = notices.noticeListView;
			View row = lv.getAdapter().getView(0, null, lv);
			assertEquals(e[2], text(row, R.id.tvTitle));
			// Type "3" hides the time, both in the list row and in the detail.
			assertEquals(e[0].equals("3") ? View.GONE : View.VISIBLE, row.findViewById(R.id.tvTime).getVisibility());

			// Clicking position 0 yields the intent the list starts, and that same intent builds
			// the detail screen, so the extras the list puts in are what the detail reads.
			lv.performItemClick(null, 0, 0);
			Intent open = shadowOf(notices).getNextStartedActivity();
			final BankInfoDetailActivity detail = Robolectric.buildActivity(BankInfoDetailActivity.class, open).setup().get();
			assertTrue(StandInServer.waitFor(() -> detail.imageView.isLoad(), 10000));
			assertEquals(e[2], detail.titleText.getText().toString());
			// The body text is expected to begin with four tab characters.
			assertTrue(detail.contentText.getText().toString().startsWith("\t\t\t\t"));
			assertEquals(e[0].equals("3") ? View.GONE : View.VISIBLE, detail.timeText.getVisibility());
		}
	}

	@Test
	public void theDetailSharesItsContentOnALongPress() {
		// The detail is opened directly at position 1 of type "1", without going through the list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankInfoDetailActivity.class)
				.putExtra("NOTICE_TYPE", "1").putExtra("position", 1);
		final BankInfoDetailActivity detail = Robolectric.buildActivity(BankInfoDetailActivity.class, intent).setup().get();
		assertTrue(StandInServer.waitFor(() -> detail.titleText.getText().toString().equals("营业时间调整"), 10000));
		assertEquals("发布时间：2026-11-20", detail.timeText.getText().toString());
		// A long press starts a chooser. The wrapped send intent carries text that begins with the
		// share_content string.
		detail.contentText.performLongClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(detail.getString(R.string.share_content)));
	}

	/**
	 * Builds a notice that has only a type and a title, which is all the filtering looks at.
	 */
	private static NoticeDetailVo notice(String type, String title) {
		NoticeDetailVo n = new NoticeDetailVo();
		n.setNOTICE_TYPE(type);
		n.setNOTICE_TITLE(title);
		return n;
	}

	@Test
	public void onlyNoticesOfTheRequestedTypeAreListed() {
		BankInfoActivity notices = list("2");
		NoticeVo reply = new NoticeVo();
		reply.setList(new ArrayList<NoticeDetailVo>(Arrays.asList(notice("1", "a"), notice("2", "b"), notice("3", "c"), notice("2", "d"))));
		// From four notices, only the two of type "2" are kept, in reply order, so "d" comes
		// second.
		new NoticeListHandler(notices, NoticeVo.class).onSuccess(reply);
		assertEquals(2, notices.notices.size());
		assertEquals("d", notices.notices.get(1).getNOTICE_TITLE());

		reply.setList(new ArrayList<NoticeDetailVo>(Arrays.asList(notice("1", "a"), notice("3", "c"))));
		// A reply with no type-2 notice leaves the list empty. Each reply therefore replaces the
		// list instead of adding to it.
		new NoticeListHandler(notices, NoticeVo.class).onSuccess(reply);
		assertTrue(notices.notices.isEmpty());
	}

	@Test
	public void aRecycledRowShowsThePictureOfItsNewNotice() {
		final BankInfoActivity notices = list("2");
		// The screen's own reply is awaited first, so it lands before the hand-made reply below
		// and cannot replace it afterwards.
		assertTrue(StandInServer.waitFor(() -> !notices.notices.isEmpty(), 10000));
		NoticeDetailVo first = notice("2", "a");
		first.setLIST_IMG("notice/notice1.png");
		NoticeDetailVo second = notice("2", "b");
		second.setLIST_IMG("notice/notice2.png");
		NoticeVo reply = new NoticeVo();
		reply.setList(new ArrayList<NoticeDetailVo>(Arrays.asList(first, second)));
		new NoticeListHandler(notices, NoticeVo.class).onSuccess(reply);
		ListView lv = notices.noticeListView;
		View row = lv.getAdapter().getView(0, null, lv);
		final CommonImageView image = row.findViewById(R.id.ivImg);
		// The row is bound to the first notice and its picture has loaded before the row is
		// reused.
		assertTrue(StandInServer.waitFor(image::isLoad, 10000));
		lv.getAdapter().getView(1, row, lv); // the row scrolled out, bound again to the second notice
		// After rebinding, the image view's tag holds the second notice's LIST_IMG, not the first
		// one's.
		assertEquals(second.getLIST_IMG(), image.getTag());
	}
}
