/*
 * Receives one boolean saying whether the user counts as certified.
 */
package callback;

public interface CertificationHandler {
    void setCertifiedState(boolean certified);
}
