// Stand-in of the host (Minecraft 1.20.1): a block shape held as a union of boxes, in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    /** The region stays as it is; only the game's voxel layout would change. */
    public VoxelShape m_83296_() {
        return this;
    }

    /**
     * Hands over each stored box as it is, overlaps included; the game's VoxelShape reports boxes
     * drawn from its merged voxel grid.
     */
    public void m_83286_(Shapes.DoubleLineConsumer consumer) {
        for (AABB box : boxes) {
            consumer.m_83161_(box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_);
        }
    }

    public List<AABB> m_83299_() {
        return boxes;
    }

    public AABB m_83215_() {
        if (boxes.isEmpty()) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        AABB bounds = boxes.get(0);
        for (AABB box : boxes) {
            bounds = new AABB(Math.min(bounds.f_82288_, box.f_82288_), Math.min(bounds.f_82289_, box.f_82289_),
                    Math.min(bounds.f_82290_, box.f_82290_), Math.max(bounds.f_82291_, box.f_82291_),
                    Math.max(bounds.f_82292_, box.f_82292_), Math.max(bounds.f_82293_, box.f_82293_));
        }
        return bounds;
    }

    public boolean contains(double x, double y, double z) {
        return boxes.stream().anyMatch(box -> box.m_82393_(x, y, z));
    }

    @Override
    public String toString() {
        return boxes.isEmpty() ? "empty" : m_83215_().toString();
    }
}
