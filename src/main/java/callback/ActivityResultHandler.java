/*
 * Callback contract through which an implementation receives an activity result, including the
 * originating activity, request and result codes, and returned intent.
 */
package callback;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultHandler extends BaseCallback {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
