/*
 * Turns a numeric id into the PNG bytes of a QR code. The id is offset by
 * Validator.QR_START_DIGIT, and QRCodeEncoder draws the text as a square bitmap of QR_IMAGE_SIZE.
 * The bitmap is then compressed into an in-memory byte array.
 */
package mall.com.ua.thefrenchboulevard.qr;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import mall.com.ua.thefrenchboulevard.utils.Validator;
import ua.artjoker.zxing.core.BarcodeFormat;
import ua.artjoker.zxing.core.WriterException;

public class QRGenerator {
    public static final int QR_IMAGE_SIZE = 1200;

    public static byte[] generate(long id) {
        byte[] resultBytes = null;
        // The encoded text is the offset id in decimal; for example, id 42 becomes "100042".
        final QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(
                String.valueOf(Validator.QR_START_DIGIT + id),
                BarcodeFormat.QR_CODE.toString(), QR_IMAGE_SIZE);
        try {
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            resultBytes = stream.toByteArray();
        } catch (WriterException e) {
            // If encoding fails, the stack trace is printed and resultBytes stays null, so callers
            // get null instead of an exception.
            e.printStackTrace();
        }
        return resultBytes;
    }
}
