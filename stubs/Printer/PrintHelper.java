/*
 * Plain stand-in of the handheld's built-in printer (a device, not rebuilt here). It logs each
 * call under the tag PrintHelper, naming the method and its arguments, and saves each bitmap that
 * it prints as a numbered PNG under target/printout/, so a run shows what was printed.
 */
package Printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PrintHelper {
    private static final String TAG = "PrintHelper";
    private static final File PRINTOUT = new File("target/printout");
    private static int sPrinted = 0;

    public enum PrintType {
        Left, Centering, Right
    }

    public void Open(Context context) {
        log("Open", context);
    }

    public void PrintLineInit(int lineHeight) {
        log("PrintLineInit", lineHeight);
    }

    public void PrintStringEx(String text, int fontSize, boolean italic, boolean bold, PrintType type) {
        log("PrintStringEx", text, fontSize, italic, bold, type);
    }

    public void PrintLineEnd() {
        log("PrintLineEnd");
    }

    public void PrintBitmap(Bitmap bitmap, int x, int y) {
        log("PrintBitmap", save(bitmap), x, y);
    }

    public void PrintBitmap(Bitmap bitmap) {
        log("PrintBitmap", save(bitmap));
    }

    public void Step(byte step) {
        log("Step", step);
    }

    public void GoToNextPage() {
        log("GoToNextPage");
    }

    /** Writes the bitmap out and describes it as its size and file. */
    private static String save(Bitmap bitmap) {
        PRINTOUT.mkdirs();
        File file = new File(PRINTOUT, ++sPrinted + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot save " + file, e);
        }
        return bitmap.getWidth() + "x" + bitmap.getHeight() + " " + file.getPath();
    }

    private static void log(String method, Object... args) {
        StringBuilder line = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            line.append(i == 0 ? "" : ", ").append(args[i]);
        }
        Log.i(TAG, line.append(')').toString());
    }
}
