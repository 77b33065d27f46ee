package com.altaZo.mall.jobs;

import static com.altaZo.mall.testing.MallServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.testing.MallServerRule;
import com.altaZo.mall.testing.Screen;
import com.altaZo.mall.zxing.MipcaActivityCapture;
import com.altaZo.mall.zxing.ScanResultActivity_;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import app.camera.CameraManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobsTest {

    @Rule
    public MallServerRule server = new MallServerRule();

    /** Codes are made as the app makes its own (BarcodeBitmaps): UTF-8 text. */
    static final Map<EncodeHintType, Object> UTF8 = Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8");

    /** Set-up, not a job: the host plays the beep (R.raw.scan_succeed), a 200 ms sound. */
    @Before
    public void hostSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** The scan screen as the home page starts it. */
    static MipcaActivityCapture open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MipcaActivityCapture.class);
        if (type != null) intent.putExtra("type", type);
        return Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup().get();
    }

    /** The window makes the preview surface: the screen opens the camera and asks it for a frame. */
    static Camera startPreview(MipcaActivityCapture scan) throws Exception {
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.getInstance());
        assertNotNull(camera);
        return camera;
    }

    /**
     * A landscape NV21 preview frame (as the camera gives it) of a portrait scene with the code in
     * its middle: the screen turns each frame by 90 degrees before reading it.
     */
    static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height; // landscape; the scene is h wide and w high
        int side = Math.min(w, h) * 2 / 5;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, UTF8);
        byte[] frame = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        int left = (h - side) / 2, top = (w - side) / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int col = h - 1 - y, row = x; // the scene's pixel this sensor pixel sees
                int cx = col - left, cy = row - top;
                boolean dark = cx >= 0 && cy >= 0 && cx < side && cy < side && code.get(cx, cy);
                frame[x + y * w] = dark ? 0 : (byte) 0xFF;
            }
        }
        return frame;
    }

    /** A picture file holding the code (or nothing), as the album would hand it over. */
    static File picture(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 600, 600, UTF8);
            for (int y = 0; y < 600; y++) {
                for (int x = 0; x < 600; x++) {
                    if (code.get(x, y)) bitmap.setPixel(x, y, 0xFF000000);
                }
            }
        }
        File file = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps 相册 and picks the picture in the host's gallery. */
    static void pickFromAlbum(MipcaActivityCapture scan, File picture) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        scan.findViewById(R.id.textview_photo).performClick();
        Intent chooser = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ShadowContentResolver.registerProviderInternal("media", new Gallery(picture));
        shadowOf(scan).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The main screen's home page, with the camera allowed, as a user who has used the app finds it. */
    static SPMainActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class).setup().get();
        until(() -> main.findViewById(R.id.scan_rl) != null);
        return main;
    }

    static MipcaActivityCapture started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup().get();
    }

    /** The host's media store, holding the one picture the user picks. */
    static class Gallery extends ContentProvider {
        final File picture;

        Gallery(File picture) {
            this.picture = picture;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getAbsolutePath()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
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

    @Test
    public void scanFromTheHomePage() throws Exception {
        SPMainActivity main = home();
        main.findViewById(R.id.scan_rl).performClick();
        MipcaActivityCapture scan = started(main);
        Camera camera = startPreview(scan);
        // the finder shows over the preview: a dim mask round the framing square, green corners on it
        View finder = scan.findViewById(R.id.viewfinder_view);
        Bitmap shown = Bitmap.createBitmap(finder.getWidth(), finder.getHeight(), Bitmap.Config.ARGB_8888);
        finder.draw(new Canvas(shown));
        Rect frame = CameraManager.getInstance().getFramingRect();
        assertEquals(scan.getColor(R.color.viewfinder_mask), shown.getPixel(frame.left / 2, frame.top / 2));
        assertEquals(Color.GREEN, shown.getPixel(frame.left + 1, frame.top + 1));
        assertEquals(0, shown.getPixel(frame.centerX(), frame.centerY() + 40)); // the preview shows through

        shadowOf(camera).invokePreviewCallback(frame(camera, "3"));
        // the goods id is read (a beep, a 200 ms buzz), the server confirms it, and its page opens
        until(() -> shadowOf(scan).peekNextStartedActivity() != null);
        assertEquals(200, shadowOf((Vibrator) scan.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        Intent detail = shadowOf(scan).getNextStartedActivity();
        assertEquals(SPProductDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("goodsID"));
    }

    @Test
    public void scanPicturesFromTheAlbum() throws Exception {
        // a web address opens the web page
        MipcaActivityCapture scan = open("home");
        pickFromAlbum(scan, picture("https://m.example/index.php?c=Index&a=reg"));
        until(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent web = shadowOf(scan).getNextStartedActivity();
        assertEquals(SPCommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.example/index.php?c=Index&a=reg", web.getStringExtra("web_url"));

        // a screen named in the code opens with the extras the code names
        MipcaActivityCapture open = open("home");
        pickFromAlbum(open, picture("{\"openactivity\":1,\"activity\":\"com.altaZo.mall.activity.shop.SPProductDetailActivity_\",\"extra\":[{\"key\":\"goodsID\",\"value\":\"3\"}]}"));
        until(() -> shadowOf(open).peekNextStartedActivity() != null);
        Intent named = shadowOf(open).getNextStartedActivity();
        assertEquals(SPProductDetailActivity_.class.getName(), named.getComponent().getClassName());
        assertEquals("3", named.getStringExtra("goodsID"));
        // a code naming any other screen is shown as text
        MipcaActivityCapture otherScreen = open("home");
        pickFromAlbum(otherScreen, picture("{\"openactivity\":1,\"activity\":\"com.altaZo.mall.activity.person.catipal.SPCapitalManageActivity_\",\"extra\":[]}"));
        until(() -> shadowOf(otherScreen).peekNextStartedActivity() != null);
        assertEquals(ScanResultActivity_.class.getName(), shadowOf(otherScreen).getNextStartedActivity().getComponent().getClassName());

        // a goods the server doesn't have
        MipcaActivityCapture missing = open("home");
        pickFromAlbum(missing, picture("99"));
        until(() -> "未找到此商品".equals(ShadowToast.getTextOfLatestToast()));

        // any other text is shown as it is
        MipcaActivityCapture text = open("home");
        pickFromAlbum(text, picture("门店 Wi-Fi 密码 12345678"));
        until(() -> shadowOf(text).peekNextStartedActivity() != null);
        ScanResultActivity_ result = Robolectric.buildActivity(ScanResultActivity_.class, shadowOf(text).getNextStartedActivity()).setup().get();
        assertTrue(Screen.shows(result, "门店 Wi-Fi 密码 12345678"));

        // a JSON code of no kind the app knows leaves the screen as it is
        MipcaActivityCapture other = open("home");
        pickFromAlbum(other, picture("{\"store_id\":\"7\"}"));
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(other).getNextStartedActivity());
        assertNotEquals("抱歉,扫码失败!", ShadowToast.getTextOfLatestToast()); // it was read

        // a picture without a code says so
        MipcaActivityCapture none = open("home");
        pickFromAlbum(none, picture(null));
        until(() -> "抱歉,扫码失败!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLoginCodeSignsIn() throws Exception {
        // whoever is signed in is signed out first; a wrong password says so
        server.loginAs("13800138000");
        MipcaActivityCapture wrong = open("home");
        pickFromAlbum(wrong, picture("{\"type\":\"1\",\"username\":\"13900139000\",\"password\":\"654321\"}"));
        until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LyApplicationLike.getInstance().isLogined());

        MipcaActivityCapture scan = open("home");
        pickFromAlbum(scan, picture("{\"type\":\"1\",\"username\":\"13900139000\",\"password\":\"123456\"}"));
        until(() -> LyApplicationLike.getInstance().isLogined());
        assertEquals("13900139000", LyApplicationLike.getInstance().getLoginUser().getMobile());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void scanForTheScreenThatAsked() throws Exception {
        // the category tab shows what was read
        SPMainActivity main = home();
        main.findViewById(R.id.main_tab_category).performClick();
        until(() -> main.findViewById(R.id.scan_imgv) != null);
        main.findViewById(R.id.scan_imgv).performClick();
        Intent asked = shadowOf(main).peekNextStartedActivity();
        MipcaActivityCapture scan = started(main);
        pickFromAlbum(scan, picture("货号 TP0000001"));
        until(scan::isFinishing);
        shadowOf(main).receiveResult(asked, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        until(() -> Screen.shows(main, "货号 TP0000001"));

        // the voucher page takes the payee from the code the other user shows (CouponJobsTest follows the rest)
        server.loginAs("13800138000");
        String payee = collectCode("13900139000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponDetailsActivity_.class)
                .putExtra("coupon_money", "100").putExtra("showCouponDetails", 1);
        CouponDetailsActivity_ voucher = Robolectric.buildActivity(CouponDetailsActivity_.class, intent).setup().get();
        voucher.findViewById(R.id.ll_coupon_payout).performClick();
        voucher.findViewById(R.id.tv_coupon_scan_item).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent scanIntent = shadowOf(voucher).peekNextStartedActivity();
        MipcaActivityCapture payeeScan = started(voucher);
        pickFromAlbum(payeeScan, picture(payee));
        until(payeeScan::isFinishing);
        shadowOf(voucher).receiveResult(scanIntent, shadowOf(payeeScan).getResultCode(), shadowOf(payeeScan).getResultIntent());
        assertEquals("13900139000", voucher.accountItem.getText().toString());
    }

    /** The collect code the user with this mobile shows on his phone (VipJifen/qrcodeCollect). */
    /** The collect code the server gives the user; asked again while ZXing can't read its picture back (some random keys make patterns that fool its finder). */
    String collectCode(String mobile) throws Exception {
        String token = server.server.data.login(server.server.data.find("users", "mobile", mobile));
        URL url = new URL(server.server.baseUrl() + "/index.php?m=Api&c=VipJifen&a=qrcodeCollect&token=" + token);
        for (;;) {
            try (InputStream in = url.openStream()) {
                String code = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result").getString("qrcode");
                BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 600, 600, UTF8);
                int[] pixels = new int[600 * 600];
                for (int i = 0; i < pixels.length; i++) pixels[i] = matrix.get(i % 600, i / 600) ? 0xFF000000 : 0xFFFFFFFF;
                try {
                    new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(600, 600, pixels))));
                    return code;
                } catch (ReaderException unreadable) {
                    // ask again
                }
            }
        }
    }
}
