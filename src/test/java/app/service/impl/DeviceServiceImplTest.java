package app.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.popup.upgrade.UpgradeDialogManager;
import app.registry.ServiceFactory;
import app.ui.widget.ViewUtils;
import app.update.dialog.UpdateInfo;
import app.update.dialog.UpdateManager;

import android.app.Dialog;
import android.view.View;

import callback.StateListener;

import com.xd.fsnft.vivo.GameActivity;
import com.xd.fsnft.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The state listener the registry binds (com.welnofen.ComponentRegistry) keeps the update dialog that
 * UpdateManager shows over a host layout in step with the host. The host's layout name is a hidden string,
 * so the test hands UpdateManager the app's own update layout.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceImplTest {

    @Test
    public void theBoundStateListenerHidesShowsAndFitsTheUpdateDialog() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        StateListener listener = ServiceFactory.instance.get(StateListener.class);
        assertTrue(listener instanceof DeviceServiceImpl);
        HashMap<String, String> map = new HashMap<>();
        map.put(O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 168), "2");
        UpdateInfo info = new UpdateInfo(map);
        UpdateManager.showDialog(new UpdateManager(info), activity, R.layout.b03, info, 2);
        Dialog dialog = UpgradeDialogManager.getInstance().dialog;
        View window = dialog.getWindow().getDecorView();
        assertTrue(dialog.isShowing());

        listener.onVisibilityChanged(false);
        assertEquals(View.GONE, window.getVisibility());
        listener.onVisibilityChanged(true);
        assertEquals(View.VISIBLE, window.getVisibility());

        dialog.getWindow().setLayout(10, 10);
        listener.onResume();
        assertEquals(ViewUtils.dpToPx(activity, 300f), dialog.getWindow().getAttributes().width);
    }
}
