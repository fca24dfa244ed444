// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    public static final DirectionProperty f_61372_ = DirectionProperty.m_61549_("facing", Direction.values());
    public static final DirectionProperty f_61374_ = DirectionProperty.m_61549_("facing",
            Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
    public static final BooleanProperty f_61446_ = BooleanProperty.m_61465_("open");
    public static final EnumProperty<Direction.Axis> f_61365_ = EnumProperty.m_61587_("axis", Direction.Axis.class);

    private BlockStateProperties() {
    }
}
