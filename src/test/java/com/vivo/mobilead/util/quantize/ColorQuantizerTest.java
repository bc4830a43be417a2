package com.vivo.mobilead.util.quantize;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ColorQuantizerTest {

    // Each colour of the pixels gets a swatch (in RGB555, so 255 reads 248) unless a filter drops it; more colours than
    // asked for are merged.
    @Test
    public void keepsAllowedColoursAndMergesBeyondTheLimit() {
        int[] pixels = {Color.RED, Color.RED, Color.RED, Color.BLUE, Color.WHITE};
        Palette.Filter noWhite = (rgb, hsl) -> hsl[2] < 0.95f;
        List<Palette.Swatch> swatches = new ColorQuantizer(pixels.clone(), 16, new Palette.Filter[]{noWhite}).getSwatches();
        Set<Integer> colours = new HashSet<>();
        for (Palette.Swatch swatch : swatches) {
            colours.add(swatch.getRgb());
        }
        assertEquals(new HashSet<>(Arrays.asList(Color.rgb(248, 0, 0), Color.rgb(0, 0, 248))), colours);

        assertEquals(1, new ColorQuantizer(pixels.clone(), 1, null).getSwatches().size());
    }

    // A box whose last colour holds most pixels still splits in two, next to it, and makes no empty (black) box.
    @Test
    public void splitKeepsTheDominantLastColourApart() {
        int[] pixels = {Color.BLACK, Color.rgb(128, 0, 0), Color.RED, Color.RED, Color.RED, Color.RED, Color.RED, Color.RED};
        Set<Integer> colours = new HashSet<>();
        for (Palette.Swatch swatch : new ColorQuantizer(pixels, 2, null).getSwatches()) {
            colours.add(swatch.getRgb());
        }
        assertEquals(new HashSet<>(Arrays.asList(Color.rgb(64, 0, 0), Color.rgb(248, 0, 0))), colours);
    }
}
