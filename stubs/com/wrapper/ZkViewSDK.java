// Stand-in for the third-party template view SDK com.wrapper.ZkViewSDK (not served): no template renderer; a full view is a plain
// container, and the load answers on the main thread: success when the template file is there, else failure.
package com.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ZkViewSDK {

    private static final ZkViewSDK INSTANCE = new ZkViewSDK();

    public static ZkViewSDK getInstance() {
        return INSTANCE;
    }

    public View loadFullView(Activity activity, Context context, final String templatePath, boolean autoPlay, Map<String, Object> params,
                             int type, Map<String, Object> extra, final ActionCallBack callBack) {
        View view = new FrameLayout(activity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (!TextUtils.isEmpty(templatePath) && new File(templatePath).isFile()) {
                    callBack.onLoadSuccess(new HashMap(), templatePath, 0, new HashMap());
                } else {
                    callBack.onLoadFailed(new HashMap(), templatePath, new HashMap());
                }
            }
        });
        return view;
    }

    // No video plays in a plain view: mute, pause, resume and release have nothing to act on.
    public void setVideoMute(View view, boolean mute) {
    }

    public void pause(View view) {
    }

    public void resume(View view) {
    }

    public void release(View view) {
    }

    public static class Event {
    }

    public interface ActionCallBack {

        void onLoadSuccess(Map map, String s, int i, Map map1);

        void onLoadFailed(Map map, String s, Map map1);

        void onSceneExpose(Map map, String s, String s1, int i, Map map1);

        void doAction(Map map, String s, Event event, String s1, int i, Map map1);

        void doAdClick(Map map, String s, Event event, int i, String s1, int i1, Map map1);

        void doOtherAction(Map map, String s, Event event, int i, Map map1);

        void onVideoStart(Map map, String s, int i, int i1, Map map1);

        void onVideoProgress(Map map, String s, int i, int i1, int i2, Map map1);

        void onVideoPause(Map map, String s, int i, int i1, int i2, Map map1);

        void onVideoPlayEnd(Map map, String s, int i, int i1, int i2, Map map1);

        void preLoadInfo(Map map, Map map1);
    }
}
