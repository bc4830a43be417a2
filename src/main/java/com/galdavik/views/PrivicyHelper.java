/*
 * Decides whether to show a consent dialog about the user agreement and privacy policy, and shows
 * it when needed. check compares the app version code with one stored in preferences, and also
 * reads a stored accepted flag. If the flag is unset or the codes differ, check builds the dialog;
 * otherwise it calls the confirm listener at once. The dialog's message turns two phrases into
 * colored, clickable links. Its confirm button calls the listener, then stores the current version
 * code and the accepted flag. Set listeners before calling check, since check may call the confirm
 * listener right away.
 */
package com.galdavik.views;

import app.assets.secure.Logger;
import app.floating.DeviceInfo;
import app.floating.ResourceIds;
import app.floating.SpUtils;
import app.lifecycle.support.ConfigFetcher;
import app.codec.strings.core.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class PrivicyHelper {

    /**
     * These three values are static, so every instance shares them; check fills them, and the
     * confirm button later writes currentVersionCode back to preferences.
     */
    private static boolean isCheckPrivacy;
    private static long currentVersionCode;
    private static long versionCode;

    /**
     * Preference keys for the accepted flag and for the version code at which consent was given.
     */
    private static String SP_PRIVACY = "sp_privacy";
    private static String SP_VERSION_CODE = "sp_version_code";

    private Context act;
    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    public PrivicyHelper(Context act) {
        this.act = act;
    }

    /**
     * For example, a stored 0 (the default) against a current 12 shows the dialog, while a stored
     * 12 with the flag true skips straight to the confirm listener.
     */
    public void check(){
         currentVersionCode = DeviceInfo.getAppVersionCode(act);
         // The defaults are a long 0 and false, matching the casts, so a first run reads as not
         // accepted.
         versionCode = (long) SpUtils.get(act, SP_VERSION_CODE, 0l);
         isCheckPrivacy = (boolean) SpUtils.get(act,SP_PRIVACY,false);
        if(!isCheckPrivacy || versionCode != currentVersionCode){
            showPrivacy();
        }else{
            if(mConfirmClickListener != null){
                mConfirmClickListener.onClick();
            }
        }
    }


    public PrivicyHelper setCancelClickListener(OnSweetClickListener listener){
        this.mCancelClickListener = listener;
        return this;
    }

    public PrivicyHelper setConfirmClickListener(OnSweetClickListener listener){
        this.mConfirmClickListener = listener;
        return this;
    }

    /**
     * Same as showPrivacy(true).
     */
    public void showPrivacy(){
        Logger.logDebug( StringDecoder2.decryptString(new byte[] {}, 32), StringDecoder.decryptString(new byte[] {}, 32));
        showPrivacy(true);
    }

    /**
     * The confirm handler stores the static currentVersionCode set by check, so check is expected
     * to run before this.
     */
    public void showPrivacy(boolean show){
        Logger.logDebug( StringDecoder2.decryptString(new byte[] {}, 59), StringDecoder2.decryptString(new byte[] {}, 125));
        // The message, title and confirm views are found by resource names resolved at runtime
        // through ResourceIds.
        PrivacyDialog dialog = new PrivacyDialog(act);

        TextView msg = (TextView)dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), StringDecoder2.decryptString(new byte[] {}, 130)));

        TextView title = (TextView)dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), StringDecoder.decryptString(new byte[] {}, 28)));

        TextView confirm = (TextView)dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), StringDecoder2.decryptString(new byte[] {}, 234)));
        // The dialog is shown before its text and window size are set; the later setAttributes
        // call applies the size to the visible window.
        dialog.show();
        String msgString = act.getResources().getString(ResourceIds.getStringId(act.getApplicationContext(), StringDecoder.decryptString(new byte[] {}, 161)));
        String proto = act.getResources().getString(ResourceIds.getStringId(act.getApplicationContext(), StringDecoder2.decryptString(new byte[] {}, 100)));
        String policy = act.getResources().getString(ResourceIds.getStringId(act.getApplicationContext(), StringDecoder.decryptString(new byte[] {}, 32)));

        // Both phrases are expected inside msgString; each index plus its phrase length bounds the
        // color, size and click spans below.
        int protoIndex = msgString.indexOf(proto);
        int policyIndex = msgString.indexOf(policy);
        SpannableString spannableString = new SpannableString(msgString);
        spannableString.setSpan(new ForegroundColorSpan(act.getResources().getColor(
                        ResourceIds.getColorId(act.getApplicationContext(), StringDecoder2.decryptString(new byte[] {}, 159)))),
                protoIndex, protoIndex + proto.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(act.getResources().getColor(
                        ResourceIds.getColorId(act.getApplicationContext(), StringDecoder.decryptString(new byte[] {}, 147)))),
                policyIndex, policyIndex + policy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 18 with dip set to true means 18dp, so the link phrases scale with screen density
        // instead of keeping a fixed pixel size.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), protoIndex, protoIndex + proto.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), policyIndex, policyIndex + policy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Each click span opens its document through ConfigFetcher; updateDrawState only turns off
        // the underline and does not apply the default link styling, so the color comes from the
        // ForegroundColorSpan set above.
        ClickableSpan clickableSpanProto = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ConfigFetcher.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpanPolicy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ConfigFetcher.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpanProto, protoIndex, protoIndex + proto.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpanPolicy, policyIndex, policyIndex + policy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what delivers touches to the ClickableSpans; the transparent
        // highlight hides the press background on a tapped link.
        msg.setHighlightColor(Color.TRANSPARENT);
        msg.setMovementMethod(LinkMovementMethod.getInstance());
        msg.setText(spannableString);
        WindowManager wm = (WindowManager)act.getSystemService(StringDecoder2.decryptString(new byte[] {}, 254)); // 取得窗口属性
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams dialogAttr=dialog.getWindow().getAttributes();
        // The width is 80% of the display, so 1080px gives 864; the negative y offset of 15% of
        // the height, so 2400px gives -360, moves the dialog up from its default position.
        dialogAttr.width=(int)(display.getWidth()*0.8);
        dialogAttr.y = -(int)(display.getHeight()*0.15);
        dialog.getWindow().setAttributes(dialogAttr);
        // The listener runs first, then the dialog is dismissed, then the version code and
        // accepted flag are saved, so the next check under the same version skips the dialog.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mConfirmClickListener != null){
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
                SpUtils.put(act,SP_VERSION_CODE,currentVersionCode);
                SpUtils.put(act,SP_PRIVACY,true);
            }
        });
    }

    public interface  OnSweetClickListener{
        public void onClick();
    }
}
