// Stand-in of the host: Forge 47.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;

    public RegisterEvent(IForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public IForgeRegistry<?> getRegistry() {
        return registry;
    }

    /**
     * Casts and registers with no key check, while Forge's register skips other registries' keys.
     */
    @SuppressWarnings("unchecked")
    <T> void register(ResourceLocation id, T value) {
        ((IForgeRegistry<T>) registry).register(id, value);
    }
}
