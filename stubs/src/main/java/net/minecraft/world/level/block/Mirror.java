// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** LEFT_RIGHT turns north-south facings around, FRONT_BACK east-west ones. */
    public Rotation m_54846_(Direction direction) {
        Direction.Axis axis = direction.m_122434_();
        boolean turned = this == LEFT_RIGHT && axis == Direction.Axis.Z || this == FRONT_BACK && axis == Direction.Axis.X;
        return turned ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
