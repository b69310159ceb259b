/*
 * MultiFormatWriter builds a BitMatrix of the requested format and size, and the loop maps each
 * set module to a black pixel and each clear one to white. zxing's checked exception is rethrown
 * as ua.artjoker.zxing.core.WriterException, keeping only its message.
 */
package mall.com.ua.thefrenchboulevard.qr;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import ua.artjoker.zxing.core.WriterException;

/**
 * Encodes text as a square barcode image of the given format (a BarcodeFormat name such as
 * "QR_CODE"), drawn black on white.
 */
public class QRCodeEncoder {
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    private String contents;
    private String format;
    private int dimension;

    public QRCodeEncoder(String contents, String format, int dimension) {
        this.contents = contents;
        this.format = format;
        this.dimension = dimension;
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        BitMatrix result;
        try {
            // BarcodeFormat.valueOf throws IllegalArgumentException for an unknown format name,
            // and this catch does not cover it.
            result = new MultiFormatWriter().encode(contents, BarcodeFormat.valueOf(format),
                    dimension, dimension);
        } catch (com.google.zxing.WriterException e) {
            throw new WriterException(e.getMessage());
        }
        // Width and height come from the matrix rather than from dimension.
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are row-major: with width 200, the pixel at x 3, y 2 goes to index 2*200+3 =
            // 403.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the rows are packed with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
