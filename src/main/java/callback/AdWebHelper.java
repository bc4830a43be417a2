/*
 * One check that tries to open a code on a platform, returning whether it did.
 */
package callback;

public interface AdWebHelper {
    boolean tryOpen(String platform, String code, boolean first, boolean second, boolean third);
}
