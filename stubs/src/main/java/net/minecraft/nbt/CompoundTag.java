// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

public class CompoundTag {
    private final Map<String, Object> values = new TreeMap<>();

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public boolean m_128471_(String key) {
        return m_128451_(key) != 0;
    }

    /**
     * Kept and printed as a UUID object; Minecraft stores four ints, shown as an int array.
     */
    public void m_128362_(String key, UUID value) {
        values.put(key, value);
    }

    public UUID m_128342_(String key) {
        return (UUID) values.get(key);
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof UUID;
    }

    public void m_128473_(String key) {
        values.remove(key);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public float getFloat(String key) {
        return number(key).floatValue();
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key) instanceof String string ? string : "";
    }

    public void put(String key, CompoundTag tag) {
        values.put(key, tag);
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }

    private Number number(String key) {
        return values.get(key) instanceof Number number ? number : 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && values.equals(tag.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.entrySet().stream().map(entry -> entry.getKey() + ":" + format(entry.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
    }

    private static String format(Object value) {
        if (value instanceof Long) {
            return value + "L";
        } else if (value instanceof Byte) {
            return value + "b";
        } else if (value instanceof Float) {
            return value + "f";
        } else if (value instanceof Double) {
            return value + "d";
        } else if (value instanceof String || value instanceof UUID) {
            // No escaping here; Minecraft's string tags escape quotes and backslashes.
            return "\"" + value + "\"";
        }
        return String.valueOf(value);
    }
}
