package app.ui.engine.page;

/** Touch routing of a page: the page hands its touches, in page pixels, to the elements in its viewList. */
public class TouchDispatcher {

    public interface Touchable {
        boolean canTouch(float x, float y);

        void onTouchDown(float x, float y);

        void onTouchStart(float x, float y);

        void onTouchMove(float x, float y);

        void onTouchUp(float x, float y);

        /** The touch was cancelled. */
        void clearState();

        boolean isHidden();
    }
}
