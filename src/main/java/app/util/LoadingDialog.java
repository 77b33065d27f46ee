/*
 * Shows a dialog with the small loading layout, themed by the loading dialog style that is passed
 * to the superclass when it is built.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;

import com.airbnb.lottie.LottieAnimationView;
import com.altaZo.mall.R;

public class LoadingDialog extends AlertDialog {
    private AnimationDrawable loadingAnimation;

    public LoadingDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in onCreate, so its views exist only after the dialog is first shown.
        setContentView(R.layout.loading_small_dialog);
        LottieAnimationView imageView = findViewById(R.id.loading_imgv);
    }
}
