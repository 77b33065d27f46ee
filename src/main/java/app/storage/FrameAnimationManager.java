/*
 * Plays a frame-by-frame animation in an ImageView from a resource array of drawables. A shared
 * singleton manager holds the array id, frame rate and Context; each getInstance call overwrites
 * them before createAnimation reads the ids. Each FrameAnimation drives itself with a Handler
 * runnable that reposts every 1000/fps ms, shows the next frame and stops after the last one. On
 * API 11 and later it decodes frames into one reused mutable bitmap. When playback ends or the
 * view is gone, the optional FrameListener is called.
 */
package app.storage;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class FrameAnimationManager {

    public interface FrameListener {
        void onFinished(ImageView iv, int[] resIds);
    }

    /**
     * Starts at 58 but is overwritten by every configure call.
     */
    public int framesPerSecond = 58;
    private int resourceArrayId;
    private Context context;

    private static FrameAnimationManager instance;

    /**
     * Entries that are not resource references become 0; the TypedArray is recycled before
     * returning.
     */
    private int[] loadResourceIds(int resourceArrayId) {
        Resources resources = context.getResources();
        TypedArray array = resources.obtainTypedArray(resourceArrayId);
        int len2 = array.length();
        int[] resolveIcons = new int[array.length()];
        for (int i = 0; i < len2; i++) {
            resolveIcons[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return resolveIcons;
    }

    public static FrameAnimationManager getInstance(int resourceArrayId, int framesPerSecond, Context context) {
        if (instance == null) {
            instance = new FrameAnimationManager();
        }
        instance.configure(resourceArrayId, framesPerSecond, context);
        return instance;
    }

    public FrameAnimation createAnimation(ImageView iv) {
        int[] resolveIcons = loadResourceIds(resourceArrayId);
        return new FrameAnimation(iv, resolveIcons, framesPerSecond);
    }

    public void configure(int resourceArrayId, int framesPerSecond, Context context) {
        this.resourceArrayId = resourceArrayId;
        this.framesPerSecond = framesPerSecond;
        this.context = context;
    }

    public class FrameAnimation {

        private int[] frameIds;
        private Bitmap bitmap = null;
        private BitmapFactory.Options decodeOptions;
        private int frameIndex;
        private SoftReference<ImageView> viewRef;
        private boolean running;
        private boolean pending;
        private int delayMillis;
        private Handler handler = new Handler();
        private FrameListener listener;

        /**
         * delayMillis uses integer division, so 58 fps gives 17 ms and 0 fps throws
         * ArithmeticException. resIds must be non-empty and the first frame must display as a
         * BitmapDrawable, whose size and config define the reuse bitmap.
         */
        public FrameAnimation(ImageView iv, int[] resIds, int framesPerSecond) {
            this.frameIds = resIds;
            this.frameIndex = -1;
            this.viewRef = new SoftReference<>(iv);
            this.running = false;
            this.pending = false;
            this.delayMillis = 1000 / framesPerSecond;
            iv.setImageResource(frameIds[0]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
                this.bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                this.decodeOptions = new BitmapFactory.Options();
                decodeOptions.inBitmap = this.bitmap;
                decodeOptions.inMutable = true;
                decodeOptions.inSampleSize = 1;
            }
        }

        /**
         * Clamps at the last frame and stops, so the final frame stays on screen. With three
         * frames, index 3 falls back to 2.
         */
        private int advanceFrame() {
            if (++frameIndex >= frameIds.length) {
                frameIndex = frameIds.length - 1;
                this.stop();
            }
            return frameIds[frameIndex];
        }

        public boolean isRunning() {
            return this.running;
        }

        public void setListener(FrameListener listener) {
            this.listener = listener;
        }

        /**
         * Resets to the first frame each time. If a runnable is still pending, only the flags
         * change and the existing loop restarts from the beginning, so loops never stack.
         */
        public synchronized void start() {
            this.frameIndex = -1;
            this.running = true;
            if (!pending) {
                Runnable frameRunnable = new Runnable() {

                    @Override
                    public void run() {
                        final ImageView iv = viewRef.get();
                        // Ends the loop when stopped or when the view has been reclaimed; in the
                        // latter case the listener receives a null view.
                        if (!isRunning() || iv == null) {
                            pending = false;
                            if (listener != null) {
                                listener.onFinished(iv, frameIds);
                            }
                            return;
                        }
                        pending = true;
                        // Reposts before drawing, so ticks continue while the view is hidden;
                        // frames only advance while it is shown.
                        handler.postDelayed(this, delayMillis);
                        if (iv.isShown()) {
                            int resId = advanceFrame();
                            if (bitmap != null) {
                                Bitmap bmp = null;
                                try {
                                    bmp = BitmapFactory.decodeResource(iv.getResources(), resId, decodeOptions);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (bmp != null) {
                                    iv.setImageBitmap(bmp);
                                } else {
                                    iv.setImageResource(resId);
                                    bitmap.recycle();
                                    bitmap = null;
                                }
                            } else {
                                iv.setImageResource(resId);
                            }
                        }
                    }
                };
                pending = true;
                handler.post(frameRunnable);
            }
        }

        /**
         * Only clears the flag; the runnable notices on its next tick and then calls the listener.
         */
        public synchronized void stop() {
            this.running = false;
        }
    }
}
