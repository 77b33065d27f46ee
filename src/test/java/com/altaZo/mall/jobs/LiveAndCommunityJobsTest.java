/*
 * Tests the live list, a live room and its recording, the campaign page, and the goods community
 * feed with its paging, sharing and posting, all against the mall server of MallServerRule.
 * Screens are built with Robolectric and joined by next, which waits for a started intent and
 * builds its activity; a screen built this way is not linked to the one that started it, so answer
 * hands its result back by hand. The row, click and holder helpers bind a fresh view holder for a
 * position, so rows off screen can be read and clicked. The other helpers walk the view tree, find
 * the live room's overlay, drag lists with touch events, and serve pictures to the media store
 * through Gallery.
 */
package com.altaZo.mall.jobs;

import static com.altaZo.mall.testing.MallServerRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.SPImagePreviewActivity_;
import com.altaZo.mall.activity.live.AllUseActivity;
import com.altaZo.mall.activity.live.LiveListActivity;
import com.altaZo.mall.activity.live.LivesDetailActivity;
import com.altaZo.mall.activity.person.community.CommunityHomeActivity_;
import com.altaZo.mall.activity.person.community.FquanSelectProductActivity;
import com.altaZo.mall.activity.person.community.ReleaseCommunityActivity;
import com.altaZo.mall.activity.person.user.SPLoginActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.fragment.SPLivesListFragment;
import com.altaZo.mall.fragment.live.ControlLiveFragment;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.testing.MallServerRule;
import com.altaZo.mall.testing.Screen;
import com.altaZo.mall.widget.live.DialogVideoNetwork;
import com.altaZo.mall.widget.live.ShowLiveCommodityDialog;
import com.fenbevan.zhujianyu.pictureselector_library.PictureListActivity;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LiveAndCommunityJobsTest {

    @Rule
    public MallServerRule server = new MallServerRule();

    /**
     * Peeks first, so the intent stays queued until it exists, then takes it, checks its class and
     * builds a new activity from it through setup.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void liveList() {
        // Clones room 2 ten times, with string IDs 10 to 19 and titles ending in 0 to 9.
        for (int i = 0; i < 10; i++) { // twelve rooms in all: ten a page
            JSONObject room = (JSONObject) server.server.data.find("lives", "id", "2").clone();
            room.put("id", String.valueOf(10 + i));
            room.put("title", "往期回放" + i);
            server.server.data.table("lives").add(room);
        }
        // No sign-in here; the live entry of the home page opens the list.
        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class).setup().get();
        until(() -> main.findViewById(R.id.linear_to_live_fragment) != null);
        main.findViewById(R.id.linear_to_live_fragment).performClick();
        LiveListActivity lives = next(main, LiveListActivity.class);
        // The pager gets its adapter only after the categories reply, and then has three tabs.
        until(() -> lives.viewpagerLive.getAdapter() != null && lives.viewpagerLive.getAdapter().getCount() == 3);
        until(() -> Screen.shows(lives, "推荐") && Screen.shows(lives, "夏装穿搭直播"));
        // the first tab holds every room; by its end it has the next page too
        RecyclerView all = list(page(lives, "0").recyclerLivesList);
        until(() -> all.getAdapter().getItemCount() >= 10);
        // Scrolls in 300 px steps, at most 100 times, and idles after each step so the next-page
        // request can run; it stops as soon as all 12 rooms are in.
        for (int i = 0; i < 100 && all.getAdapter().getItemCount() < 12; i++) {
            all.scrollBy(0, 300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        until(() -> all.getAdapter().getItemCount() == 12);
        // Position 11 is the last room, the copy made with i = 9; the row's texts are the failure
        // message.
        assertTrue(row(all, 11), row(all, 11).contains("往期回放9"));

        // the clothes tab (swiped to) holds that room only; a tap on it opens it, live
        lives.viewpagerLive.setCurrentItem(1);
        // Tab 1's fragment and its list exist only after the swipe has been handled, so each part
        // is checked for null before it is used.
        until(() -> page(lives, "1") != null && page(lives, "1").recyclerLivesList != null
                && list(page(lives, "1").recyclerLivesList).getAdapter().getItemCount() == 1
                && row(list(page(lives, "1").recyclerLivesList), 0).contains("夏装穿搭直播")); // not the empty view's row
        RecyclerView rooms = list(page(lives, "1").recyclerLivesList);
        assertTrue(row(rooms, 0), row(rooms, 0).contains("夏装穿搭直播"));
        // Clicks row 0 itself (viewId 0), which starts the room as a live one.
        click(rooms, 0, 0);
        Intent room = shadowOf(lives).getNextStartedActivity();
        assertEquals(LivesDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("1", room.getStringExtra("id"));
        assertTrue(room.getBooleanExtra("live", false));
    }

    /** The live list's page at this tab. */
    static SPLivesListFragment page(LiveListActivity lives, String tab) {
        // The tab text is parsed as the pager position, and the adapter's item at that position is
        // cast to the list fragment.
        return (SPLivesListFragment) ((FragmentPagerAdapter) lives.viewpagerLive.getAdapter()).getItem(Integer.parseInt(tab));
    }

    static RecyclerView list(View view) {
        // The first RecyclerView in a depth-first walk, root first; hidden views are included.
        return find(view, RecyclerView.class);
    }

    /**
     * Collects every view of the type, the root first and then each child's subtree in order,
     * whether shown or not.
     */
    static <T extends View> java.util.List<T> all(View view, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<>();
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }

    static <T extends View> T find(View view, Class<T> type) {
        java.util.List<T> found = all(view, type);
        // Null when the tree holds no view of the type, which the callers inside until rely on.
        return found.isEmpty() ? null : found.get(0);
    }

    /** The texts a list's row shows, bound the way the list binds it. */
    static String row(RecyclerView list, int position) {
        // Joins the row's texts with "|" so a contains check can match any one of them.
        return String.join("|", Screen.textsOf(holder(list, position).itemView));
    }

    /** Clicks a list's row (viewId 0) or a view in it, bound the way the list binds it. */
    static void click(RecyclerView list, int position, int viewId) {
        View row = holder(list, position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    static ControlLiveFragment control(LivesDetailActivity room) {
        // Only an overlay whose view already exists counts, so until can poll this until the room
        // has added it.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof ControlLiveFragment && f.getView() != null) return (ControlLiveFragment) f;
        }
        return null;
    }

    static LivesDetailActivity openRoom(String id, boolean live) {
        // The room ID is a string extra, and live is put only when true, so a recording's intent
        // has no live extra at all.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivesDetailActivity.class).putExtra("id", id);
        if (live) intent.putExtra("live", true);
        return Robolectric.buildActivity(LivesDetailActivity.class, intent).setup().get();
    }

    @Test
    public void liveRoom() throws Exception {
        // Signed in, so the chat below can send.
        server.loginAs("13800138000");
        // on mobile data (4G) the room asks once whether to play
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // The LTE network type makes the room see mobile data, which brings up the dialog asking
        // whether to play.
        shadowOf(phone).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        LivesDetailActivity room = openRoom("1", true);
        until(() -> ShadowDialog.getLatestDialog() instanceof DialogVideoNetwork);
        // Continue plays the stream; the dialog is not shown again on the second visit below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        // the stand-in player can't open an rtmp stream: it reports the live as finished, and the room shows its presenter
        until(() -> room.linearFinishShow.getVisibility() == View.VISIBLE);
        assertEquals("主播小美", room.tvName.getText().toString());

        // chat: the room's peer counts this viewer and relays what is sent
        until(() -> control(room) != null && control(room).tvLivesNum.getText().toString().equals("1人观看"));
        ControlLiveFragment overlay = control(room);
        assertEquals("夏装穿搭直播", overlay.tvNameLive.getText().toString());
        overlay.editLivesDetail.performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.edit_input);
        input.setText("这件T恤有L码吗");
        // The send action of the keyboard is what sends the message; no button is pressed.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        until(() -> overlay.recyclerComments.getAdapter().getItemCount() == 1);
        assertTrue(row(overlay.recyclerComments, 0), row(overlay.recyclerComments, 0).contains("这件T恤有L码吗"));

        // likes: three taps go out as one batch, and the room's total comes back
        for (int i = 0; i < 3; i++) {
            overlay.imgZan.performClick();
            // Idling after each tap lets the click finish, so the next tap is accepted.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("123", overlay.tvNum.getText().toString()); // the room's 120 and these 3
        // The server's count reaches 123 only after the taps were sent, and the label still shows
        // 123 once its reply comes back.
        until(() -> server.server.data.find("lives", "id", "1").getIntValue("likes") == 123);
        until(() -> overlay.tvNum.getText().toString().equals("123"));

        // the room's goods: one opens its page, with the room
        overlay.linearCart.performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof ShowLiveCommodityDialog);
        ShowLiveCommodityDialog goods = (ShowLiveCommodityDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, goods.recyclerGoodsLive.getAdapter().getItemCount());
        // Row 1 of the goods dialog is goods 2, and the detail intent also names room 1.
        click(goods.recyclerGoodsLive, 1, 0);
        Intent detail = shadowOf(room).getNextStartedActivity();
        assertEquals("2", detail.getStringExtra("goodsID"));
        assertEquals("1", detail.getStringExtra("room_id"));

        // a second visit doesn't ask again; a recording plays, and offers a replay when it ends
        ShadowDialog.reset();
        LivesDetailActivity replay = openRoom("2", false);
        until(() -> control(replay) != null);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof DialogVideoNetwork);
        // the host's video player opens the recording, plays it to its end
        ShadowVideoView video = shadowOf(find(replay.viewPlayer, VideoView.class));
        assertEquals(server.server.baseUrl() + "/public/upload/live/2.mp4", video.getVideoURIString());
        // The prepared and completion listeners are called directly with a null player, since
        // nothing is played under Robolectric.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(SuperPlayerDef.PlayerState.PLAYING, replay.viewPlayer.getPlayerState());
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, replay.imgReplay.getVisibility());
        replay.imgReplay.performClick();
        assertEquals(SuperPlayerDef.PlayerState.PLAYING, replay.viewPlayer.getPlayerState());
        // The replay restarts the same VideoView, which is now in its START state.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // signed out, a chat message goes nowhere: the login screen opens
        LyApplicationLike.getInstance().exitLogin();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the last one is handled
        control(replay).editLivesDetail.performClick();
        EditText signedOut = ShadowDialog.getLatestDialog().findViewById(R.id.edit_input);
        signedOut.setText("有优惠吗");
        signedOut.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(SPLoginActivity_.class.getName(), shadowOf(replay).getNextStartedActivity().getComponent().getClassName());

        // Opens a room the server does not know; the room reports it with a toast.
        openRoom("9", false);
        until(() -> "直播间不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a shown text: the row of the list holding it, or the nearest view that takes clicks. */
    static void tap(View root, String text) {
        // The last shown view whose text is exactly equal wins, since the loop keeps overwriting
        // v.
        View v = null;
        for (TextView t : all(root, TextView.class)) {
            if (t.isShown() && t.getText().toString().equals(text)) v = t;
        }
        assertTrue("not shown: " + text, v != null);
        // Climbs from the text: a direct child of a RecyclerView is a row and must take clicks
        // itself, otherwise the nearest ancestor with a click listener is clicked. If none has
        // one, nothing is clicked.
        while (v != null) {
            if (v.getParent() instanceof RecyclerView) {
                if (!v.hasOnClickListeners()) throw new AssertionError("row takes no clicks: " + text);
                v.performClick();
                break;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        // Idling runs what the click posted, such as a started screen or a request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void campaignPage() {
        // the home page's "年货节" icon names the campaign page and its code
        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class).setup().get();
        // The campaign icon appears only with the home data.
        until(() -> Screen.shows(main, "年货节"));
        tap(main.getWindow().getDecorView(), "年货节");
        AllUseActivity campaign = next(main, AllUseActivity.class);
        // The pager has one tab per menu entry of the campaign, two here.
        until(() -> campaign.viewpagerList.getAdapter() != null && campaign.viewpagerList.getAdapter().getCount() == 2);
        assertEquals("年货节", campaign.tvTitle.getText().toString());
        // one tab a menu entry, each with its category's goods
        until(() -> Screen.shows(campaign, "粮油米面") && Screen.shows(campaign, "影音数码"));
        until(() -> Screen.shows(campaign, "有机五常大米5kg") && Screen.shows(campaign, "东北黑木耳250g"));
        // Tapping the second tab's title switches the pager, and its goods load from their own
        // reply.
        tap(campaign.getWindow().getDecorView(), "影音数码");
        until(() -> Screen.shows(campaign, "无线蓝牙耳机"));
        tap(campaign.getWindow().getDecorView(), "无线蓝牙耳机");
        Intent detail = shadowOf(campaign).getNextStartedActivity();
        // The goods opens its detail with ID 6.
        assertEquals("6", detail.getStringExtra("goodsID"));
    }

    /** The feed of a goods, from its detail page's button. */
    static CommunityHomeActivity_ openFeed() {
        // The feed is reached from the detail page of goods 1, so that goods is the feed's
        // subject.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPProductDetailActivity_.class).putExtra("goodsID", "1");
        SPProductDetailActivity_ detail = Robolectric.buildActivity(SPProductDetailActivity_.class, intent).setup().get();
        until(() -> Screen.shows(detail, "纯棉圆领短袖T恤"));
        detail.findViewById(R.id.rtv_details_release).performClick();
        CommunityHomeActivity_ feed = next(detail, CommunityHomeActivity_.class);
        // The first post's text marks that the feed's reply has arrived.
        until(() -> Screen.shows(feed, "夏天必备纯棉T恤，透气又舒服！"));
        return feed;
    }

    @Test
    public void communityFeed() throws Exception {
        server.loginAs("13800138000");
        CommunityHomeActivity_ feed = openFeed();
        // The header shows the goods, its post count, the menu tabs and the poster.
        for (String text : new String[]{"纯棉圆领短袖T恤", "共1条素材", "每日爆款", "宣传素材", "小明", "好物推荐"}) {
            assertTrue(text, Screen.shows(feed, text));
        }
        RecyclerView posts = list(feed.homeList);
        // The last adapter position is the single post after the header; findViewByPosition needs
        // it to be laid out, which holds because the feed has one post.
        View post = posts.getLayoutManager().findViewByPosition(posts.getAdapter().getItemCount() - 1);

        // a picture opens the preview at that picture
        RecyclerView pictures = post.findViewById(R.id.rv_home_image_list);
        // Child 1 is the post's second picture, so the preview opens at index 1.
        pictures.getChildAt(1).findViewById(R.id.iv_community_image).performClick();
        Intent preview = shadowOf(feed).getNextStartedActivity();
        assertEquals(SPImagePreviewActivity_.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("index", -1));

        // "share": the text is copied, one of the two pictures is picked, and the share stand-in has no WeChat
        post.findViewById(R.id.rtv_home_list_btn).performClick();
        ClipboardManager clipboard = feed.getSystemService(ClipboardManager.class);
        assertEquals("夏天必备纯棉T恤，透气又舒服！", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Dialog pick = ShadowDialog.getLatestDialog();
        RecyclerView choices = pick.findViewById(R.id.rv_release_share_list);
        // Ticks the first picture of the dialog before pressing its share button.
        click(choices, 0, R.id.iv_picture_item);
        pick.findViewById(R.id.tv_release_share_wechat).performClick();
        until(() -> "没有安装微信朋友圈".equals(ShadowToast.getTextOfLatestToast()));

        // "save": the pictures go to the camera folder, then the share sheet offers WeChat
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        post.findViewById(R.id.tv_home_list_btn).performClick();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Both of the post's pictures are written to DCIM/Camera under the external storage, then
        // the share sheet pops up.
        until(() -> camera.list() != null && camera.list().length == 2);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.tv_release_share_wechat).performClick();
        assertEquals("请先安装微信!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void communityFeedPages() {
        // twelve posts of the first menu tab: ten a page; one of the second
        for (int i = 0; i < 12; i++) {
            // Clones post 1 twelve times with IDs 100 to 111. The type i / 11 puts copies 0 to 10
            // in the first tab and copy 11 in the second.
            JSONObject post = (JSONObject) server.server.data.find("fquan", "id", 1).clone();
            post.put("id", 100 + i);
            post.put("type", i / 11);
            post.put("content", "搭配心得" + i);
            // Each copy is older than the last by 1000 × (i + 1), so newest first they follow the
            // original as copies 0, 1, 2 and so on.
            post.put("add_time", post.getLongValue("add_time") - 1000 * (i + 1));
            server.server.data.table("fquan").add(post);
        }
        CommunityHomeActivity_ feed = openFeed();
        RecyclerView posts = list(feed.homeList);
        assertEquals(11, posts.getAdapter().getItemCount()); // the header and the first ten
        // at the end of the list, a pull up loads the next page
        for (int i = 0; i < 200 && posts.canScrollVertically(1); i++) {
            posts.scrollBy(0, 300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A negative step drags up from near the bottom, which starts loading the next page.
        pull(feed.homeList, -30);
        // 13 rows are the header and 12 posts. Position 1 is the original and copy k is at k + 2,
        // so position 12 is copy 10.
        until(() -> posts.getAdapter().getItemCount() == 13);
        assertTrue(row(posts, 12), row(posts, 12).contains("搭配心得10"));
        // the menu strip (stuck under the title bar now) switches to the second tab's posts
        tap(feed.getWindow().getDecorView(), "宣传素材");
        // The second tab has the header and copy 11 only.
        until(() -> posts.getAdapter().getItemCount() == 2);
        assertTrue(row(posts, 1), row(posts, 1).contains("搭配心得11"));
    }

    @Test
    public void goodsSearchWithNoMatchEmptiesTheGoodsList() throws Exception {
        server.loginAs("13800138000");
        CommunityHomeActivity_ feed = openFeed();
        feed.releaseButton.performClick();
        ReleaseCommunityActivity release = next(feed, ReleaseCommunityActivity.class);
        release.findViewById(R.id.tv_release_add_product).performClick();
        FquanSelectProductActivity select = next(release, FquanSelectProductActivity.class);
        // The selection screen lists three goods before any search.
        until(() -> select.recyclerProduct.getAdapter().getItemCount() == 3);
        select.searchEdtv.setText("登山杖");
        select.searchEdtv.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no match shows a toast and empties the list, as the assertion below
        // checks.
        until(() -> "暂未有相关商品".equals(ShadowToast.getTextOfLatestToast()));
        // no goods of the last list stays to be tapped
        assertEquals(0, select.recyclerProduct.getAdapter().getItemCount());
    }

    /** A finger drags the list up from near its bottom (step < 0), or down from its top, and lets go. */
    static void pull(View list, int step) {
        View swipe = list.findViewById(R.id.swipe_to_load);
        // x is the middle of the view; y starts 10 px above the bottom for a drag up, or 10 px
        // below the top for a drag down.
        float x = swipe.getWidth() / 2f, y = step < 0 ? swipe.getHeight() - 10 : 10;
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Fifteen moves of step pixels each, 10 ms apart, then the finger is lifted at 200 ms, 15
        // × step away from the start.
        for (int i = 1; i <= 15; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 10L * i, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x, y + step * 15, 0));
        // Runs one second of main-looper time, so the refresh or load the drag started can be
        // posted and run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Hands a screen's result back to the screen that started it for one. */
    static void answer(Activity from, Activity to) {
        // The screen that finished is handed back its own starting intent with its result code and
        // result data, as if the system delivered it.
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postMaterial() throws Exception {
        server.loginAs("13800138000");
        CommunityHomeActivity_ feed = openFeed();
        feed.releaseButton.performClick();
        ReleaseCommunityActivity release = next(feed, ReleaseCommunityActivity.class);
        // Submitting with no text is refused with a toast.
        release.findViewById(R.id.tv_release_submit).performClick();
        assertEquals("请输入素材内容", ShadowToast.getTextOfLatestToast());

        // goods: the ones the user bought; a search narrows them, and one goods is taken once only
        release.findViewById(R.id.tv_release_add_product).performClick();
        FquanSelectProductActivity select = next(release, FquanSelectProductActivity.class);
        until(() -> select.recyclerProduct.getAdapter().getItemCount() == 3);
        // A search with an empty keyword only shows a toast.
        select.searchEdtv.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入商品关键词", ShadowToast.getTextOfLatestToast());
        select.searchEdtv.setText("耳机");
        select.searchEdtv.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> select.recyclerProduct.getAdapter().getItemCount() == 1);
        click(select.recyclerProduct, 0, 0);
        // Clicking the same goods twice adds it once; the second click shows the already-added
        // toast.
        click(select.recyclerProduct, 0, 0);
        assertEquals("已添加此商品", ShadowToast.getTextOfLatestToast());
        assertEquals(1, select.recyclerSelectedProduct.getAdapter().getItemCount());
        select.tvFinish.performClick();
        // Finish sets the selection screen's result, and answer delivers it to the release screen.
        answer(release, select);
        assertTrue(row(list(release.findViewById(R.id.recycler_release_product)), 0).contains("无线蓝牙耳机"));

        // a picture from the picture selector, out of the host's gallery
        File picture = File.createTempFile("picked", ".png");
        // Serves the temporary picture as the media store's content under the "media" authority,
        // which the picture selector queries.
        ShadowContentResolver.registerProviderInternal("media", new Gallery(picture));
        GridView images = find(release.getWindow().getDecorView(), GridView.class);
        // Tile 0 of the picture grid is the add tile, which opens the picture selector.
        images.getChildAt(0).findViewById(R.id.iv_release_add).performClick();
        PictureListActivity picker = next(release, PictureListActivity.class);
        // Ticks row 0, the temporary picture, before confirming.
        click(list(picker.findViewById(R.id.rv_picture_list)), 0, R.id.iv_picture_selected);
        picker.findViewById(R.id.tv_picture_confirm).performClick();
        answer(release, picker);
        assertEquals(2, images.getAdapter().getCount()); // the picture and the add tile

        ((EditText) release.findViewById(R.id.et_release_content)).setText("耳机音质很好，续航也长");
        release.findViewById(R.id.tv_release_submit).performClick();
        until(release::isFinishing);
        JSONObject post = server.server.data.find("fquan", "content", "耳机音质很好，续航也长");
        assertEquals("1,6", post.getString("goods_ids")); // the page's goods and the one picked
        // The picture is uploaded and stored under a path that ends with the temporary file's
        // name.
        assertEquals("[\"/public/upload/fquan/1-" + picture.getName() + "\"]", post.getString("img_list"));

        // back on the feed, a pull down shows the post first
        pull(feed.homeList, 30);
        until(() -> Screen.shows(feed, "耳机音质很好，续航也长"));
        // Row 0 is the header, so the new post is the first one below it.
        assertTrue(row(list(feed.homeList), 1).contains("耳机音质很好，续航也长"));
    }

    /** The host's media store: one camera folder holding these pictures. */
    static class Gallery extends ContentProvider {
        /**
         * The pictures listed, in the order given.
         */
        final File[] pictures;

        Gallery(File... pictures) {
            this.pictures = pictures;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the file path and folder name columns exist; every row names the same camera
            // folder.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            // as the store's database gives the path as bytes: with its closing zero
            for (File f : pictures) cursor.addRow(new Object[]{(f.getAbsolutePath() + "\0").getBytes(), "Camera"});
            // A new cursor is built for every query.
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // True reports the provider as ready to take queries.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as PNG.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts store nothing and return no URI.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
