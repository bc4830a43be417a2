/*
 * Builds a transparent-window Android dialog around a DialogView and keeps its title, content and
 * two button views so subclasses can fill them in. The constructor runs setupLayout, then
 * bindViews, then clearBackground, in that order. bindViews reads contentLayout, so an overriding
 * setupLayout must assign that field or all four views stay null. The public clicked flag is
 * shared state that subclasses use to ignore repeated taps, and resetClicked clears it.
 */
package com.vivo.sdkplugin.dialog;

import codec.strings.StringDecoder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class BaseDialog extends Dialog {
    private TextView titleView;
    private TextView contentView;

    private TextView leftButton;
    private TextView rightButton;

    public DialogView contentLayout;
    public Context context;
    public boolean clicked = false;

    public BaseDialog(final Context context) {
        super(context);
        this.context = context;
        // Touches outside the window never dismiss the dialog, so it closes only through its
        // buttons, the back key or code.
        this.setCanceledOnTouchOutside(false);
        // This runs inside the superclass constructor, so a subclass override runs before that
        // subclass's own fields are assigned.
        setupLayout();
        bindViews();
        clearBackground();
    }

    public void setupLayout() {
        // set window background
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final DialogView contentLayout = new DialogView(context);
        setContentView(contentLayout, contentLayout.getDefaultLayoutParams());
        this.contentLayout = contentLayout;
    }

    public void setContent(final String content) {
        if (contentView != null) {
            // The content is parsed as HTML, so markup in the string is rendered. The null check
            // covers the case where bindViews found no layout.
            contentView.setText(Html.fromHtml(content));
        }
    }

    private void bindViews() {
        // Without a layout all four views stay null. The text setters tolerate that, but the two
        // button setters dereference their button directly.
        if (contentLayout == null) {
            return;
        }
        titleView = contentLayout.getTitleTextView();
        contentView = contentLayout.getContentView();
        leftButton = contentLayout.getLeftButton();
        rightButton = contentLayout.getRightButton();
    }

    public TextView setLeftButtonText(final String string) {
        leftButton.setText(string);
        // The button is returned so callers can chain setOnClickListener on it.
        return leftButton;
    }

    public TextView setRightButtonText(final String string) {
        rightButton.setText(string);
        return rightButton;
    }

    public void resetClicked() {
        clicked = false;
    }

    public View getContentView() {
        // The content TextView is returned typed as View, which is why ErrorDialog checks
        // instanceof before treating it as text.
        return contentView;
    }

    private void clearBackground() {
        try {
            // The view id is looked up by a name from StringDecoder. If no resource matches,
            // getIdentifier gives 0, findViewById(0) gives null, and the resulting exception is
            // swallowed below.
            int id = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 121), null, null);
            View top = findViewById(id);
            top.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            // the background view may be missing
        }
    }

    public Context getHostContext() {
        return context;
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(title));
        }
    }
}
