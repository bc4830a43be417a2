// Stand-in for the vendor template engine's com.vivo.advv.vaf.virtualview.core.ViewBase (not in the sources): one view of a built
// template, found by the name the template gives it, with the click action the template sets and a visibility of 0 (invisible),
// 1 (visible) or 2 (gone). The real engine renders templates itself; this plain stand-in draws each view with a plain Android View
// and builds no template of its own (a template is put together with Layout and Container).
package com.vivo.advv.vaf.virtualview.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.EventManager;

public class ViewBase {

    public static final int INVISIBLE = 0;
    public static final int VISIBLE = 1;
    public static final int GONE = 2;

    protected final VafContext mContext;
    protected final String mName;
    protected final View mNativeView;
    protected ViewBase mParent;
    protected String mAction;
    protected String mActionParam;
    protected boolean mAutoDL;
    private int mVisibility = VISIBLE;

    public ViewBase(VafContext context, String name) {
        mContext = context;
        mName = name;
        mNativeView = createNativeView(context.getContext());
    }

    protected View createNativeView(Context context) {
        return new View(context);
    }

    // The template's click action of the view; a click on it goes to the click processors as a template event.
    public void setAction(String action, String actionParam, boolean autoDL) {
        mAction = action;
        mActionParam = actionParam;
        mAutoDL = autoDL;
        mNativeView.setOnClickListener(TextUtils.isEmpty(action) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventData data = new EventData();
                data.mVB = ViewBase.this;
                data.mView = v;
                ViewBase root = ViewBase.this;
                while (root.mParent != null) {
                    root = root.mParent;
                }
                data.mContainer = root.mNativeView.getParent() instanceof IContainer ? (IContainer) root.mNativeView.getParent() : null;
                mContext.getEventManager().emitEvent(EventManager.TYPE_CLICK, data);
            }
        });
    }

    public ViewBase findViewBaseByName(String name) {
        return TextUtils.equals(mName, name) ? this : null;
    }

    public View getNativeView() {
        return mNativeView;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        mNativeView.setVisibility(visibility == VISIBLE ? View.VISIBLE : visibility == GONE ? View.GONE : View.INVISIBLE);
    }

    public int getVisibility() {
        return mVisibility;
    }

    // The visibility the view ends up with: a hidden parent hides it too.
    public int decideFinalVisibility() {
        for (ViewBase view = mParent; view != null; view = view.mParent) {
            if (view.mVisibility != VISIBLE) {
                return view.mVisibility;
            }
        }
        return mVisibility;
    }

    public boolean isClickable() {
        return mNativeView.isClickable();
    }

    // A view that takes clicks through its template action.
    public boolean isClick2() {
        return !TextUtils.isEmpty(mAction);
    }

    public String getAction() {
        return mAction;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public void setShaderPaint(Paint paint) {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.getPaint().set(paint);
        mNativeView.setBackground(drawable);
    }

    public void setBackgroundImg(Bitmap bitmap) {
        mNativeView.setBackground(new BitmapDrawable(mNativeView.getResources(), bitmap));
    }
}
