// Stand-in for the vendor template engine's com.vivo.advv.vaf.virtualview.core.IView (not in the sources): a native view the template
// engine measures and lays out through these calls.
package com.vivo.advv.vaf.virtualview.core;

public interface IView {

    void measureComponent(int widthMeasureSpec, int heightMeasureSpec);

    void comLayout(int left, int top, int right, int bottom);

    void onComMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onComLayout(boolean changed, int left, int top, int right, int bottom);

    int getComMeasuredWidth();

    int getComMeasuredHeight();
}
