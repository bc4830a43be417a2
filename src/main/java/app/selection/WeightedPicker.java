/*
 * Parses a JSON response that holds two parallel arrays, entries and their integer weights, and
 * picks one entry with odds proportional to its weight. It returns two integer fields of the
 * chosen entry as a pair. A length mismatch, a missing array, a zero total weight or a parse error
 * all end in the catch block and yield (-1, -1), the same value as an empty list.
 */
package app.selection;

import app.assets.secure.Logger;

import codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

import android.util.Pair;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeightedPicker {

    // 根据权重随机选择一个条目，返回其两个整型字段；失败时返回 (-1, -1)
    public static Pair<Integer, Integer> pickWeighted(String response) {
        try {
            Logger.logTagged(StringDecoder2.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 64) + response);
            JSONObject root = new JSONObject(response);
            Logger.logTagged(ByteArrayDecoder.decode(new byte[]{}, 94), StringDecoder2.decode(new byte[]{}, 211) + root);
            // 读取列表
            JSONArray entries = root.optJSONArray(ByteArrayDecoder.decode(new byte[]{}, 253));   // 列表
            JSONArray weights = root.optJSONArray(StringDecoder2.decode(new byte[]{}, 48)); // 权重

            // Weights are matched to entries by index, so the lengths must be equal; a mismatch is
            // thrown to the catch below.
            if (weights.length() != entries.length()) {
                throw new Exception(ByteArrayDecoder.decode(new byte[]{}, 2));
            }

            if (entries.length() == 0) {
                // 列表为空，返回默认值
                return new Pair<>(-1, -1);
            }
            // A single entry is returned without reading any weight, so its weight can be
            // anything, even zero.
            if (entries.length() == 1) {
                JSONObject entry = entries.getJSONObject(0);
                // Each field missing from an entry comes back as -1 on its own.
                int id1 = entry.optInt(StringDecoder2.decode(new byte[]{}, 29), -1);
                int id2 = entry.optInt(ByteArrayDecoder.decode(new byte[]{}, 135), -1);
                return new Pair<>(id1, id2);
            }
            // 有多个条目，按权重随机选择
            // 计算总权重
            int totalWeight = 0;
            // With weights [1, 3] the total is 4.
            for (int i = 0; i < weights.length(); i++) {
                totalWeight += weights.getInt(i);
            }

            // 调用随机函数生成值
            Random random = new Random();
            // nextInt throws IllegalArgumentException when the total is not positive, which ends
            // in the catch and returns the default pair.
            int value = random.nextInt(totalWeight); // 生成 [0, totalWeight) 范围内的随机数

            // 输出随机数和总权重
            Logger.logTagged(StringDecoder2.decode(new byte[]{}, 143), StringDecoder2.decode(new byte[]{}, 201) + totalWeight);
            Logger.logTagged(ByteArrayDecoder.decode(new byte[]{}, 195),ByteArrayDecoder.decode(new byte[]{}, 250) + value);
            // 根据权重选择条目
            int sum = 0;
            // This loop walks the running sums. With weights [1, 3], value 0 is below 1 and picks
            // index 0, while values 1, 2 and 3 are below 4 and pick index 1, giving odds of 1/4
            // and 3/4. An entry with weight zero never raises the sum, so it is never picked.
            for (int i = 0; i < weights.length(); i++) {
                sum += weights.getInt(i);
                if (value < sum) {
                    // 命中
                    JSONObject entry = entries.getJSONObject(i);
                    int id1 = entry.optInt(StringDecoder2.decode(new byte[]{}, 34), -1);
                    int id2 = entry.optInt(ByteArrayDecoder.decode(new byte[]{}, 138), -1);
                    Logger.logTagged(StringDecoder2.decode(new byte[]{}, 45), ByteArrayDecoder.decode(new byte[]{}, 72) + id1);
                    Logger.logTagged(StringDecoder2.decode(new byte[]{}, 172), ByteArrayDecoder.decode(new byte[]{}, 146) + id2);
                    Logger.logTagged(StringDecoder2.decode(new byte[]{}, 189), ByteArrayDecoder.decode(new byte[]{}, 83) + i);
                    Logger.logTagged(StringDecoder2.decode(new byte[]{}, 65), ByteArrayDecoder.decode(new byte[]{}, 59) + weights.getInt(i));
                    return new Pair<>(id1, id2);
                }
            }

        } catch (Exception e) {
            // The message and the exception are logged, then control falls through to the default
            // pair.
            Logger.logError(ByteArrayDecoder.decode(new byte[]{}, 12), ByteArrayDecoder.decode(new byte[]{}, 74) + e.getMessage(), e);
        }

        // 出错或未命中，返回默认值
        return new Pair<>(-1, -1);
    }
}
