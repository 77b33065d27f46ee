/*
 * Forwards each candidate result point that the ZXing decoder reports while scanning to the
 * wrapped viewfinder view's addResultPoint method.
 */
package com.altaZo.mall.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultCallback implements ResultPointCallback {
    private final ViewfinderView viewfinderView;
    public ViewfinderResultCallback(final ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(final ResultPoint point) {
        this.viewfinderView.addResultPoint(point);
    }

}
