/*
 * Covers fossils that sit on the ends of a bone block's axis. The tests check how they appear and
 * vanish with it, how they grow a stage per 1200 ticks up to 3, and the rewards from three brush
 * swipes or a larva bucket. Most tests build the layout with eastFossil, then drive it by command,
 * by direct block sets or by calling the brush handler, and they match drops by position through
 * dropsAt.
 */
package com.dalbera.simplecoffins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalbera.simplecoffins.content.block.FossilBonesBlock;
import com.dalbera.simplecoffins.registry.SCBlocks;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class FossilTest extends GameTest {
    private static BlockState fossil(Direction facing, int stage) {
        return SCBlocks.FOSSIL_BONES.get().m_49966_().m_61124_(FossilBonesBlock.FACING, facing).m_61124_(FossilBonesBlock.STAGE, stage);
    }

    /** A bone block along x at 1 64 0 with a fossil of the stage on its east end, at 2 64 0. */
    private void eastFossil(int stage) {
        set(1, 64, 0, Blocks.f_50453_.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X));
        set(2, 64, 0, fossil(Direction.EAST, stage));
    }

    private int stage(int x, int y, int z) {
        return state(x, y, z).m_61143_(FossilBonesBlock.STAGE);
    }

    private List<Item> dropsAt(int x, int y, int z) {
        return game.level.drops().stream().filter(drop -> drop.pos().equals(new BlockPos(x, y, z)))
                .map(drop -> drop.stack().m_41720_()).toList();
    }

    @Test
    void aPlacedBoneBlockGetsFossilsOnBothEndsOfItsAxisWhichGoWithIt() {
        // A bone block placed on a top face stands on the y axis, so fossils appear above and
        // below it at stage 0, each facing away. Removing the bone block takes both.
        run("hold minecraft:bone_block", "place 5 64 0 up");
        assertEquals(Direction.Axis.Y, state(5, 64, 0).m_61143_(RotatedPillarBlock.f_55923_));
        assertEquals(fossil(Direction.UP, 0), state(5, 65, 0));
        assertEquals(fossil(Direction.DOWN, 0), state(5, 63, 0));

        run("setblock 5 64 0 minecraft:air");
        assertTrue(state(5, 65, 0).m_60795_() && state(5, 63, 0).m_60795_());
    }

    @Test
    void bothEndsTakeTheHigherStageAndOtherFacesLoseTheirFossils() {
        eastFossil(2);
        set(1, 65, 0, fossil(Direction.UP, 1));
        // Dirt placed against the bone block's south face sets the west end to stage 2, the higher
        // of 2 and 1. It also removes the fossil on the top face, which lies off the x axis.
        run("hold minecraft:dirt", "place 1 64 0 south");
        assertEquals(fossil(Direction.WEST, 2), state(0, 64, 0));
        assertEquals(2, stage(2, 64, 0));
        assertTrue(state(1, 65, 0).m_60795_());
    }

    @Test
    void aFossilWithoutItsBoneBlockIsRemovedAtItsNextTick() {
        eastFossil(0);
        // Flags 2 | 16 remove the bone block without the usual neighbour shape updates. The fossil
        // stays at stage 0 until its next tick, 1200 ticks later, removes it.
        game.level.m_7731_(new BlockPos(1, 64, 0), Blocks.f_50016_.m_49966_(), 2 | 16);
        assertEquals(0, stage(2, 64, 0));
        run("tick 1200");
        assertTrue(state(2, 64, 0).m_60795_());
    }

    @Test
    void growsAStageEach1200TicksUpToThree() {
        eastFossil(0);
        // Stage 1 arrives on exactly the 1200th tick, and 2400 more reach 3. After that no tick is
        // scheduled.
        run("tick 1199");
        assertEquals(0, stage(2, 64, 0));
        run("tick 1");
        assertEquals(1, stage(2, 64, 0));
        run("tick 2400");
        assertEquals(3, stage(2, 64, 0));
        assertTrue(game.level.scheduledTicks().isEmpty());
    }

    @Test
    void threeBrushSwipesTenTicksApartExcavateAndTheFossilGrowsAgain() {
        eastFossil(3);
        // Swipes land every ten ticks, each wearing the brush by one: none by tick 9, one at 10,
        // three by 30. The third resets the stage to 0 with two drops at the fossil, and the
        // player stops using the brush.
        run("hold minecraft:brush", "use 2 64 0", "tick 9");
        assertEquals(0, game.player.m_21205_().m_41773_());
        run("tick 1");
        assertEquals(1, game.player.m_21205_().m_41773_());
        run("tick 20");
        assertEquals(3, game.player.m_21205_().m_41773_());
        assertEquals(0, stage(2, 64, 0));
        assertEquals(2, dropsAt(2, 64, 0).size());
        assertEquals(Items.f_42499_, dropsAt(2, 64, 0).get(1));
        assertFalse(game.player.m_6117_());
        run("tick 1200");
        assertEquals(1, stage(2, 64, 0));
    }

    @Test
    void aNewStateAtThePositionStartsTheSwipeCountAgain() {
        eastFossil(3);
        // Two swipes land before the switch to a stick. Setting stage 2 and then 3 gives the
        // position new states. A fresh pair of swipes then leaves stage 3, and only a third, 10
        // ticks later, excavates, so the earlier two were not counted.
        run("hold minecraft:brush", "use 2 64 0", "tick 20", "hold minecraft:stick", "tick 1");
        set(2, 64, 0, fossil(Direction.EAST, 2));
        set(2, 64, 0, fossil(Direction.EAST, 3));
        run("hold minecraft:brush", "use 2 64 0", "tick 20");
        assertEquals(3, stage(2, 64, 0));
        run("tick 10");
        assertEquals(0, stage(2, 64, 0));
    }

    @Test
    void aLarvaBucketOnAGrownFossilGivesOneRewardAndAnEmptyBucket() {
        eastFossil(3);
        // In survival the bucket gives one drop, resets the stage and is swapped in hand. In
        // creative the stage still resets but the bucket stays.
        run("hold simplecoffins:larva_bucket", "use 2 64 0");
        assertEquals(1, dropsAt(2, 64, 0).size());
        assertEquals(Items.f_42446_, game.player.m_21205_().m_41720_());
        assertEquals(0, stage(2, 64, 0));

        set(2, 64, 0, fossil(Direction.EAST, 3));
        run("creative on", "hold simplecoffins:larva_bucket", "use 2 64 0");
        assertEquals(0, stage(2, 64, 0));
        assertEquals("1 simplecoffins:larva_bucket", game.player.m_21205_().toString());
    }

    @Test
    void rewardsComeFromTheirLists() {
        eastFossil(3);
        BlockPos pos = new BlockPos(2, 64, 0);
        // Sixty rounds of three direct swipes give 120 drops, two per excavation, all from a
        // seven-item set. The sixty creative bucket uses then add one drop each, checked from
        // index 120 against a five-item set.
        for (int i = 0; i < 60; i++) {
            set(2, 64, 0, fossil(Direction.EAST, 3));
            for (int swipe = 0; swipe < 3; swipe++) {
                FossilBonesBlock.applyBrushSwipe(game.level, pos, state(2, 64, 0), game.player, InteractionHand.MAIN_HAND,
                        new ItemStack(Items.f_271356_));
            }
        }
        Set<Item> brushed = new HashSet<>(dropsAt(2, 64, 0));
        assertEquals(Set.of(Items.f_42578_, Items.f_42398_, Items.f_41953_, Items.f_41952_, Items.f_42587_, Items.f_42484_,
                Items.f_42499_), brushed);

        run("creative on", "hold simplecoffins:larva_bucket");
        for (int i = 0; i < 60; i++) {
            set(2, 64, 0, fossil(Direction.EAST, 3));
            run("use 2 64 0");
        }
        List<Item> all = dropsAt(2, 64, 0);
        assertEquals(Set.of(Items.f_41837_, Items.f_42023_, Items.f_42413_, Items.f_42578_, Items.f_41870_),
                new HashSet<>(all.subList(120, all.size())));
    }
}
