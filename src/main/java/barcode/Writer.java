/*
 * Declares the encoder contract: turn text into a zxing BitMatrix of the given format, width and
 * height, optionally guided by encode hints, throwing WriterException on failure.
 */
package barcode;

import com.google.zxing.WriterException;

import java.util.Map;

public interface Writer {

  
  com.google.zxing.common.BitMatrix encode(String text,
                com.google.zxing.BarcodeFormat format,
                int width, 
                int height) throws WriterException;

  com.google.zxing.common.BitMatrix encode(String contents,
                com.google.zxing.BarcodeFormat format,
                int width, 
                int height,
                Map<com.google.zxing.EncodeHintType,?> hints) throws WriterException;

}
