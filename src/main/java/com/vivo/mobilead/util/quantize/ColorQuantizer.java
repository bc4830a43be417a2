/*
 * Reduces an ARGB pixel array to at most maxColors representative swatches. The constructor packs
 * each pixel into a 15-bit RGB555 index, counts the indices in a 32768-entry histogram, zeroes
 * entries the filters reject, and collects the surviving indices in ascending order into colors.
 * When few enough distinct colors remain, each one becomes its own swatch. Otherwise quantize
 * seeds one ColorBox spanning all of colors, repeatedly splits the largest-volume box at its
 * population midpoint, and averages each box into a swatch. Every ColorBox owns a contiguous,
 * disjoint index range of the shared colors array, and splitting reorders that range in place.
 */
package com.vivo.mobilead.util.quantize;

import codec.strings.StringDecoder;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * 删减颜色值，最大限度的根据算法获取有限的能表达图片主色的颜色
 */
public final class ColorQuantizer {

    // 色相宽度
    private static final int QUANTIZE_WORD_WIDTH = 5;

    /**
     * Distinct surviving indices, ascending when built. findSplitPoint later reorders each box's
     * own sub-range along that box's longest axis.
     */
    public final int[] colors;
    /**
     * Pixel count per RGB555 index, addressed directly by the packed value (0..32767). Filtered
     * indices are held at 0, which is how later loops tell present colors from absent ones.
     */
    public final int[] histogram;
    /**
     * Built once in the constructor: one swatch per distinct color, or one per box after
     * quantizing, minus any boxes whose averaged color the filters reject.
     */
    public final List<Palette.Swatch> swatches;
    /**
     * May be null or empty, in which case nothing is filtered.
     */
    public final Palette.Filter[] filters;

    /**
     * Scratch HSL buffer that isColorExcluded refills for each histogram entry, so its contents
     * are valid only right after that call.
     */
    private final float[] hsl = new float[3];

    public ColorQuantizer(int[] pixels, int maxColors, Palette.Filter[] filters) {
        this.filters = filters;
        // 生成图片色相对应的数组
        histogram = new int[1 << (QUANTIZE_WORD_WIDTH * 3)];

        // 将像素量化为RGB555，并统计直方图中各颜色的数量
        int quantizedColor;
        for (int i = 0; i < pixels.length; i++) {
            quantizedColor = packColor(pixels[i]);
            // Overwrites the caller's array in place, so after construction it holds packed
            // indices instead of ARGB values; alpha is dropped.
            pixels[i] = quantizedColor;
            histogram[quantizedColor]++;
        }

        // 根据我们的色相计算出有多少个色相
        int distinctColorCount = 0;
        // Scans all 32768 indices, not just the pixels, so this pass costs the same for any image
        // size. The ascending scan is also what makes colors come out sorted.
        for (int color = 0; color < histogram.length; color++) {
            // 色相中存在的过滤色被设置为0
            if (histogram[color] > 0 && isColorExcluded(color)) {
                // Rejected colors are removed from the histogram itself, so they count neither as
                // distinct colors nor toward any box's population.
                histogram[color] = 0;
            }
            if (histogram[color] > 0) {
                // 颜色数量计算的时候只包含直方图中的颜色，并且不是需要过滤
            distinctColorCount++;
            }
        }
        // 所有颜色的数组
        colors = new int[distinctColorCount];

        // 填充数组，填充所有存在的颜色信息
        int distinctColorIndex = 0;
        // Reads the same zeroed histogram as the counting pass, so exactly distinctColorCount
        // slots get filled.
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0) {
                colors[distinctColorIndex++] = color;
            }
        }
        // 如果实际的颜色个数小于我们计划要输出的颜色个数
        // 则不需要经过转化或者压缩（换句话说就是不需要走有限抽取的方式）
        if (distinctColorCount <= maxColors) {
            // 如果直方图中所有不同颜色的数量小于或者等于所有我们需要的最终的数目
            // 则直接为每个颜色创建Swatch
            swatches = new ArrayList<>();
            for (int color : colors) {
                // No second filter check here, because each index already passed isColorExcluded.
                // The population is the raw pixel count, and the color is widened back, e.g. a red
                // of 25 becomes 200.
                swatches.add(new Palette.Swatch(indexToRgb(color), histogram[color]));
            }
        } else {
            // We need to use quantization to reduce the number of colors
            swatches = quantize(maxColors);
        }
    }

    /**
     * 交换颜色的通道顺序，使指定的维度位于最高位，便于排序
     *
     * @param array 量化后的颜色数组
     * @param swap  变换模式：
     *              -1：red和blue交换
     *              -2：red和green交换
     *              其他：不变换
     * @param from  变换的起始位置（包含）
     * @param to    变换的结束位置（包含）
     */
    public static void swapChannels(int[] array, final int swap, final int from, final int to) {
        // Blue mode turns packed (r=3, g=7, b=20) into (20, 7, 3), so integer order follows blue
        // first. Green mode turns (r, g, b) into (g, r, b). Both swaps undo themselves when
        // applied twice, which findSplitPoint relies on, and COMPONENT_RED changes nothing because
        // red already occupies the top bits.
        if (swap == COMPONENT_BLUE) {
            for (int i = from; i <= to; i++) {
                int color = array[i];
                int color_int = extractBlue(color) << (QUANTIZE_WORD_WIDTH * 2) | extractGreen(color) << QUANTIZE_WORD_WIDTH | extractRed(color);
                array[i] = color_int;
            }

        } else if (swap == COMPONENT_GREEN) {
            for (int i = from; i <= to; i++) {
                int color = array[i];
                int color_int = extractGreen(color) << (QUANTIZE_WORD_WIDTH * 2) | extractRed(color) << QUANTIZE_WORD_WIDTH | extractBlue(color);
                array[i] = color_int;
            }

        }
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<Palette.Swatch> getSwatches() {
        return swatches;
    }

    /**
     * Drops alpha and the low 3 bits of each channel, e.g. red 200, green 100, blue 7 become 25,
     * 12, 0, packed as 25<<10 | 12<<5 | 0 = 25984.
     */
    private static int packColor(final int color) {
        int newRed = modifyWordWidth(Color.red(color), 8, QUANTIZE_WORD_WIDTH);

        int newGreen = modifyWordWidth(Color.green(color), 8, QUANTIZE_WORD_WIDTH);

        int newBlue = modifyWordWidth(Color.blue(color), 8, QUANTIZE_WORD_WIDTH);
        int color_int = newRed << (QUANTISE_WORD_WIDTH_IntMulti_2)
                | newGreen << QUANTIZE_WORD_WIDTH
                | newBlue;
        return color_int;
    }

    /**
     * Reached only when distinctColorCount exceeds maxColors, so colors holds at least two
     * entries. maxColors must be at least 1 here, because PriorityQueue rejects an initial
     * capacity below 1.
     */
    private List<Palette.Swatch> quantize(int maxColors) {
        // 用索引的值创建一个ColorBox，将ColorBox加入到PriorityQueue中，并拆开盒子所有的颜色，直到达到了我们需要颜色的数量
        final PriorityQueue<ColorBox> pq = new PriorityQueue<>(
                maxColors, VOLUME_COMPARATOR);
        // 拿到所有色相的颜色的信息
        pq.offer(new ColorBox(0, colors.length - 1));

        // 根据色相分割盒子
        splitBoxes(pq, maxColors);

        // 根据分割好的盒子生成调色板
        return extractSwatches(pq);
    }

    private static final int QUANTISE_WORD_WIDTH_IntMulti_2 = QUANTIZE_WORD_WIDTH * 2;

    /**
     * 分割盒子，直到我们得到所需的颜色数量，或者没有可以再分割的盒子
     */
    private void splitBoxes(final PriorityQueue<ColorBox> queue, final int maxSize) {
        // Each pass takes the largest-volume box, splits it in two and queues both halves, adding
        // one box per pass. Starting from a single box, the loop therefore makes at most maxSize -
        // 1 splits.
        while (queue.size() < maxSize) {
            // 如果盒子中色相的数量大于1，我们可以视为可分割
            final ColorBox colorBox = queue.poll();

            // Any box holding two or more distinct indices has volume at least 2, so when the
            // largest box cannot split, every box holds a single index.
            if (colorBox == null || !colorBox.canSplit()) {
                // 如果没有更多的可分割的盒子，请返回
                break;
            }

            // 将分割的盒子也添加到盒子队列中
            queue.offer(colorBox.split());
            // 将剩下的盒子放到队列中
            queue.offer(colorBox);
        }
    }

    /**
     * 从所有盒子（包含像素）中获取平均色相，并创建 Swatches 集合
     */
    private List<Palette.Swatch> extractSwatches(Collection<ColorBox> colorBoxes) {
        // The result can hold fewer swatches than there are boxes, because averaged colors are
        // filtered again even though every member color passed on its own.
        ArrayList<Palette.Swatch> colors = new ArrayList<>(colorBoxes.size());
        for (ColorBox colorBox : colorBoxes) {
            Palette.Swatch swatch = colorBox.getAverageSwatch();
            if (!isFilteredSwatch(swatch)) {
                colors.add(swatch);
            }
        }
        return colors;
    }

    /**
     * Uses the swatch's own RGB and HSL rather than the shared hsl buffer.
     */
    private boolean isFilteredSwatch(Palette.Swatch swatch) {
        return isFiltered(swatch.getRgb(), swatch.getHsl());
    }

    /**
     * Represents a tightly fitting box around a color space.
     */
    public class ColorBox {
        /**
         * Inclusive bounds into colors; split lowers upperIndex and never moves lowerIndex.
         */
        private int lowerIndex;
        private int upperIndex;
        /**
         * Per-channel bounds in 5-bit units (0..31), set by fitBox.
         */
        private int minRed, maxRed;
        private int minGreen, maxGreen;
        private int minBlue, maxBlue;
        /**
         * Total pixel count of the box's indices, which findSplitPoint halves to pick the split.
         */
        private int population;

        public ColorBox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            fitBox();
        }

        /**
         * Uses inclusive extents, so a single color has volume 1 and the full cube 32*32*32 =
         * 32768. That is small enough that the subtraction in VOLUME_COMPARATOR cannot overflow.
         */
        public final int getVolume() {
            return ((maxRed - minRed) + 1) * ((maxGreen - minGreen) + 1) *
                    ((maxBlue - minBlue) + 1);
        }

        public final boolean canSplit() {
            return getIndexRange() > 1;
        }

        /**
         * Counts the entries in the inclusive range, e.g. lower 4 and upper 6 give 3.
         */
        public final int getIndexRange() {
            return upperIndex + 1 - lowerIndex;
        }

        /**
         * Recomputes the boundaries of this box to tightly fit the colors within the box.
         */
        public final void fitBox() {
            // Must rerun whenever the index range changes: the constructor calls it, and split
            // calls it after shrinking upperIndex.
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = histogram;

            // Reset the min and max to opposite values
            int minRed, minGreen, minBlue;
            // The sentinels let the first entry set every bound. The range is never empty, because
            // quantize starts with two or more entries and split keeps both halves non-empty.
            minRed = minGreen = minBlue = Integer.MAX_VALUE;
            int maxRed, maxGreen, maxBlue;
            maxRed = maxGreen = maxBlue = Integer.MIN_VALUE;

            int count = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                count += hist[color];

                final int r = ColorQuantizer.extractRed(color);
                final int g = ColorQuantizer.extractGreen(color);
                final int b = ColorQuantizer.extractBlue(color);

                if (r > maxRed) {
                    maxRed = r;
                }
                if (r < minRed) {
                    minRed = r;
                }
                if (g > maxGreen) {
                    maxGreen = g;
                }
                if (g < minGreen) {
                    minGreen = g;
                }
                if (b > maxBlue) {
                    maxBlue = b;
                }
                if (b < minBlue) {
                    minBlue = b;
                }
            }

            this.minRed = minRed;
            this.maxRed = maxRed;
            this.minGreen = minGreen;
            this.maxGreen = maxGreen;
            this.minBlue = minBlue;
            this.maxBlue = maxBlue;
            this.population = count;
        }

        /**
         * 根据盒子中的像素，返回这个盒子的平均颜色
         */
        public final Palette.Swatch getAverageSwatch() {
            // Computes a population-weighted mean in 5-bit units. For example, 3 pixels with red
            // 10 and 1 with red 14 give 44/4 = 11, which makeColor widens to 88.
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = histogram;

            int totalPopulation = 0;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                final int colorPopulation = hist[color];

                totalPopulation += colorPopulation;
                redSum += colorPopulation * ColorQuantizer.extractRed(color);
                greenSum += colorPopulation * ColorQuantizer.extractGreen(color);
                blueSum += colorPopulation * ColorQuantizer.extractBlue(color);
            }

            // totalPopulation is positive because every index in colors has a nonzero histogram
            // count.
            final int redMean = Math.round(redSum / (float) totalPopulation);
            final int greenMean = Math.round(greenSum / (float) totalPopulation);
            final int blueMean = Math.round(blueSum / (float) totalPopulation);

            return new Palette.Swatch(ColorQuantizer.makeColor(redMean, greenMean, blueMean), totalPopulation);
        }

        public final int findSplitPoint() {
            final int longestDimension = getLongestAxis();
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = histogram;

            // We need to sort the colors in this box based on the longest color dimension.
            // As we can't use a Comparator to define the sort logic, we modify each color so that
            // its most significant is the desired dimension
            ColorQuantizer.swapChannels(colors, longestDimension, lowerIndex, upperIndex); // 这个交换就是为了方便排序而已

            // Sorts only this box's sub-range; other boxes own disjoint ranges and are unaffected.
            Arrays.sort(colors, lowerIndex, upperIndex + 1);

            // Restores true RGB555 values so the histogram lookups below and later channel
            // extraction see the right colors. The sub-range stays ordered along the longest axis.
            ColorQuantizer.swapChannels(colors, longestDimension, lowerIndex, upperIndex);

            // Uses integer halving, e.g. a population of 7 gives 3.
            final int midPoint = population / 2;
            for (int i = lowerIndex, count = 0; i <= upperIndex; i++) {
                count += hist[colors[i]];
                if (count >= midPoint) {
                    // Clamping to upperIndex - 1 keeps the new upper box non-empty. With
                    // populations 1, 1, 10 the midpoint 6 is first reached at the last entry, so
                    // the clamp leaves that entry alone in the upper box.
                    return Math.min(upperIndex - 1, i);
                }
            }

            return lowerIndex;
        }

        /**
         * 获取最长边的索引
         */
        public final int getLongestAxis() {
            // Extents are in 5-bit units. Ties go to red, then green, so a box with equal extents
            // splits on red.
            final int redLength = maxRed - minRed;
            final int greenLength = maxGreen - minGreen;
            final int blueLength = maxBlue - minBlue;

            if (redLength >= greenLength && redLength >= blueLength) {
                return COMPONENT_RED;
            } else if (greenLength >= redLength && greenLength >= blueLength) {
                return COMPONENT_GREEN;
            } else {
                return COMPONENT_BLUE;
            }
        }

        // 在分割点处将盒子一分为二，返回新的盒子
        public final ColorBox split() {
            // splitBoxes checks canSplit before calling, so this throw is reached only by other
            // callers.
            if (!canSplit()) {
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 25));
            }

            final int splitPoint = findSplitPoint();

            // The new box takes [splitPoint+1, upperIndex] and fits itself, while this box keeps
            // [lowerIndex, splitPoint].
            ColorBox newBox = new ColorBox(splitPoint + 1, upperIndex);

            // 更新upperIndex，重置这个盒子的边界
            upperIndex = splitPoint;
            // A refit is required because the bounds and population still describe the old, larger
            // range.
            fitBox();

            return newBox;
        }
    }

    /**
     * 按体积对颜色盒子进行排序
     * 这个是大到小的排序
     */
    private static final Comparator<ColorBox> VOLUME_COMPARATOR = new Comparator<ColorBox>() {
        @Override
        public int compare(ColorBox a, ColorBox b) {
            // The reversed subtraction ranks larger volumes first, so the head of the
            // PriorityQueue is the biggest box.
            return b.getVolume() - a.getVolume();
        }
    };

    // 判断颜色是否需要过滤
    private boolean isColorExcluded(int color) {
        // Widens the 5-bit index to an 8-bit color first, so the filters see the same kind of
        // values as the final swatches.
        int rgb = indexToRgb(color);
        ColorUtils.colorToHSL(rgb, hsl);
        return isFiltered(rgb, hsl);
    }

    private boolean isFiltered(int rgb, float[] hsl) {
        // A color is rejected as soon as any one filter disallows it; null or empty filters allow
        // everything.
        if (filters != null && filters.length > 0) {
            for (int i = 0, count = filters.length; i < count; i++) {
                if (!filters[i].isAllowed(rgb, hsl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes 5-bit channels. Widening shifts left by 3 without filling the low bits, so 31 becomes
     * 248, not 255.
     */
    public static int makeColor(int red, int green, int blue) {
        int newRed = modifyWordWidth(red, 5, 8);
        int newGreen = modifyWordWidth(green, 5, 8);
        int newBlue = modifyWordWidth(blue, 5, 8);
        return Color.rgb(newRed, newGreen, newBlue);
    }

    private static int indexToRgb(int colorIndex) {
        int red = extractRed(colorIndex);
        int green = extractGreen(colorIndex);
        int blue = extractBlue(colorIndex);
        return makeColor(red,
                green, blue);
    }

    /**
     * Widening shifts left and narrowing shifts right, then the mask keeps targetWidth bits, e.g.
     * (200, 8, 5) gives 25 and (25, 5, 8) gives 200.
     */
    public static int modifyWordWidth(int value, int currentWidth, int targetWidth) {
        int newValue = targetWidth > currentWidth ? value << (targetWidth - currentWidth) : value >> (currentWidth - targetWidth);
        return newValue & ((1 << targetWidth) - 1);
    }

    /**
     * These are mode codes passed from getLongestAxis to swapChannels, not bit positions.
     */
    private static final int COMPONENT_RED = -3;
    private static final int COMPONENT_GREEN = -2;
    private static final int COMPONENT_BLUE = -1;

    /**
     * The mask 31, the largest 5-bit value.
     */
    private static final int Extract_Value = (1 << QUANTIZE_WORD_WIDTH) - 1;

    /**
     * 从RGB555的数据中，拿到5位的Red分量
     */
    public static int extractRed(int color_int) {
        // Red sits in bits 10..14. The shift binds before &, so 25984 >> 10 = 25, masked to 25.
        return color_int >> (QUANTIZE_WORD_WIDTH * 2) & Extract_Value;
    }

    /**
     * 从RGB555的数据中，拿到5位的Green分量
     */
    public static int extractGreen(int color_int) {
        // Green sits in bits 5..9: 25984 >> 5 = 812, and 812 & 31 = 12.
        return color_int >> QUANTIZE_WORD_WIDTH & Extract_Value;
    }

    /**
     * 从RGB555的数据中，拿到5位的Blue分量
     */
    public static int extractBlue(int color_int) {
        // Blue is the low 5 bits: 25984 & 31 = 0.
        return color_int & Extract_Value;
    }

}
