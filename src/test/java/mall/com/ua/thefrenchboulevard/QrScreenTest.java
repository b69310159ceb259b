package mall.com.ua.thefrenchboulevard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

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
    public void clientMenuQrItemShowsTheCodeOfTheClientId() throws Exception {
        final Launcher launcher = MallTestSupport.launch();
        MallTestSupport.registerOnServer("qr@example.com", "secret1");
        MallTestSupport.logIn(launcher, "qr@example.com", "secret1");
        MallTestSupport.waitForClient(launcher);
        long id = new ClientProviderStrategy(launcher).buildModel().getClientId();

        ListView menu = (ListView) launcher.findViewById(R.id.drawer_menu_list);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        assertTrue(MallTestSupport.shown(launcher) instanceof ImageQRFragment);
        Bitmap qr = ((BitmapDrawable) ((ImageView) launcher.findViewById(R.id.iv_big_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(String.valueOf(100000 + id), text);
    }
}
