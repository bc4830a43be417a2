/*
 * Checks, under Robolectric, how an ad opened as an embedded banner is laid out for two request
 * styles. A style 3 request with a big image gets the banner layout with a title, a description
 * capped at three lines and a 120 dp height. A style 9 request with a media view nests that view
 * inside the banner and adds a close icon whose click empties the slot.
 */
package ad.banner.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import ad.manager.core.AdFixture;
import ad.manager.core.AdParam;
import ad.view.NativeAdData;
import app.ui.widget.ViewUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xd.fsnft.vivo.GameActivity;
import com.xd.fsnft.vivo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {
    private ActivityController<GameActivity> controller;

    @After
    public void stop() {
        // Tears down the game activity after the test, so controller must already have been set by
        // the test body.
        controller.pause().stop().destroy();
    }

    @Test
    public void textStylesUseTheBannerLayoutAndMediaStylesShowTheMediaWithACloseIcon() {
        controller = AdFixture.startGame();
        AdParam textRequest = AdFixture.request("{\"id\":\"61\",\"style\":\"3\"}");
        // openInSlot adds a new FrameLayout to the activity's content view, and the banner becomes
        // that slot's first child, which the next line reads.
        FrameLayout textSlot = AdFixture.openInSlot(controller.get(), AdFixture.data(textRequest, "Castle Clash", AdFixture.bitmap(160, 90)));
        View banner = textSlot.getChildAt(0);
        TextView desc = banner.findViewById(R.id.mix_tv_desc);
        assertEquals("Castle Clash", ((TextView) banner.findViewById(R.id.mix_tv_tittle)).getText().toString());
        assertEquals("Match three gems to win", desc.getText().toString());
        // The three-line cap and the height (120 dp converted to pixels for this activity)
        // together pin down the text-style banner layout.
        assertEquals(3, desc.getMaxLines());
        assertEquals(ViewUtils.dpToPx(controller.get(), 120), banner.getLayoutParams().height);

        AdParam mediaRequest = AdFixture.request("{\"id\":\"62\",\"style\":\"9\"}");
        NativeAdData mediaData = AdFixture.data(mediaRequest, "Castle Clash", null);
        View video = new View(controller.get());
        // With a plain View set as the media view and no image, the banner has to host that view
        // itself.
        mediaData.setMediaView(video);
        FrameLayout mediaSlot = AdFixture.openInSlot(controller.get(), mediaData);
        ViewGroup mediaBanner = (ViewGroup) mediaSlot.getChildAt(0);
        // The banner is the media view's great-grandparent, so the view sits two containers deep
        // inside it.
        assertSame(mediaBanner, ((View) video.getParent().getParent()).getParent());
        // find searches depth first and returns the first ImageView it meets, which here must be
        // the close icon created from native_close.
        ImageView close = AdFixture.find(mediaBanner, ImageView.class);
        assertEquals(R.drawable.native_close, shadowOf(close.getDrawable()).getCreatedFromResId());
        // Clicking close takes the banner out of its slot, leaving it with zero children.
        close.performClick();
        assertEquals(0, mediaSlot.getChildCount());
    }
}
