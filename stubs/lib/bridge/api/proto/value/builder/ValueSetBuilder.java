// Stand-in for the Pangle ad SDK's lib.bridge.api.proto.value.builder.ValueSetBuilder (not served by a registry): puts values by int key
// and builds a ValueSet that gives them back (a missing key or another type reads as null / 0); EMPTY holds nothing, EMPTY_BRIDGE answers null.
package lib.bridge.api.proto.value.builder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects values by int key, and build copies the map, so puts made after build don't reach the
 * built ValueSet. longValue reads only Long values, so a key stored with putInt reads as 0 there.
 */
public class ValueSetBuilder {

    public static final ValueSet EMPTY = new ValueSetBuilder().build();

    public static final Bridge EMPTY_BRIDGE = new Bridge() {
        @Override
        public <T> T call(int callId, ValueSet valueSet, Class<T> returnType) {
            return null;
        }

        @Override
        public ValueSet values() {
            return EMPTY;
        }
    };

    private final Map<Integer, Object> values;

    private ValueSetBuilder(int capacity) {
        values = new HashMap<>(capacity);
    }

    private ValueSetBuilder() {
        this(4);
    }

    public static ValueSetBuilder newBuilder() {
        return new ValueSetBuilder();
    }

    public static ValueSetBuilder newBuilder(int capacity) {
        return new ValueSetBuilder(capacity);
    }

    public ValueSetBuilder putObject(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public ValueSetBuilder putInt(int key, int value) {
        values.put(key, value);
        return this;
    }

    public ValueSetBuilder putLong(int key, long value) {
        values.put(key, value);
        return this;
    }

    public ValueSet build() {
        final Map<Integer, Object> built = new HashMap<>(values);
        return new ValueSet() {
            @Override
            public <T> T objectValue(int key, Class<T> type) {
                Object value = built.get(key);
                return type.isInstance(value) ? type.cast(value) : null;
            }

            @Override
            public int intValue(int key) {
                Object value = built.get(key);
                return value instanceof Integer ? (Integer) value : 0;
            }

            @Override
            public long longValue(int key) {
                Object value = built.get(key);
                return value instanceof Long ? (Long) value : 0L;
            }
        };
    }
}
