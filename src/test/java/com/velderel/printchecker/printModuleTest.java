/*
 * Drives printModule under Robolectric the way the script host does: each test sets the module's
 * instance, calls initPrint, then calls a script method with JSON options and a callback that
 * collects answers. Every PrintHelper call is logged as one line under its tag. Tests compare that
 * log text, and for barcodes they decode the saved PNG with ZXing to check its format.
 */
package com.velderel.printchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.taobao.weex.WXSDKInstance;

import Printer.PrintHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class printModuleTest {
    /**
     * JUnit makes a new test object for each test method, so each test starts with a fresh module
     * and an empty answers list.
     */
    private final printModule module = new printModule();
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void openAsTheHostDoes() {
        module.mWXSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication());
        module.initPrint();
        // The instance is set first, as the host does before any call, and clearing the log drops
        // the setup's Open line, so printed() holds only what the test itself causes.
        ShadowLog.clear();
    }

    /** The printer stand-in's log since the module was opened, one call a line. */
    private List<String> printed() {
        return ShadowLog.getLogsForTag("PrintHelper").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The format of the barcode in the PNG that the printed line names. */
    private BarcodeFormat decode(int line) throws Exception {
        // Splitting on space, comma or ')' turns "PrintBitmap(305x85 target/printout/1.png, 10,
        // 20)" into pieces whose second is the PNG path; if ZXing finds no barcode, decode throws
        // and the test fails.
        Bitmap bitmap = BitmapFactory.decodeFile(printed().get(line).split("[ ,)]")[1]);
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getBarcodeFormat();
    }

    @Test
    public void initPrintOpensTheHelperWithTheAppContextOnce() {
        PrintHelper helper = module.mPrinterhelp;
        module.initPrint();
        // The helper object is kept, yet the second call still logs one Open, which is the only
        // line left after the setup's Open was cleared.
        assertSame(helper, module.mPrinterhelp);
        assertEquals(List.of("Open(" + RuntimeEnvironment.getApplication() + ")"), printed());
    }

    @Test
    public void printTextPrintsALineAtTheGivenFormatAndKeepsTheAlignmentForAnUnknownLocal() {
        module.printText(JSONObject.parseObject("{value:'Total',fontsize:'24',lineheight:'30',local:'2',bold:'0'}"), answers::add);
        module.printText(JSONObject.parseObject("{value:'Paid',fontsize:'20',lineheight:'24',local:'3',bold:'1'}"), answers::add);
        // The expected lines give bold '0' as true and '1' as false. The second call's unknown
        // local '3' leaves the Right alignment that local '2' set.
        assertEquals(List.of("PrintLineInit(30)", "PrintStringEx(Total, 24, false, true, Right)", "PrintLineEnd()",
                "PrintLineInit(24)", "PrintStringEx(Paid, 20, false, false, Right)", "PrintLineEnd()"), printed());
        assertEquals("{\"SUCCESS\":\"打印成功\"}", answers.get(0).toString());
    }

    @Test
    public void printTextWithAFormattingKeyMissingPrintsCentredAtSize20WithoutAnswer() {
        module.printText(JSONObject.parseObject("{value:'Thanks',fontsize:'24',local:'0',bold:'0'}"), answers::add);
        // With lineheight absent, the given fontsize 24 becomes 20 and the text is centred; index
        // 1 skips the first log entry of the line.
        assertEquals("PrintStringEx(Thanks, 20, false, false, Centering)", printed().get(1));
        assertTrue(answers.isEmpty());
    }

    @Test
    public void printOneBarcodePrintsCode128OrValidEan13PaddedAtXYWithTwoStepsAndNothingElse() throws Exception {
        String options = "{qronevalue:'%s',qronewidth:'300',qroneheith:'80',qronecode:'%s',qronex:'10',qroney:'20'}";
        module.printOneBarcode(JSONObject.parseObject(String.format(options, "690123456789", "0")), answers::add);
        module.printOneBarcode(JSONObject.parseObject(String.format(options, "6901234567892", "1")), answers::add);
        module.printOneBarcode(JSONObject.parseObject(String.format(options, "690123456789", "1")), answers::add);
        // Code '1' prints only a valid EAN-13. For 690123456789, weighting the digits 1,3,1,3…
        // gives 26 + 3×34 = 128, so the check digit is 2. The 12-digit text and the one ending in
        // 1 print nothing and get no answer.
        module.printOneBarcode(JSONObject.parseObject(String.format(options, "6901234567891", "1")), answers::add);
        // Width 300 and height 80 come out as a 305x85 bitmap placed at x 10, y 20.
        assertTrue(printed().get(0), printed().get(0).matches("PrintBitmap\\(305x85 \\S+\\.png, 10, 20\\)"));
        assertEquals(List.of("Step(95)", "Step(95)"), printed().subList(1, 3));
        assertEquals(BarcodeFormat.CODE_128, decode(0));
        assertEquals(BarcodeFormat.EAN_13, decode(3));
        assertEquals(6, printed().size());
        assertEquals(2, answers.size());
        assertEquals("{\"SUCCESS_ONE\":\"一维码打印成功\"}", answers.get(0).toString());
    }

    @Test
    public void printTwoBarcodePrintsASquareQrOrPdf417AtXYWithOneStep() throws Exception {
        String options = "{qrtwovalue:'%s',qrtwowidth:'200',qrtwoheith:'100',qrtwocode:'%s',qrtwox:'5',qrtwoy:'6'}";
        // The QR text is non-ASCII, which the barcode helper encodes as UTF-8.
        module.printTwoBarcode(JSONObject.parseObject(String.format(options, "票据 2026", "0")), answers::add);
        module.printTwoBarcode(JSONObject.parseObject(String.format(options, "2026", "1")), answers::add);
        // Width 200 and height 100 give a 200x200 square at x 5, y 6.
        assertTrue(printed().get(0), printed().get(0).matches("PrintBitmap\\(200x200 \\S+\\.png, 5, 6\\)"));
        assertEquals("Step(95)", printed().get(1));
        assertEquals(BarcodeFormat.QR_CODE, decode(0));
        assertEquals(BarcodeFormat.PDF_417, decode(2));
        assertEquals("{\"SUCCESS_TWO\":\"二维码打印成功\"}", answers.get(0).toString());
    }

    @Test
    public void bitmapSplitterPrintsTheImageScaledToTheSizeAndNothingForAnEmptyFieldOrBadImage() {
        // The first call prints the image at 384x200 and steps once. An empty width and an image
        // string of 'A' each print nothing.
        String options = "{IMGSTRING:'iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAAAAABX3VL4AAAADElEQVR42mNg+A+EAAYAAf+tLDclAAAAAElFTkSuQmCC',"
                + "IMGSWIDHT:'%s',IMGHEIGHT:'200'}";
        module.BitmapSplitter(JSONObject.parseObject(String.format(options, "384")), answers::add);
        module.BitmapSplitter(JSONObject.parseObject(String.format(options, "")), answers::add);
        module.BitmapSplitter(JSONObject.parseObject("{IMGSTRING:'A',IMGSWIDHT:'384',IMGHEIGHT:'200'}"), answers::add);
        assertEquals(2, printed().size());
        assertTrue(printed().get(0), printed().get(0).matches("PrintBitmap\\(384x200 \\S+\\.png\\)"));
        assertEquals("Step(95)", printed().get(1));
    }

    @Test
    public void goToNextPageAdvancesThePage() {
        module.goToNextPage();
        // Advancing logs a single GoToNextPage call and nothing else.
        assertEquals(List.of("GoToNextPage()"), printed());
    }
}
