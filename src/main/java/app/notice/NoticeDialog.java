/*
 * Turns a JSON payload into a queue of notices and shows them one at a time in a blocking dialog
 * on the top activity. parseNotices fills itemsByKey and orderList once and sorts the order values
 * into orderArray, largest first. advanceQueue takes the head order value and finds the matching
 * notice. It checks that notice's show-frequency rule against counters kept in PrefsStore2, then
 * either shows it after a delay or moves on to the next notice. The dialog button either exits the
 * app or calls advanceQueue again, so the queue is driven one step per user click.
 */
package app.notice;

import app.analytics.SdkLauncher;
import app.assets.secure.HandlerUtil;
import app.assets.secure.Logger;
import app.foreground.monitor.MainThread;
import app.assets.secure.PrefsStore2;
import app.registry.ServiceRegistry;
import app.remoteconfig.SplashScreen;
import callback.AnalyticsApi;
import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd.fsnft.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通告弹窗
 */
public class NoticeDialog {

    /**
     * Used both as the log tag and as the first argument of every PrefsStore2 call in this class.
     */
    private static String logTag = StringDecoder.decryptString(new byte[]{}, 82);
    private Dialog dialog;

    private TextView tipView, titleView;
    private Button confirmButton;
    /**
     * Notices keyed by a JSON field read in parseNotices; advanceQueue removes entries by notice
     * name as they are consumed.
     */
    private HashMap<String, ParamHolder> itemsByKey = new HashMap<>();
    /**
     * Raw order values in JSON array order, later replaced by the still-pending order values in
     * sorted order.
     */
    private List<Integer> orderList = new ArrayList<>();
    private Object[] countArray;
    /**
     * Pending order values sorted descending; its head is the next notice to consider.
     */
    private Integer[] orderArray;
    /**
     * Shared with the posted runnables, which read this field when they run rather than capturing
     * a value.
     */
    private ParamHolder currentItem;
    private static NoticeDialog instance;
    /**
     * Set after the first parseNotices call, even when the data was empty or invalid JSON, so
     * later payloads are not parsed.
     */
    private boolean parsed;

    /**
     * Lazily created single instance; the queue state lives in its fields, so callers must go
     * through this accessor.
     */
    public static NoticeDialog getInstance() {
        if (instance == null) {
            instance = new NoticeDialog();
        }
        return instance;
    }

    /**
     * Consumes one order value per call. A notice that fails its frequency rule recurses straight
     * into the next one, so a single call may skip several notices before one is shown.
     */
    public void advanceQueue(String data) {
        // Closes any dialog still on screen before the next notice is considered.
        if (null != dialog) {
            dialog.dismiss();
        }
        parseNotices(data);
        if (hasNotices(data)) {
            // An empty queue ends the chain with no dialog.
            if (orderArray.length > 0) {
                orderList = new ArrayList<>(Arrays.asList(orderArray));
                currentItem = null;
                // Linear search for the notice whose order equals the head value. If several share
                // that order, the last one the HashMap iterator yields wins, and that order is
                // unspecified.
                Iterator<Map.Entry<String, ParamHolder>> iterator = itemsByKey.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ParamHolder> entry = iterator.next();
                    if (entry.getValue().getOrder() == orderList.get(0)) {
                        currentItem = entry.getValue();
                    }
                }
                Logger.logDebug(logTag, StringDecoder.decryptString(new byte[]{}, 41) + orderList);
                // The head value is consumed even when no notice matched, in which case nothing
                // further happens in this call.
                orderList.remove(0);
                orderArray = toIntegers(orderList.toArray());
                Logger.logDebug(logTag, StringDecoder.decryptString(new byte[]{}, 101) + orderArray);
                if (null != currentItem) {
                    // Removed so a repeated order value cannot select the same notice twice.
                    itemsByKey.remove(currentItem.getName());
                    Logger.logDebug(logTag, StringDecoder2.decryptString(new byte[]{}, 224) + currentItem.getName() + StringDecoder2.decryptString(new byte[]{}, 1) + currentItem.getShowFrequency());
                    // The frequency check runs via MainThread.runOrPost. Any showing is then
                    // delayed 1000 ms through HandlerUtil.postDelayed.
                    MainThread.runOrPost(new Runnable() {
                        @Override
                        public void run() {
                            switch (currentItem.getShowFrequency()) {
                                // Show-once mode: a boolean flag per notice name is set before the
                                // first showing, and any later run skips the notice.
                                case 1001:
                                    if (!PrefsStore2.getBoolean(logTag, StringDecoder.decryptString(new byte[]{}, 22) + currentItem.getName(), false)) {
                                        PrefsStore2.putBoolean(logTag, StringDecoder.decryptString(new byte[]{}, 220) + currentItem.getName(), true);
                                        HandlerUtil.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(currentItem, data);
                                            }
                                        }, 1000);
                                    } else {
                                        // Skipped notices pass the same data on so the next order
                                        // value is tried.
                                        advanceQueue(data);
                                    }
                                    break;
                                // Once-per-day mode: only the day-of-year number is stored, for
                                // example 45 for 14 February. The notice shows when nothing is
                                // stored (-1) or the stored number differs from today's.
                                case 1002:
                                    int saveDay = PrefsStore2.getInt(logTag, StringDecoder.decryptString(new byte[]{}, 150) + currentItem.getName(), -1);
                                    int date = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                    if (-1 == saveDay || saveDay != date) {
                                        PrefsStore2.putInt(logTag, StringDecoder2.decryptString(new byte[]{}, 118) + currentItem.getName(), date);
                                        Logger.logDebug(logTag, StringDecoder.decryptString(new byte[]{}, 80) + PrefsStore2.getInt(logTag, StringDecoder2.decryptString(new byte[]{}, 175), 0));
                                        HandlerUtil.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(currentItem, data);
                                            }
                                        }, 1000);
                                    } else {
                                        advanceQueue(data);
                                    }
                                    break;
                                // Limited-count mode: with maxShows 3 the stored counts 0, 1 and 2
                                // each show and increment. At 3 the notice is skipped from then
                                // on.
                                case 1003:
                                    int shownCount = PrefsStore2.getInt(logTag, StringDecoder2.decryptString(new byte[]{}, 6) + currentItem.getName(), 0);
                                    if (shownCount < currentItem.getMaxShows()) {
                                        PrefsStore2.putInt(logTag, StringDecoder.decryptString(new byte[]{}, 104) + currentItem.getName(), shownCount + 1);
                                        Logger.logDebug(logTag, StringDecoder.decryptString(new byte[]{}, 253) + PrefsStore2.getInt(logTag, StringDecoder2.decryptString(new byte[]{}, 104) + currentItem.getName(), 0));
                                        HandlerUtil.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(currentItem, data);
                                            }
                                        }, 1000);
                                    } else {
                                        advanceQueue(data);
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * True only when data is non-empty valid JSON whose text contains a marker string and parsed
     * notices remain in itemsByKey. Invalid JSON is logged through printStackTrace and yields
     * false.
     */
    public boolean hasNotices(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.toString().contains(StringDecoder2.decryptString(new byte[]{}, 47))) {
                    if (!itemsByKey.isEmpty()) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.logTagged(logTag, StringDecoder2.decryptString(new byte[]{}, 53));
        }
        return false;
    }

    /**
     * Builds and shows the notice dialog on whatever activity SdkLauncher reports as top. It does
     * nothing when there is none, or when that activity is finishing or destroyed.
     */
    public void showDialog(final ParamHolder item, final String data) {
        Activity activity = SdkLauncher.getInstance().getTopActivity();
        if (null != activity) {
            // isDestroyed needs API 17, so below that level no dialog is shown at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    HashMap<String, String> logMap = new HashMap<>();
                    logMap.put(StringDecoder2.decryptString(new byte[]{}, 188), item.getName());
                    logMap.put(StringDecoder.decryptString(new byte[]{}, 247), StringDecoder.decryptString(new byte[]{}, 141));
                    // Records an analytics event carrying the notice name before the dialog is
                    // built.
                    trackEvent(activity, logMap);
                    SplashScreen.getInstance().hideSystemBars(activity);
                    dialog = new Dialog(activity, R.style.y1e);
                    // Back presses and outside taps cannot close it; only the button can.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    RelativeLayout root;
                    // Orientation value 0 picks one layout and any other value picks the
                    // alternative layout.
                    if (SplashScreen.getInstance().getScreenOrientation() == 0) {
                        root = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.a_x, null);
                    } else {
                        root = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.sdf, null);
                    }
                    tipView = root.findViewById(R.id.login_notice_tip);
                    titleView = root.findViewById(R.id.login_notice_title);
                    confirmButton = root.findViewById(R.id.login_notice_confirm);
                    tipView.setText(item.getText());
                    titleView.setText(item.getTitle());
                    tipView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    // Button action 1 and 2 get different labels; any other value keeps the
                    // layout's default text.
                    if (item.getButtonAction() == 1) {
                        confirmButton.setText(R.string.tdx);
                    } else if (item.getButtonAction() == 2) {
                        confirmButton.setText(R.string.t0);
                    }
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Action 1 terminates the app, and action 2 moves to the next queued
                            // notice. Any other value just closes the dialog and the queue stops.
                            if (item.getButtonAction() == 1) {
                                NoticeDialog.this.exitApp();
                            } else if (item.getButtonAction() == 2) {
                                advanceQueue(data);
                            }
                            // Runs after advanceQueue. The dialog field may by then point at a
                            // newly created dialog if the next notice was shown synchronously, but
                            // with the 1000 ms delay it still refers to the current one.
                            dialog.cancel();
                        }
                    });
                    dialog.setContentView(root, new FrameLayout.LayoutParams(-1, -1));
                    LinearLayout contentLayout = root.findViewById(R.id.ll_container);
                    // Width matches the parent and height wraps its content (-1 and -2), with the
                    // container centred in the root layout.
                    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -2);
                    containerParams.height = -2;
                    containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    contentLayout.setLayoutParams(containerParams);
                    dialog.show();
                }
            }
        }
    }

    /**
     * 解析公告
     */
    private void parseNotices(String data) {
        // Parses once per instance; later calls return immediately regardless of data.
        if (!parsed) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Only payloads whose text contains this marker are read; otherwise nothing is
                    // queued.
                    if (jsonObject.toString().contains(StringDecoder.decryptString(new byte[]{-86, -59, -94, -53, -91, -21, -124, -16, -103, -6, -97}, 198))) {
                        JSONObject noticeObject = jsonObject.optJSONObject(StringDecoder2.decryptString(new byte[]{}, 142));
                        JSONArray configurations = noticeObject.optJSONArray(StringDecoder.decryptString(new byte[]{}, 60));
                        Logger.logDebug(logTag, StringDecoder.decryptString(new byte[]{}, 111) + configurations.length());
                        for (int i = 0; i < configurations.length(); i++) {
                            final ParamHolder notice = new ParamHolder();
                            JSONObject jsonConfig = configurations.optJSONObject(i);
                            notice.setName(jsonConfig.optString(StringDecoder2.decryptString(new byte[]{}, 134), StringDecoder.decryptString(new byte[]{}, 15)));
                            notice.setText(jsonConfig.optString(StringDecoder.decryptString(new byte[]{}, 159), ""));
                            notice.setTitle(jsonConfig.optString(StringDecoder2.decryptString(new byte[]{}, 50), StringDecoder2.decryptString(new byte[]{}, 250)));
                            // Numeric fields come in as strings. Integer.parseInt throws
                            // NumberFormatException for non-numeric text, and this catch block
                            // does not handle it.
                            notice.setOrder(Integer.parseInt(jsonConfig.optString(StringDecoder2.decryptString(new byte[]{}, 0), StringDecoder.decryptString(new byte[]{}, 136))));
                            int index = Integer.parseInt(jsonConfig.optString(StringDecoder.decryptString(new byte[]{}, 66), StringDecoder.decryptString(new byte[]{}, 117)));
                            notice.setShowFrequency(index);
                            // The maximum show count is only read for limited-count mode (1003).
                            if (1003 == index) {
                                notice.setMaxShows(Integer.parseInt(jsonConfig.optString(StringDecoder.decryptString(new byte[]{}, 21), StringDecoder2.decryptString(new byte[]{}, 123))));
                            }
                            notice.setButtonAction(Integer.parseInt(jsonConfig.optString(StringDecoder2.decryptString(new byte[]{}, 75), StringDecoder2.decryptString(new byte[]{}, 235))));
                            // The map key comes from a JSON field separate from the one
                            // advanceQueue later uses to remove entries.
                            itemsByKey.put(jsonConfig.optString(StringDecoder2.decryptString(new byte[]{}, 186), StringDecoder2.decryptString(new byte[]{}, 103)), notice);
                            // The order value is read again here from a JSON field, and that value
                            // is what drives the queue.
                            orderList.add(Integer.parseInt(jsonConfig.optString(StringDecoder2.decryptString(new byte[]{}, 113), StringDecoder2.decryptString(new byte[]{}, 64))));
                        }
                        // The snapshot is converted to Integer[] so it can be sorted in place.
                        countArray = orderList.toArray();
                        orderArray = toIntegers(countArray);
                        Logger.logDebug(logTag, StringDecoder.decryptString(new byte[]{}, 98) + countArray.length + StringDecoder.decryptString(new byte[]{}, 164) + orderArray.length);
                        // Exchange sort swapping whenever an earlier value is smaller, giving
                        // descending order: [1, 3, 2] becomes [3, 2, 1], so order 3 is shown
                        // first.
                        for (int p = 0; p < orderArray.length; p++) {
                            for (int q = p + 1; q < orderArray.length; q++) {
                                if (orderArray[p] < orderArray[q]) {
                                    int temp = orderArray[p];
                                    orderArray[p] = orderArray[q];
                                    orderArray[q] = temp;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            parsed = true;
        }
    }

    /**
     * Casts each element to Integer, so a non-Integer element throws ClassCastException. Callers
     * only pass arrays built from orderList.
     */
    public Integer[] toIntegers(Object[] objects) {
        Integer integers[] = new Integer[objects.length];
        for (int i = 0; i < objects.length; i++) {
            Object object = objects[i];
            integers[i] = ((Integer) object);
        }
        return integers;
    }

    /**
     * Terminates the app. On API 21+ it finishes and removes every app task, then finishes the top
     * activity if it is not already finishing, then ends the process.
     */
    private void exitApp() {
        Activity currentActivity = SdkLauncher.getInstance().getTopActivity();
        ActivityManager manager = (ActivityManager) currentActivity.getSystemService(StringDecoder.decryptString(new byte[]{}, 172));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> taskList = manager.getAppTasks();
            if (taskList != null && !taskList.isEmpty()) {
                for (ActivityManager.AppTask task : taskList) {
                    Logger.logDebug(logTag, StringDecoder2.decryptString(new byte[]{}, 200) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        if (currentActivity != null) {
            if (!currentActivity.isFinishing()) {
                currentActivity.finish();
            }
        }
        // Ends the process even if the earlier steps left activities open.
        System.exit(0);
    }

    /**
     * Sends a named event with the given key-value map. When no analytics implementation is
     * registered in ServiceRegistry, the call is silently skipped.
     */
    private static void trackEvent(Context context, HashMap<String, String> data) {
        AnalyticsApi analyticsApi = ServiceRegistry.analyticsApi;
        if (null != analyticsApi) {
            analyticsApi.event(context, StringDecoder2.decryptString(new byte[]{}, 96), data);
        }
    }
}
