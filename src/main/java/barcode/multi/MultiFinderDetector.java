/*
 * Extends the ZXing QR finder-pattern search so that it returns every plausible group of three
 * finder patterns instead of one. detectMultiple scans image rows and tracks five alternating
 * black and white run lengths. Each run set that foundPatternCross accepts is passed to the
 * inherited handlePossibleCenter, which records candidate centers. findCandidateTriples then sorts
 * those centers by estimated module size and keeps triples whose sizes agree and whose layout is
 * close to a right isosceles triangle. Each kept triple is ordered into top-left, top-right and
 * bottom-left and wrapped as a FinderPatternInfo.
 */
package barcode.multi;

import com.google.zxing.NotFoundException;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.zxing.qrcode.detector.FinderPatternFinder;
import com.google.zxing.qrcode.detector.FinderPatternInfo;
import com.google.zxing.qrcode.detector.FinderPattern;

import com.google.zxing.common.BitMatrix;

public final class MultiFinderDetector extends FinderPatternFinder {

    private static final float MAX_MODULE_ANGLE = 180F;
    private static final float MIN_MODULE_ANGLE = 9F;
    private static final float ANGLE_TOLERANCE = 0.05F;
    private static final float SIZE_TOLERANCE = 0.5F;
    private static final FinderPatternInfo[] EMPTY_DETECTIONS = new FinderPatternInfo[0];

    /**
     * Orders centers by largest module size first. For sizes 5.0 and 3.0 the difference is 3.0 -
     * 5.0 = -2, so the comparator returns -1 and 5.0 sorts ahead; equal sizes give 0.
     */
    public static final class ModuleSizeComparator implements Serializable, Comparator<FinderPattern> {

        private ModuleSizeComparator() {}

        @Override
        public int compare(FinderPattern center1, FinderPattern center2) {
            double centerDiff = center2.getEstimatedModuleSize() - center1.getEstimatedModuleSize();

            if(centerDiff < 0.0D){
                return -1;
            }
            else{
                return centerDiff > 0.0D ? 1 : 0;
            }
        }
    }//End of ModuleSizeComparator class

    public MultiFinderDetector(BitMatrix image) {
        super(image);
    }

    public MultiFinderDetector(BitMatrix image, ResultPointCallback rpcb) {
        super(image, rpcb);
    }

    private FinderPattern[][] findCandidateTriples() throws NotFoundException {

        List<FinderPattern> centers = getPossibleCenters();
        int size = centers.size();
        // Fewer than three centers is a failure. Exactly three are returned as the only triple,
        // unordered and without the size or shape checks below.
        if(size < 3) throw NotFoundException.getNotFoundInstance();
        if(size == 3) return new FinderPattern[][] {
            {centers.get(0), centers.get(1), centers.get(2)}
        };

        // With sizes descending, gaps only grow further down the list, so the inner loops can
        // break at the first pair outside tolerance.
        Collections.sort(centers, new ModuleSizeComparator());
        List<FinderPattern[]> results = new ArrayList<>();
        for(int i1 = 0; i1 < size - 2; i1++) {

            FinderPattern p1 = centers.get(i1);
            if(p1 == null) continue;

            for(int i2 = i1 + 1; i2 < size - 1; i2++) {

                FinderPattern p2 = centers.get(i2);
                if(p2 == null) continue;

                float vModSize12 = (p1.getEstimatedModuleSize() - p2.getEstimatedModuleSize()) / Math.min(p1.getEstimatedModuleSize(), p2.getEstimatedModuleSize());
                float vModSize12A = Math.abs(p1.getEstimatedModuleSize() - p2.getEstimatedModuleSize());
                // A pair is rejected only when both limits are exceeded. For sizes 4.0 and 3.4 the
                // absolute gap is 0.6, above 0.5, and the relative gap is 0.6 / 3.4 ≈ 0.18, at
                // least 0.05, so the loop breaks.
                if(vModSize12A > SIZE_TOLERANCE && vModSize12 >= ANGLE_TOLERANCE) break;

                for(int i3 = i2 + 1; i3 < size; i3++) {

                    FinderPattern p3 = centers.get(i3);
                    if(p3 == null) continue;

                    float vModSize23 = (p2.getEstimatedModuleSize() - p3.getEstimatedModuleSize()) / Math.min(p2.getEstimatedModuleSize(), p3.getEstimatedModuleSize());
                    float vModSize23A = Math.abs(p2.getEstimatedModuleSize() - p3.getEstimatedModuleSize());
                    if(vModSize23A > SIZE_TOLERANCE && vModSize23 >= ANGLE_TOLERANCE) break;

                    FinderPattern[] candidates = new FinderPattern[] {p1, p2, p3};
                    ResultPoint.orderBestPatterns(candidates);

                    FinderPatternInfo barcode = new FinderPatternInfo(candidates);
                    float lenSide1 = ResultPoint.distance(barcode.getTopLeft(), barcode.getBottomLeft());
                    float lenSide2 = ResultPoint.distance(barcode.getTopRight(), barcode.getBottomLeft());
                    float lenSide3 = ResultPoint.distance(barcode.getTopLeft(), barcode.getTopRight());
                    // Mean of the two legs measured in p1's modules: legs of 200 and 210 with
                    // module size 5 give 410 / 10 = 41, inside the range 9 to 180.
                    float moduleSize = (float)(lenSide1 + lenSide3) / ((float)p1.getEstimatedModuleSize() * 2F);
                    if(moduleSize > MAX_MODULE_ANGLE || moduleSize < MIN_MODULE_ANGLE) continue;
                    // The two legs meeting at top-left must differ by under 10%; for 200 and 210
                    // the ratio is 10 / 200 = 0.05, so the triple is kept.
                    float vModSide12A = Math.abs(lenSide1 - lenSide3) / Math.min(lenSide1, lenSide3);
                    if(vModSide12A >= 0.1F) continue;
                    // The remaining side is compared with the Pythagorean hypotenuse of the legs:
                    // sqrt(200² + 210²) = 290, so a side of 290 gives 0 and is kept.
                    float pLenSide = (float)Math.sqrt(lenSide1 * lenSide1 + lenSide3 * lenSide3);
                    float vModHyp = Math.abs(lenSide2 - pLenSide) / Math.min(lenSide2, pLenSide);
                    if(!(vModHyp >= 0.1F)) {
                        results.add(candidates);
                    }
                }
            }
        }

        // No surviving triple is reported as NotFoundException, which detectMultiple passes on to
        // its caller.
        if(results.isEmpty()) throw NotFoundException.getNotFoundInstance();
        return results.toArray(new FinderPattern[results.size()][]);
    }//End of findCandidateTriples() method

    public FinderPatternInfo[] detectMultiple(Map<DecodeHintType, ?> hints) throws NotFoundException {

        // Only the presence of these hint keys matters, not their values.
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        boolean pureBarcode = hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE);

        BitMatrix image = getImage();
        int maxI = image.getHeight();
        int maxJ = image.getWidth();
        // The scan step scales with height: 912 gives 12. It is never below 3, and TRY_HARDER
        // forces 3.
        int iSkip = (int)((float)maxI / 228F * 3F);
        if(iSkip < 3 || tryHarder) iSkip = 3;

        // Run lengths in order black, white, black, white, black; currentState indexes the run
        // being counted, and odd states are white.
        int stateCount[] = new int[5];
        // Rows are sampled starting at iSkip - 1 and then every iSkip rows.
        for(int i = iSkip - 1; i < maxI; i += iSkip){

            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            stateCount[3] = 0;
            stateCount[4] = 0;

            int currentState = 0;

            for(int j = 0; j < maxJ; j++) {
                // A black pixel seen while in a white state starts the next black run.
                if(image.get(j, i)) {
                    if((currentState & 1) == 1) currentState++;
                    stateCount[currentState]++;
                }
                else if((currentState & 1) == 0) {
                    if(currentState == 4) {
                        // When the fifth run closes, a row that yields a center resets all counts.
                        // Otherwise the last three runs shift to the front so they can begin the
                        // next candidate: for example, [a,b,c,d,e] becomes [c,d,e,1,0], with this
                        // white pixel as the first count of run 3.
                        if(foundPatternCross(stateCount) && handlePossibleCenter(stateCount, i, j, pureBarcode)) {
                            stateCount[0] = 0;
                            stateCount[1] = 0;
                            stateCount[2] = 0;
                            stateCount[3] = 0;
                            stateCount[4] = 0;
                            currentState = 0;
                        }
                        else {
                            stateCount[0] = stateCount[2];
                            stateCount[1] = stateCount[3];
                            stateCount[2] = stateCount[4];
                            stateCount[3] = 1;
                            stateCount[4] = 0;
                            currentState = 3;
                        }
                    }
                    else {
                        stateCount[++currentState]++;
                    }
                }
                else {
                    stateCount[currentState]++;
                }
            }

            // A row that ends inside the last black run is still tested, using the image width as
            // the end column.
            if(foundPatternCross(stateCount)) handlePossibleCenter(stateCount, i, maxJ, pureBarcode);
        }

        List<FinderPatternInfo> results = new ArrayList<>();
        FinderPattern[][] candidates = findCandidateTriples();
        for(FinderPattern[] fps : candidates) {

            // Needed for the exactly-three-centers case, which findCandidateTriples returns
            // without ordering.
            ResultPoint.orderBestPatterns(fps);
            FinderPatternInfo barcode = new FinderPatternInfo(fps);
            results.add(barcode);
        }

        if(results.isEmpty()) return EMPTY_DETECTIONS;
        return results.toArray(new FinderPatternInfo[results.size()]);
    }//End of detectMultiple() method

}//End of class
