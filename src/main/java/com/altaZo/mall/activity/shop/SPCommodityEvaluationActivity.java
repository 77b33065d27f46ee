package com.altaZo.mall.activity.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.model.SPCommentData;
import com.altaZo.mall.widget.NoScrollGridView;
import com.altaZo.mall.widget.SPStarView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenbevan.zhujianyu.pictureselector_library.PictureListActivity;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.adapter.PhotoPickerAdapter;
import app.api.LoginManager;
import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * The review form. With the "comment" extra (SPCommentData, a bought goods) it rates the goods
 * (stars, text of up to 500 characters, up to 5 photos, anonymous or not) together with the
 * store's description, delivery and service; with the "orderId" extra (an order whose service is
 * to be rated) only the three store ratings. A sent review is announced with the
 * "com.tpshop.malls.comment_change" broadcast and the screen closes.
 */
public class SPCommodityEvaluationActivity extends SPBaseActivity implements PhotoPickerAdapter.PhotoAddListener,
        PhotoPickerAdapter.PhotoDeleteListener, PhotoPickerAdapter.PhotoClickListener {

    public static final int MAX_CONTENT = 500;
    public static final int MAX_PHOTOS = 5;
    private static final int REQUEST_PICK_PHOTO = 201;

    public ImageView productPicImgv;
    public TextView productNameTxtv;
    public EditText commentContentEdtv;
    public TextView limitTxtv;
    public NoScrollGridView picGrid;
    public ToggleButton anonymousEvaluationRb;
    public SPStarView commentDescriptStarv;
    public SPStarView commentDeliverStarv;
    public SPStarView commentServiceStarv;
    public SPStarView commentGoodStarv;
    public LinearLayout commentLl1;
    public LinearLayout commentLl2;
    public SPStarView commentDescriptStarv2;
    public SPStarView commentDeliverStarv2;
    public SPStarView commentServiceStarv2;

    public SPCommentData comment;
    public String orderId;

    private final List<Bitmap> photos = new ArrayList<>();
    private PhotoPickerAdapter photoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        comment = (SPCommentData) getIntent().getSerializableExtra("comment");
        orderId = getIntent().getStringExtra("orderId");
        setTitleBar(true, true, comment != null ? "评价晒单" : "服务评价");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        if (comment != null) {
            commentLl1.setVisibility(View.VISIBLE);
            commentLl2.setVisibility(View.GONE);
            productNameTxtv.setText(comment.getGoodsName());
            String url = ImageUrlBuilder.buildImageUrl(SPMobileConstants.GOODS_IMAGE_URL, 200, 200, comment.getGoodsId());
            Glide.with(this).load(url).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productPicImgv);
            photoAdapter = new PhotoPickerAdapter(this, photos, this, this, this);
            picGrid.setAdapter(photoAdapter);
            limitTxtv.setText("0/" + MAX_CONTENT);
        } else {
            commentLl1.setVisibility(View.GONE);
            commentLl2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
        commentContentEdtv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > MAX_CONTENT) {
                    s.delete(MAX_CONTENT, s.length());
                }
                limitTxtv.setText(s.length() + "/" + MAX_CONTENT);
            }
        });
    }

    @Override
    public void initData() {
    }

    /** The submit button of the layout. */
    public void onSubmitClick(View view) {
        if (comment != null) {
            submitGoodsComment();
        } else {
            submitServiceComment();
        }
    }

    private void submitGoodsComment() {
        String content = commentContentEdtv.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            showToast("请输入评价内容");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("order_id", comment.getOrderId());
        params.put("rec_id", comment.getRecId());
        params.put("goods_id", comment.getGoodsId());
        params.put("goods_rank", commentGoodStarv.getRating());
        params.put("content", content);
        params.put("is_anonymous", anonymousEvaluationRb.isChecked() ? 1 : 0);
        params.put("describe_score", commentDescriptStarv.getRating());
        params.put("logistics_score", commentDeliverStarv.getRating());
        params.put("seller_score", commentServiceStarv.getRating());
        try {
            int index = 0;
            for (Bitmap photo : photos) {
                if (photo == null) {
                    continue;
                }
                File file = new File(getCacheDir(), "comment_img_" + index + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                photo.compress(Bitmap.CompressFormat.JPEG, 85, out);
                out.close();
                params.put("comment_img_file" + index, file);
                index++;
            }
        } catch (Exception e) {
            showToast("图片读取失败");
            return;
        }
        showLoadingDialog();
        LoginManager.addComment(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                onCommentSent(msg);
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                showFailure(msg);
            }
        });
    }

    private void submitServiceComment() {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        params.put("describe_score", commentDescriptStarv2.getRating());
        params.put("logistics_score", commentDeliverStarv2.getRating());
        params.put("seller_score", commentServiceStarv2.getRating());
        showLoadingDialog();
        LoginManager.addServiceComment(params, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                onCommentSent(msg);
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                showFailure(msg);
            }
        });
    }

    private void onCommentSent(String msg) {
        dismissLoadingDialog();
        showSuccess(StringUtils.isEmpty(msg) ? "评价成功" : msg);
        sendBroadcast(new Intent("com.tpshop.malls.comment_change"));
        if (comment != null) {
            Intent data = new Intent();
            data.putExtra("goodsId", comment.getGoodsId());
            setResult(101, data);
        }
        finish();
    }

    @Override
    public void onAddClick(int position) {
        // the app's picture selector; maxImg is how many pictures the form already holds
        photos.remove(null);
        Intent intent = new Intent(this, PictureListActivity.class);
        intent.putExtra("maxImg", photos.size());
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    @Override
    public void onDeleteClick(int position) {
        photos.remove(position);
        refreshPhotos();
    }

    @Override
    public void onPhotoClick(int position) {
    }

    /** Drops the "add" slot and lets the adapter put it back while fewer than 5 photos are chosen. */
    private void refreshPhotos() {
        photos.remove(null);
        photoAdapter.setBitmapsMax5(photos, photos.size() < MAX_PHOTOS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the selector answers with its own result code and the chosen paths under "options"
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra("options");
        if (requestCode != REQUEST_PICK_PHOTO || paths == null) {
            return;
        }
        photos.remove(null);
        for (String path : paths) {
            Bitmap bitmap = decodePhoto(path);
            if (bitmap == null) {
                showToast("图片读取失败");
            } else if (photos.size() < MAX_PHOTOS) {
                photos.add(bitmap);
            }
        }
        refreshPhotos();
    }

    /** Reads the picked image scaled down to about 800 px on its long side. */
    private Bitmap decodePhoto(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 800) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
