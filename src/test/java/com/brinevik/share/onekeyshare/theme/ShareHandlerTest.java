/*
 * Opens the main screen, clicks the share item in the side panel and inspects the intent it
 * starts. That intent must be a chooser wrapping an ACTION_SEND, whose subject is the
 * share_content string and whose text is that same string followed by a space and the bank's link.
 */
package com.brinevik.share.onekeyshare.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The side panel's share item hands title, text and link to the system share screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareHandlerTest {

    @Test
    public void shareItemOpensShareScreenWithText() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.layoutShare).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = menu.getString(R.string.share_content);
        assertEquals(text, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text + " http://wap.bank.example", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
