// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.item.alchemy;

import java.util.HashMap;
import java.util.Map;

public class Potion {
    private static final Map<String, Potion> BY_ID = new HashMap<>();
    private final String id;

    public Potion(String id) {
        this.id = id;
        BY_ID.put(id, this);
    }

    /**
     * Unknown ids give null; the game's byName gives the empty potion.
     */
    public static Potion byId(String id) {
        return BY_ID.get(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
