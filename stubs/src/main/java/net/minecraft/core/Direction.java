// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.core;

public enum Direction {
    DOWN(Axis.Y, 0, -1, 0, -1),
    UP(Axis.Y, 0, 1, 0, -1),
    NORTH(Axis.Z, 0, 0, -1, 2),
    SOUTH(Axis.Z, 0, 0, 1, 0),
    WEST(Axis.X, -1, 0, 0, 1),
    EAST(Axis.X, 1, 0, 0, 3);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    private final Axis axis;
    private final int stepX;
    private final int stepY;
    private final int stepZ;
    private final int data2d;

    Direction(Axis axis, int stepX, int stepY, int stepZ, int data2d) {
        this.axis = axis;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.data2d = data2d;
    }

    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    public float m_122435_() {
        return (data2d & 3) * 90;
    }

    public Direction m_122427_() {
        if (axis == Axis.Y) {
            throw new IllegalStateException("Unable to get clockwise facing of " + this);
        }
        return BY_2D[(data2d + 1) & 3];
    }

    public static Direction m_122364_(double yRot) {
        return BY_2D[(int) Math.floor(yRot / 90.0D + 0.5D) & 3];
    }

    public Axis m_122434_() {
        return axis;
    }

    public int m_122429_() {
        return stepX;
    }

    public int m_122430_() {
        return stepY;
    }

    public int m_122431_() {
        return stepZ;
    }

    @Override
    public String toString() {
        return name().toLowerCase();
    }

    public enum Axis {
        X, Y, Z;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }
}
