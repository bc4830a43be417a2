/*
 * Shows a key-entry dialog built from an inflated layout with an input field, a confirm image and
 * a close image. onCreate inflates and wires the views, then sizes the window to 90% of the screen
 * width. A confirm click passes non-empty text to the registered listener, and a close click
 * dismisses the dialog. Every click first plays a short fade-in on the clicked view.
 */
package app.lifecycle.support;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import codec.strings.StringDecoder;

import com.xd.fsnft.vivo.R;

/**
 * The view fields stay null until onCreate calls initViews, so onClick only works once the dialog
 * has been created.
 */
public class CdKeyDialog extends Dialog implements View.OnClickListener {
    public EditText keyInput;
    public ImageView confirmButton;
    public ImageView closeButton;
    public CdKeyListener listener;
    public LayoutInflater inflater;

    public CdKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setWidthRatio(float widthRatio) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        double screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // For example, a 1080px-wide screen with ratio 0.9 gives 972px; the fraction is dropped by
        // the int cast.
        params.width = (int) (screenWidth * widthRatio);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Runs for every clicked view before the id check, so both buttons fade from transparent
        // to opaque over 300 ms.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(v, View.ALPHA, 0.0f, 1.0f);
        animator.setDuration(300);
        animator.start();

        if (v.getId() == R.id.hst) {
            String cdkey = keyInput.getText().toString();
            // TextUtils.isEmpty rejects only empty or null text, so a whitespace-only entry is
            // still forwarded.
            if (TextUtils.isEmpty(cdkey)) {
                Toast.makeText(getContext(),
                        StringDecoder.decryptString(new byte[]{}, 198),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // With no listener the click does nothing more. Even when the key is forwarded, the
            // dialog stays open here.
            if (listener != null) {
                listener.startUseCDKey(cdkey);
            }
        } else if (v.getId() == R.id.qoq) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    public void setListener(CdKeyListener listener) {
        this.listener = listener;
    }

    public void initViews() {
        Context context = getContext();
        context.getPackageName();
        inflater = (LayoutInflater) context.getSystemService(StringDecoder.decryptString(new byte[]{}, 222));

        // Inflating with a null root means the layout root's own layout_ attributes are not
        // applied.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.b_n, null);
        closeButton = layout.findViewById(R.id.qoq);
        keyInput = layout.findViewById(R.id.wf6);
        confirmButton = layout.findViewById(R.id.hst);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setContentView(layout);
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface CdKeyListener {
        void startUseCDKey(String cdKey);
    }
}
