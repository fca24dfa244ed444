// Stand-in of the host: Forge 47.
package net.minecraftforge.registries;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    void register(ResourceLocation id, V value);

    /** Null for an id that no one registered. */
    V getValue(ResourceLocation id);

    ResourceLocation getKey(V value);

    Set<ResourceLocation> getKeys();
}
