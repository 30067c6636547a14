/*
 * Runs the VIP screens against the served data: par01's membership page shows the expiry and leads
 * to the recharge page, where a card and the UnionPay row are chosen and an order is placed. The
 * payment result is then pushed into the activity by reflection. The outcome is read from the
 * result dialog, from the order and member records in the served JSON, and from a fresh QueryIsVip
 * call. paidOrderOpensVip also marks its order Paid in that JSON before delivering the result. One
 * test stops the server midway to check the recharge page's error view.
 */
package com.zenreren.onlinecloudclass.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.TxtActivity;
import com.zenreren.onlinecloudclass.vip.activities.MemberRechargeActivity;
import com.zenreren.onlinecloudclass.vip.activities.VIPHistoricalOrderActivity;
import com.zenreren.onlinecloudclass.vip.activities.VIPMembershipContent;
import com.zenreren.onlinecloudclass.vip.utils.QueryIsVip;
import com.zenreren.testsupport.AppTestBase;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** VIP: membership page, recharge (billing stand-ins stay unpaid), orders, the agreement, QueryIsVip. */
public class MemberRechargeActivityTest extends AppTestBase {

    /**
     * The vip section of the served data; the tests read orders and members from it after the
     * app's calls.
     */
    private JsonObject vip() {
        return server.getData().root().getAsJsonObject("vip");
    }

    private boolean queryIsVip() throws Exception {
        // answer[0] holds the callback's result and answer[1] records that the callback ran. An
        // array lets the lambda write both, and the true default in answer[0] is replaced only
        // when an answer arrives.
        final boolean[] answer = {true, false};
        QueryIsVip.getInstence().setVip(false);
        QueryIsVip.getInstence().QueryVip(app, isVip -> {
            answer[0] = isVip;
            answer[1] = true;
        });
        idle(2);
        // Without this check, a query that never answered would return the default true.
        assertTrue("QueryIsVip answered", answer[1]);
        return answer[0];
    }

    /** The UnionPay plugin's answer, as it would come back to onActivityResult. */
    private static void payResult(Activity activity, String value) throws Exception {
        // onActivityResult is protected on Activity, so it is looked up there and made accessible.
        // invoke still dispatches to the override in the activity's own class.
        java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        // Delivers request code 10 and RESULT_OK, with the value under the pay_result extra.
        m.invoke(activity, 10, Activity.RESULT_OK, new Intent().putExtra("pay_result", value));
    }

    /** par01's membership expired: the page says so and its button opens the recharge with OpenType 3. */
    private MemberRechargeActivity rechargeFromMembership() throws Exception {
        signIn("par01", "123456");
        VIPMembershipContent page = open(new Intent(app, VIPMembershipContent.class));
        idle(2);
        List<String> texts = texts(page);
        // Both lines must be shown together: the expiry date and the not-yet-opened notice.
        assertTrue(texts.toString(), texts.contains("您的VIP会员已于2026-11-30过期"));
        assertTrue(texts.toString(), texts.contains("您尚未开通VIP会员"));
        page.findViewById(R.id.tv_baseframework_vip_membership_openvip).performClick();
        Intent recharge = nextStarted();
        assertEquals(MemberRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // OpenType is a String extra, so it is read with getStringExtra and compared as "3".
        assertEquals("3", recharge.getStringExtra("OpenType"));
        MemberRechargeActivity activity = open(recharge);
        idle(2);
        return activity;
    }

    @Test
    public void unpaidUnionPayLeavesTheUserWithoutVip() throws Exception {
        MemberRechargeActivity activity = rechargeFromMembership();
        assertTrue(texts(activity).toString(), texts(activity).contains("月卡"));
        GridView cards = activity.findViewById(R.id.gv_baseframework_vip_membercharge_card_type);
        // Picks the first card (position 0, id 0) through the grid's item-click path, as a tap
        // would.
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        activity.findViewById(R.id.rb_baseframework_vip_membercharge_paytype_yl).performClick();
        activity.findViewById(R.id.tv_baseframework_vip_membercharge_openvip).performClick();
        idle(2);

        // the server made an order waiting for payment; the UnionPay stand-in paid nothing
        JsonElement order = vip().getAsJsonObject("orders").getAsJsonArray("jz_stu01").get(1);
        // An unpaid order carries OrderStatus "2".
        assertEquals("2", order.getAsJsonObject().get("OrderStatus").getAsString());
        // even a "success" claim from the payment screen is checked with the server, which refuses it
        payResult(activity, "success");
        idle(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView content = dialog.findViewById(R.id.tv_baseframework_dialog_common_with_textview_contenttxt);
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("很抱歉，会员续费失败"));
        // The member record stays at OpenStatus "3", and QueryIsVip still answers false.
        assertEquals("3", vip().getAsJsonObject("members").getAsJsonObject("jz_stu01").get("OpenStatus").getAsString());
        assertFalse(queryIsVip());
    }

    @Test
    public void paidOrderOpensVip() throws Exception {
        MemberRechargeActivity activity = rechargeFromMembership();
        GridView cards = activity.findViewById(R.id.gv_baseframework_vip_membercharge_card_type);
        // This time the second card is picked (position 1, id 1).
        cards.performItemClick(cards.getChildAt(1), 1, 1);
        activity.findViewById(R.id.rb_baseframework_vip_membercharge_paytype_yl).performClick();
        activity.findViewById(R.id.tv_baseframework_vip_membercharge_openvip).performClick();
        idle(2);
        // the test's own call marks the order paid on the server, as the bank would
        JsonObject order = vip().getAsJsonObject("orders").getAsJsonArray("jz_stu01").get(1).getAsJsonObject();
        // Paid is set on the order taken from vip() before the payment result arrives, so the
        // check that follows finds the order paid.
        order.addProperty("Paid", true);
        payResult(activity, "success");
        idle(2);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_baseframework_dialog_common_with_textview_contenttxt);
        assertEquals("会员续费成功！", content.getText().toString());
        // After a checked payment, the same order reads OrderStatus "1".
        assertEquals("1", order.get("OrderStatus").getAsString());
        assertTrue(queryIsVip());
    }

    @Test
    public void theErrorViewCoversNothingUntilALoadFails() throws Exception {
        signIn("par01", "123456");
        VIPMembershipContent page = open(new Intent(app, VIPMembershipContent.class));
        idle(2);
        // A height of 0 means the error view takes no space while loads succeed; the orders page
        // is checked the same way below.
        assertEquals(0, page.findViewById(R.id.el_baseframework_vip_membership_error_view).getHeight());
        VIPHistoricalOrderActivity orders = open(new Intent(app, VIPHistoricalOrderActivity.class));
        idle(2);
        assertTrue(texts(orders).contains("订单号：VO0901"));
        assertEquals(0, orders.findViewById(R.id.el_smartrefresh_listview_errorview).getHeight());

        server.stop(); // the recharge page's loads fail
        page.findViewById(R.id.tv_baseframework_vip_membership_openvip).performClick();
        // nextStarted must return the Intent the button started. open then builds the recharge
        // page while the server is down.
        MemberRechargeActivity recharge = open(nextStarted());
        idle(2);
        View error = recharge.findViewById(R.id.el_baseframework_vip_memberrecharge_error_view);
        assertTrue(texts(recharge).contains("网络连接失败"));
        assertEquals(((View) error.getParent()).getWidth(), error.getWidth()); // across the page, over the cards
        // A positive height shows the error view now takes space on the page.
        assertTrue(error.getHeight() > 0);
    }

    @Test
    public void agreementAndOrders() throws Exception {
        MemberRechargeActivity activity = rechargeFromMembership();
        activity.findViewById(R.id.tv_baseframework_vip_membercharge_look_serviceagreement).performClick();
        Intent txt = nextStarted();
        assertEquals(TxtActivity.class.getName(), txt.getComponent().getClassName());
        Activity agreement = open(txt);
        // More than one shown text means the agreement screen shows more than a single line.
        assertTrue(texts(agreement).toString(), texts(agreement).size() > 1);

        signIn("par01", "123456");
        VIPHistoricalOrderActivity orders = open(new Intent(app, VIPHistoricalOrderActivity.class));
        idle(2);
        assertTrue(texts(orders).toString(), texts(orders).contains("订单号：VO0901"));
    }
}
