package barcode;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

public interface Reader {

  Result decode(BinaryBitmap binaryBitmap) throws NotFoundException, ChecksumException, FormatException;

  /**
   * Same as the one-argument form, plus a map of hints keyed by DecodeHintType whose values may be
   * of any type.
   */
  Result decode(BinaryBitmap binaryBitmap, Map<DecodeHintType,?> map) throws NotFoundException, ChecksumException, FormatException;

  void reset();

}
