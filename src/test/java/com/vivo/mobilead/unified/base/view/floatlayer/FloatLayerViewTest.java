/*
 * Checks the float-layer schedule on an ad whose layers can never be shown. The test initialises
 * the ad manager and confirms that the disk cache refuses a file. It then binds an AdItem with
 * three timed layers to a FloatLayerView hung on the decor view, starts the schedule, and pumps
 * the main looper until the item's layer list for position type 2 drains. A hierarchy listener and
 * the visibility callback record anything that would show, and both must stay untouched.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.FloatLayerConfig;
import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.manager.VivoAdManager;
import com.xd.fsnft.vivo.GameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatLayerViewTest {

    // The schedule ticks once a second and takes the layers in order; a layer is shown only when its file is in the
    // SDK's disk cache. That cache cannot open (its journal charset, IoUtils.CHARSET, is a hidden string), so each due layer
    // is skipped in turn, the content stays visible and no layer is put on the view.
    @Test
    public void scheduledLayersWithoutTheirCachedFileAreSkippedAndTheContentStays() throws Exception {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        VivoAdManager.getInstance().init(activity.getApplication(), "media-1");
        // This uses the same key as the first layer. A false result shows the cache cannot hold
        // that file, so the schedule has nothing to show for it.
        assertFalse(DiskCache.getInstance().putSecondary("layer-a", new ByteArrayInputStream(new byte[]{1})));
        // Position type 2 holds three layers: layer-a is due from 0 to 1500 ms, layer-x is
        // disabled, and layer-b is due from 2000 to 2500 ms.
        AdItem item = new AdItem(new JSONObject("{\"adId\":\"ad-1\",\"floatLayers\":[{\"positionType\":2,\"layers\":["
                + "{\"id\":\"layer-a\",\"startTime\":0,\"endTime\":1500,\"enabled\":true},"
                + "{\"id\":\"layer-x\",\"startTime\":0,\"endTime\":9000,\"enabled\":false},"
                + "{\"id\":\"layer-b\",\"startTime\":2000,\"endTime\":2500,\"enabled\":true}]}]}"));

        final List<Object> shown = new ArrayList<>();
        // -1 is a sentinel; any onLayerVisibility call would overwrite it with a show count.
        final int[] visibility = {-1};
        FloatLayerView layerView = new FloatLayerView(activity, false);
        layerView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.add(child.getTag());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        ((FrameLayout) activity.getWindow().getDecorView()).addView(layerView);
        layerView.bindData(item, null, null, new FloatLayerView.FloatLayerListener() {
            @Override
            public void onLayerRelease(int layerType) {
            }

            @Override
            public void onLayerEvent(int showCount, int layerType, String layerId) {
            }

            @Override
            public void onLayerVisibility(int showCount, boolean contentHidden) {
                visibility[0] = showCount;
            }

            @Override
            public void onEvent(String event, String layerId) {
            }
        });
        // A plain view stands for the ad content whose visibility a shown layer could change.
        View content = new View(activity);
        layerView.startSchedule(null, true, content);

        LinkedList<FloatLayerConfig> layers = item.getFloatLayerConfigs().get(2);
        // Runs up to 400 rounds of an idle plus a 25 ms real sleep, about 10 s in all, which
        // leaves room for ticks past layer-b's 2500 ms end. The loop exits early once the list is
        // empty.
        for (int i = 0; i < 400 && !layers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Released before asserting, so no further tick runs against the view.
        layerView.release();
        assertTrue(layers.isEmpty());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(-1, visibility[0]);
        assertTrue(shown.isEmpty());
    }
}
