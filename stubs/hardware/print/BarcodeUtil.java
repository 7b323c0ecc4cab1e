/*
 * Working replacement of the printer maker's barcode helper (not served by any registry):
 * com.google.zxing:core encodes, and the result is a black-on-white Bitmap of the matrix.
 */
package hardware.print;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Collections;
import java.util.Map;

public class BarcodeUtil {

    public static Bitmap create1dBarcode(String content, BarcodeFormat format, int width, int height)
            throws WriterException {
        return toBitmap(new MultiFormatWriter().encode(content, format, width, height));
    }

    /** 2D codes may carry any text, so their content is encoded as UTF-8. */
    public static Bitmap create2dBarcode(String content, BarcodeFormat format, int width, int height)
            throws WriterException {
        Map<EncodeHintType, Object> hints = Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8");
        return toBitmap(new MultiFormatWriter().encode(content, format, width, height, hints));
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
