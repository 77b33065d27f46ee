/*
 * Finds several barcodes in one image by decoding one code at a time with the wrapped Reader.
 * decodeMultiple starts scanRegion on the full image. Each decoded code is added unless its text
 * is already listed, and the bounding box of its result points then yields up to four crops (left,
 * above, right and below), each searched recursively until the depth passes MAX_DEPTH.
 * offsetResult adds back the offsets gathered through right and below crops, so points refer to
 * the original image. An empty list ends in NotFoundException.
 */
package app.scan;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 同一张图多个二维码
 *
 */
public final class MultiScanner implements MultipleBarcodeReader {

	/**
	 * A strip beside a found code is searched only if it is wider, or taller, than this many
	 * pixels.
	 */
	private static final int MIN_DIMENSION = 100;
	/**
	 * Depths 0 to 4 are decoded, so a branch holds at most five nested decodes.
	 */
	private static final int MAX_DEPTH = 4;

	private final Reader reader;

	public MultiScanner(Reader reader) {
		this.reader = reader;
	}

	/**
	 * 深度搜索 每找到一个二维码 再递归进该码上下左右各个区域分别寻找是否存在二维码 存在则加入result 否则退出本分支
	 */
	private void scanRegion(BinaryBitmap image, Map<DecodeHintType, ?> hints,
			List<Result> result, int xOffset, int yOffset, int depth) {
		if (depth > MAX_DEPTH) {
			return;
		}

		Result theResult;
		try {
			// Any ReaderException, including checksum or format errors, ends this branch without
			// searching sub-regions.
			theResult = reader.decode(image, hints);
		} catch (ReaderException re) {
			return;
		}

		// Found something
		boolean alreadyFound = false;
		for (Result found : result) {
			// Duplicates are matched by text alone, so two codes with the same text are reported
			// once. A duplicate still drives the sub-region search below.
			if (found.getText().equals(theResult.getText())) {
				alreadyFound = true;
				break;
			}
		}
		if (!alreadyFound) {
			result.add(offsetResult(theResult, xOffset, yOffset));
		}

		// Find what's already covered
		ResultPoint[] points = theResult.getResultPoints();
		if (points == null || points.length == 0) {
			return;
		}

		int width = image.getWidth();
		int height = image.getHeight();

		// Starting the minima at the image size and the maxima at 0 lets the first non-null point
		// set all four bounds.
		float minX = width;
		float minY = height;
		float maxX = 0;
		float maxY = 0;

		for (ResultPoint point : points) {
			if (point == null) {
				continue;
			}

			float x = point.getX();
			float y = point.getY();

			if (x < minX) {
				minX = x;
			}

			if (y < minY) {
				minY = y;
			}

			if (x > maxX) {
				maxX = x;
			}

			if (y > maxY) {
				maxY = y;
			}
		}

		// Decode left of the result
		if (minX > MIN_DIMENSION) {
			// Left and above crops start at 0,0, so the offsets pass through unchanged. Right and
			// below crops add the cut position: for example, maxX 300 in a region already offset
			// by 50 gives the right crop an xOffset of 350.
			scanRegion(image.crop(0, 0, (int) minX, height), hints, result,
					xOffset, yOffset, depth + 1);
		}
		// Decode above
		if (minY > MIN_DIMENSION) {
			scanRegion(image.crop(0, 0, width, (int) minY), hints, result,
					xOffset, yOffset, depth + 1);
		}
		// Decode right
		if (maxX < width - MIN_DIMENSION) {
			scanRegion(image.crop(
					(int) maxX,
					0,
					width - (int) maxX,
					height), hints, result, xOffset + (int) maxX, yOffset,
					depth + 1);
		}
		// Decode below
		if (maxY < height - MIN_DIMENSION) {
			scanRegion(image.crop(
					0,
					(int) maxY,
					width,
					height - (int) maxY), hints, result, xOffset,
					yOffset + (int) maxY, depth + 1);
		}
	}

	/**
	 * Builds a copy with each non-null point shifted and its metadata carried over. Null entries
	 * stay null, and a result without points is returned unchanged.
	 */
	private static Result offsetResult(Result result, int xOffset, int yOffset) {
		ResultPoint[] oldPoints = result.getResultPoints();
		if (oldPoints == null) {
			return result;
		}
		ResultPoint[] newPoints = new ResultPoint[oldPoints.length];
		for (int i = 0; i < oldPoints.length; i++) {
			ResultPoint oldPoint = oldPoints[i];
			if (oldPoint != null) {
				newPoints[i] = new ResultPoint(oldPoint.getX() + xOffset,
						oldPoint.getY() + yOffset);
			}
		}

		Result newResult = new Result(result.getText(), result.getRawBytes(),
				result.getNumBits(), newPoints, result.getBarcodeFormat(),
				result.getTimestamp());
		newResult.putAllMetadata(result.getResultMetadata());
		return newResult;
	}

	@Override
	public Result[] decodeMultiple(BinaryBitmap image)
			throws NotFoundException {
		return decodeMultiple(image, null);
	}

	@Override
	public Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType, ?> hints)
			throws NotFoundException {
		List<Result> results = new ArrayList<Result>();
		scanRegion(image, hints, results, 0, 0, 0);
		if (results.isEmpty()) {
			throw NotFoundException.getNotFoundInstance();
		}
		Result[] resultArray = new Result[results.size()];
		results.toArray(resultArray);
		return resultArray;
	}
}
