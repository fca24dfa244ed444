// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.function.ToDoubleFunction;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {
    }

    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    public static VoxelShape m_83048_(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        if (minX > maxX || minY > maxY || minZ > maxZ) {
            throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        }
        // Only zero extents give the empty shape here; the game's Shapes also treats any extent
        // below 1.0E-7 as empty.
        if (minX == maxX || minY == maxY || minZ == maxZ) {
            return EMPTY;
        }
        return new VoxelShape(List.of(new AABB(minX, minY, minZ, maxX, maxY, maxZ)));
    }

    /**
     * Keeps every box of both lists, overlaps included, where the game merges the two shapes into
     * one grid.
     */
    public static VoxelShape m_83110_(VoxelShape first, VoxelShape second) {
        List<AABB> boxes = new ArrayList<>(first.m_83299_());
        boxes.addAll(second.m_83299_());
        return new VoxelShape(boxes);
    }

    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) {
        VoxelShape shape = first;
        for (VoxelShape other : others) {
            shape = m_83110_(shape, other);
        }
        return shape;
    }

    public static VoxelShape m_83113_(VoxelShape first, VoxelShape second, BooleanOp op) {
        return m_83148_(first, second, op);
    }

    /**
     * Cuts space at every box edge of both shapes and keeps each cell the operation keeps; a union
     * simply joins the two box lists.
     */
    public static VoxelShape m_83148_(VoxelShape first, VoxelShape second, BooleanOp op) {
        // Takes no guard against an operation that keeps cells outside both shapes, which the
        // game's Shapes rejects with an exception.
        if (op == BooleanOp.f_82695_) {
            return m_83110_(first, second);
        }
        double[] xs = edges(first, second, box -> box.f_82288_, box -> box.f_82291_);
        double[] ys = edges(first, second, box -> box.f_82289_, box -> box.f_82292_);
        double[] zs = edges(first, second, box -> box.f_82290_, box -> box.f_82293_);
        List<AABB> boxes = new ArrayList<>();
        for (int y = 0; y + 1 < ys.length; y++) {
            for (int z = 0; z + 1 < zs.length; z++) {
                int start = -1;
                for (int x = 0; x + 1 <= xs.length; x++) {
                    boolean kept = x + 1 < xs.length && keeps(first, second, op, (xs[x] + xs[x + 1]) / 2,
                            (ys[y] + ys[y + 1]) / 2, (zs[z] + zs[z + 1]) / 2);
                    if (kept && start < 0) {
                        start = x;
                    } else if (!kept && start >= 0) {
                        boxes.add(new AABB(xs[start], ys[y], zs[z], xs[x], ys[y + 1], zs[z + 1]));
                        start = -1;
                    }
                }
            }
        }
        return new VoxelShape(boxes);
    }

    private static boolean keeps(VoxelShape first, VoxelShape second, BooleanOp op, double x, double y, double z) {
        return op.m_82701_(first.contains(x, y, z), second.contains(x, y, z));
    }

    private static double[] edges(VoxelShape first, VoxelShape second, ToDoubleFunction<AABB> min, ToDoubleFunction<AABB> max) {
        TreeSet<Double> edges = new TreeSet<>();
        for (VoxelShape shape : List.of(first, second)) {
            for (AABB box : shape.m_83299_()) {
                edges.add(min.applyAsDouble(box));
                edges.add(max.applyAsDouble(box));
            }
        }
        return edges.stream().mapToDouble(Double::doubleValue).toArray();
    }

    @FunctionalInterface
    public interface DoubleLineConsumer {
        void m_83161_(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }
}
