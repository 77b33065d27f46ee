/*
 * Declares the barcode reader contract: decode a zxing BinaryBitmap into a Result, optionally
 * guided by decode hints, and reset().
 */
package barcode;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

public interface Reader {

  Result decode(com.google.zxing.BinaryBitmap binaryBitmap) throws NotFoundException, ChecksumException, FormatException;

  Result decode(com.google.zxing.BinaryBitmap binaryBitmap, Map<com.google.zxing.DecodeHintType,?> map) throws NotFoundException, ChecksumException, FormatException;

  void reset();

}
