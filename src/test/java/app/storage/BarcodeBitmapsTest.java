/*
 * Checks BarcodeBitmaps.createQrCodeBitmap by decoding its 300 by 300 bitmap with ZXing's
 * QRCodeReader, and by passing it empty and null content.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The QR image that the promote-code and store-code screens show decodes back to its link. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeBitmapsTest {

    @Test
    public void qrCodeDecodesBackToItsText() throws Exception {
        // The link holds a query string and Chinese characters, so the round trip also covers
        // non-ASCII content.
        String link = "https://shop.example/mobile/user/reg?invite=8866&name=商城";
        Bitmap bitmap = BarcodeBitmaps.createQrCodeBitmap(link, 300, 300);
        int[] pixels = new int[300 * 300];
        // getPixels fills the array row by row in ARGB, the layout RGBLuminanceSource reads;
        // HybridBinarizer then turns it into the black-and-white image the reader needs.
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals(link, new QRCodeReader().decode(image).getText());
    }

    @Test
    public void emptyContentGivesNoImage() {
        assertNull(BarcodeBitmaps.createQrCodeBitmap("", 300, 300));
        assertNull(BarcodeBitmaps.createQrCodeBitmap(null, 300, 300));
    }
}
