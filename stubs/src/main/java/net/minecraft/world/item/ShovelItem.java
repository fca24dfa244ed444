// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.item;

public class ShovelItem extends Item {
    public ShovelItem(Item.Properties properties) {
        super(properties);
    }
}
