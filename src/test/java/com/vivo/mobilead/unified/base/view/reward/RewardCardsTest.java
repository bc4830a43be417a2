package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.constant.ClickType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

// Both cards stop in their constructors at a hidden colour: NativeAppCardView.java:163 (Color.parseColor of the description
// colour) and NativeAdCardView.java:132 (the card background colour handed to DrawableFactory). So RewardAdContainerView.bindAd
// keeps the ad and then stops in layoutPortrait/layoutLandscape when it creates the app card; no card is shown. What runs is the
// container's click handling, which the card's action button and background are wired to (setBtnClick/setBgClick).
@RunWith(RobolectricTestRunner.class)
public class RewardCardsTest {

    private final List<Object[]> clicks = new ArrayList<>();

    private RewardAdContainerView containerWithAd() throws Exception {
        RewardAdContainerView container = new RewardAdContainerView(RuntimeEnvironment.getApplication());
        container.setRewardCallback(new BaseAdContainerView.RewardCallback() {
            @Override
            public void onButtonClick(AdConfig config, int clickType) {
                clicks.add(new Object[]{"button", config, clickType});
            }

            @Override
            public void onBackgroundClick(AdConfig config, int clickType) {
                clicks.add(new Object[]{"background", config, clickType});
            }
        });
        // bindAd would keep this ad before it stops at the card's hidden colour.
        container.adItem = new AdItem(new JSONObject("{\"adId\":\"ad-1\",\"title\":\"Ad title\",\"appAd\":true}"));
        return container;
    }

    private static AdConfig click() {
        return AdConfig.create(300, 900, 30, 20, false, ClickType.CLICK).setOffsetX(12.5D).setOffsetY(-4D);
    }

    @Test
    public void cardButtonClickReachesTheRewardCallbackWithItsClickConfig() throws Exception {
        RewardAdContainerView container = containerWithAd();
        AdConfig config = click();

        container.adClickCallback.onADWidgetClick(new View(RuntimeEnvironment.getApplication()), config);

        assertEquals(1, clicks.size());
        assertEquals("button", clicks.get(0)[0]);
        assertSame(config, clicks.get(0)[1]);
        assertEquals(0, clicks.get(0)[2]);
        assertEquals(0D, config.getOffsetX(), 0D);
        assertEquals(0D, config.getOffsetY(), 0D);
    }

    // On the end card the button click has type 3; the background click goes on (type 4) only when enabled; without a
    // click config nothing goes on. Only the button click drops the offsets.
    @Test
    public void clickTypesFollowTheEndCardModeAndTheBackgroundSwitch() throws Exception {
        RewardAdContainerView container = containerWithAd();
        View view = new View(RuntimeEnvironment.getApplication());

        container.setEndCardMode(true);
        container.adClickCallback.onADWidgetClick(view, click());
        container.adClickCallback.onADWidgetClick(view, null);
        container.adBgClickCallback.onADWidgetClick(view, click());
        assertEquals(1, clicks.size());
        assertEquals(3, clicks.get(0)[2]);

        container.setBgClickEnabled(true);
        AdConfig bgClick = click();
        container.adBgClickCallback.onADWidgetClick(view, bgClick);
        assertEquals(2, clicks.size());
        assertEquals("background", clicks.get(1)[0]);
        assertSame(bgClick, clicks.get(1)[1]);
        assertEquals(4, clicks.get(1)[2]);
        assertEquals(12.5D, bgClick.getOffsetX(), 0D);
    }
}
