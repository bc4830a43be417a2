// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.quantize.Palette (not in the sources; its androidx counterpart is not
// served by Maven Central): a colour swatch (colour, pixel count, HSL) and the filter ColorQuantizer applies to colours.
package com.vivo.mobilead.util.quantize;

import androidx.core.graphics.ColorUtils;

public class Palette {

    public static class Swatch {

        private final int rgb;
        private final int population;
        private float[] hsl;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
                ColorUtils.colorToHSL(rgb, hsl);
            }
            return hsl;
        }
    }

    public interface Filter {

        boolean isAllowed(int rgb, float[] hsl);
    }
}
