/*
 * Edits the user's store settings: name, real name, phone, QQ and a banner image. initData loads
 * the current store and shows its values as field hints with the image preview. Tapping the image
 * offers camera or gallery. Either result goes to cropImage, whose output is read back in
 * onActivityResult, saved as a PNG under photoDir and kept in storeImageFile. Tapping the change
 * button checks the required fields and uploads them with that file; on success it broadcasts a
 * change and finishes.
 */
package com.altaZo.mall.activity.person.distribution;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.model.distribute.SPDistributeStore;

import callback.ErrorCallback;
import callback.SuccessCallback;

import app.api.CollectApi;

import app.util.AppUtils;

import app.storage.StringUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 我的微店设置
 *
 */
@EActivity(R.layout.activity_spmy_shopsetting)
public class SPMyShopSettingActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Request codes for the gallery and camera steps; the crop step uses the literal 103, which
     * differs from both.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_CAPTURE_IMAGE = 2;
    /**
     * Suffix for saved image names; createImagePath adds a timestamp in front of it.
     */
    public static final String SHOP_PIC_FILE_NAME = "shoppic.png";

    private String photoDir = "/sdcard/photo";
    /**
     * Stays null until a cropped image has been saved by saveBitmap; submitStore uploads whatever
     * it holds.
     */
    private File storeImageFile;

    @ViewById(R.id.shopName_et)
    public EditText shopNameEdit;
    @ViewById(R.id.realName_et)
    public EditText realNameEdit;
    @ViewById(R.id.tel_et)
    public EditText telEdit;
    @ViewById(R.id.qq_et)
    public EditText qqEdit;

    @ViewById(R.id.shop_img)
    public ImageView shopImage;
    @ViewById(R.id.change_btn)
    public Button changeButton;
    /**
     * The camera's output target: a FileProvider content URI on Android N and later, a file URI
     * before that.
     */
    private Uri captureUri;
    /**
     * The crop step always writes to storeimg.jpg at the external storage root, and request 103
     * reads the bitmap back from this URI.
     */
    private Uri cropOutputUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "storeimg.jpg"));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBar(true, true, "我的青禾微店设置");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {

    }

    @Override
    @org.androidannotations.annotations.AfterViews
    public void initTitleBar() {
        super.initTitleBar();

    }

    @Override
    public void initListeners() {
        shopImage.setOnClickListener(this);
        changeButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The dialog is closed on either outcome; a load error shows no other message.
        showLoadingDialog();
        CollectApi.loadStore(this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                SPDistributeStore store = (SPDistributeStore) data;
                bindStore(store);
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String errorMsg, int errorCode) {
                dismissLoadingDialog();
            }
        });
    }

    private void submitStore() {
        // Store name, real name and phone are required; QQ is optional and is sent even when
        // empty.
        if (shopNameEdit.getText().toString().trim().isEmpty()) {
            showToast("请输入店铺名称");
            return;
        }
        if (realNameEdit.getText().toString().trim().isEmpty()) {
            showToast("请输入真实姓名");
            return;
        }
        if (telEdit.getText().toString().trim().isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("store_name", shopNameEdit.getText().toString().trim());
        params.put("true_name", realNameEdit.getText().toString().trim());
        params.put("mobile", telEdit.getText().toString().trim());
        params.put("qq", qqEdit.getText().toString().trim());

        // If put throws FileNotFoundException, the trace is printed and the request still goes out
        // without the image.
        try {
            params.put("store_img", storeImageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        showLoadingDialog();
        CollectApi.saveStore(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                showSuccess(msg);
                // Announces the change with a broadcast so other screens can react, then closes
                // this screen.
                sendBroadcast(new Intent("com.tpshop.mall.contribute_change"));
                finish();
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String errorMsg, int errorCode) {
                dismissLoadingDialog();
                showFailure(errorMsg);
            }
        });
    }

    /**
     * The millisecond timestamp makes each saved name distinct, giving a form like
     * photoDir/<millis>_shoppic.png.
     */
    private String createImagePath() {
        return photoDir + "/" + System.currentTimeMillis() + "_" + SHOP_PIC_FILE_NAME;
    }

    /**
     * Current values are set as hints, not text, so the fields start empty and submitStore rejects
     * blank required fields even when the user wants to keep them.
     */
    private void bindStore(SPDistributeStore store) {
        String storeName = "";
        if (!StringUtils.isEmpty(store.getStoreName())) {
            storeName = store.getStoreName();
        }
        String trueName = "";
        if (!StringUtils.isEmpty(store.getTrueName())) {
            trueName = store.getTrueName();
        }
        String tel = "";
        if (!StringUtils.isEmpty(store.getTel())) {
            tel = store.getTel();
        }
        String qq = "";
        if (!StringUtils.isEmpty(store.getqQ())) {
            qq = store.getqQ();
        }
        shopNameEdit.setHint(storeName);
        realNameEdit.setHint(trueName);
        telEdit.setHint(tel);
        qqEdit.setHint(qq);
        String imgStr = "";
        if (!StringUtils.isEmpty(store.getStoreImg())) {
            imgStr = AppUtils.toFullUrl(store.getStoreImg());
        }
        Glide.with(this)
                .load(imgStr)
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(shopImage);
    }

    private void saveBitmap(Bitmap bitmap) {
        // Saves only when external storage is mounted; otherwise it shows a toast and leaves
        // storeImageFile unchanged.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dirPath = new File(photoDir);
            dirPath.mkdirs();
            String path = createImagePath();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(path);
                // PNG is lossless, so Android ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Set after the write attempt, so it points to this path whether or not the compress
            // call succeeded.
            storeImageFile = new File(path);
        } else {
            showToast("SD存储卡不可用");
        }
    }

    private void showImageSourceDialog() {
        // Index 0 of this array starts the camera and index 1 opens the gallery, matching the
        // switch below.
        String[] items = getResources().getStringArray(R.array.user_head_name);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传照片");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: //拍照上传
                        // A fixed store.jpg at the storage root, recreated empty before each
                        // capture; onActivityResult rebuilds the same path to find the photo.
                        File fileUri = new File(Environment.getExternalStorageDirectory(), "store.jpg");
                        try {
                            if (fileUri.exists()) {
                                fileUri.delete();
                            }
                            fileUri.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                captureUri = FileProvider.getUriForFile(SPMyShopSettingActivity.this, "com.tpshop.mall.fileprovider", fileUri);
                            } else {
                                captureUri = Uri.fromFile(fileUri);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If no URI can be built, the camera is not launched.
                            return;
                        }

                        android.content.Intent intent_capture = new android.content.Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        //去拍照,拍照的结果存到captureUri对应的文件中
                        intent_capture.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                        SPMyShopSettingActivity.this.startActivityForResult(intent_capture, REQUEST_CAPTURE_IMAGE);
                        break;
                    case 1: //从相册选择
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, REQUEST_PICK_IMAGE);
                        break;
                }
            }
        });
        builder.show();
    }

    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The crop app needs read access to the FileProvider content URI it receives on N and
            // later.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        //crop为true是设置在开启的intent中设置显示的view可以剪裁
        // aspectX,aspectY 是宽高比例
        //outputX,
        //outputY 是剪裁图片的宽高
        //return-data 为 false 时将裁剪的图片保存到指定的 URI 中
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 5:2 ratio matches the 375×150 output size, since 375/150 = 2.5.
        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 375);
        intent.putExtra("outputY", 150);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        // With return-data false the cropped image is written to cropOutputUri instead of being
        // returned inside the result intent.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 103);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    // The gallery's content URI is passed straight to the crop step.
                    cropImage(data.getData());
                }
                break;
            case REQUEST_CAPTURE_IMAGE:
                if (resultCode == RESULT_OK) {
                    File captured = new File(Environment.getExternalStorageDirectory(), "store.jpg");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Builds the content URI for the same store.jpg again, because the crop
                        // app also needs one it can read on N and later.
                        cropImage(FileProvider.getUriForFile(this, "com.tpshop.mall.fileprovider", captured));
                    } else {
                        cropImage(Uri.fromFile(captured));
                    }
                }
                break;
            // resultCode is not checked here; any bitmap readable from cropOutputUri is used, and
            // a read failure leaves bitmap null so nothing changes.
            case 103:
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), cropOutputUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    saveBitmap(bitmap);
                    // The preview shows the cropped bitmap just saved for upload.
                    shopImage.setImageBitmap(bitmap);
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_img:
                showImageSourceDialog();
                break;
            case R.id.change_btn:
                submitStore();
                break;
        }
    }
}
