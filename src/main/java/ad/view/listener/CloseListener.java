package ad.view.listener;

/**
 * Callback fired by BaseAdView.release(1) when an ad view closes.
 */
public interface CloseListener {
    void onClose();//关闭的时候回调
}
