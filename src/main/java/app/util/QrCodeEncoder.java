/*
 * Draws a 240 x 80 captcha image for a given code using one shared Random. Characters are spread
 * evenly across the width, each with its own random dark colour and a small random vertical shift,
 * and then four random dark lines are drawn across the image.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws the image of a picture code (captcha): the code's characters in varied colours and
 * heights, crossed by a few lines, so the user reads it and types it back.
 */
public class QrCodeEncoder {

    private static final int WIDTH = 240;
    private static final int HEIGHT = 80;
    private static final int FONT_SIZE = 48;
    private static final int LINES = 4;

    private static QrCodeEncoder instance;
    private final Random random = new Random();

    /**
     * Lazily created singleton; the lock makes sure only one instance and one Random are created.
     */
    public static synchronized QrCodeEncoder getInstance() {
        if (instance == null) {
            instance = new QrCodeEncoder();
        }
        return instance;
    }

    public Bitmap createBitmap(String code) {
        // A null code gives an image with only the background and the lines.
        String text = code == null ? "" : code;
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);
        // Divides the width into one more slot than there are characters: 4 characters give a step
        // of 240 / 5 = 48, and text starts at x 24, 72, 120 and 168.
        int step = text.length() > 0 ? WIDTH / (text.length() + 1) : WIDTH;
        for (int i = 0; i < text.length(); i++) {
            paint.setColor(randomColor());
            // The baseline is 40 + 16 plus a random offset from -8 to +7, so it falls between 48
            // and 63.
            float y = HEIGHT / 2f + FONT_SIZE / 3f + random.nextInt(HEIGHT / 5) - HEIGHT / 10f;
            canvas.drawText(String.valueOf(text.charAt(i)), step * (i + 0.5f), y, paint);
        }

        paint.setStrokeWidth(2);
        for (int i = 0; i < LINES; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        // Each channel is 0 to 159, so strokes are always darker than the 238 grey background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
