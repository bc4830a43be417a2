/*
 * Abstract playback listener declaring prepare, play, pause, resume and complete callbacks on the
 * ad parameters; subclasses also inherit BaseListener's empty fail(int).
 */
package O0OOO0oo.Oooo0o0.ooo0OO0.listener;

import ad.manager.core.AdParam;

/**
 *
 * @see BaseListener
 */
public abstract class AbstractPlaybackListener extends BaseListener {

    public abstract void onPrepare(AdParam adParam);

    public abstract void onPlay(AdParam adParam);

    public abstract void onPause(AdParam adParam);

    public abstract void onResume(AdParam adParam);
    public abstract void onComplete(AdParam adParam);



}
