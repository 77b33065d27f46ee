package barcode;

import com.google.zxing.WriterException;

import java.util.Map;

public interface Writer {

  
  p9.b_2 encode(String text,
                BarcodeFormat format,
                int width, 
                int height) throws WriterException;

  /**
   * Same as the four-argument form, plus a map of hints keyed by EncodeHintType.
   */
  p9.b_2 encode(String contents,
                BarcodeFormat format,
                int width, 
                int height,
                Map<EncodeHintType,?> hints) throws WriterException;

}
