/*
 * Scans codes across two threads: this main-thread handler and a decode thread with its own looper
 * pass messages back and forth. The main side asks CameraManager to deliver one preview frame to
 * the decode handler. The decode side answers with DECODE_SUCCEEDED or DECODE_FAILED through the
 * activity's current capture handler. The state field controls the loop: only PREVIEW asks for
 * more frames and focus, SUCCESS stops it after a hit, and DONE stops it after quit(). The hints
 * map is built once in the constructor and handed to the decode thread before it starts.
 */
package com.altaZo.mall.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.altaZo.mall.zxing.MipcaActivityCapture;
import com.altaZo.mall.zxing.view.ViewfinderResultCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import app.camera.CameraManager;

/**
 * Runs the scan loop of the scan screen on the main thread: it starts the preview, asks the camera
 * for one frame at a time for the decode thread, refocuses every 1.5 s, and hands the first code
 * read (with its picture) to MipcaActivityCapture.handleDecode. quit() stops the preview and the
 * decode thread; the screen makes a new handler when it resumes.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * The what codes shared by both handlers; DECODE and AUTO_FOCUS are also handed to
     * CameraManager as the codes of the messages it delivers, so all five values must stay
     * distinct.
     */
    static final int DECODE = 1;
    static final int QUIT = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;
    static final int AUTO_FOCUS = 5;
    /**
     * Bundle key the decode thread stores the thumbnail under and handleMessage reads it back
     * from; both sides must use this same constant.
     */
    private static final String BARCODE_BITMAP = "barcode_bitmap";

    private enum State { PREVIEW, SUCCESS, DONE }

    private final MipcaActivityCapture activity;
    private final DecodeThread decodeThread;
    private State state;

    /**
     * A null format list reads QR codes and the product bar codes (EAN/UPC, Code 39/93/128, ITF);
     * a null character set leaves the reader's own guess.
     */
    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper whatever thread builds it, so handleMessage and the activity
        // callbacks always run on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // An empty list is treated like null, because a reader given no possible formats would
        // read nothing.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
            decodeFormats.add(BarcodeFormat.EAN_13);
            decodeFormats.add(BarcodeFormat.EAN_8);
            decodeFormats.add(BarcodeFormat.UPC_A);
            decodeFormats.add(BarcodeFormat.UPC_E);
            decodeFormats.add(BarcodeFormat.CODE_39);
            decodeFormats.add(BarcodeFormat.CODE_93);
            decodeFormats.add(BarcodeFormat.CODE_128);
            decodeFormats.add(BarcodeFormat.ITF);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // The result-point callback is added only when a viewfinder exists, so the reader has
        // somewhere to report the candidate points it finds.
        if (activity.getViewfinderView() != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultCallback(activity.getViewfinderView()));
        }
        // The thread is started before the first frame is requested; getHandler() blocks until the
        // thread's looper and handler exist, so the request below cannot reach a null handler.
        decodeThread = new DecodeThread(activity, hints);
        decodeThread.start();
        // SUCCESS is set only so that restartPreviewAndDecode's guard passes and switches to
        // PREVIEW; otherwise the first frame would never be requested.
        state = State.SUCCESS;
        CameraManager.getInstance().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                // Refocus only while scanning; AutoFocusHandler sends this 1.5 s after each focus.
                if (state == State.PREVIEW) {
                    CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                // Leaving PREVIEW ends the loop: later DECODE_FAILED and AUTO_FOCUS messages are
                // ignored, and restartPreviewAndDecode runs only from the constructor, so scanning
                // again needs a new handler.
                state = State.SUCCESS;
                Bundle bundle = message.getData();
                // The bitmap may be missing, and then handleDecode is called with null.
                Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(BARCODE_BITMAP);
                activity.handleDecode((Result) message.obj, barcode);
                break;
            case DECODE_FAILED:
                // Nothing read in this frame: ask for the next one.
                if (state == State.PREVIEW) {
                    CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), DECODE);
                }
                break;
            default:
                break;
        }
    }

    public void quit() {
        // DONE is set first so that any of this handler's messages processed from now on leave the
        // camera alone.
        state = State.DONE;
        CameraManager.getInstance().stopPreview();
        // QUIT joins the decode thread's queue behind any DECODE already there, so a frame already
        // queued is still decoded before the looper stops.
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to end, then carries on. If the wait is
            // interrupted, the thread's interrupt flag is set again rather than lost.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Replies the decode thread has already posted are dropped, so none of them reaches the
        // activity after quit().
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(AUTO_FOCUS);
    }

    private void restartPreviewAndDecode() {
        // The SUCCESS guard makes this a one-time start for each handler.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            // Only one frame is requested; the next request comes from DECODE_FAILED, so at most
            // one frame is in flight at a time.
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), DECODE);
            CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
            activity.refreshViewfinder();
        }
    }

    /** The thread frames are decoded on, with its own looper. */
    private static final class DecodeThread extends Thread {

        private final MipcaActivityCapture activity;
        private final Map<DecodeHintType, Object> hints;
        /**
         * Opened once, in run(), after the handler is created; getHandler() callers wait on it.
         */
        private final CountDownLatch handlerReady = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(MipcaActivityCapture activity, Map<DecodeHintType, Object> hints) {
            this.activity = activity;
            this.hints = hints;
        }

        /**
         * Blocks the calling thread until run() has built the handler. If the wait is interrupted,
         * it restores the flag and may return null.
         */
        Handler getHandler() {
            try {
                handlerReady.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return handler;
        }

        @Override
        public void run() {
            // The looper must exist before the DecodeHandler is built, since its constructor takes
            // Looper.myLooper().
            Looper.prepare();
            handler = new DecodeHandler(activity, hints);
            handlerReady.countDown();
            // Blocks here, handling DECODE messages, until QUIT makes the looper quit and run()
            // returns.
            Looper.loop();
        }
    }

    /** Decodes one preview frame (in the framing rectangle) and reports to the capture handler. */
    private static final class DecodeHandler extends Handler {

        private final MipcaActivityCapture activity;
        /**
         * A single reader belongs to this thread and is reused for every frame; its hints are set
         * once, in the constructor.
         */
        private final MultiFormatReader reader = new MultiFormatReader();

        DecodeHandler(MipcaActivityCapture activity, Map<DecodeHintType, Object> hints) {
            // The handler is built inside DecodeThread.run(), so this is the decode thread's
            // looper, not the main one.
            super(Looper.myLooper());
            this.activity = activity;
            reader.setHints(hints);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == DECODE) {
                // arg1 and arg2 carry the frame's width and height as the camera delivered it,
                // that is, before rotation.
                decode((byte[]) message.obj, message.arg1, message.arg2);
            } else if (message.what == QUIT) {
                // Ends Looper.loop(), so DecodeThread.run() returns and the thread finishes.
                Looper.myLooper().quit();
            }
        }

        private void decode(byte[] data, int width, int height) {
            // The camera delivers landscape frames; the screen is portrait, so turn the luminance
            // plane by 90 degrees before cropping it to the framing rectangle.
            byte[] rotated = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) moves to row x, column height-1-y of a frame that is height
                    // wide. For width 4 and height 2, index 0 (x 0, y 0) goes to 0*2+2-0-1 = 1,
                    // and index 7 (x 3, y 1) goes to 3*2+2-1-1 = 6.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            Result result = null;
            PlanarYUVLuminanceSource source = null;
            try {
                // Width and height are passed swapped to match the rotated buffer. An
                // IllegalArgumentException from building the source, such as a crop that does not
                // fit the frame, is treated like a frame with no code.
                source = CameraManager.getInstance().buildLuminanceSource(rotated, height, width);
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException | IllegalArgumentException e) {
                // no code in this frame
            } finally {
                // Runs on every outcome, so no reader state from this frame carries over to the
                // next one.
                reader.reset();
            }
            // The target is looked up when the reply is sent. If it is null the reply is dropped,
            // and since no new frame is then requested, the loop ends.
            Handler target = activity.getCaptureHandler();
            if (target == null) {
                return;
            }
            if (result != null) {
                Message message = Message.obtain(target, DECODE_SUCCEEDED, result);
                Bundle bundle = new Bundle();
                // A non-null result means the source was built, so source is not null here; the
                // thumbnail shows the cropped, rotated frame.
                int[] pixels = source.renderThumbnail();
                int w = source.getThumbnailWidth();
                int h = source.getThumbnailHeight();
                bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.ARGB_8888));
                message.setData(bundle);
                message.sendToTarget();
            } else {
                // This reply makes the capture handler request the next frame while it is still in
                // PREVIEW.
                Message.obtain(target, DECODE_FAILED).sendToTarget();
            }
        }
    }
}
