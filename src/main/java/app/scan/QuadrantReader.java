/*
 * Decodes one barcode by running the wrapped Reader on parts of the image rather than the whole.
 * It tries the top-left, top-right, bottom-left and bottom-right quarters in that order, then a
 * centred region of half width and half height. The first success is returned with its points
 * shifted into full-image coordinates. Only NotFoundException moves the search on to the next
 * region.
 */
package app.scan;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.util.Map;

/**
 * 分区域识别器 依次扫描图片的四个象限及中心区域
 *
 */
public final class QuadrantReader implements Reader {

  private final Reader reader;

  public QuadrantReader(Reader reader) {
    this.reader = reader;
  }

  /**
   * Replaces entries in the result's own array, so the returned Result carries the shifted
   * coordinates.
   */
  private static void shiftPoints(ResultPoint[] points, int dx, int dy) {
    if (points != null) {
      for (int i = 0; i < points.length; i++) {
        ResultPoint from = points[i];
        points[i] = from == null ? null : new ResultPoint(from.getX() + dx, from.getY() + dy);
      }
    }
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
      throws NotFoundException, ChecksumException, FormatException {

    int width = image.getWidth();
    int height = image.getHeight();
    // Integer halving drops a pixel on odd sizes. For example, width 101 gives halfWidth 50, so
    // the right quarters cover columns 50 to 99 and the last column lies in no quarter.
    int halfWidth = width / 2;
    int halfHeight = height / 2;
    try {
      // The top-left crop shares the image origin, so its points need no shift. Checksum and
      // format errors from any region are not caught and end the search.
      return reader.decode(image.crop(0, 0, halfWidth, halfHeight), hints);
    } catch (NotFoundException e) {
      // continue
    }
    try {
      Result result = reader.decode(image.crop(halfWidth, 0, halfWidth, halfHeight), hints);
      shiftPoints(result.getResultPoints(), halfWidth, 0);
      return result;
    } catch (NotFoundException re) {
      // continue
    }
    try {
      Result result = reader.decode(image.crop(0, halfHeight, halfWidth, halfHeight), hints);
      shiftPoints(result.getResultPoints(), 0, halfHeight);
      return result;
    } catch (NotFoundException re) {
      // continue
    }
    try {
      Result result = reader.decode(image.crop(halfWidth, halfHeight, halfWidth, halfHeight), hints);
      shiftPoints(result.getResultPoints(), halfWidth, halfHeight);
      return result;
    } catch (NotFoundException re) {
      // continue
    }
	// The centre crop spans a quarter to three quarters of each axis; for example, a 400x400 image
	// gives a 200x200 region at (100,100). A NotFoundException here reaches the caller.
	int quarterWidth = halfWidth / 2;
	int quarterHeight = halfHeight / 2;
	BinaryBitmap center = image.crop(quarterWidth, quarterHeight, halfWidth, halfHeight);
	Result result = reader.decode(center, hints);
	shiftPoints(result.getResultPoints(), quarterWidth, quarterHeight);
	return result;
  }

  @Override
  public Result decode(BinaryBitmap image)
      throws NotFoundException, ChecksumException, FormatException {
    return decode(image, null);
  }

  @Override
  public void reset() {
    reader.reset();
  }
}
