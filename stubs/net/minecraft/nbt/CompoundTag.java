// Stands in for the game's CompoundTag: named values for item data and saves; a missing key reads as 0, "" or an empty array.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new TreeMap<>();

    public boolean contains(String key) {return values.containsKey(key);}

    public void putInt(String key, int value) {values.put(key, value);}
    /**
     * Only a stored int reads back here; the game's getInt also converts any other stored number,
     * such as a double.
     */
    public int getInt(String key) {return values.get(key) instanceof Integer value ? value : 0;}
    public void putDouble(String key, double value) {values.put(key, value);}
    public double getDouble(String key) {return values.get(key) instanceof Double value ? value : 0;}
    public void putString(String key, String value) {values.put(key, value);}
    public String getString(String key) {return values.get(key) instanceof String value ? value : "";}
    public void putIntArray(String key, int[] value) {values.put(key, value.clone());}
    public int[] getIntArray(String key) {return values.get(key) instanceof int[] value ? value.clone() : new int[0];}
    public void putUUID(String key, UUID value) {values.put(key, value);}
    public boolean hasUUID(String key) {return values.get(key) instanceof UUID;}
    public UUID getUUID(String key) {return (UUID) values.get(key);}

    public CompoundTag copy() {
        var copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof int[] array ? array.clone() : value));
        return copy;
    }

    @Override public String toString() {return values.toString();}
}
