/*
 * Exposes printer operations as JavaScript-callable module methods: text lines, 1D and 2D
 * barcodes, a Base64 image, and a page advance, all sent through one shared PrintHelper. initPrint
 * must run first, because every other method dereferences mPrinterhelp without checking it.
 * Barcode methods turn their option strings into a format choice and pixel sizes, build a Bitmap
 * with BarcodeUtil, print it at the given x/y, then step the paper. Text alignment is kept in a
 * field, so it carries over between printText calls.
 */
package com.velderel.printchecker;

import Printer.PrintHelper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import hardware.print.BarcodeUtil;

public class printModule extends WXModule {

    /**
     * Holds the last generated 1D barcode; each printOneBarcode call replaces it.
     */
    private Bitmap mOneBitmap;
    /**
     * Holds the last generated 2D barcode; each printTwoBarcode call replaces it.
     */
    private Bitmap mTwoBitmap;

    /**
     * Alignment shared across printText calls; an unrecognised "local" value keeps whatever was
     * set before.
     */
    private PrintHelper.PrintType mTitleType = PrintHelper.PrintType.Centering;
    /**
     * Stays null until initPrint runs.
     */
    PrintHelper mPrinterhelp = null;
    /**
     * 初始化打印机
     */
    @JSMethod(uiThread = true)
    public void initPrint() {
        // Created only once; later initPrint calls reuse the same helper and call Open on it
        // again.
        if (null == mPrinterhelp){
            mPrinterhelp = new PrintHelper();
        }
       mPrinterhelp.Open(mWXSDKInstance.getContext());
    }

    /**
     * Prints a line of text.
     *
     * @param options this is a JSONObject of the kind:
     *                {
     *                "value": 文本内容
     *                "fontsize": 字体大小
     *                "lineheight": 行高
     *                "local": 对齐方式，0为居左，1为居中，2为居右
     *                "bold": 0为加粗
     *                }
     * @param callback called on success when all options are given
     */
    @JSMethod(uiThread = true)
    public void printText(JSONObject options, JSCallback callback) {
        String content = options.getString("value");
        String fontSize = options.getString("fontsize");
        String lineHeight = options.getString("lineheight");
        String local = options.getString("local");
        String bold = options.getString("bold");
        // Only "0", "1" and "2" change alignment; for example, "3" keeps the previous alignment.
        // This update happens even when the fallback branch below prints the line.
        if (local!=null){
            if (local.equals("0")){
                mTitleType = PrintHelper.PrintType.Left;
            }else if (local.equals("1")){
                mTitleType = PrintHelper.PrintType.Centering;
            }else if (local.equals("2")){
                mTitleType = PrintHelper.PrintType.Right;
            }
        }
        // The flag is true only when "bold" is exactly "0"; a missing value or any other value
        // passes false as the fourth argument of PrintStringEx.
        boolean isBold = false;
        if (bold!=null){
            if (bold.equals("0")){
                isBold = true;
            }
        }
        // All four formatting keys must be present for the caller's settings to apply. "value" is
        // not checked, and a non-numeric size or line height makes Integer.parseInt throw
        // NumberFormatException.
        if (fontSize != null && lineHeight != null && local != null && bold != null) {

            // PrintLineInit and PrintLineEnd bracket the string, so each call prints one line at
            // the given line height.
            mPrinterhelp.PrintLineInit(Integer.parseInt(lineHeight));
            mPrinterhelp.PrintStringEx(content, Integer.parseInt(fontSize), false, isBold, mTitleType);
            mPrinterhelp.PrintLineEnd();

            JSONObject data = new JSONObject();
            data.put("SUCCESS","打印成功");
            callback.invokeAndKeepAlive(data);
        } else {

            // The fallback uses fixed size 20, no bold and centred text, whatever mTitleType
            // holds, and it invokes no callback.
            mPrinterhelp.PrintLineInit(20);
            mPrinterhelp.PrintStringEx(content, 20, false, false, PrintHelper.PrintType.Centering);
            mPrinterhelp.PrintLineEnd();
        }
    }

    /**
     * Prints a one dimental barcode.
     *
     * @param options this is a JSONObject of the kind:
     *                {
     *                "qronevalue": 一维码内容
     *                "qronewidth": 一维码宽度
     *                "qroneheith": 一维码高度
     *                "qronecode": 一维码类型，1为EAN13，其他为128条形码
     *                "qronex": 起始位置x坐标
     *                "qroney":  起始位置y坐标
     *                }
     * @param callback the callback to call on success
     */
    @JSMethod(uiThread = true)
    public void printOneBarcode(JSONObject options, JSCallback callback) {
        String content = options.getString("qronevalue");
        String onecodewidth = options.getString("qronewidth");
        String onecodeheight = options.getString("qroneheith");
        String isonecode = options.getString("qronecode");
        String onex = options.getString("qronex");
        String oney = options.getString("qroney");
        // "1" selects EAN13, and any other value, including "0", selects Code 128. A missing
        // "qronecode" throws NullPointerException here.
        String type = isonecode.equals("1") ? "EAN13" : "128";
        // Both sizes are padded by 5 pixels, so a width of 300 and a height of 80 become 305 by
        // 85.
        mOneBitmap = create1dBarcode(type, content, Integer.parseInt(onecodewidth)+5, Integer.parseInt(onecodeheight)+5);
        // Content that does not fit or encode gives no bitmap: nothing is printed and no callback
        // is invoked.
        if (mOneBitmap == null) {
            return;
        }
        mPrinterhelp.PrintBitmap(mOneBitmap,Integer.parseInt(onex),Integer.parseInt(oney));
        // The step is issued twice after a 1D barcode but only once after a 2D barcode.
        mPrinterhelp.Step((byte)0x5F );//换行动作
        mPrinterhelp.Step((byte)0x5F );//换行动作
        JSONObject data = new JSONObject();
        data.put("SUCCESS_ONE","一维码打印成功");
        callback.invokeAndKeepAlive(data);
    }

    /**
     * Creates a one dimental barcode.
     */
    private Bitmap create1dBarcode(String type, String content, int width, int height) {
        // The format stays null when the content length does not fit the type. Code 128 accepts up
        // to 128 characters and EAN13 exactly 13, so a 12-digit EAN13 value returns null.
        BarcodeFormat barcodeFormat = null;
        if ("128".equals(type)) {
            if (content.length() <= 128) {
                barcodeFormat = BarcodeFormat.CODE_128;
            }
        } else if ("EAN13".equals(type)) {
            if (content.length() == 13) {
                barcodeFormat = BarcodeFormat.EAN_13;
            }
        }
        if (barcodeFormat == null) {
            return null;
        }

        Bitmap oneBitmap = null;
        // Encoding failures are only logged, and the method then returns null.
        try {
            oneBitmap = BarcodeUtil.create1dBarcode(content, barcodeFormat, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return oneBitmap;
    }

    /**
     * Prints a two dimentional barcode.
     *
     * @param options this is a JSONObject of the kind:
     *                {
     *                "qrtwovalue": 二维码内容
     *                "qrtwowidth": 二维码宽度
     *                "qrtwoheith": 二维码高度
     *                "qrtwocode": 二维码类型，1为PDF417，其他为QR码
     *                "qrtwox": 起始位置x坐标
     *                "qrtwoy":  起始位置y坐标
     *                }
     * @param callback the callback to call on success
     */
    @JSMethod(uiThread = true)
    public void printTwoBarcode(JSONObject options, JSCallback callback) {

        String content = options.getString("qrtwovalue");
        String twocodewidth = options.getString("qrtwowidth");
        String twocodeheight = options.getString("qrtwoheith");
        String istwocode = options.getString("qrtwocode");
        String twox = options.getString("qrtwox");
        String twoy = options.getString("qrtwoy");
        // "1" selects PDF417, and any other value selects QR.
        String type = istwocode.equals("1") ? "PDF417" : "QR";
        // Unlike the 1D path, the sizes are passed without padding.
        mTwoBitmap = create2dBarcode(type, content, Integer.parseInt(twocodewidth), Integer.parseInt(twocodeheight));
        // As in the 1D path, a failed encoding prints nothing and invokes no callback.
        if (mTwoBitmap == null) {
            return;
        }
        mPrinterhelp.PrintBitmap(mTwoBitmap,Integer.parseInt(twox),Integer.parseInt(twoy));
        mPrinterhelp.Step((byte)0x5F );//换行动作
        JSONObject data = new JSONObject();
        data.put("SUCCESS_TWO","二维码打印成功");
        callback.invokeAndKeepAlive(data);

    }

    /**
     * Creates a two dimental barcode. QR codes are square and use the width for both sides.
     */
    private Bitmap create2dBarcode(String type, String content, int width, int height) {

        Bitmap twoBitmap = null;
        if ("QR".equals(type)) {
            try {
                // Width is used for both sides, so a width of 200 and a height of 100 request a
                // 200 by 200 QR image.
                twoBitmap = BarcodeUtil.create2dBarcode(content, BarcodeFormat.QR_CODE, width, width);
            } catch (WriterException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("PDF417".equals(type)) {
            try {
                // PDF417 goes through the 1D helper and uses both width and height.
                twoBitmap = BarcodeUtil.create1dBarcode(content, BarcodeFormat.PDF_417, width, height);
            } catch (WriterException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The result is null for an unrecognised type or a failed encoding.
        return twoBitmap;
    }

    /**
     * 打印图片
     * Prints Bitmap
     *
     *  *                "IMGSTRING": 图片base64字符串
     *  *                "IMGSWIDHT": 图片宽度
     *  *                "IMGHEIGHT": 图片高度
     */

    @JSMethod(uiThread = true)
    public void BitmapSplitter(JSONObject options,JSCallback callback) {

        String imgstring = options.getString("IMGSTRING");
        String imgwidth = options.getString("IMGSWIDHT");
        String imgheight = options.getString("IMGHEIGHT");
        // Empty strings skip printing entirely, as does an image that does not decode. A missing
        // key is null and throws on equals. No callback is invoked on any path.
        if(!imgstring.equals("")&&!imgwidth.equals("")&&!imgheight.equals("")){
            Bitmap bitmap =  stringtoBitmap(imgstring);
            if (bitmap == null) {
                return;
            }
            // Scales to exactly the requested size with filtering, without keeping the aspect
            // ratio; for example, a 400 by 400 source asked for 384 by 200 is squashed vertically.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap,Integer.parseInt(imgwidth),Integer.parseInt(imgheight),true);
            // Uses the PrintBitmap overload without x/y coordinates, unlike the barcode methods.
            mPrinterhelp.PrintBitmap(resizedBitmap);
            mPrinterhelp.Step((byte)0x5F );//换行动作
        }

        }
    // 将base64字符串解码为Bitmap
    public Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            // An input that is not valid Base64 throws IllegalArgumentException, which the catch
            // below logs, leaving the result null.
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            // BitmapFactory returns null when the bytes are not a decodable image, so callers can
            // receive null without an exception.
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 换页
     * **/
    @JSMethod(uiThread = true)
    public void goToNextPage(){
        // Requires initPrint to have run first, since mPrinterhelp is used without a null check.
        mPrinterhelp.GoToNextPage();
    }

}
