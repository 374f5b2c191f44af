package com.telratix.mobilebank.imageloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;

import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.constants.AppConfig;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A menu icon fetched from the server lands in the disk cache, which a new start finds again. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	@Test
	public void downloadedIconIsCachedOnDisk() throws Exception {
		StandInServer.start();
		Context context = RuntimeEnvironment.getApplication();
		ImageLoader loader = ImageLoader.getInstance(context);
		String url = AppConfig.resourceUrl + "menu/account.png";

		loader.display(url, new ImageView(context));
		final String key = ImageLoader.md5(url);
		final File dir = new File(ImageCache.getInstance(context).getBaseDir());
		assertTrue(StandInServer.waitFor(() -> new File(dir, key).isFile(), 10000));
		loader.diskCache.flush();

		DiskLruCache reopened = DiskLruCache.open(dir, 1);
		Snapshot snapshot = reopened.get(key);
		assertNotNull(snapshot);
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/resources/menu/account.png")),
				IOUtils.toByteArray(snapshot.getInputStream()));
	}
}
