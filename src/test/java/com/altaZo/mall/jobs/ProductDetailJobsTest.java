/*
 * Drives the product detail screen and the screens it leads to through Robolectric, against the
 * local mall server that the MallServerRule field holds, and checks views, toasts, started intents
 * and the server's data tables. The static helpers open the detail page with a goods id and wait
 * for its title. They find the spec and share dialogs by the fragment tag "tag" and search view
 * trees for a text or a click listener. Each test signs in or stays a guest, opens a page, acts on
 * views, then polls with until for results that arrive asynchronously. Some tests change server
 * data or SPMobileConstants.wxaCodeUrl first, so the steps after them see those values.
 */
package com.altaZo.mall.jobs;

import static com.altaZo.mall.testing.MallServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.testing.MallServerRule;
import com.altaZo.mall.testing.Screen;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altaZo.mall.activity.common.SPImageProductActivity_;
import com.altaZo.mall.activity.common.VideoActivity;
import com.altaZo.mall.activity.live.RankingInfoActivity;

import com.altaZo.mall.activity.person.address.SPConsigneeAddressListActivity_;
import com.altaZo.mall.activity.shop.SPConfirmOrderActivity_;

import app.share.ProductShareDialog;
import app.ui.ProductSpecDialog;

/** The product detail page, its spec dialog, collect, follow. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobsTest {

    /**
     * The rule's server field exposes the data tables (find, where, table) that tests edit and
     * check, and loginAs signs a user in before a screen is opened.
     */
    @Rule
    public MallServerRule server = new MallServerRule();

    /** Opens the detail page the way the goods lists do (extra goodsID) and waits for the goods. */
    static SPProductDetailActivity_ open(String goodsId) {
        // setup() runs create, start and resume, so the page starts loading the goods named by the
        // goodsID extra at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPProductDetailActivity_.class);
        intent.putExtra("goodsID", goodsId);
        SPProductDetailActivity_ a = Robolectric.buildActivity(SPProductDetailActivity_.class, intent).setup().get();
        // The wait only proves the title view exists; tests that need loaded values poll again for
        // them.
        until(() -> a.findViewById(R.id.tv_goods_title) != null);
        return a;
    }

    /**
     * The cast is unchecked: an id that is not a TextView throws ClassCastException, and an absent
     * id throws NullPointerException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The spec dialog the goods page opened (a child of its goods tab). */
    static ProductSpecDialog specDialog(SPProductDetailActivity_ a) {
        // Takes the first fragment of the activity as the goods tab; the dialog is shown in that
        // fragment's child manager, so the lookup must go through getChildFragmentManager.
        Fragment info = a.getSupportFragmentManager().getFragments().get(0);
        until(() -> info.getChildFragmentManager().findFragmentByTag("tag") != null);
        ProductSpecDialog d = (ProductSpecDialog) info.getChildFragmentManager().findFragmentByTag("tag");
        // DialogFragment makes its Dialog only when its transaction runs, so both null and
        // not-yet-showing are polled away.
        until(() -> d.getDialog() != null && d.getDialog().isShowing());
        return d;
    }

    /** Clicks the spec tag with this text in the dialog. */
    static void clickTag(DialogFragment d, String title) {
        // Searches the dialog's own window, where the tags live, not the activity; if no view
        // matches, find returns null and performClick throws.
        View tag = find(d.getDialog().getWindow().getDecorView(), title);
        tag.performClick();
    }

    /**
     * Depth-first, pre-order search: a view is checked before its children, children in index
     * order, and the first TextView whose text equals the string exactly wins; buttons match too
     * since Button extends TextView.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        // null both for a leaf that doesn't match and for a group with no matching descendant.
        return null;
    }

    @Test
    public void detailShowsGalleryPricePromotionSpecAndFreight() throws Exception {
        server.loginAs("13800138000");
        SPProductDetailActivity_ a = open("1");
        assertEquals("纯棉圆领短袖T恤", text(a, R.id.tv_goods_title));
        assertEquals("¥59.00", text(a, R.id.tv_goods_price));
        assertEquals("/2", text(a, R.id.tv_page_count));
        assertTrue(text(a, R.id.tv_saller_one).contains("T恤限时秒杀"));
        assertEquals("颜色:白色 尺码:M", text(a, R.id.tv_current_spec));
        // freight of the user's default address (store fee 10, free from 99)
        until(() -> text(a, R.id.dispatch_fee_tv).equals("10.0元"));
        // another address from the address book: the freight is asked for its district (the store's fee is now 12)
        server.server.data.find("stores", "store_id", 1).put("shipping_fee", 12);
        // The store fee was raised from 10 to 12 before the address is changed, so seeing 12.0元
        // afterwards proves the freight was asked for again. forResult gets the list screen in the
        // lambda, which taps the row holding the picked street.
        a.findViewById(R.id.ll_send_addr).performClick();
        CheckoutJobsTest.forResult(a, SPConsigneeAddressListActivity_.class, list -> {
            until(() -> Screen.shows(list, "中山西路8号"));
            CheckoutJobsTest.rowWith(list, "中山西路8号").performClick();
        });
        // The picked address shows as province, city and district joined without separators.
        until(() -> text(a, R.id.tv_send_addr).equals("浙江省宁波市海曙区"));
        until(() -> text(a, R.id.dispatch_fee_tv).equals("12.0元"));
        // the comments row opens the comments tab
        a.findViewById(R.id.ll_comment).performClick();
        // Page 2 of the pager is the comments tab; the switch is checked at once, while the
        // comment text arrives later and is polled.
        assertEquals(2, a.viewPager.getCurrentItem());
        until(() -> Screen.shows(a, "面料很舒服，尺码标准"));
    }

    @Test
    public void specDialogPriceAndStockFollowTheSpecAndAddToCart() throws Exception {
        server.loginAs("13800138000");
        SPProductDetailActivity_ a = open("1");
        // Add-to-cart opens the spec dialog rather than adding directly.
        a.findViewById(R.id.btn_add_cart).performClick();
        ProductSpecDialog d = specDialog(a);
        // Colour then size: black and M together select item 3, whose price is ¥65.00 and whose
        // stock shows the low-stock label.
        clickTag(d, "黑色");
        clickTag(d, "M");
        assertEquals("¥65.00", d.priceText.getText().toString());
        assertEquals("库存紧张", d.stockText.getText().toString());
        // The plus button raises the count from 1 to 2.
        d.footerPlusButton.performClick();
        assertEquals("2", d.countEdit.getText().toString());
        d.addCartButton.performClick();
        // The carts table starts empty, so its first row is the one this add made: item 3, count
        // 2; the cart badge then shows 2.
        until(() -> !server.server.data.table("carts").isEmpty());
        JSONObject row = server.server.data.table("carts").getJSONObject(0);
        assertEquals(3, row.getIntValue("item_id"));
        assertEquals(2, row.getIntValue("goods_num"));
        until(() -> text(a, R.id.bad_Wait_cart).equals("2"));
        // buy now goes on to the confirm page with the chosen spec and count
        d.show(a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager(), "tag");
        until(() -> d.getDialog().isShowing());
        clickTag(d, "黑色");
        clickTag(d, "M");
        d.buyButton.performClick();
        // getNextStartedActivity removes the recorded intent. The expected num is "1", not the 2
        // added to the cart before.
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(SPConfirmOrderActivity_.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getBooleanExtra("isBuyNow", false));
        assertEquals("3", buy.getStringExtra("itemId"));
        assertEquals("1", buy.getStringExtra("num"));
        // 黑色 L has no stock: sold out, nothing can be added
        until(() -> d.getDialog().isShowing());
        clickTag(d, "黑色");
        clickTag(d, "L");
        assertEquals("已售罄", d.stockText.getText().toString());
        // With no stock the add button is disabled, so no cart request can be sent.
        assertFalse(d.addCartButton.isEnabled());
    }

    @Test
    public void collectAndFollowNeedLoginAndToggleOnTheServer() throws Exception {
        // No loginAs call comes before this page, so collect is expected to start the login screen
        // instead of calling the server.
        SPProductDetailActivity_ guest = open("1");
        guest.findViewById(R.id.ll_collect).performClick();
        // The login screen is compared by class name as a string.
        assertEquals("com.altaZo.mall.activity.person.user.SPLoginActivity_",
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        server.loginAs("13800138000");
        // A second page for the same goods is built after signing in; the guest page stays alive.
        SPProductDetailActivity_ a = open("1");
        a.findViewById(R.id.ll_collect).performClick();
        // The label turns to title_collect2 after collecting and back to title_collect after
        // uncollecting; goods_collect then holds one row for goods 1, then none.
        until(() -> text(a, R.id.tv_collect).equals(a.getString(R.string.title_collect2)));
        JSONArray collected = server.server.data.where("goods_collect", "goods_id", 1);
        assertEquals(1, collected.size());
        a.findViewById(R.id.ll_collect).performClick();
        until(() -> text(a, R.id.tv_collect).equals(a.getString(R.string.title_collect)));
        assertTrue(server.server.data.where("goods_collect", "goods_id", 1).isEmpty());

        // points goods show the follow-store button
        SPProductDetailActivity_ points = open("5");
        // Goods 5 is a points goods; following its store is expected to add one store_collect row
        // for store 2.
        points.findViewById(R.id.ll_attention2).performClick();
        until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.server.data.where("store_collect", "store_id", 2).size());
    }

    @Test
    public void goodsTheServerSaysIsGoneClosesTheScreen() throws Exception {
        // open is not used because it waits for the goods title, and this page is expected to
        // finish instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPProductDetailActivity_.class);
        intent.putExtra("goodsID", "99");
        SPProductDetailActivity_ a = Robolectric.buildActivity(SPProductDetailActivity_.class, intent).setup().get();
        // Goods 99 is not in the server's data, so the page toasts and finishes itself.
        until(a::isFinishing);
        assertEquals("此商品不存在或者已下架", ShadowToast.getTextOfLatestToast());
    }

    /** Starts what the activity started last, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The recorded intent is consumed, so each call needs its own start. The target class is
        // checked, then the activity is built from that very intent so its extras arrive as sent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Same walk as find, but returns the first view with a click listener, a parent before its
     * children; it reaches the gallery page without knowing its id.
     */
    static View firstClickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = firstClickable(g.getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void rankingPageListsTheBoardAndItsGrabButtonOpensTheSpecDialog() throws Exception {
        server.loginAs("13800138000");
        SPProductDetailActivity_ a = open("1");
        assertEquals("T恤热销榜", text(a, R.id.tv_rankinginfo));
        a.findViewById(R.id.linear_ranking).performClick();
        // next checks that the ranking screen was started and builds it.
        RankingInfoActivity ranking = next(a, RankingInfoActivity.class);
        until(() -> Screen.shows(ranking, "修身休闲长裤"));
        assertTrue(Screen.shows(ranking, "根据近7天销量排行"));
        // The rows live in the recycler with id swipe_target inside the rank list view.
        RecyclerView list = ranking.findViewById(R.id.recycler_rank_list).findViewById(R.id.swipe_target);
        // The second laid-out row's grab button shows the spec dialog in the ranking activity's
        // own fragment manager, not in a tab's child manager.
        View row = list.getChildAt(1);
        row.findViewById(R.id.tv_btn_qiang).performClick();
        until(() -> ranking.getSupportFragmentManager().findFragmentByTag("tag") != null);
        ProductSpecDialog d = (ProductSpecDialog) ranking.getSupportFragmentManager().findFragmentByTag("tag");
        until(() -> d.getDialog() != null && d.getDialog().isShowing());
        assertEquals("纯棉圆领短袖T恤", d.nameText.getText().toString());
        clickTag(d, "白色");
        clickTag(d, "L");
        // White and L select item 2, the only cart row expected.
        d.addCartButton.performClick();
        until(() -> !server.server.data.table("carts").isEmpty());
        assertEquals(2, server.server.data.table("carts").getJSONObject(0).getIntValue("item_id"));
    }

    @Test
    public void shareToWechatAndMomentsGoesThroughTheShareSdkAndTheCardSaves() throws Exception {
        server.loginAs("13800138000");
        SPProductDetailActivity_ a = open("1");
        View sheet = shareSheet(a);
        assertEquals("纯棉圆领短袖T恤", ((TextView) sheet.findViewById(R.id.tv_share_name)).getText().toString());
        sheet.findViewById(R.id.tv_share_circle).performClick();
        // String.valueOf turns a missing toast into "null", so contains can run before any toast
        // appears.
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("微信朋友圈"));

        // Share is tapped again for a new sheet; only the dialog object is waited for here.
        a.findViewById(R.id.rl_details_share_img).performClick();
        until(() -> a.getSupportFragmentManager().findFragmentByTag("tag") instanceof ProductShareDialog
                && ((ProductShareDialog) a.getSupportFragmentManager().findFragmentByTag("tag")).getDialog() != null);
        ProductShareDialog again = (ProductShareDialog) a.getSupportFragmentManager().findFragmentByTag("tag");
        again.getDialog().getWindow().getDecorView().findViewById(R.id.tv_share_save).performClick();
        until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The share sheet, as the detail page's share button opens it. */
    private static View shareSheet(SPProductDetailActivity_ a) {
        // The share dialog uses the same tag "tag" as the spec dialog, so the wait also checks the
        // type.
        a.findViewById(R.id.rl_details_share_img).performClick();
        until(() -> a.getSupportFragmentManager().findFragmentByTag("tag") instanceof ProductShareDialog);
        ProductShareDialog share = (ProductShareDialog) a.getSupportFragmentManager().findFragmentByTag("tag");
        // The returned decor view holds the sheet's buttons and code image.
        until(() -> share.getDialog() != null && share.getDialog().isShowing());
        return share.getDialog().getWindow().getDecorView();
    }

    /** 生成二维码: the code service (on the stand-in) draws the goods page with the scene "goodsId,userId". */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void createCodeShowsTheMiniProgramCodeOfTheGoodsForTheUser() throws Exception {
        // loginAs returns the user, whose id is expected in the code's scene after the goods id.
        String userId = server.loginAs("13800138000").getUserID();
        SPProductDetailActivity_ a = open("1");
        View sheet = shareSheet(a);
        sheet.findViewById(R.id.tv_create_code).performClick();
        ImageView code = sheet.findViewById(R.id.iv_share_code);
        until(() -> code.getDrawable() != null);
        Bitmap picture = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels writes ARGB ints row by row with a stride of the width, the layout
        // RGBLuminanceSource reads. HybridBinarizer thresholds it and QRCodeReader decodes it,
        // which needs the real pixels of native graphics mode. For user 5 the text would be
        // pages/product/detail/index?scene=1,5.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
        assertEquals("pages/product/detail/index?scene=1," + userId, text);
    }

    /** 生成二维码 while the code service can't be reached, or answers with an error: the wait ends with the failure, the sheet stays on the card share. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the reply as a device does
    public void createCodeThatFailsSaysSo() throws Exception {
        server.loginAs("13800138000");
        SPProductDetailActivity_ a = open("1");
        View sheet = shareSheet(a);
        ProductShareDialog share = (ProductShareDialog) a.getSupportFragmentManager().findFragmentByTag("tag");
        // Binding port 0 gets a free port from the system; closing the socket when the try block
        // ends leaves that port without a listener, so the request is refused.
        int closed;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // wxaCodeUrl is static, so the new address holds for any later code that reads it in the
        // same process.
        SPMobileConstants.wxaCodeUrl = "http://127.0.0.1:" + closed + "/wxa/getwxacodeunlimit?access_token=";
        sheet.findViewById(R.id.tv_create_code).performClick();
        // The latest dialog right after the click is the wait shown while the code is asked for.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        until(() -> "生成二维码失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the wait closes, create-code stays visible, and the private mode field keeps
        // 1, read by reflection.
        assertFalse(loading.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_create_code).getVisibility());
        assertEquals(1, (int) ReflectionHelpers.getField(share, "mode"));

        // The server is reachable this time, but with an expired access token it answers with an
        // error.
        SPMobileConstants.wxaCodeUrl = server.server.baseUrl() + "/wxa/getwxacodeunlimit?access_token=expired&token=";
        // Clearing toasts stops the wait below from passing on the first failure's toast.
        ShadowToast.reset();
        sheet.findViewById(R.id.tv_create_code).performClick();
        until(() -> "生成二维码失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_create_code).getVisibility());
        assertEquals(1, (int) ReflectionHelpers.getField(share, "mode"));
    }

    /** A guest shares too: the chat card is sent (its wait ends), and 生成二维码 draws the code. */
    @Test
    public void guestSharesTheCardAndCreatesTheCode() throws Exception {
        // No loginAs call comes first, so both shares run as a guest.
        SPProductDetailActivity_ a = open("1");
        shareSheet(a).findViewById(R.id.tv_share_wechat).performClick();
        // The latest dialog after the chat share is its wait, which must close.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        until(() -> !loading.isShowing());
        // shareSheet taps share again and returns the newly shown sheet.
        View sheet = shareSheet(a);
        sheet.findViewById(R.id.tv_create_code).performClick();
        ImageView code = sheet.findViewById(R.id.iv_share_code);
        until(() -> code.getDrawable() != null);
        // On success create-code is hidden (GONE), the opposite of the failure case; only the
        // drawable's presence is checked, so native graphics are not needed.
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_create_code).getVisibility());
    }

    @Test
    public void galleryOpensTheImagePreviewAndTheVideoLabelThePlayer() throws Exception {
        // Goods 6 has a gallery of one image and a video.
        SPProductDetailActivity_ a = open("6");
        firstClickable(a.findViewById(R.id.vp_item_goods_img)).performClick();
        SPImageProductActivity_ preview = next(a, SPImageProductActivity_.class);
        ViewPager pager = preview.findViewById(R.id.image_pager);
        assertEquals(1, pager.getAdapter().getCount());

        // The video label shows the clip's length as minutes and seconds.
        assertEquals("00:15", text(a, R.id.iv_video_goods));
        a.findViewById(R.id.iv_video_goods).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // Building VideoActivity from the intent checks that it starts with that url.
        assertTrue(video.getStringExtra("url").endsWith("/public/upload/video/6.mp4"));
        Robolectric.buildActivity(VideoActivity.class, video).setup();
    }

    /** A goods code copied as "￥code￥" opens that goods from the main screen (the clipboard lookup). */
    @Test
    public void copiedGoodsCodeOpensTheGoodsFromTheMainScreen() {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The goods code sits between two ￥ marks inside other text.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, "快来看看￥TP0000002￥这件好物"));
        com.altaZo.mall.SPMainActivity main = Robolectric.buildActivity(com.altaZo.mall.SPMainActivity.class).setup().get();
        // the home tab's advert may show too, before or after it: wait for the goods dialog itself
        until(() -> goodsDialog() != null);
        android.app.Dialog dialog = goodsDialog();
        assertEquals("修身休闲长裤", ((TextView) dialog.findViewById(R.id.tv_product_name)).getText().toString());
        // The lookup is expected to leave an empty text on the clipboard.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        dialog.findViewById(R.id.tv_product_button).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SPProductDetailActivity_.class.getName(), opened.getComponent().getClassName());
        // Code TP0000002 is expected to resolve to goods 2.
        assertEquals("2", opened.getStringExtra("goodsID"));
    }

    static android.app.Dialog goodsDialog() {
        // Looks through every dialog shown so far and returns a showing one that holds
        // tv_product_name, skipping adverts and closed dialogs; null if there is none.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_product_name) != null) return d;
        }
        return null;
    }
}
