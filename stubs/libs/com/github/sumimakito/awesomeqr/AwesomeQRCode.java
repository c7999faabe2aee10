/*
 * Stand-in for AwesomeQR (not served): draws a QR code with ZXing. It honours size, margin, dot
 * scale, colours, round dots, a background and a centred logo; autoColor, binarize and
 * whiteMargin are not supported.
 */
package com.github.sumimakito.awesomeqr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Encodes at error-correction level H with no quiet zone, then draws each dark module as a square
 * or oval of (size − 2·margin)/width pixels, shrunk by dotScale capped at 1. A logo covers a
 * colorLight rounded square of logoScale·size, inset by logoMargin. binarizeThreshold is ignored
 * here, as binarize is.
 */
public class AwesomeQRCode {
    public static Bitmap create(String contents, int size, int margin, float dotScale, int colorDark, int colorLight,
                                Bitmap backgroundImage, boolean whiteMargin, boolean autoColor, boolean binarize,
                                int binarizeThreshold, boolean roundedDataDots, Bitmap logoImage, int logoMargin,
                                int logoCornerRadius, float logoScale) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, 0, 0, hints);

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(colorLight);
        if (backgroundImage != null) {
            canvas.drawBitmap(backgroundImage, null, new Rect(0, 0, size, size), null);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colorDark);
        float module = (size - 2f * margin) / matrix.getWidth();
        float inset = module * (1 - Math.min(1f, dotScale)) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (!matrix.get(x, y)) {
                    continue;
                }
                RectF dot = new RectF(margin + x * module + inset, margin + y * module + inset,
                        margin + (x + 1) * module - inset, margin + (y + 1) * module - inset);
                if (roundedDataDots) {
                    canvas.drawOval(dot, paint);
                } else {
                    canvas.drawRect(dot, paint);
                }
            }
        }
        if (logoImage != null) {
            float half = size * logoScale / 2;
            RectF area = new RectF(size / 2f - half, size / 2f - half, size / 2f + half, size / 2f + half);
            paint.setColor(colorLight);
            canvas.drawRoundRect(area, logoCornerRadius, logoCornerRadius, paint);
            area.inset(logoMargin, logoMargin);
            canvas.drawBitmap(logoImage, null, area, null);
        }
        return bitmap;
    }
}
