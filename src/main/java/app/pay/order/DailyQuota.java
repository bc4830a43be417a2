/*
 * Keeps a running total of what was paid this month, stored in SharedPreferences under the given
 * application ID, and checks new payments against caps that depend on a cached level value. init
 * must run first because every other method reads prefs. After that, recordEvent adds each
 * successful payment, and showLimitHint runs before a payment: it returns true and shows a dialog
 * when the payment is blocked. When a tracker service is registered, its total replaces the local
 * amount both after recording and before checking.
 */
package app.pay.order;

import app.assets.secure.MmkvStore;
import app.foreground.monitor.MainThread;
import app.assets.secure.Logger;
import app.analytics.SdkLauncher;
import sdk.core.base.app.device.DeviceChecker;
import app.registry.ServiceRegistry;
import app.sdk.pay.order.PayManager;
import callback.TrackerClient;
import codec.strings.StringDecoder2;
import sdk.crypto.text.decode.strings.ByteArrayDecoder;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pynupt.SdkHelper;
import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.xd.fsnft.vivo.R;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * 用户本月已支付金额纪录
 */
public class DailyQuota {

    /**
     * Null until init runs, so calling any method that reads or writes preferences before init
     * throws NullPointerException.
     */
    public SharedPreferences prefs = null;
    /**
     * -1 means not loaded yet; showLimitHint reads it once from MmkvStore and then reuses the
     * cached value.
     */
    public int level = -1;

    /** 本月已记录支付金额 */
    public int amount = 0;

    public int getAmount() {
        return amount;
    }

    /**
     * 支付 amount，纪录已支付金额
     */
    public void addAmount(int add) {
        // Updates the in-memory total and writes it back, then adds the same increment to a second
        // stored counter, which getSavedAmount reads.
        amount += add;
        prefs.edit().putInt(StringDecoder2.decryptString(new byte[]{}, 139), getAmount()).apply();
        prefs.edit().putInt(StringDecoder2.decryptString(new byte[]{}, 34), getSavedAmount() + add).apply();
    }

    public int getSavedAmount() {
        return prefs.getInt(StringDecoder2.decryptString(new byte[]{}, 205), 0);
    }

    /**
     * 记录支付成功总额和支付次数
     *
     * @param payment 支付信息
     */
    public void recordEvent(PayConfig payment) {
        // Resets run before adding, so the first payment in a new month starts counting from zero.
        resetIfNewMonth();
        // Only a result code of 0 counts; any other code leaves totals and the payment time
        // unchanged.
        if (payment.getResultCode() == 0) {
            addAmount(payment.getMode());
            // 记录支付时间
            prefs.edit().putLong(ByteArrayDecoder.decryptString(new byte[]{}, 21), System.currentTimeMillis()).apply();
            try {
                // Any Throwable from the tracker is swallowed, so payment recording never fails
                // because of it; the local total from addAmount still stands.
                TrackerClient trackerClient = ServiceRegistry.registeredService16;
                if (trackerClient != null) {
                    trackerClient.recordAmount(payment.getMode());
                    // The tracker's total overrides the locally summed amount.
                    amount = ServiceRegistry.registeredService16.getTotal();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Built on the main thread through MainThread.runOrPost; cancelable by back press but not by
     * touching outside, and closed by the OK view.
     */
    public final void showDialog(final String msg) {
        MainThread.runOrPost(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(SdkLauncher.getInstance().getContextSafe(), R.style.lv2);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        attributes.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(attributes);
                }
                LinearLayout layout = (LinearLayout) LayoutInflater.from(SdkLauncher.getInstance().getContextSafe()).inflate(R.layout.akg, null);
                TextView tv_content = layout.findViewById(R.id.tv_content);
                TextView tv_OK = layout.findViewById(R.id.tv_OK);
                DeviceUtil deviceUtil = DeviceUtil.getInstance(SdkLauncher.getInstance().getContextSafe());
                // The content is four fifths of the screen width, e.g. a 1080-pixel screen gives a
                // 864-pixel dialog.
                int dialogWidth = deviceUtil.getScreenWidth() * 4 / 5;
                dialog.setContentView(layout, new LinearLayout.LayoutParams(dialogWidth,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                tv_OK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                tv_content.setText(msg);
                dialog.show();
            }
        });
    }

    /**
     * 初始化目前的账号本月已支付金额
     */
    public void init(String applicationId) {
        // Reads the total saved for this application ID, then zeroes it if the stored payment time
        // falls in another month.
        final Context context = PayManager.getInstance().getApplication().getApplicationContext();
        prefs = context.getSharedPreferences(applicationId, Context.MODE_PRIVATE);
        amount = prefs.getInt(StringDecoder2.decryptString(new byte[]{}, 142), 0);
        resetIfNewMonth();
    }

    /**
     * 检查是否超支，超支就弹出一个对话框提示下
     *
     * @param adding 即将增加的支付总数
     * @return false 表示没有超支，可以继续支付
     */
    public boolean showLimitHint(int adding) {
        String key = SdkHelper.getConfigValue(StringDecoder2.decryptString(new byte[]{}, 156));
        // With this config value null or matching the decoded string, and not on a simulator, the
        // check is skipped and payment is allowed.
        if ((key == null || key.equalsIgnoreCase(ByteArrayDecoder.decryptString(new byte[]{}, 60)))
                && !DeviceChecker.getInstance().isSimulatorDevice()) {
            return false;
        }
        try {
            TrackerClient trackerClient = ServiceRegistry.registeredService16;
            if (trackerClient != null) {
                amount = trackerClient.getTotal();
            }
        } catch (Throwable ignored) {
        }
        // The choice of key and default depends on whether another MmkvStore entry is empty;
        // parseInt throws NumberFormatException if the stored text is not an integer, and level
        // then stays -1.
        if (level == -1) {
            String sKey;
            String sDefValue;
            if (TextUtils.isEmpty(MmkvStore.getString(ByteArrayDecoder.decryptString(new byte[]{}, 106), ""))) {
                sKey = ByteArrayDecoder.decryptString(new byte[]{}, 241);
                sDefValue = StringDecoder2.decryptString(new byte[]{}, 220);
            } else {
                sKey = ByteArrayDecoder.decryptString(new byte[]{}, 133);
                sDefValue = StringDecoder2.decryptString(new byte[]{}, 225);
            }
            level = Integer.parseInt(MmkvStore.getString(sKey, sDefValue));
        }
        String msg = ByteArrayDecoder.decryptString(new byte[]{}, 189)
                + amount
                + ByteArrayDecoder.decryptString(new byte[]{}, 154)
                + level + ByteArrayDecoder.decryptString(new byte[]{}, 58) + (amount + adding);
        Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 118), msg);
        // Below 0 and below 8 always block with a fixed message; 18 and above always allow.
        if (level < 0) {
            msg = ByteArrayDecoder.decryptString(new byte[]{}, 66);
        } else if (level < 8) {
            msg = ByteArrayDecoder.decryptString(new byte[]{}, 213);
        } else if (level < 16) {
            // Levels 8 to 15 block a single payment above 5000 or a month total above 20000, e.g.
            // amount 18000 plus adding 3000 gives 21000 and is blocked.
            if (adding > 5000 || amount + adding > 20000) {
                // Remaining allowance, clamped at zero; in the example 20000 - 18000 = 2000, shown
                // as 2000 / 100 = 20 through the decoded format pattern.
                int xf = 20000 - amount;
                if (xf < 0) {
                    xf = 0;
                }
                DecimalFormat df = new DecimalFormat(ByteArrayDecoder.decryptString(new byte[]{}, 53));//格式化小数
                String num = df.format(xf / 100F);//返回的是String类型的
                msg = StringDecoder2.decryptString(new byte[]{}, 100) + num + StringDecoder2.decryptString(new byte[]{}, 81);
            } else {
                return false;
            }
        } else if (level < 18) {
            // Levels 16 and 17 use double the limits: 10000 for a single payment and 40000 for the
            // month.
            if (adding > 10000 || amount + adding > 40000) {
                int xf = 40000 - amount;
                if (xf < 0) {
                    xf = 0;
                }
                DecimalFormat df = new DecimalFormat(ByteArrayDecoder.decryptString(new byte[]{}, 11));//格式化小数
                String num = df.format(xf / 100F);
                msg = ByteArrayDecoder.decryptString(new byte[]{}, 36) + num + StringDecoder2.decryptString(new byte[]{}, 87);
            } else {
                return false;
            }
        } else {
            return false;
        }
        // Returning true tells the caller to stop the payment; the dialog only informs.
        showDialog(msg);
        return true;
    }


    /**
     * 当新月来到，计数恢复0
     */
    public void resetIfNewMonth() {
        final Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        int nowMonth = calendar.get(Calendar.MONTH);
        // Without a stored timestamp the current time is used, so the months match and nothing
        // resets.
        calendar.setTimeInMillis(prefs.getLong(ByteArrayDecoder.decryptString(new byte[]{}, 192), now));
        // Only the month field is compared, so the calendar year plays no part in deciding a
        // reset.
        if (nowMonth != calendar.get(Calendar.MONTH)) {
            prefs.edit().putInt(ByteArrayDecoder.decryptString(new byte[]{}, 252), 0).apply();
            amount = 0;
        }
    }
}
