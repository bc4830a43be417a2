// Stand-in for the ad SDK's native call dispatcher yaq.gdtadv (its native library isn't here): no call has a native side to
// answer it, so each gives the empty answer (no object, no value, false) and a void call does nothing.
package yaq;

public class gdtadv {

    public static Object getobjresult(int callId, int flags, Object... args) {
        return null;
    }

    public static void getVresult(int callId, int flags, Object... args) {
    }

    public static int getIresult(int callId, int flags) {
        return 0;
    }

    public static boolean getZresult(int callId, int flags, Object... args) {
        return false;
    }
}
