/*
 * Holds one decoded barcode: its text, raw bytes and bit count, the zxing format, the points found
 * in the image, a creation timestamp and optional metadata. The constructors chain down to the
 * six-argument one, filling in the time and the bit count when they are not given. Text, bytes,
 * format and time are fixed after construction, while points and metadata can be extended
 * afterwards.
 */
package barcode;

import java.util.EnumMap;
import java.util.Map;

public final class Result {

  private final String text;
  private final byte[] rawBytes;
  private final int numBits;
  private com.google.zxing.ResultPoint[] resultPoints;
  private final com.google.zxing.BarcodeFormat format;
  private Map<com.google.zxing.ResultMetadataType,Object> resultMetadata;
  private final long timestamp;

  public Result(String text, 
      byte[] rawBytes, 
      com.google.zxing.ResultPoint[] resultPoints,
      com.google.zxing.BarcodeFormat format) {
    // Stamps the result with the current wall-clock time in milliseconds.
    this(text, rawBytes, resultPoints, format, System.currentTimeMillis());
  }

  public Result(String text,
                byte[] rawBytes,
                com.google.zxing.ResultPoint[] resultPoints,
                com.google.zxing.BarcodeFormat format,
                long timestamp) {
    // numBits is derived as 8 bits per raw byte: 3 bytes give 24, and null bytes give 0.
    this(text, rawBytes, rawBytes == null ? 0 : 8 * rawBytes.length, resultPoints, format, timestamp);
  }

  public Result(String text,
               byte[] rawBytes,
               int numBits,
               com.google.zxing.ResultPoint[] resultPoints,
               com.google.zxing.BarcodeFormat format,
               long timestamp) {
    this.text = text;
    this.rawBytes = rawBytes;
    this.numBits = numBits;
    this.resultPoints = resultPoints;
    this.format = format;
    // Metadata starts as null and is only created when the first entry is added.
    this.resultMetadata = null;
    this.timestamp = timestamp;
  }

  public com.google.zxing.BarcodeFormat getBarcodeFormat() {
    return format;
  }

  public int getNumBits() {
    return numBits;
  }

  public byte[] getRawBytes() {
    return rawBytes;
  }

  public Map<com.google.zxing.ResultMetadataType,Object> getResultMetadata() {
    // Returns null until some metadata has been added.
    return resultMetadata;
  }

  public com.google.zxing.ResultPoint[] getResultPoints() {
    return resultPoints;
  }

  public String getText() {
    return text;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void putAllMetadata(Map<com.google.zxing.ResultMetadataType, Object> metadata) {
    if (metadata != null) {
      if (resultMetadata == null) {
        // With no metadata yet, the caller's map itself is stored, not copied, so later
        // putMetadata or putAll calls write into that same map. A null argument is ignored.
        resultMetadata = metadata;
      } else {
        resultMetadata.putAll(metadata);
      }
    }
  }

  public void putMetadata(com.google.zxing.ResultMetadataType type, Object value) {
    if (resultMetadata == null) {
      // An EnumMap keyed by ResultMetadataType is created on first use; putting a type again
      // overwrites its earlier value.
      resultMetadata = new EnumMap<com.google.zxing.ResultMetadataType,Object>(com.google.zxing.ResultMetadataType.class);
    }
    resultMetadata.put(type, value);
  }

  public void addResultPoints(com.google.zxing.ResultPoint[] newPoints) {
    com.google.zxing.ResultPoint[] oldPoints = resultPoints;
    // Points are appended in order: 2 old and 3 new give a 5-element array with the new ones last.
    // With no old points the new array is stored as is, even if null. Null or empty new points
    // leave the existing ones unchanged.
    if (oldPoints == null) {
      resultPoints = newPoints;
    } else if (newPoints != null && newPoints.length > 0) {
      com.google.zxing.ResultPoint[] allPoints = new com.google.zxing.ResultPoint[oldPoints.length + newPoints.length];
      System.arraycopy(oldPoints, 0, allPoints, 0, oldPoints.length);
      System.arraycopy(newPoints, 0, allPoints, oldPoints.length, newPoints.length);
      resultPoints = allPoints;
    }
  }

  @Override
  public String toString() {
    return text;
  }

}
