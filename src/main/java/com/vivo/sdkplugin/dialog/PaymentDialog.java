/*
 * Chooses and shows one of two payment-flow dialogs from a code in the params map, and reports
 * each outcome to AuthManager as a success or a numeric failure. showDialog picks PayConfirmDialog
 * or AgreementDialog, or finishes with failure 107 for any other code. Cancelling the chosen
 * dialog finishes the handler through its cancel listener. PayConfirmDialog's confirm button
 * fetches pay info through UnionSdkManager and then pays through payV2, while AgreementDialog
 * opens a page in the browser. onStart clears the dialog's clicked flag and finishes with failure
 * 102 when another params entry matches a fixed value.
 */
package com.vivo.sdkplugin.dialog;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.payment.PayInfoCallback;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.call.client.SdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.ui.BaseDialogHandler;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PaymentDialog extends BaseDialogHandler {
    /**
     * This is null until showDialog picks a dialog, and it stays null for an unrecognised code.
     */
    private BaseDialog dialog;

    public PaymentDialog(final Activity activity, final Map<String, String> params) {
        super(activity, params);
    }

    @Override
    public void onStart() {
        super.onStart();
        LOG.d(StringDecoder2.decryptString(new byte[]{}, 149), StringDecoder2.decryptString(new byte[]{}, 166));
        if (dialog != null) {
            // Clearing the flag on each start unlocks AgreementDialog's right button again after a
            // tap that opened the browser.
            dialog.resetClicked();
        }
        // TextUtils.equals accepts null, so a missing entry simply does not match.
        if (TextUtils.equals(params.get(StringDecoder.decode(new byte[]{}, 34)), StringDecoder2.decryptString(new byte[]{}, 162))) {
            finish();
            AuthManager.getInstance().notifyFailed(102);
        }
    }

    @Override
    public void showDialog() {
        super.showDialog();
        final String payCode = params.get(StringDecoder.decode(new byte[]{}, 58));
        LOG.d(StringDecoder.decode(new byte[]{}, 54), StringDecoder2.decryptString(new byte[]{}, 205) + payCode);

        // match the pay code by hash code first, then by value
        final String code = String.valueOf(payCode);
        final int hashCode = code.hashCode();
        // The hash comparison is only a quick filter. The equals call confirms the match, because
        // different strings can share a hash.
        if (hashCode == 50 && code.equals(StringDecoder2.decryptString(new byte[]{}, 118))) {
            StatReporter.report(activity, StringDecoder.decode(new byte[]{}, 173));
            dialog = new PayConfirmDialog(activity);
        } else if (hashCode == 49 && code.equals(StringDecoder2.decryptString(new byte[]{}, 152))) {
            StatReporter.report(activity, StringDecoder.decode(new byte[]{}, 113));
            dialog = new AgreementDialog(activity);
        } else {
            // For any other code no dialog is created, so the show block below is skipped.
            finish();
            AuthManager.getInstance().notifyFailed(107);
        }

        if (dialog != null) {
            // cancel() also reaches this listener, through the button handlers and through back
            // presses, because Dialog.onBackPressed cancels. dismiss() does not, so the handler
            // stays alive after a plain dismiss.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public boolean interceptBack() {
        LOG.d(StringDecoder2.decryptString(new byte[]{}, 124), StringDecoder2.decryptString(new byte[]{}, 87));
        // Back handling here is left to BaseDialogHandler, unlike ErrorPopup, which always
        // consumes it.
        return super.interceptBack();
    }

    @Override
    public int getDialogType() {
        return 1;
    }

    public static class PayConfirmDialog extends BaseDialog {
        public PayConfirmDialog(final Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(StringDecoder2.decryptString(new byte[]{}, 120));
            setContent(StringDecoder2.decryptString(new byte[]{}, 161));
            setRightButtonText(StringDecoder2.decryptString(new byte[]{}, 6)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), StringDecoder2.decryptString(new byte[]{}, 147), StringDecoder2.decryptString(new byte[]{}, 68));
                    // dismiss() rather than cancel() keeps the handler open while the pay request
                    // runs. The cancel() calls in the callbacks below still fire the cancel
                    // listener and finish the handler.
                    dismiss();
                    PayRequest request = new PayRequest();
                    request.setParams(AuthManager.getInstance().getParams());
                    UnionSdkManager.getInstance().sendPayInfoCommand(request, new PayInfoCallback() {
                        @Override
                        public void onPayInfo(final VivoPayInfo payInfo) {
                            if (payInfo == null) {
                                // No pay info ends the flow with failure 105.
                                AuthManager.getInstance().notifyFailed(105);
                                cancel();
                                return;
                            }

                            // The cast relies on the dialog having been built with an Activity,
                            // which showDialog always passes.
                            final Activity activity = (Activity) getHostContext();
                            LOG.d(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 212));
                            SdkManager.getInstance().getProxyClient().payV2(activity, payInfo, new VivoPayCallback() {
                                @Override
                                public void onMideDexResult(final int retCode, final OrderResultInfo ret) {
                                    // Only 0 counts as success. Any other retCode is forwarded
                                    // unchanged as the failure code.
                                    if (retCode == 0) {
                                        AuthManager.getInstance().notifySuccess();
                                    } else {
                                        AuthManager.getInstance().notifyFailed(retCode);
                                    }
                                    cancel();
                                }
                            });
                        }
                    }, getContext().getPackageName());
                }
            });
            setLeftButtonText(StringDecoder2.decryptString(new byte[]{}, 131)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 60), StringDecoder2.decryptString(new byte[]{}, 33));
                    cancel();
                    // Declining reports 106, the same code as a back press on this dialog.
                    AuthManager.getInstance().notifyFailed(106);
                }
            });
            LOG.d(StringDecoder2.decryptString(new byte[]{}, 28), StringDecoder2.decryptString(new byte[]{}, 25));
        }

        @Override
        public void onBackPressed() {
            // The superclass cancels the dialog, which finishes the handler through the listener
            // set in showDialog, before the failure is reported.
            super.onBackPressed();
            reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 202));
            AuthManager.getInstance().notifyFailed(106);
        }
    }

    public static class AgreementDialog extends BaseDialog {
        public AgreementDialog(final Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(StringDecoder.decode(new byte[]{}, 164));
            setContent(StringDecoder2.decryptString(new byte[]{}, 120));
            setRightButtonText(StringDecoder2.decryptString(new byte[]{}, 73)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeat taps are ignored until onStart calls resetClicked.
                    if (clicked) {
                        return;
                    }

                    clicked = true;

                    reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 240), StringDecoder2.decryptString(new byte[]{}, 140));
                    // The dialog stays open while the browser shows the page.
                    Helpers.openByBrowser((Activity) getHostContext(), StringDecoder2.decryptString(new byte[]{}, 69));
                }
            });
            setLeftButtonText(StringDecoder2.decryptString(new byte[]{}, 7)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 97), StringDecoder2.decryptString(new byte[]{}, 36));
                    // Declining reports 101, the same code as a back press on this dialog, and
                    // then cancels, which finishes the handler.
                    AuthManager.getInstance().notifyFailed(101);
                    AgreementDialog.this.cancel();
                }
            });
            LOG.d(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 76));
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 90));
            // Back reports 101, matching the left button, after the superclass has cancelled the
            // dialog.
            AuthManager.getInstance().notifyFailed(101);
        }
    }

    /**
     * This forwards to StatReporter unchanged so the nested dialogs share one reporting entry
     * point.
     */
    public static void reportEvent(final Context context, final String eventId, final String event) {
        StatReporter.report(context, eventId, event);
    }
}
