/*
 * Drives the address screens under Robolectric against a server that AppHost starts once per
 * class, checking both what the list rows show and the "addresses" records read back through
 * list(). The first test takes one user through add, edit, set-default and delete in that order,
 * and each step depends on the state the step before it left. addAddress wraps one round trip: it
 * opens the edit page for a result, fills it in, saves, and hands the result back to the list. The
 * second test shows that tapping a row returns an address only when the page was opened with a
 * "select_address" extra.
 */
package com.baijiayun.sikaole.module_public;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_public.activity.AddressActivity;
import com.baijiayun.sikaole.module_public.activity.AddressEditActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import www.baijiayun.module_common.address.bean.AddressBean;

import static com.baijiayun.sikaole.AppHost.nextStarted;
import static com.baijiayun.sikaole.module_public.PublicTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * /public/address (AddressActivity, AddressEditActivity) against the backend stand-in: add (with the
 * region picker), edit, set default and delete; and picking an address for an order.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starting the server in @BeforeClass means every test of the class shares one data store,
        // so each test creates its own user with newUser and filters records by user id rather
        // than counting the whole table.
        AppHost.startServer();
    }

    @Before
    public void bindRouterToThisApp() throws Exception {
        // Runs before each test so that router paths such as "/public/address" resolve to this
        // app's activities in the fresh Robolectric application.
        AppHost.bindProcess();
    }

    @Test
    public void addEditSetDefaultAndDelete() throws Exception {
        JsonObject user = newUser("pwd123");
        loginAs(user);
        Activity list = AppHost.start(navigate("/public/address"));
        assertTrue(list instanceof AddressActivity);
        // A new user has no addresses, so the empty placeholder must be visible before anything is
        // added.
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_empty).getVisibility());

        // add two: the first becomes the default
        addAddress(list, "张三", "13911112222", "学府路1号");
        assertEquals(View.GONE, list.findViewById(R.id.rl_empty).getVisibility());
        addAddress(list, "李四", "13933334444", "科技园8号");
        // Records are filtered to this user because other tests add to the same table; index 0 is
        // relied on as the first address added, so the stored order is insertion order.
        List<JsonObject> mine = addressesOf(user);
        assertEquals(2, mine.size());
        assertEquals(1, mine.get(0).get("is_default").getAsInt());
        assertEquals(0, mine.get(1).get("is_default").getAsInt());
        // full_address comes from the region picker in addAddress, not from the typed detail, so a
        // non-empty value shows that the picker's choice reached the server.
        assertFalse(mine.get(0).get("full_address").getAsString().isEmpty());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals("张三", rowText(rows, 0, R.id.tv_name));
        assertTrue(((CheckBox) row(rows, 0).findViewById(R.id.cb_default)).isChecked());

        // edit the second
        row(rows, 1).findViewById(R.id.tv_edit).performClick();
        // The edit page is opened for a result, so its intent is taken from the list's pending
        // for-result requests and started by hand; returnResult later delivers the result to the
        // list, which is what makes the list reload.
        ShadowActivity.IntentForResult editRequest = nextForResult(list);
        Activity edit = AppHost.start(editRequest.intent);
        assertEquals("李四", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("李四四");
        ((TopBarView) edit.findViewById(R.id.topbarview)).getRightTextView().performClick();
        waitFinishing(edit);
        // This must follow waitFinishing, because the edit page's result is read only once the
        // save has finished the page.
        returnResult(list, editRequest, edit);
        assertEquals("李四四", rowText(rows, 1, R.id.tv_name));
        assertEquals("李四四", addressesOf(user).get(1).get("user_name").getAsString());

        // the second becomes the default and moves to the top
        row(rows, 1).findViewById(R.id.cb_default).performClick();
        // Making the second address the default reorders the rows, so the wait is for its name to
        // reach row 0; the stored records keep insertion order, so the flags swap at indexes 0 and
        // 1.
        AppHost.waitFor(() -> "李四四".equals(rowText(rows, 0, R.id.tv_name)));
        mine = addressesOf(user);
        assertEquals(0, mine.get(0).get("is_default").getAsInt());
        assertEquals(1, mine.get(1).get("is_default").getAsInt());

        // delete the other one (now the second row), after confirming
        row(rows, 1).findViewById(R.id.tv_delete).performClick();
        // Deleting goes through a confirmation dialog, and nothing is removed until its positive
        // button is clicked.
        Dialog confirm = latestDialog();
        confirm.findViewById(R.id.md_positive_txt).performClick();
        AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        mine = addressesOf(user);
        assertEquals(1, mine.size());
        assertEquals("李四四", mine.get(0).get("user_name").getAsString());

        // a later visit shows what was kept
        Activity again = AppHost.start(navigate("/public/address"));
        RecyclerView againRows = again.findViewById(R.id.recyclerView);
        assertEquals(1, againRows.getAdapter().getItemCount());
        assertEquals("科技园8号", rowText(againRows, 0, R.id.tv_address_detail));
    }

    /** Opened for a result as the checkout opens it, a tap returns the address; otherwise a tap does nothing. */
    @Test
    public void pickAddressForOrder() throws Exception {
        JsonObject user = newUser("pwd123");
        JsonObject address = new JsonObject();
        address.addProperty("user_id", user.get("id").getAsInt());
        address.addProperty("user_name", "王五");
        address.addProperty("mobile", "13955556666");
        address.addProperty("consignee", "体育西路2号");
        address.addProperty("full_address", "广东省广州市天河区");
        address.addProperty("is_default", 1);
        // The address is written straight into the store before login, so it is the list's only
        // row at index 0, and its generated id is what the picked AddressBean must carry.
        int id = store().add("addresses", address).get("id").getAsInt();
        loginAs(user);

        Activity browse = AppHost.start(navigate("/public/address"));
        row(browse.findViewById(R.id.recyclerView), 0).performClick();
        // When the page is opened by plain navigation, a row tap must leave it open.
        assertFalse(browse.isFinishing());

        // Clears the intents started earlier so that nextStarted returns the activity this
        // navigation starts.
        drainStarted();
        // Navigating with a "select_address" string extra puts the list into picking mode; the
        // intent is recorded by Robolectric and started by hand on the next line.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/public/address")
                .withString("select_address", "anyString").navigation();
        Activity pick = AppHost.start(nextStarted());
        row(pick.findViewById(R.id.recyclerView), 0).performClick();
        assertTrue(pick.isFinishing());
        // The result holds the chosen row as a Parcelable under "address", and its id, name and
        // full address are compared with the seeded record.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pick).getResultCode());
        Intent result = Shadows.shadowOf(pick).getResultIntent();
        AddressBean picked = result.getParcelableExtra("address");
        assertNotNull(picked);
        assertEquals(id, picked.getId());
        assertEquals("王五", picked.getUser_name());
        assertEquals("广东省广州市天河区", picked.getFullAddress());
    }

    /** Fills the edit page (region from the picker) and saves; the list reloads with the new address. */
    private static void addAddress(Activity list, String name, String phone, String detail) throws Exception {
        ((TopBarView) list.findViewById(R.id.topbarview)).getRightTextView().performClick();
        // The add button on the top bar opens the edit page for a result, which is taken and
        // started here just as the edit request is in the main test.
        ShadowActivity.IntentForResult request = nextForResult(list);
        Activity edit = AppHost.start(request.intent);
        assertTrue(edit instanceof AddressEditActivity);
        TopBarView bar = edit.findViewById(R.id.topbarview);

        ((EditText) edit.findViewById(R.id.et_name)).setText(name);
        ((EditText) edit.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) edit.findViewById(R.id.et_detail_address)).setText(detail);
        bar.getRightTextView().performClick();
        // A save before any region is chosen must be refused, so the page is still open
        // afterwards.
        assertFalse("no region yet: refused", edit.isFinishing());

        edit.findViewById(R.id.tv_address).performClick();
        // Confirming the picker without changing it accepts its initial selection, and that is
        // enough to give tv_address a non-empty region.
        latestDialog().findViewById(R.id.picker_confirm_txt).performClick();
        String region = ((TextView) edit.findViewById(R.id.tv_address)).getText().toString();
        assertFalse(region.isEmpty());
        bar.getRightTextView().performClick();
        waitFinishing(edit);
        returnResult(list, request, edit);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The list may hold other rows and may reorder them, so the wait scans every row for the
        // new name rather than checking one fixed position.
        AppHost.waitFor(() -> {
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                if (name.equals(rowText(rows, i, R.id.tv_name))) {
                    return true;
                }
            }
            return false;
        });
    }

    private static String rowText(RecyclerView rows, int position, int id) {
        return ((TextView) row(rows, position).findViewById(id)).getText().toString();
    }

    private static List<JsonObject> addressesOf(JsonObject user) throws Exception {
        List<JsonObject> mine = new ArrayList<>();
        // list("addresses") returns the whole table for all users; the filter compares user_id
        // with the user's id as ints.
        for (JsonObject a : list("addresses")) {
            if (a.get("user_id").getAsInt() == user.get("id").getAsInt()) {
                mine.add(a);
            }
        }
        return mine;
    }
}
