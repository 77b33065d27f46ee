/*
 * Publishes a community post made of text, pictures and goods. initViews builds both adapters, and
 * initListeners and the result handler use them, so initViews must run first. This class owns the
 * picture list and the goods list. The image adapter only ever gets copies of the paths, while the
 * goods adapter holds the list itself and is refreshed after each change. The picture selector and
 * the goods picker report back through onActivityResult. release validates the text, joins the
 * goods numbers and attaches each picture as a file before a single upload.
 */
package com.altaZo.mall.activity.person.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.entity.FquanProductBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenbevan.zhujianyu.pictureselector_library.PictureListActivity;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import adapter.SelectedProductAdapter;
import app.adapter.ReleaseImageAdapter;
import app.api.FquanApi;
import app.storage.StringUtils;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 发布素材: text, up to nine pictures (from the picture selector) and the goods the post is about (picked on
 * FquanSelectProductActivity; extra "goodssn" is the goods the community page shows). 发布 sends it
 * as a community post.
 */
public class ReleaseCommunityActivity extends SPBaseActivity implements ReleaseImageAdapter.ImageActionListener {

    /**
     * Cap on pictures, used both by the grid adapter and when merging the selector's results.
     */
    private static final int MAX_IMAGES = 9;
    private static final int MAX_TEXT = 500;
    private static final int REQUEST_PRODUCTS = 1;
    private static final int REQUEST_IMAGE = 2;

    private EditText contentEdit;
    private TextView countText;
    private GridView imageGrid;
    private RecyclerView productRecycler;
    private TextView addProductText;
    private TextView releaseText;

    private ReleaseImageAdapter imageAdapter;
    private SelectedProductAdapter productAdapter;
    /**
     * Local file paths in upload order. The grid only ever shows copies of this list.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Not final, because a picker result replaces the whole list.
     */
    private List<FquanProductBean.ResultBean.OrderGoodsListBean> products = new ArrayList<>();
    /**
     * Goods number given by the opening screen. When present, it always comes first in the
     * goods_sn that is sent.
     */
    private String goodsSn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, "发布素材");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_community);
        super.initTitleBar();
    }

    @Override
    public void initViews() {
        contentEdit = findViewById(R.id.et_release_content);
        countText = findViewById(R.id.tv_release_count);
        imageGrid = findViewById(R.id.gv_release_images);
        productRecycler = findViewById(R.id.recycler_release_product);
        addProductText = findViewById(R.id.tv_release_add_product);
        releaseText = findViewById(R.id.tv_release_submit);
        countText.setText("0/" + MAX_TEXT);
        imageAdapter = new ReleaseImageAdapter(this, this, MAX_IMAGES);
        imageGrid.setAdapter(imageAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productRecycler.setLayoutManager(manager);
        // The adapter is given this same list object, so changes to products appear after
        // setNewData.
        productAdapter = new SelectedProductAdapter(R.layout.item_selected_product_fquan, products, false);
        productRecycler.setAdapter(productAdapter);
    }

    @Override
    public void initListeners() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                countText.setText(s.length() + "/" + MAX_TEXT);
            }
        });
        productAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_release_delete) {
                    // Removes the item from the list the adapter shows and hands that list back,
                    // so the row and the data stay in step.
                    products.remove(position);
                    productAdapter.setNewData(products);
                }
            }
        });
        addProductText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReleaseCommunityActivity.this, FquanSelectProductActivity.class);
                // A fresh ArrayList is sent, so the picker receives the current picks as a
                // Serializable list.
                intent.putExtra("selectList", (Serializable) new ArrayList<>(products));
                startActivityForResult(intent, REQUEST_PRODUCTS);
            }
        });
        releaseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }

    @Override
    public void initData() {
        goodsSn = getIntent().getStringExtra("goodssn");
    }

    @Override
    public void onAddClick() {
        // the app's picture selector; maxImg is how many pictures the post already holds
        Intent intent = new Intent(this, PictureListActivity.class);
        intent.putExtra("maxImg", images.size());
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onImageClick(int index) {
    }

    @Override
    public void onDeleteClick(int index) {
        // Ignores an index outside the list, such as a click that arrives after the list shrank.
        if (index >= 0 && index < images.size()) {
            images.remove(index);
            imageAdapter.setImagePaths(new ArrayList<>(images));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both requests need the returned intent, so a pick that returns no data changes nothing.
        if (data == null) {
            return;
        }
        // The goods picker answers with result code 1. A null list from it clears every pick.
        if (requestCode == REQUEST_PRODUCTS && resultCode == 1) {
            List<FquanProductBean.ResultBean.OrderGoodsListBean> picked =
                    (List<FquanProductBean.ResultBean.OrderGoodsListBean>) data.getSerializableExtra("selectList");
            products = picked == null ? new ArrayList<FquanProductBean.ResultBean.OrderGoodsListBean>() : picked;
            productAdapter.setNewData(products);
        } else if (requestCode == REQUEST_IMAGE && data.getStringArrayListExtra("options") != null) {
            // the selector answers with its own result code and the chosen paths under "options"
            for (String path : data.getStringArrayListExtra("options")) {
                // Drops paths already held and anything beyond nine. With 7 pictures held and 4
                // new ones returned, only the first 2 new ones are kept.
                if (images.size() < MAX_IMAGES && !images.contains(path)) {
                    images.add(path);
                }
            }
            imageAdapter.setImagePaths(new ArrayList<>(images));
        }
    }

    /**
     * Checks the text, then builds the goods list and the picture parts. Any failure shows a toast
     * and returns before the request.
     */
    private void release() {
        String content = contentEdit.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            showToast("请输入素材内容");
            return;
        }
        if (content.length() > MAX_TEXT) {
            showToast("内容不能超过" + MAX_TEXT + "字");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("content", content);
        // For example, goodsSn "A" with picked goods A, B and C gives "A,B,C". With no goodsSn and
        // a single pick B it gives "B". Goods equal to goodsSn are skipped; other repeats are
        // kept.
        StringBuilder sns = new StringBuilder(goodsSn == null ? "" : goodsSn);
        for (FquanProductBean.ResultBean.OrderGoodsListBean product : products) {
            if (product.getGoods_sn() != null && !product.getGoods_sn().equals(goodsSn)) {
                sns.append(sns.length() > 0 ? "," : "").append(product.getGoods_sn());
            }
        }
        params.put("goods_sn", sns.toString());
        try {
            for (int i = 0; i < images.size(); i++) {
                // Putting a File throws FileNotFoundException when the path no longer exists. The
                // catch turns that into a toast, and nothing is sent.
                params.put("img[" + i + "]", new File(images.get(i)));
            }
        } catch (Exception e) {
            showToast("图片读取失败");
            return;
        }
        // Both callbacks dismiss this dialog.
        showLoadingDialog();
        FquanApi.addFquan(this, params, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                showSuccess(StringUtils.isEmpty(msg) ? "发布成功" : msg);
                finish();
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                showFailure(msg);
            }
        });
    }
}
