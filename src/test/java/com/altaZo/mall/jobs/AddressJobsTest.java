/*
 * Drives the consignee address screens under Robolectric against the server held by
 * MallServerRule, signed in as one mobile number before every test. Each test builds an activity,
 * clicks its views, then checks both what the screen shows and the rows in the server's
 * "addresses" or "regions" tables. The static helpers chain screens: next builds the activity the
 * last screen started, from that same intent, and giveBack passes a finished screen's result code
 * and data to its caller. Together they let a flow such as list → form → region picker → form →
 * list run in order. row and find locate views by their visible text.
 */
package com.altaZo.mall.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.address.SPCitySelectActivity_;
import com.altaZo.mall.activity.person.address.SPConsigneeAddressEditActivity_;
import com.altaZo.mall.activity.person.address.SPConsigneeAddressListActivity_;
import com.altaZo.mall.model.person.SPConsigneeAddress;
import com.altaZo.mall.model.person.SPRegionModel;
import com.altaZo.mall.testing.MallServerRule;
import com.altaZo.mall.testing.Screen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The address book, the address form and the region picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AddressJobsTest {

    /**
     * A new rule instance per test, so a deleted, added or edited address, or the extra town
     * region, does not carry into the next test.
     */
    @Rule
    public MallServerRule server = new MallServerRule();

    @Before
    public void signIn() throws Exception {
        // Every test acts as the user signed in with this mobile number, so the listed and saved
        // addresses below are that user's.
        server.loginAs("13800138000");
    }

    /** The screen the activity started last, built from that intent as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The start can follow an asynchronous step, so this polls for it. peekNextStartedActivity
        // leaves the intent queued, so the get on the next line still returns it.
        MallServerRule.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing the component class name makes a wrong target fail here with a clear message
        // rather than at a cast.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks as soon as it is returned.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void giveBack(Activity caller, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        // Only a finished screen carries a result, so a tap that did not close the screen fails
        // here.
        assertTrue(finished.isFinishing());
        // Robolectric matches the finished screen's own start intent against the caller's recorded
        // startActivityForResult calls to find the request code. It then calls the caller's
        // onActivityResult with that code, the result code and the result intent.
        shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** The list row (RecyclerView item) that shows the text. */
    static View row(Activity activity, String text) {
        // find matches with contains, so a bare street such as "中山西路8号" finds the full address
        // line. The loop then climbs to the direct child of the RecyclerView, which is the item
        // view that holds the row's buttons. If no TextView matches, view is null and the loop
        // throws, failing the test.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /**
     * Pre-order, depth-first search: a TextView is tested before any of its children, and children
     * are tried in index order. When two views match, the first one in layout order is returned.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // null means nothing in this subtree matched, and the caller's loop moves on to the next
        // sibling.
        return null;
    }

    private static void pick(SPCitySelectActivity_ picker, String name) {
        ListView list = picker.findViewById(R.id.lv_city);
        // The list is refilled from the server after every pick, so the lookup is repeated under
        // until until an entry with exactly this name appears. Clicking it moves the picker down
        // one level.
        MallServerRule.until(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (((SPRegionModel) list.getAdapter().getItem(i)).getName().equals(name)) {
                    // The view argument is null and the id equals the position; this is enough to
                    // fire the list's item-click listener for entry i.
                    list.performItemClick(null, i, i);
                    return true;
                }
            }
            return false;
        });
    }

    private JSONObject address(String street) {
        // Returns the row of the server's "addresses" table whose "address" field equals street.
        // The delete check below asserts null for a removed street.
        return server.server.data.find("addresses", "address", street);
    }

    @Test
    public void addressBookListsDeletesAndSetsTheDefault() {
        SPConsigneeAddressListActivity_ list = Robolectric.buildActivity(SPConsigneeAddressListActivity_.class).setup().get();
        // Waits for the first address to load. The second address is then already listed, and the
        // third street must not appear.
        MallServerRule.until(() -> Screen.shows(list, "浙江省宁波市海曙区中山西路8号"));
        assertTrue(Screen.shows(list, "浙江省杭州市西湖区文三路100号"));
        assertFalse(Screen.shows(list, "学府路52号"));

        // Tapping the row's default label makes the server set is_default to 1 on that row and 0
        // on the address that was the default before. Both are checked on the raw server rows.
        row(list, "中山西路8号").findViewById(R.id.address_default_txtv).performClick();
        MallServerRule.until(() -> address("中山西路8号").getIntValue("is_default") == 1);
        assertEquals(0, address("文三路100号").getIntValue("is_default"));
        // The label text changes only once the list has reloaded, so it is awaited apart from the
        // server row.
        MallServerRule.until(() -> ((TextView) row(list, "中山西路8号").findViewById(R.id.address_default_txtv)).getText().toString().equals("默认地址"));

        row(list, "文三路100号").findViewById(R.id.address_delete_txtv).performClick();
        // The row leaving the screen and the server row disappearing are checked separately. The
        // remaining address must still be listed after the reload.
        MallServerRule.until(() -> !Screen.shows(list, "文三路100号"));
        assertNull(address("文三路100号"));
        assertTrue(Screen.shows(list, "中山西路8号"));
    }

    @Test
    public void pickingAnAddressReturnsItToTheScreenThatAsked() {
        // The "getAddress" extra with value "1" puts the list into pick mode.
        Intent asked = new Intent().putExtra("getAddress", "1");
        SPConsigneeAddressListActivity_ list = Robolectric.buildActivity(SPConsigneeAddressListActivity_.class, asked).setup().get();
        MallServerRule.until(() -> Screen.shows(list, "中山西路8号"));
        // In pick mode, a tap on the row body (not on its edit, delete or default labels) closes
        // the list with result code 102. The chosen address is serialized under "consignee".
        row(list, "中山西路8号").performClick();
        assertTrue(list.isFinishing());
        assertEquals(102, shadowOf(list).getResultCode());
        SPConsigneeAddress picked = (SPConsigneeAddress) shadowOf(list).getResultIntent().getSerializableExtra("consignee");
        // "2" is this street's address_id on the server; the edit test also expects it.
        assertEquals("2", picked.getAddressID());

        // without the extra a tap picks nothing
        SPConsigneeAddressListActivity_ book = Robolectric.buildActivity(SPConsigneeAddressListActivity_.class).setup().get();
        MallServerRule.until(() -> Screen.shows(book, "中山西路8号"));
        row(book, "中山西路8号").performClick();
        // Without the extra the same tap leaves the screen open.
        assertFalse(book.isFinishing());
    }

    @Test
    public void newAddressWithARegionFromThePickerIsSavedAndListed() {
        SPConsigneeAddressListActivity_ list = Robolectric.buildActivity(SPConsigneeAddressListActivity_.class).setup().get();
        MallServerRule.until(() -> Screen.shows(list, "中山西路8号"));
        // The add button opens an empty edit form, which next builds from the list's start intent.
        list.findViewById(R.id.add_address_btn).performClick();
        SPConsigneeAddressEditActivity_ edit = next(list, SPConsigneeAddressEditActivity_.class);
        ((EditText) edit.findViewById(R.id.consignee_name_edtv)).setText("张三");
        ((EditText) edit.findViewById(R.id.consignee_mobile_edtv)).setText("13711112222");
        ((EditText) edit.findViewById(R.id.consignee_address_edtv)).setText("江南大道1号");

        edit.findViewById(R.id.consignee_region_txtv).performClick();
        SPCitySelectActivity_ picker = next(edit, SPCitySelectActivity_.class);
        // Three picks walk province, city and district. Each pick refills the same ListView with
        // the next level.
        pick(picker, "浙江省");
        pick(picker, "杭州市");
        pick(picker, "滨江区");
        // btn_right confirms the choice. Result code 100 is what the form receives for a returned
        // region.
        picker.findViewById(R.id.btn_right).performClick();
        assertEquals(100, shadowOf(picker).getResultCode());
        giveBack(edit, picker);
        // The form shows the three region labels joined with no separator.
        assertEquals("浙江省杭州市滨江区", ((TextView) edit.findViewById(R.id.consignee_region_txtv)).getText().toString());

        edit.findViewById(R.id.submit_btn).performClick();
        MallServerRule.until(edit::isFinishing);
        JSONObject saved = address("江南大道1号");
        assertEquals("张三", saved.getString("consignee"));
        // The server's regions table gives this district id 4; the town added in the last test
        // uses 4 as its parent_id.
        assertEquals(4, saved.getIntValue("district"));
        assertEquals(0, saved.getIntValue("is_default"));
        // The list receives the form's result, reloads, and shows the region labels joined
        // directly to the street.
        giveBack(list, edit);
        MallServerRule.until(() -> Screen.shows(list, "浙江省杭州市滨江区江南大道1号"));
    }

    @Test
    public void editingAnAddressSavesTheChangeAndTheDefaultSwitch() {
        SPConsigneeAddressListActivity_ list = Robolectric.buildActivity(SPConsigneeAddressListActivity_.class).setup().get();
        MallServerRule.until(() -> Screen.shows(list, "中山西路8号"));
        row(list, "中山西路8号").findViewById(R.id.address_edit_txtv).performClick();
        SPConsigneeAddressEditActivity_ edit = next(list, SPConsigneeAddressEditActivity_.class);
        // Opening an existing address fills the form, including the region text built from its
        // labels.
        assertEquals("浙江省宁波市海曙区", ((TextView) edit.findViewById(R.id.consignee_region_txtv)).getText().toString());
        ((EditText) edit.findViewById(R.id.consignee_address_edtv)).setText("中山西路18号");
        // setDefaultSwitch is an activity field set directly here. setChecked changes the state
        // without a tap.
        edit.setDefaultSwitch.setChecked(true);
        edit.findViewById(R.id.submit_btn).performClick();
        MallServerRule.until(edit::isFinishing);
        assertEquals(1, address("中山西路18号").getIntValue("is_default"));
        // address_id stays 2, so the edit updated the existing row rather than adding a new one.
        assertEquals(2, address("中山西路18号").getIntValue("address_id"));
        giveBack(list, edit);
        MallServerRule.until(() -> Screen.shows(list, "中山西路18号"));
    }

    @Test
    public void addressFormRefusesEmptyFieldsAndShowsTheServersError() {
        // Built with no intent, the form is in add mode with every field empty.
        SPConsigneeAddressEditActivity_ edit = Robolectric.buildActivity(SPConsigneeAddressEditActivity_.class).setup().get();
        edit.findViewById(R.id.submit_btn).performClick();
        // Each submit reports only the first missing field, in this order: consignee, mobile,
        // region, then street.
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.consignee_name_edtv)).setText("张三");
        edit.findViewById(R.id.submit_btn).performClick();
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.consignee_mobile_edtv)).setText("12345");
        edit.findViewById(R.id.submit_btn).performClick();
        // "12345" is not refused on the device; the form stops at the missing region instead.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        // a region, no street, then a mobile the server refuses
        SPConsigneeAddress region = new SPConsigneeAddress();
        // A region is built by hand, with only the province label set. It is delivered as the
        // picker's result code 100, so the picker screen never opens.
        region.setProvince("1");
        region.setCity("2");
        region.setDistrict("3");
        region.setProvinceLabel("浙江省");
        edit.findViewById(R.id.consignee_region_txtv).performClick();
        // getNextStartedActivity returns the intent that the region tap started. receiveResult
        // needs it to find the matching request code.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), 100, new Intent().putExtra("consignee", region));
        edit.findViewById(R.id.submit_btn).performClick();
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.consignee_address_edtv)).setText("文三路1号");
        // The row count is taken before the submit to prove that the server's refusal adds
        // nothing.
        int before = server.server.data.table("addresses").size();
        edit.findViewById(R.id.submit_btn).performClick();
        // The server's mobile error appears as text on the form rather than as a toast. The form
        // stays open.
        MallServerRule.until(() -> Screen.shows(edit, "手机号格式错误"));
        assertFalse(edit.isFinishing());
        assertEquals(before, server.server.data.table("addresses").size());
    }

    @Test
    public void regionPickerWantsEachParentBeforeItsChild() {
        // With isShowTown false, the picker stops at districts.
        Intent intent = new Intent().putExtra("isShowTown", false);
        SPCitySelectActivity_ picker = Robolectric.buildActivity(SPCitySelectActivity_.class, intent).setup().get();
        // Tapping the city or district tab before a province shows a toast and does not change the
        // current level.
        picker.findViewById(R.id.rb_city).performClick();
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.rb_district).performClick();
        assertEquals("请先选择上一级地区", ShadowToast.getTextOfLatestToast());

        pick(picker, "黑龙江省");
        // The tab text then shows the chosen province, and the list holds the districts of the
        // chosen city.
        pick(picker, "哈尔滨市");
        // the refused taps left the level at the province: the first pick is the province, the
        // second the city, whose districts are listed
        assertEquals("黑龙江省", ((TextView) picker.findViewById(R.id.rb_province)).getText().toString());
        ListView regions = picker.findViewById(R.id.lv_city);
        // The server has exactly one district under this city.
        MallServerRule.until(() -> regions.getCount() == 1 && ((SPRegionModel) regions.getItemAtPosition(0)).getName().equals("南岗区"));
        picker.findViewById(R.id.btn_right).performClick();
        // Confirming before a district is chosen is refused, and the picker stays open.
        assertEquals("请选择完整的地址", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // back to the province tab: the city is cleared and the provinces are listed again
        picker.findViewById(R.id.rb_province).performClick();
        pick(picker, "浙江省");
        pick(picker, "宁波市");
        pick(picker, "海曙区");
        picker.findViewById(R.id.btn_right).performClick();
        SPConsigneeAddress picked = (SPConsigneeAddress) shadowOf(picker).getResultIntent().getSerializableExtra("consignee");
        // The result carries the chosen ids as strings, and labels for each level.
        assertEquals("6", picked.getDistrict());
        assertEquals("宁波市", picked.getCityLabel());
    }

    @Test
    public void townTabListsTheTownsOfTheChosenDistrict() {
        // A level-4 town under district 4 is added to the server's regions table before the picker
        // opens, so it is offered once that district is picked.
        JSONObject town = new JSONObject();
        town.put("id", 7);
        town.put("name", "长河街道");
        town.put("parent_id", 4);
        town.put("level", 4);
        server.server.data.table("regions").add(town);
        // Without the isShowTown extra, the picker continues past districts to towns.
        SPCitySelectActivity_ picker = Robolectric.buildActivity(SPCitySelectActivity_.class).setup().get();
        pick(picker, "浙江省");
        pick(picker, "杭州市");
        pick(picker, "滨江区");
        ListView regions = picker.findViewById(R.id.lv_city);
        MallServerRule.until(() -> regions.getCount() == 1 && ((SPRegionModel) regions.getItemAtPosition(0)).getName().equals("长河街道"));

        // back to the districts, then the town tab lists the chosen district's towns again
        picker.findViewById(R.id.rb_district).performClick();
        // Going back to the district tab lists the two districts of the chosen city again.
        MallServerRule.until(() -> regions.getCount() == 2);
        // The town tab reloads the towns of the district already chosen, without picking it again.
        picker.findViewById(R.id.rb_town).performClick();
        pick(picker, "长河街道");
        picker.findViewById(R.id.btn_right).performClick();
        SPConsigneeAddress picked = (SPConsigneeAddress) shadowOf(picker).getResultIntent().getSerializableExtra("consignee");
        assertEquals("4", picked.getDistrict());
        // Both district and town ids come back in the picked address.
        assertEquals("7", picked.getTown());
    }
}
