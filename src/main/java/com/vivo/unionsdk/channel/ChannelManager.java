/*
 * Process-wide singleton that gets the app's channel string, caches it in ChannelPrefs, and gives
 * a result to waiting ChannelInfoCallbacks on the main thread. init either loads the cached
 * channel and status or starts ChannelLoader. The read ends in onReadResult, which stores the
 * channel, sends it to the server, and, if callers are waiting, asks DataRequester for a server
 * result. addCallback queues a caller and then waits, answers at once, or starts that request.
 * readDone, requesting, channelStatus and the callback list are shared by these paths, and init
 * must run first because the others use context.
 */
package com.vivo.unionsdk.channel;

import codec.strings.Log2;
import codec.strings.UpdateInfo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClient;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelManager implements ChannelInfoCallback {
    private Context context;
    /**
     * readDone becomes true once a channel value is known, either from prefs or from a read.
     * requesting blocks a second network read while one is in flight.
     */
    private AtomicBoolean readDone = new AtomicBoolean(false);
    private AtomicBoolean requesting = new AtomicBoolean(false);

    private String channel;
    private int channelStatus = 0;//0: failed, 1: use channel, 2: use server result

    private String pendingResult = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Vector synchronizes each single call, because callbacks are added by callers and read on the
     * main thread.
     */
    private List<ChannelInfoCallback> callbacks = new Vector();

    private ChannelManager() {
    }


    public static ChannelManager getInstance() {
        return ChannelManagerLoader.getInstance();
    }

    public String getChannel() {
        return channel;
    }

    public void init(Context mContext) {
        // The application context is kept, so the singleton holds no Activity.
        context = mContext.getApplicationContext();
        channel = ChannelPrefs.getInstance(context).getChannel();

        //如果之前没有读取过，读取一次，后续不再读取
        if (TextUtils.isEmpty(channel)) {
            // This object is passed as the callback, so the result comes back through
            // onReadResult.
            ChannelLoader.loadChannel(context, this);
        } else {
            LOG.d(UpdateInfo.decryptString(new byte[]{}, 242), Log2.decryptString(new byte[]{}, 114));
            readDone.set(true);
            // The cached status is restored so that addCallback can answer at once when it is 1.
            channelStatus = ChannelPrefs.getInstance(context).getChannelStatus();
        }
    }

    /**
     * A network read starts only when no channel is known, init has set context, and no read is in
     * flight. readDone is reset so that onReadResult accepts the new value.
     */
    public void loadChannel() {
        if(!TextUtils.isEmpty(channel)){
            return;
        }

        if(context == null){
            return;
        }

        if(requesting.get()){
            return;
        }

        readDone.set(false);
        requesting.set(true);
        NetChannelReader.getChannelInfo(context, context.getPackageName(), this);
    }

    /**
     * The callback is queued before any notification, so it is included in it. Before the read is
     * done it waits for onReadResult, which calls requestChannel.
     */
    public void addCallback(ChannelInfoCallback callback) {
        callbacks.add(callback);
        if (readDone.get()) {
            if (channelStatus == 1) {
                notifyCallbacks(pendingResult);
            } else {
                requestChannel();
            }
        } else {
            LOG.d(Log2.decryptString(new byte[]{}, 51), Log2.decryptString(new byte[]{}, 37));
        }
    }

    private void requestChannel() {
        // With no channel, the callbacks get "" because notifyCallbacks maps null to "".
        if (TextUtils.isEmpty(channel)) {
            notifyCallbacks(null);
            return;
        }
        DataRequester.request(context.getPackageName(), channel, new ResultCallback() {
            @Override
            public void onResult(int status, String resData) {
                // Status 0 sets channelStatus to 2, meaning use the server result. Status 1 sets
                // it to 1 and persists it. Any other status sets 0 and is reported to StatReporter
                // with the status value.
                switch (status) {
                    case 0:
                        channelStatus = 2;
                        break;
                    case 1:
                        channelStatus = 1;
                        ChannelPrefs.getInstance(context).setStatus(1);
                        break;
                    default:
                        channelStatus = 0;
                        StatReporter.report(context, Log2.decryptString(new byte[]{}, 105), new String[]{String.valueOf(status)});
                        break;
                }
                notifyCallbacks(resData);
            }
        });
    }

    private void notifyCallbacks(String result) {
        // With no callbacks nothing is posted, and the result is not kept.
        if (callbacks.size() == 0) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // When channelStatus is 1, the stored channel replaces the result. For example,
                // resData "x" with status 1 delivers channel, not "x".
                String ret = result;
                if (ret == null) {
                    ret = "";
                }
                if (channelStatus == 1) {
                    ret = channel;
                }
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onReadResult(ret);
                }
                // Clearing after delivery means later results go only to callbacks added
                // afterwards.
                callbacks.clear();
                LOG.d(UpdateInfo.decryptString(new byte[]{}, 103), UpdateInfo.decryptString(new byte[]{}, 56) + ret);
            }
        });
    }

    @Override
    public void onReadResult(String channel) {
        // requesting is cleared even when the result is ignored, so loadChannel can start another
        // read. A result that arrives after readDone is already true is dropped.
        requesting.set(false);
        LOG.d(UpdateInfo.decryptString(new byte[]{}, 170), UpdateInfo.decryptString(new byte[]{}, 159) + callbacks.size());
        if (readDone.get()) {
            LOG.d(Log2.decryptString(new byte[]{}, 185), UpdateInfo.decryptString(new byte[]{}, 254));
            return;
        }
        readDone.set(true);
        this.channel = channel;

        // The channel is saved as received, even if empty, and is used by the next init.
        ChannelPrefs.getInstance(context).saveChannel(channel);

        //向服务器发送渠道信息
        sendChannelInfo();

        //已有调用者则请求渠道结果
        if (callbacks.size() > 0) {
            requestChannel();
        }

    }

    private void sendChannelInfo() {
        // The channel is sent only when it is non-empty and DynamicClient reports it is not ready.
        if (!TextUtils.isEmpty(channel) && !DynamicClient.getInstance().isReady()) {
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(channel);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            LOG.d(Log2.decryptString(new byte[]{}, 24), Log2.decryptString(new byte[]{}, 166) + channel);
        }
    }

    public interface ResultCallback {
        void onResult(int status, String resData);
    }

    /**
     * INSTANCE is created when this holder class is first used, which is on the first getInstance
     * call.
     */
    public static class ChannelManagerLoader {
        private static final ChannelManager INSTANCE = new ChannelManager();

        public static ChannelManager getInstance() {
            return INSTANCE;
        }
    }
}
