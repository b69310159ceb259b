/*
 * Logs in, then decodes the QR bitmaps to check they encode the stored client id plus 100000. It
 * checks both the home screen's small code and the full QR screen. It also checks that the QR
 * screen opens both from the home block and from drawer item 1.
 */
package mall.com.ua.thefrenchboulevard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;


import mall.com.ua.thefrenchboulevard.database.client.ClientProviderStrategy;
import mall.com.ua.thefrenchboulevard.fragments.ImageQRFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrScreenTest {

    @Test
    public void theHomeQrBlockAndTheQrScreenShowTheCodeOfTheClientId() throws Exception {
        Launcher launcher = MallTestSupport.launch();
        MallTestSupport.registerOnServer("qr@example.com", "secret1");
        MallTestSupport.logIn(launcher, "qr@example.com", "secret1");
        MallTestSupport.waitForClient(launcher);
        // The expected text is the id offset by 100000, so client id 7 gives "100007".
        String code = String.valueOf(100000 + new ClientProviderStrategy(launcher).buildModel().getClientId());
        assertEquals(code, decode(launcher, R.id.iv_top_qr));

        launcher.findViewById(R.id.ll_authorized_user).performClick();
        assertTrue(MallTestSupport.shown(launcher) instanceof ImageQRFragment);
        assertEquals(code, decode(launcher, R.id.iv_big_qr));
        launcher.onBackPressed();
        MallTestSupport.clickMenuItem(launcher, 1);
        assertTrue(MallTestSupport.shown(launcher) instanceof ImageQRFragment);
    }

    private static String decode(Launcher launcher, int id) throws Exception {
        // Casting to BitmapDrawable means the views must hold bitmaps.
        Bitmap qr = ((BitmapDrawable) ((ImageView) launcher.findViewById(id)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the ARGB pixels row by row, with the stride equal to the width.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns luminance into black and white before QRCodeReader decodes it, and
        // the decoded text is returned.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }
}
