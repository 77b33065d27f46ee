/*
 * Replaces GifInfoHandle's native methods under Robolectric with a Java decoder. Every open* call
 * reads the whole source into bytes for open(), which decodes all frames up front and returns a
 * handle: the key of the decoded Gif in a static map, or 0 on failure. Every other method looks
 * its Gif up by that handle, reads or moves its frame index and loop counter, and treats an
 * unknown handle as empty; free() drops the entry. Access to the map is synchronized on the class,
 * while each Gif's own counters are not.
 */
package com.altaZo.mall.testing;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

/**
 * Stand-in for android-gif-drawable's native GIF decoder (libpl_droidsonroids_gif, an Android-only
 * native library that can't load on the JVM that Robolectric runs on): decodes the GIF with the JDK's
 * ImageIO and hands its frames, sizes and delays to GifDrawable as the native code would.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    /**
     * frames are full-canvas ARGB arrays of width × height and delays are in ms. index is the
     * frame renderFrame draws next, loop counts completed passes, and a loopCount of 0 means loop
     * forever.
     */
    private static final class Gif {
        int width, height, index, loop, loopCount;
        final List<int[]> frames = new ArrayList<>();
        final List<Integer> delays = new ArrayList<>();
    }

    private static final Map<Long, Gif> GIFS = new HashMap<>();
    /**
     * Handles start at 1 and only grow, so 0 can mean failure and a freed handle is never reused.
     */
    private static long next = 1;

    /**
     * Empty, so the class's own static initializer never runs under this shadow.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    private static synchronized long open(byte[] data) {
        Gif gif = new Gif();
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(in);
            int count = reader.getNumImages(true);
            BufferedImage canvas = null;
            for (int i = 0; i < count; i++) {
                BufferedImage frame = reader.read(i);
                IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode desc = (IIOMetadataNode) root.getElementsByTagName("ImageDescriptor").item(0);
                IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
                int x = Integer.parseInt(desc.getAttribute("imageLeftPosition"));
                int y = Integer.parseInt(desc.getAttribute("imageTopPosition"));
                // The canvas size comes from frame 0 alone: the larger of its reported size and
                // its offset plus size, e.g. a 90-wide frame at x = 10 gives 100. Later frames
                // reaching past it are clipped.
                if (canvas == null) {
                    canvas = new BufferedImage(Math.max(reader.getWidth(0), x + frame.getWidth()),
                            Math.max(reader.getHeight(0), y + frame.getHeight()), BufferedImage.TYPE_INT_ARGB);
                    gif.width = canvas.getWidth();
                    gif.height = canvas.getHeight();
                }
                // Each frame is drawn over what earlier frames left on the canvas, and the stored
                // frame is a snapshot taken after that drawing.
                canvas.getGraphics().drawImage(frame, x, y, null);
                gif.frames.add(canvas.getRGB(0, 0, gif.width, gif.height, null, 0, gif.width));
                // GIF delays are in hundredths of a second. Here they become ms with a 20 ms
                // floor, so delayTime 0 gives 20 and 5 gives 50; a frame without a control
                // extension gets 100.
                gif.delays.add(control == null ? 100 : Math.max(20, 10 * Integer.parseInt(control.getAttribute("delayTime"))));
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
        if (gif.frames.isEmpty()) return 0;
        GIFS.put(next, gif);
        return next++;
    }

    private static synchronized Gif gif(long ptr) {
        return GIFS.get(ptr);
    }

    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginal) throws IOException {
        FileInputStream in = new FileInputStream(fd);
        in.getChannel().position(offset);
        return open(in.readAllBytes());
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) {
        return open(bytes);
    }

    @Implementation
    protected static long openStream(InputStream stream) throws IOException {
        return open(stream.readAllBytes());
    }

    @Implementation
    protected static long openFile(String path) throws IOException {
        return open(Files.readAllBytes(Paths.get(path)));
    }

    /** Draws the current frame and moves on; returns the frame's delay, or -1 once the loops are done. */
    @Implementation
    protected static long renderFrame(long ptr, Bitmap bitmap) {
        Gif gif = gif(ptr);
        if (gif == null) return -1;
        bitmap.setPixels(gif.frames.get(gif.index), 0, gif.width, 0, 0, gif.width, gif.height);
        long delay = gif.delays.get(gif.index);
        // The returned delay is that of the frame just drawn. With 3 frames and loopCount 2, it
        // draws 0, 1, 2, wraps to loop 1 and returns the delay, then draws 0, 1, 2 again, reaches
        // loop 2 and returns -1. A one-frame GIF always returns -1, so no redraw is asked for.
        if (++gif.index == gif.frames.size()) {
            gif.index = 0;
            gif.loop++;
            if (gif.loopCount > 0 && gif.loop >= gif.loopCount) return -1;
        }
        return gif.frames.size() == 1 ? -1 : delay;
    }

    @Implementation
    protected static void free(long ptr) {
        synchronized (ShadowGifInfoHandle.class) {
            GIFS.remove(ptr);
        }
    }

    @Implementation
    protected static boolean reset(long ptr) {
        Gif gif = gif(ptr);
        if (gif == null) return false;
        gif.index = 0;
        gif.loop = 0;
        return true;
    }

    @Implementation
    protected static int getDuration(long ptr) {
        Gif gif = gif(ptr);
        int sum = 0;
        if (gif != null) for (int d : gif.delays) sum += d;
        return sum;
    }

    @Implementation
    protected static int getCurrentPosition(long ptr) {
        Gif gif = gif(ptr);
        int sum = 0;
        // index is the next frame to draw, so the position sums the delays before it: with delays
        // 100 and 200, after drawing frame 0 it is 100.
        if (gif != null) for (int i = 0; i < gif.index; i++) sum += gif.delays.get(i);
        return sum;
    }

    @Implementation
    protected static void seekToFrame(long ptr, int frame, Bitmap bitmap) {
        Gif gif = gif(ptr);
        if (gif == null) return;
        // Frames past the end clamp to the last one.
        gif.index = Math.min(frame, gif.frames.size() - 1);
        bitmap.setPixels(gif.frames.get(gif.index), 0, gif.width, 0, 0, gif.width, gif.height);
    }

    @Implementation
    protected static void seekToTime(long ptr, int time, Bitmap bitmap) {
        Gif gif = gif(ptr);
        if (gif == null) return;
        int frame = 0;
        // Picks the frame whose span contains time. With delays 100, 200, 300 and time 250, it
        // steps past frame 0 (t = 100) but not frame 1 (100 + 200 > 250), giving frame 1. Times
        // beyond the total give the last frame.
        for (int t = 0; frame < gif.frames.size() - 1 && t + gif.delays.get(frame) <= time; frame++) t += gif.delays.get(frame);
        seekToFrame(ptr, frame, bitmap);
    }

    @Implementation
    protected static int getLoopCount(long ptr) {
        Gif gif = gif(ptr);
        return gif == null ? 0 : gif.loopCount;
    }

    @Implementation
    protected static void setLoopCount(long ptr, char count) {
        Gif gif = gif(ptr);
        // char makes the count unsigned, 0 to 65535; 0 keeps renderFrame looping forever.
        if (gif != null) gif.loopCount = count;
    }

    @Implementation
    protected static int getCurrentLoop(long ptr) {
        Gif gif = gif(ptr);
        return gif == null ? 0 : gif.loop;
    }

    @Implementation
    protected static int getCurrentFrameIndex(long ptr) {
        Gif gif = gif(ptr);
        return gif == null ? 0 : gif.index;
    }

    @Implementation
    protected static boolean isAnimationCompleted(long ptr) {
        Gif gif = gif(ptr);
        // An unknown handle counts as finished.
        return gif == null || (gif.loopCount > 0 && gif.loop >= gif.loopCount);
    }

    @Implementation
    protected static int getFrameDuration(long ptr, int index) {
        Gif gif = gif(ptr);
        return gif == null || index >= gif.delays.size() ? -1 : gif.delays.get(index);
    }

    @Implementation
    protected static int getWidth(long ptr) {
        Gif gif = gif(ptr);
        return gif == null ? 0 : gif.width;
    }

    @Implementation
    protected static int getHeight(long ptr) {
        Gif gif = gif(ptr);
        return gif == null ? 0 : gif.height;
    }

    @Implementation
    protected static int getNumberOfFrames(long ptr) {
        Gif gif = gif(ptr);
        return gif == null ? 0 : gif.frames.size();
    }

    @Implementation
    protected static long restoreRemainder(long ptr) {
        return -1;
    }

    @Implementation
    protected static long[] getSavedState(long ptr) {
        Gif gif = gif(ptr);
        // The state is {index, loop}; restoreSavedState reads it back in that order and answers
        // the delay of the frame it lands on.
        return new long[] {gif == null ? 0 : gif.index, gif == null ? 0 : gif.loop};
    }

    @Implementation
    protected static int restoreSavedState(long ptr, long[] state, Bitmap bitmap) {
        Gif gif = gif(ptr);
        // Fewer than two entries, or an unknown handle, gives -1 and leaves the Gif as it was.
        if (gif == null || state.length < 2) return -1;
        gif.loop = (int) state[1];
        seekToFrame(ptr, (int) state[0], bitmap);
        return gif.delays.get(gif.index);
    }
}
