/*
 * Samples gaussianPoint 2000 times for a 120 by 30 box and checks that every x lies in [0, 120)
 * and every y in [0, 30).
 */
package app.dramevo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GaussianPointGeneratorTest {

    @Test
    public void pointsStayInsideTheBox() {
        for (int i = 0; i < 2000; i++) {
            int[] point = GaussianPointGenerator.gaussianPoint(120, 30);
            assertTrue(point[0] >= 0 && point[0] < 120);
            assertTrue(point[1] >= 0 && point[1] < 30);
        }
    }
}
