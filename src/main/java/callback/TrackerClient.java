/*
 * Takes amounts one at a time and reports an int total.
 */
package callback;

public interface TrackerClient {
    void recordAmount(int amount);

    int getTotal();
}
