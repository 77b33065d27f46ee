/*
 * Finds several QR codes in one binarized image. MultiFinderDetector supplies groups of three
 * finder patterns, and the inherited processFinderPatternInfo turns each group into a located
 * DetectorResult.
 */
package barcode.multi;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.zxing.qrcode.detector.Detector;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

public final class MultiBarcodeDecoder extends Detector {

    private static final DetectorResult[] EMPTY_RESULTS = new DetectorResult[0];

    public MultiBarcodeDecoder(BitMatrix image) {
        super(image);
    }

    public DetectorResult[] decodeMultiple(Map<DecodeHintType,?> hints) throws NotFoundException {

        BitMatrix image = getImage();

        // The point callback is taken from the hints only when hints are given; otherwise none is
        // used.
        ResultPointCallback rpcb = hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        MultiFinderDetector finder = new MultiFinderDetector(image, rpcb);
        FinderPatternInfo[] barcodes = finder.detectMultiple(hints);

        // Kept as a guard, though detectMultiple already throws NotFoundException when it finds no
        // triple.
        if(barcodes.length == 0) throw NotFoundException.getNotFoundInstance();

        List<DetectorResult> results = new ArrayList<>();
        for(FinderPatternInfo barcode : barcodes) {
            // A group that throws ReaderException is dropped so the others still return; if every
            // group fails, an empty array is returned instead of an exception.
            try{
                results.add(processFinderPatternInfo(barcode));
            }
            catch(ReaderException re) {
                // skip barcodes that fail to decode
            }
        }

        if(results.isEmpty()) return EMPTY_RESULTS;

        return results.toArray(new DetectorResult[results.size()]);
    }//End of decodeMultiple() method

}//End of class
