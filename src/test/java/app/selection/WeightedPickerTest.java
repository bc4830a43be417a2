package app.selection;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeightedPickerTest {
    // The list, weight and id keys are hidden; the decoders give each as "", so list and weights are one array.

    @Test
    public void aSingleEntryIsPickedWithItsIds() {
        Pair<Integer, Integer> pick = WeightedPicker.pickWeighted("{\"\":[{\"\":7}]}");
        assertEquals(7, (int) pick.first);
        assertEquals(7, (int) pick.second);
    }

    @Test
    public void badOrEmptyInputGivesMinusOnes() {
        for (String response : new String[]{"not json", "{}", "{\"\":[]}", null}) {
            Pair<Integer, Integer> pick = WeightedPicker.pickWeighted(response);
            assertEquals(response, -1, (int) pick.first);
            assertEquals(response, -1, (int) pick.second);
        }
    }
}
