/*
 * Shows a consent screen for the user agreement and privacy policy and reports the user's choice
 * through ConsentManager. onCreate builds the screen from SplashScreen settings (orientation,
 * titles, age-rating icon) and from AppConfig's agreement screen type, which decides whether the
 * disagree button appears and whether declining first opens a confirmation dialog built by
 * createMyDialog. The screen and that dialog both use createSpannableString to make fixed
 * character ranges of a string resource into colored links to the agreement, the policy or an
 * extra page. Accepting saves consent, calls onAccepted, may schedule an age-limit dialog and
 * finishes; declining clears consent, calls onDeclined and finishes.
 */
package com.gardevo;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;
import app.analytics.AnalyticsReporter;
import app.analytics.SdkLauncher;
import app.assets.secure.DeviceInfo;
import app.assets.secure.HandlerUtil;
import app.assets.secure.Logger;
import app.config.remote2.AppConfig;
import app.consent.ConsentManager;
import app.consent.ui.SizedDialog;
import app.remoteconfig.SplashScreen;
import app.ui.widget.ViewUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.xd.fsnft.vivo.R;

public class UserAgreementActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * The delayed post goes to HandlerUtil's handler, so it fires after this activity has already
     * called finish(), and the age dialog opens on whatever activity SdkLauncher reports as
     * current.
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500L; // 延时1500毫秒
    /**
     * Its image is chosen from the age rating type in onCreate; it has no tag, so its clicks take
     * the else branch of onClick.
     */
    private ImageView ageAppropriateTips;

    /**
     * The three buttons are told apart in onClick by the Integer tags set in onCreate: close is 1,
     * agree is 2, disagree is 3.
     */
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;

    /**
     * Hidden while cancelDialog is up and shown again when that dialog closes without a decline;
     * it is assigned in onCreate, so showCancelDialog must not run before onCreate.
     */
    private View rootView = null;
    /**
     * Kept in a field so the text click listener can cancel it; each showAgeDialog call replaces
     * the previous reference.
     */
    private Dialog mLimitDialog;

    /**
     * The dialog's own listeners cancel it through this field, which works because they can only
     * run after showCancelDialog has assigned it.
     */
    private Dialog cancelDialog;

    /**
     * Set in onCreate from SplashScreen's age rating type: 1, 2 and 3 show the icon, and the value
     * is passed to resolveAgeNoticeText when the icon is tapped. onClick, onCreate and
     * showCancelDialog each declare a local or parameter of the same name, which hides this field.
     */
    public int flag = 0; // 适龄提示类型

    /**
     * Read from the launching intent in onCreate, default 0; the link spans read it at click time
     * and pass it to the AppConfig open calls.
     */
    public int companyIndex = 0;

    private final String TAG = StringDecoder.decode(new byte[]{}, 226);


    // 退出对话框
    private void closeDialog() {
        // Consent is cleared before onDeclined runs, so the callback sees the declined state;
        // finish() runs whether or not a callback is registered.
        ConsentManager.getInstance(this).clearConsent();
        if (ConsentManager.getInstance(this).callback != null) {
            ConsentManager.getInstance(this).callback.onDeclined();
        }
        finish();
    }

    /**
     * 创建对应的dialog
     *
     * @param context     上下文
     * @param title       标题
     * @param positive    第一个按钮的文本
     * @param negative    第二个按钮的文本
     * @param positivecb  第一个按钮点击事件
     * @param negativecb  第二个按钮点击事件
     * @param negCallback 关闭按钮点击事件
     * @return 创建的dialog
     */
    private Dialog createMyDialog(Context context, String title, String positive, String negative, View.OnClickListener positivecb, View.OnClickListener negativecb, View.OnClickListener negCallback) {
        // 此处是用SizedDialog实现一个宽度固定，高度自适应的dialog
        final Dialog messageDialog = new SizedDialog(context, 330f, -2f, R.layout.wrk, R.style.a);
        messageDialog.setContentView(R.layout.wrk);
        TextView msgText = messageDialog.findViewById(R.id.yiu);
        Button positiveBtn = messageDialog.findViewById(R.id.btn_positive);
        Button negativeBtn = messageDialog.findViewById(R.id.btn_negative);
        AppCompatImageView close = messageDialog.findViewById(R.id.pbg);

        // The message is always the shorter dialog variant from createSpannableString(1);
        // LinkMovementMethod is needed so its ClickableSpans receive taps.
        msgText.setMovementMethod(LinkMovementMethod.getInstance());
        msgText.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        positiveBtn.setText(positive);
        negativeBtn.setText(negative);

        // A null listener leaves that control without a handler; showCancelDialog passes all
        // three.
        if (positivecb != null) {
            positiveBtn.setOnClickListener(positivecb);
        }
        if (negativecb != null) {
            negativeBtn.setOnClickListener(negativecb);
        }
        if (negCallback != null) {
            close.setOnClickListener(negCallback);
        }
        return messageDialog;
    }


    /**
     * cancelHere == 1 selects the dialog text with offsets 2/7/12, any other value the screen text
     * with 7/14/21; the resource within each pair depends on whether an extra page URL is
     * configured. The offsets are hard-coded character indices, so editing those strings means
     * updating these numbers, or spans land on the wrong words, or setSpan throws if a range
     * passes the end.
     */
    private SpannableStringBuilder createSpannableString(int cancelHere) {
        String configUrl = SplashScreen.getInstance().getExtraPageUrl();
        String userProtocol = "";
        int policyPosition = 0, userPosition = 0, extraLength = 0, extraPosition = 0, policyLength = 0;
        // Both the first and second ranges use policyLength. Traced for the dialog: agreement 2–6,
        // policy 7–11, extra 12–18; for the screen: 7–13, 14–20, 21–29 (end exclusive).
        if (cancelHere == 1) {
            userPosition = 2;
            policyPosition = 7;
            extraPosition = 12;
            policyLength = 4;
            extraLength = 6;
            if (TextUtils.isEmpty(configUrl)) {
                userProtocol = getResources().getString(R.string.gzs);
            } else {
                userProtocol = getResources().getString(R.string.rg7);
            }
        } else {
            if (TextUtils.isEmpty(configUrl)) {
                userProtocol = getResources().getString(R.string.n19);
            } else {
                userProtocol = getResources().getString(R.string.c8n);
            }
            userPosition = 7;
            policyPosition = 14;
            extraPosition = 21;
            policyLength = 6;
            extraLength = 8;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(userProtocol);
        // With no extra URL only two color spans are set; otherwise a third colors the extra page
        // range. Color.parseColor throws IllegalArgumentException if a decoded string is not a
        // valid color.
        if (TextUtils.isEmpty(configUrl)) {
            int colorInt = Color.parseColor(StringDecoder.decode(new byte[]{}, 136));
            ForegroundColorSpan checkSpan = new ForegroundColorSpan(colorInt);

            int colorInt1 = Color.parseColor(StringDecoder2.decode(new byte[]{}, 71));
            ForegroundColorSpan userSpan = new ForegroundColorSpan(colorInt1);

            spannableString.setSpan(checkSpan, userPosition, userPosition + policyLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            spannableString.setSpan(userSpan, policyPosition, policyPosition + policyLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            int colorInt = Color.parseColor(StringDecoder.decode(new byte[]{}, 124));
            ForegroundColorSpan checkSpan = new ForegroundColorSpan(colorInt);

            int colorInt1 = Color.parseColor(StringDecoder2.decode(new byte[]{}, 37));
            ForegroundColorSpan userSpan = new ForegroundColorSpan(colorInt1);

            int colorInt2 = Color.parseColor(StringDecoder.decode(new byte[]{}, 146));
            ForegroundColorSpan speicalColor = new ForegroundColorSpan(colorInt2);

            // 添加颜色
            spannableString.setSpan(checkSpan, userPosition, userPosition + policyLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            spannableString.setSpan(userSpan, policyPosition, policyPosition + policyLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            spannableString.setSpan(speicalColor, extraPosition, extraPosition + extraLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // 添加点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The event is reported before the agreement page opens; companyIndex is read when
                // the link is tapped, not when the span is built.
                AnalyticsReporter.reportEvent(StringDecoder2.decode(new byte[]{}, 48));
                AppConfig.obtain().openUserAgreement(UserAgreementActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The link color comes from TextPaint here, and the underline is turned off.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 187)));
                ds.setUnderlineText(false);
            }
        }, userPosition, userPosition + policyLength, 0);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The policy page opens first and the event is reported afterwards.
                AppConfig.obtain().openPrivacyPolicy(UserAgreementActivity.this, companyIndex);
                AnalyticsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 196));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 135)));
                ds.setUnderlineText(false);
            }
        }, policyPosition, policyPosition + policyLength, 0);

        // The extra page link exists only when a URL is configured, matching the third color span
        // above.
        if (!TextUtils.isEmpty(configUrl)) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    AppConfig.obtain().openExtraPage(UserAgreementActivity.this, companyIndex);
                    AnalyticsReporter.reportEvent(StringDecoder2.decode(new byte[]{}, 202));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 41)));
                    ds.setUnderlineText(false);
                }
            }, extraPosition, extraPosition + extraLength, 0);
        }

        return spannableString;
    }

    /**
     * 检查是否开启18岁年龄限制提示
     *
     * @return 是否开启
     */
    private boolean enableEighteenAgeLimit() {
        // Returns true only when the configured value, lowercased with the default locale, equals
        // the decoded string; a missing or empty value gives false.
        String on = SplashScreen.getInstance().getExtraOrEmpty(StringDecoder.decode(new byte[]{}, 212));

        if (TextUtils.isEmpty(on)) return false;
        return on.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 23));

    }

    /**
     * 获取协议状态
     *
     * @return 协议状态，未获取到时为6
     */
    private int getAgreementFlag() {
        int flag = AppConfig.obtain().getAgreementScreenType();
        // -1 means AppConfig has no type; mapping it to 6 gives the fullest flow: disagree button
        // visible, and both close and disagree go through the confirmation dialog.
        if (flag == -1) {
            flag = 6;
        }
        return flag;
    }

    private void showAgeDialog(Context context) {
        // The context comes from SdkLauncher's current activity and may be null, in which case no
        // dialog is shown.
        if (null == context) return;

        mLimitDialog = new Dialog(context, R.style.q3b);
        // 设置布局
        View view = LayoutInflater.from(context).inflate(R.layout.x_l, null);
        TextView userGuide = view.findViewById(R.id.zoq);
        userGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog can't be cancelled by back or an outside touch (set below), so this
                // text view is its only way to close.
                mLimitDialog.cancel();
            }
        });

        mLimitDialog.setContentView(view);
        // 设置属性
        mLimitDialog.setCancelable(false);

        mLimitDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = mLimitDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();

        // Width is fixed at 300dp converted to pixels; the height follows the content.
        params.width = ViewUtils.dpToPx(context, 300.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(params);

        mLimitDialog.show();
    }


    /**
     * The positive button accepts; the negative button declines only for flag 3 or 6 and otherwise
     * returns to the screen; the close icon always returns to the screen. The parameter hides the
     * field of the same name.
     */
    private void showCancelDialog(int flag) {
        AnalyticsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 141));

        String title = "";

        cancelDialog = createMyDialog(this, title, getString(R.string.djm), getString(R.string.chh), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting from the dialog repeats onClick case 2: save consent, call onAccepted,
                // maybe schedule the age dialog, then finish.
                AnalyticsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 236));
                cancelDialog.cancel();
                ConsentManager.getInstance(UserAgreementActivity.this).saveConsent();
                if (ConsentManager.getInstance(UserAgreementActivity.this).callback != null) {
                    ConsentManager.getInstance(UserAgreementActivity.this).callback.onAccepted();
                }

                // 同意后延时显示年龄提示
                if (enableEighteenAgeLimit()) {
                    HandlerUtil.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UserAgreementActivity.this.showAgeDialog(SdkLauncher.getInstance().getCurrentActivity());
                        }
                    }, DELAYED_SHOW_AGE_TIP);
                }

                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 189));
                // Example: close tapped with type 2 goes back to the screen; disagree with type 5
                // goes back; disagree or close with type 6 declines and finishes.
                if (flag == 3 || flag == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 139));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });

        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);


        // The screen is hidden with INVISIBLE rather than GONE, so its layout size is kept while
        // the dialog is showing.
        cancelDialog.show();

        // 弹窗显示时隐藏协议页面
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(final View v) {
        // 按钮通过tag区分
        if (v.getTag() != null) {
            // The tag is an Integer set in onCreate and is unboxed here; any view without a tag
            // goes to the else branch.
            int statu = (int) v.getTag();
            switch (statu) {
                case 1:
                    AnalyticsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 42));
                    int flag = getAgreementFlag();
                    // Close button: types 2, 3, 5 and 6 ask for confirmation; any other type (1, 4
                    // and so on) declines at once.
                    if (flag == 2 || flag == 3 || flag == 5 || flag == 6) {
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:

                    AnalyticsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 235));

                    ConsentManager.getInstance(UserAgreementActivity.this).saveConsent();
                    if (ConsentManager.getInstance(UserAgreementActivity.this).callback != null) {
                        ConsentManager.getInstance(UserAgreementActivity.this).callback.onAccepted();
                    }
                    // 同意后延时显示年龄提示
                    if (enableEighteenAgeLimit()) {
                        // The runnable outlives this activity, which is finishing, so it targets
                        // SdkLauncher's current activity rather than this one.
                        HandlerUtil.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UserAgreementActivity.this.showAgeDialog(SdkLauncher.getInstance().getCurrentActivity());
                            }
                        }, DELAYED_SHOW_AGE_TIP);
                    }
                    finish();
                    break;
                case 3:
                    // 不同意
                    AnalyticsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 9));
                    int agreementFlag = getAgreementFlag();
                    // Disagree only confirms for types 5 and 6. The button is visible only for
                    // types 4–6, so type 4 declines at once.
                    if (agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else {
            if (v.getId() == R.id.jo6) {
                // The notice text is resolved from the age rating type; an empty result shows no
                // dialog.
                String url1 = SplashScreen.getInstance().resolveAgeNoticeText(this, flag);
                if (!TextUtils.isEmpty(url1))
                    SplashScreen.getInstance().showInfoDialog(UserAgreementActivity.this, url1);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Android 8.x 且 targetSdkVersion >= 28 时不设置屏幕方向
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // For this combination of target SDK and platform version, no orientation is requested
            // and only a warning is logged; otherwise the configured orientation is set before
            // super.onCreate.
            Logger.logWarning(StringDecoder2.decode(new byte[]{}, 212)
                    , StringDecoder2.decode(new byte[]{}, 153));
        } else {
            int Orientation = SplashScreen.getInstance().getScreenOrientation();
            setRequestedOrientation(Orientation);
        }
        // Fullscreen is applied before super.onCreate and setContentView, the order the window
        // settings need.
        SplashScreen.getInstance().applyFullscreen(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.p03);

        // The window is sized to the full width and its content height and centered, so the
        // activity looks like a dialog.
        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView title1 = findViewById(R.id.xyz);
        TextView title0 = findViewById(R.id.ail);
        TextView title2 = findViewById(R.id.afn);

        // All titles start hidden. With no text lines, title0 shows a default; otherwise each line
        // is matched against three markers, one line can show several titles, and if no line
        // matches none is shown.
        title1.setVisibility(View.GONE);
        title0.setVisibility(View.GONE);
        title2.setVisibility(View.GONE);

        String[] tmp = SplashScreen.getInstance().getTextLines();
        if (tmp == null || tmp.length == 0) {
            title0.setVisibility(View.VISIBLE);
            title0.setText(getResources().getString(R.string.l0e) + getResources().getString(R.string.j4b));
        } else {
            // 根据配置显示对应的标题
            for (int i = 0; i < SplashScreen.getInstance().getTextLines().length; i++) {
                String textLine = SplashScreen.getInstance().getTextLines()[i];
                if (textLine.contains(StringDecoder.decode(new byte[]{}, 40))) {
                    title0.setVisibility(View.VISIBLE);
                    title0.setText(getResources().getString(R.string.l0e) + getResources().getString(R.string.j4b));
                }
                if (textLine.contains(StringDecoder.decode(new byte[]{}, 220))) {
                    title1.setVisibility(View.VISIBLE);
                    title1.setText(getResources().getString(R.string.jco) + getResources().getString(R.string.zb9));
                }
                if (textLine.contains(StringDecoder.decode(new byte[]{}, 158))) {
                    title2.setVisibility(View.VISIBLE);
                    title2.setText(getResources().getString(R.string.q22) + getResources().getString(R.string.h_i));
                }
            }
        }

        Intent intent = getIntent();
        // companyIndex is stored in the field before the links are built; the spans read it when
        // clicked.
        companyIndex = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 14), 0);


        TextView tv7 = findViewById(R.id.rc);
        tv7.setMovementMethod(LinkMovementMethod.getInstance());
        tv7.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);


        closeBtn = findViewById(R.id.gn0);
        // These tags drive the switch in onClick.
        closeBtn.setTag(Integer.valueOf(1));

        nagativeBtn = findViewById(R.id.csn); // 不同意
        nagativeBtn.setTag(Integer.valueOf(3));

        positiveBtn = findViewById(R.id.n84);
        positiveBtn.setTag(Integer.valueOf(2));

        ageAppropriateTips = findViewById(R.id.jo6);
        Logger.logWarning(StringDecoder2.decode(new byte[]{}, 52)
                , StringDecoder.decode(new byte[]{}, 55)
                        + SplashScreen.getInstance().getAgeRatingType());
        // Types 1, 2 and 3 each show their own drawable; any other value hides the icon.
        this.flag = SplashScreen.getInstance().getAgeRatingType();

        switch (this.flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.kg));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.tm7));

                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.iu0));

                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;

        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        int flag = getAgreementFlag();
        // Only types 4, 5 and 6 show the disagree button; this local hides the age rating field
        // assigned above.
        if (flag == 4 || flag == 5 || flag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }

        // Immersive mode is applied after the layout is set.
        DeviceInfo.setImmersiveMode(this);

        AnalyticsReporter.reportEvent(StringDecoder2.decode(new byte[]{}, 163));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, so leaving requires agree, disagree or close.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false skips Activity's default handling, which can finish a window-styled
        // activity when the user touches outside it.
        return false;
    }
}
