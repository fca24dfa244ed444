// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType CUTOUT = new RenderType("cutout");
    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType m_110451_() {
        return SOLID;
    }

    public static RenderType m_110463_() {
        return CUTOUT;
    }

    /**
     * New object per call; Minecraft caches one per texture.
     */
    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull(" + texture + ")");
    }

    @Override
    public String toString() {
        return name;
    }
}
