/*
 * Each test builds a CaptureActivity with a fromFlag entry and feeds it a code, either as a
 * synthetic camera preview frame or as a picture returned by the photo picker, then checks the
 * toast, dialog or started activity. A "0" plus customer number is accepted by the pay entry and a
 * "1" plus order number by the receive entry; the activity checks them with StandInServer, which
 * setUp starts. Gallery plays the picker's media provider, and the camera driver is closed after
 * each test.
 */
package com.brinevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.SurfaceView;

import com.brinevik.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.telratix.mobilebank.R;
import com.telratix.mobilebank.StandInServer;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.entitiy.qr.QrVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The scanner: codes made by the app's own QrCodeUtil, seen in a camera preview frame or picked as
 * a photo, checked with the stand-in server, and the dispatch by entry point.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    /** Customer and payment order of stubs/server/data/qr.json. */
    static final String PAYEE = "C00010001";
    static final String ORDER = "20261215000001";

    @Before
    public void setUp() {
        StandInServer.start();
        UserSession.getInstance().clear();
        // ShadowMediaPlayer needs media info for a data source before it can be prepared; every
        // source here reports 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void closeCamera() {
        // CameraManager.get() is shared across tests, so the camera opened by one test must be
        // released before the next.
        CameraManager.get().closeDriver();
    }

    private static CaptureActivity open(String fromFlag) {
        // setup() runs create, start and resume, so views and click handlers exist when this
        // returns.
        return Robolectric.buildActivity(CaptureActivity.class, new Intent().putExtra("fromFlag", fromFlag)).setup().get();
    }

    /** The preview surface comes up, the camera opens, and it shows the code on a white screen. */
    private static void showToCamera(CaptureActivity a, String content) {
        // Calling surfaceCreated by hand opens the camera, which the next line reads from
        // CameraManager's private camera field.
        a.surfaceCreated(((SurfaceView) a.findViewById(R.id.preview_view)).getHolder());
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        Bitmap qr = QrCodeUtil.createQrCode(content);
        // A preview frame is width*height luma bytes followed by half as many chroma bytes: 640 x
        // 480 gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 in the chroma bytes means no colour, so the frame is grey scale.
        java.util.Arrays.fill(frame, (byte) 128);
        // The code is centred: a 300 px code in a 640 px frame starts at x 170.
        int left = (size.width - qr.getWidth()) / 2, top = (size.height - qr.getHeight()) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean in = x >= left && y >= top && x < left + qr.getWidth() && y < top + qr.getHeight();
                // A code pixel with non-zero alpha counts as dark and becomes luma 0; the rest of
                // the frame is 255, white.
                boolean dark = in && (qr.getPixel(x - left, y - top) >>> 24) != 0;
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // Hands the frame to the preview callback as if the camera had delivered it.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** Picks the picture as the system picker would hand it back. */
    private static void pickPhoto(CaptureActivity a, Bitmap picture) throws IOException {
        // Registers Gallery under the authority "gallery", so the Uri picked below resolves to it.
        Robolectric.buildContentProvider(Gallery.class).create("gallery");
        Gallery.path = save(a, picture).getPath();
        pick(a, Uri.parse("content://gallery/images/1"));
    }

    private static File save(Activity a, Bitmap picture) throws IOException {
        // PNG is lossless, so the decoder sees exactly the pixels QrCodeUtil drew.
        File file = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the photo button; the picker hands back picked. */
    private static void pick(CaptureActivity a, Uri picked) {
        a.findViewById(R.id.mo_scanner_photo).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The picker is wrapped in a chooser; its inner intent must ask for images.
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Delivers the result as onActivityResult would receive it from the picker.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private static Intent awaitStarted(Activity a) {
        // Decoding and the server check complete after the triggering call returns, so this polls
        // for a started activity within the 20000 limit.
        assertTrue(StandInServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 20000));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void payeeCodeInCameraFrameOpensPayPage() {
        CaptureActivity a = open("forPay");
        // The pay entry opens the pay page carrying the payee's name and account.
        showToCamera(a, "0" + PAYEE);
        Intent page = awaitStarted(a);
        assertEquals(BankWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("PAGEURL").endsWith("/page/44/440301.html"));
        assertEquals("张三", page.getStringExtra("name"));
        assertEquals("6228480012345678901", page.getStringExtra("account"));
        // The scanner finishes itself once the page is open.
        assertTrue(a.isFinishing());
    }

    @Test
    public void orderCodeInPickedPhotoOpensReceivePage() throws IOException {
        CaptureActivity a = open("forReveice");
        // "1" plus an order number, read from a picked photo, opens the receive page.
        pickPhoto(a, QrCodeUtil.createQrCode("1" + ORDER));
        Intent page = awaitStarted(a);
        assertTrue(page.getStringExtra("PAGEURL").endsWith("/page/44/440201.html"));
        QrVo receive = (QrVo) page.getSerializableExtra("receive");
        // The order number comes back in CORP_ID and the amount in CORP_AMT.
        assertEquals(ORDER, receive.getCORP_ID());
        assertEquals("88.50", receive.getCORP_AMT());
    }

    /** A picker that hands back a file Uri: the resolver gives no cursor for it. */
    @Test
    public void orderCodeInPickedFileOpensReceivePage() throws IOException {
        CaptureActivity a = open("forReveice");
        // Gallery is not registered in this test, so the image must be read from the Uri's own
        // path.
        pick(a, Uri.fromFile(save(a, QrCodeUtil.createQrCode("1" + ORDER))));
        assertTrue(awaitStarted(a).getStringExtra("PAGEURL").endsWith("/page/44/440201.html"));
    }

    /** The downloads provider of newer Android gives the file as a "raw:" document id, its _data empty. */
    @Test
    public void orderCodeInPickedDownloadOpensReceivePage() throws IOException {
        String authority = "com.android.providers.downloads.documents";
        ProviderInfo downloads = new ProviderInfo();
        downloads.authority = authority;
        downloads.packageName = "com.android.providers.downloads";
        downloads.name = Gallery.class.getName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(downloads);
        // The DocumentsContract provider interface filter lets the Uri built below count as a
        // document Uri.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(
                new ComponentName(downloads.packageName, downloads.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        Robolectric.buildContentProvider(Gallery.class).create(authority);
        // With _data null, only the "raw:" document id leads to the file.
        Gallery.path = null;
        CaptureActivity a = open("forReveice");
        File file = save(a, QrCodeUtil.createQrCode("1" + ORDER));
        pick(a, DocumentsContract.buildDocumentUri(authority, "raw:" + file.getPath()));
        assertTrue(awaitStarted(a).getStringExtra("PAGEURL").endsWith("/page/44/440201.html"));
    }

    @Test
    public void unknownCodeShowsServerMessage() {
        CaptureActivity a = open("forMenu");
        // A "0" code whose customer number the server does not know.
        showToCamera(a, "0NOSUCHCARD");
        // The scanner shows the server's message and finishes; no page opens.
        assertTrue(StandInServer.waitFor(a::isFinishing, 20000));
        assertEquals("二维码无效或已失效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void pictureWithoutCodeShowsError() throws IOException {
        CaptureActivity a = open("forMenu");
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        pickPhoto(a, blank);
        // Decoding fails without a server call, and the scanner stays open for another try.
        assertEquals("图片格式有误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /** Each entry accepts only its kind of code; the menu also opens links and shows other text. */
    @Test
    public void decodedTextIsDispatchedByEntry() {
        CaptureActivity pay = open("forPay");
        // The pay entry refuses a "1" order code with its toast and finishes.
        pay.handleDecodeResult(new Result("1" + ORDER, null, null, BarcodeFormat.QR_CODE));
        assertEquals("扫描失败,请勿扫描付款二维码!", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());

        CaptureActivity receive = open("forReveice");
        // The receive entry refuses a "0" customer code the same way.
        receive.handleDecodeResult(new Result("0" + PAYEE, null, null, BarcodeFormat.QR_CODE));
        assertEquals("扫描失败,请勿扫描收款二维码!", ShadowToast.getTextOfLatestToast());

        CaptureActivity menu = open("forMenu");
        // Under the menu entry, text that is a web address goes to a browser with ACTION_VIEW.
        menu.handleDecodeResult(new Result("http://wap.bank.example/", null, null, BarcodeFormat.QR_CODE));
        Intent browser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://wap.bank.example/", browser.getDataString());
        // Any other text is shown as it stands in an alert dialog.
        menu.handleDecodeResult(new Result("hello", null, null, BarcodeFormat.QR_CODE));
        assertEquals("hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void torchQueryTabAndBack() {
        CaptureActivity a = open("forReveice");
        a.surfaceCreated(((SurfaceView) a.findViewById(R.id.preview_view)).getHolder());
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        // The light button switches the camera's flash mode between torch and off.
        a.findViewById(R.id.mo_scanner_light).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        a.findViewById(R.id.mo_scanner_light).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        a.findViewById(R.id.btnQuery).performClick();
        // Query opens the query page, with a v= parameter, and closes the scanner.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("PAGEURL").contains("/page/44/440202.html?v="));
        assertTrue(a.isFinishing());

        CaptureActivity pay = open("forPay");
        // Back from the pay entry opens the 4403 page; from the menu entry it only finishes.
        pay.findViewById(R.id.leftLayout).performClick();
        assertTrue(shadowOf(pay).getNextStartedActivity().getStringExtra("PAGEURL").contains("/page/44/4403.html?v="));
        CaptureActivity menu = open("forMenu");
        menu.findViewById(R.id.leftLayout).performClick();
        assertTrue(menu.isFinishing() && shadowOf(menu).getNextStartedActivity() == null);
    }

    /** The picker's media provider: one picture, its file in the _data column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before the activity queries; null leaves _data empty.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
