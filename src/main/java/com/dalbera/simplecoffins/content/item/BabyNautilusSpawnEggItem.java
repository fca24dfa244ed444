/*
 * A spawn item that, when used on a block on the server, creates an entity of the
 * "upgrade_aquatic:nautilus" type in front of the clicked face. The new entity is marked through
 * NautilusBreedingEvents before it is added to the world. One item is used up unless the user is
 * absent or has the ability flag checked below.
 */
package com.dalbera.simplecoffins.content.item;

import com.dalbera.simplecoffins.event.NautilusBreedingEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.registries.ForgeRegistries;

public class BabyNautilusSpawnEggItem extends Item {
    private static final ResourceLocation UPGRADE_AQUATIC_NAUTILUS =
            new ResourceLocation("upgrade_aquatic", "nautilus");

    public BabyNautilusSpawnEggItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // On the client, SUCCESS is returned without spawning; only the server creates the entity.
        if (!(context.m_43725_() instanceof ServerLevel level)) return InteractionResult.SUCCESS;

        var nautilusType = ForgeRegistries.ENTITY_TYPES.getValue(UPGRADE_AQUATIC_NAUTILUS);
        // If that mod's entity type is not registered, use fails and no item is consumed.
        if (nautilusType == null) return InteractionResult.FAIL;

        Direction face = context.m_43719_();
        // Spawns in the block next to the clicked face, so clicking the top of a block at y=64
        // places the entity at y=65.
        BlockPos spawnPos = context.m_8083_().m_121945_(face);
        Entity baby = nautilusType.m_20615_(level);
        if (baby == null) return InteractionResult.FAIL;

        // Centres the entity horizontally, lifts it 0.1 so it does not start inside the floor, and
        // gives it a random yaw from 0 to 360.
        baby.m_7678_(
                spawnPos.m_123341_() + 0.5,
                spawnPos.m_123342_() + 0.1,
                spawnPos.m_123343_() + 0.5,
                level.f_46441_.m_188501_() * 360.0F,
                0.0F
        );
        // Marking happens before adding to the world, so the mark is already present once the
        // entity joins the level.
        NautilusBreedingEvents.markAsBabyNautilus(baby);
        level.m_7967_(baby);

        // Without a player, one item is still used; with a player, the stack shrinks only when the
        // f_35937_ ability flag is false.
        if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }
}
