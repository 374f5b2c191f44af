/*
 * Runs ImageLoader against icons served by StandInServer and inspects the disk cache under
 * ImageCache's base directory. Each file in that cache is named by ImageLoader.md5 of the URL. The
 * tests wait for background downloads with StandInServer.waitFor. Then they reopen the cache with
 * DiskLruCache, count open descriptors through /proc/self/fd, or check which drawable a reused
 * ImageView ends up with.
 */
package com.telratix.mobilebank.imageloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.constants.AppConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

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
		// The key is the md5 of the whole URL, query included.
		final String key = ImageLoader.md5(url);
		final File dir = new File(ImageCache.getInstance(context).getBaseDir());
		assertTrue(StandInServer.waitFor(() -> new File(dir, key).isFile(), 10000));
		// Flushed so the separate DiskLruCache opened below on the same directory sees the entry.
		loader.diskCache.flush();

		DiskLruCache reopened = DiskLruCache.open(dir, 1);
		Snapshot snapshot = reopened.get(key);
		assertNotNull(snapshot);
		// The cached bytes must equal the served file exactly, so the loader stores the download
		// unchanged.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/resources/menu/account.png")),
				IOUtils.toByteArray(snapshot.getInputStream()));
	}

	/** A stand-in menu icon under a url no earlier run has cached. */
	private static String freshUrl(String icon) {
		StandInServer.start();
		// The nanoTime query makes the URL, and so its md5 file name, new for each call.
		return AppConfig.resourceUrl + "menu/" + icon + "?t=" + System.nanoTime();
	}

	/** Displays url in view and waits until the downloaded picture replaces the placeholder. */
	private static void displayAndWait(ImageLoader loader, String url, ImageView view) {
		loader.display(url, view);
		// Captured right after display, so it is whatever the view shows while the download runs.
		Drawable placeholder = view.getDrawable();
		assertTrue(StandInServer.waitFor(() -> view.getDrawable() != placeholder, 10000));
	}

	/** The number of this process's open file descriptors on file. */
	private static int openHandles(File file) throws Exception {
		int count = 0;
		// Each entry in /proc/self/fd is a symbolic link to the path held open, so this works only
		// on Linux.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				if (Files.readSymbolicLink(fd.toPath()).equals(file.toPath().toAbsolutePath())) {
					count++;
				}
			} catch (IOException gone) {
				// closed while listed
			}
		}
		return count;
	}

	@Test
	public void shownIconLeavesItsCacheFileClosed() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ImageLoader loader = ImageLoader.getInstance(context);
		String url = freshUrl("card.png");
		ImageView view = new ImageView(context);
		File file = new File(ImageCache.getInstance(context).getBaseDir(), ImageLoader.md5(url));

		displayAndWait(loader, url, view);
		// Checked after a downloaded show and again after a show the cache serves; neither may
		// leave the file open.
		assertEquals(0, openHandles(file));
		loader.display(url, view);
		assertEquals(0, openHandles(file));
	}

	/** A list row reused for another icon before its first icon has arrived shows the other icon. */
	@Test
	public void reusedViewKeepsTheIconOfItsLatestUrl() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ImageLoader loader = ImageLoader.getInstance(context);
		String later = freshUrl("pay.png");
		// The later icon is cached first, so showing it again is expected to take effect without
		// waiting.
		displayAndWait(loader, later, new ImageView(context));

		String earlier = freshUrl("node.png");
		ImageView row = new ImageView(context);
		loader.display(earlier, row);
		// The row first asks for the icon still to be downloaded, then at once for the cached one.
		loader.display(later, row);
		Drawable shown = row.getDrawable();
		File file = new File(ImageCache.getInstance(context).getBaseDir(), ImageLoader.md5(earlier));
		assertTrue(StandInServer.waitFor(() -> file.isFile(), 10000));
		StandInServer.waitFor(() -> false, 500); // the download's message follows its file
		// The finished earlier download must not replace the later icon.
		assertSame(shown, row.getDrawable());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: no bitmap for a broken file
	public void undecodableNinePatchSkinGivesTheBundledIcon() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// A file named like a nine-patch in the cache's drawable folder holds text that cannot be
		// decoded, yet getDefaultIcon must still return a drawable.
		File skin = new File(ImageCache.getInstance(context).getBaseDir(), "drawable/account_icon.9.png");
		skin.getParentFile().mkdirs();
		Files.write(skin.toPath(), "not a picture".getBytes("UTF-8"));
		try {
			assertNotNull(ImageCache.getInstance(context).getDefaultIcon());
		} finally {
			// Deleted in finally so later tests on the same cache directory do not read it.
			skin.delete();
		}
	}
}
