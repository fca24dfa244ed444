// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    private final List<float[]> cubes = new ArrayList<>();
    private int u;
    private int v;

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        // Plain arrays of texture offset, origin and size, not cube definitions.
        cubes.add(new float[] {u, v, x, y, z, width, height, depth});
        return this;
    }

    List<float[]> cubes() {
        return List.copyOf(cubes);
    }
}
