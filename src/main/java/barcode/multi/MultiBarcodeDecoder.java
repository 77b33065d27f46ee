package barcode.multi;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import barcode.DecodeHintType;
import barcode.ResultPointCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import detection.BarcodeReaderBase;
import detection.DetectedBarcode;

import core.BinaryBitmap;
import core.Result;

public final class MultiBarcodeDecoder extends BarcodeReaderBase {

    private static final Result[] EMPTY_RESULTS = new Result[0];

    public MultiBarcodeDecoder(BinaryBitmap image) {
        super(image);
    }

    /**
     * Returns one result per detected barcode that decodes. Barcodes that fail with
     * ReaderException are dropped, so the array can be shorter than the detections or even empty.
     * NotFoundException comes only when detection finds nothing.
     */
    public Result[] decodeMultiple(Map<DecodeHintType,?> hints) throws NotFoundException {

        BinaryBitmap image = getImage();

        // Without hints there is no point callback. When the hint is present, its value must be a
        // ResultPointCallback.
        ResultPointCallback rpcb = hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        MultiFinderDetector finder = new MultiFinderDetector(image, rpcb);
        DetectedBarcode[] barcodes = finder.detectMultiple(hints);

        if(barcodes.length == 0) throw NotFoundException.getNotFoundInstance();

        List<Result> results = new ArrayList<>();
        for(DetectedBarcode barcode : barcodes) {
            try{
                results.add(decodeDetectedBarcode(barcode));
            }
            catch(ReaderException re) {
                // skip barcodes that fail to decode
            }
        }

        if(results.isEmpty()) return EMPTY_RESULTS;

        return results.toArray(new Result[results.size()]);
    }//End of decodeMultiple() method

}//End of class
