/*
 * Tests DailyQuota, the order router of PayManager. showLimitHint refuses a charge and shows a
 * limit dialog based on the player's level and the month's amount. The month total counts only
 * orders that were paid. PayFixture resets the shared PayManager before each test and puts it back
 * after.
 */
package app.pay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.sdk.pay.order.PayFixture;
import app.sdk.pay.order.PayManager;

import android.app.Dialog;
import android.widget.TextView;

import com.xd.fsnft.vivo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DailyQuotaTest {

    @Before
    public void setUp() {
        // reset must run before start builds the launcher Activity.
        PayFixture.reset();
    }

    @After
    public void tearDown() {
        PayFixture.restore();
    }

    @Test
    public void limitDialogShowsWhenAMinorWouldPassTheMonthLimit() {
        PayFixture.start();
        // the online switch is a hidden string; on an emulator the limit is checked whatever it says
        ShadowBuild.setFingerprint("generic/sdk_phone/emulator");
        DailyQuota quota = PayManager.getInstance().orderRouter;
        // At level 12 with 19000 already counted this month, adding 1000 reaches 20000 and passes,
        // while adding 1001 goes past it and is refused.
        quota.level = 12;
        quota.amount = 19000;

        Dialog before = ShadowDialog.getLatestDialog();
        assertFalse(quota.showLimitHint(1000));
        // An allowed charge shows no new dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(quota.showLimitHint(1001));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's text contains "10".
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("10"));
        // The OK button closes the limit dialog.
        dialog.findViewById(R.id.tv_OK).performClick();
        assertFalse(dialog.isShowing());

        quota.amount = 0;
        // With nothing counted this month, a single charge of 5001 is still refused at level 12.
        assertTrue("one payment over 50 is refused at 8-15", quota.showLimitHint(5001));
        quota.level = 16;
        // At level 16, a charge of 10000 passes and 10001 is refused.
        assertFalse(quota.showLimitHint(10000));
        assertTrue(quota.showLimitHint(10001));
        quota.level = 18;
        // At level 18, even 100000 passes.
        assertFalse(quota.showLimitHint(100000));
    }

    @Test
    public void monthTotalCountsEachPaidOrderOnce() {
        // Seeds a channel for pay type 201, already initialised, before the launcher starts.
        PayFixture.Channel channel = PayFixture.seedChannel(201, true);
        PayFixture.start();
        PayManager pay = PayManager.getInstance();

        // Three orders go through channel 201: 600 paid, 300 failed with result -1, and 400 paid
        // again, so 600 plus 400 gives 1000.
        pay.processOrder(PayFixture.order(201, 600));
        channel.payResult = -1;
        pay.processOrder(PayFixture.order(201, 300));
        channel.payResult = 0;
        pay.processOrder(PayFixture.order(201, 400));

        assertEquals(1000, pay.orderRouter.getAmount());
    }
}
