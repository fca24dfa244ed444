/*
 * Exercises the coffin at 0 63 0 from placement through digging, opening and the skeleton's five
 * hits, to its removal. Each test drives the game with text commands and reads back state
 * properties, the block entity's hit count and last hit time, command output, render lines and the
 * turned shapes. digAndOpen relies on four stick uses, three that raise excavation to 3 and one
 * that opens the lid, as the render test shows.
 */
package com.dalbera.simplecoffins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalbera.simplecoffins.content.block.CoffinBlock;
import com.dalbera.simplecoffins.content.blockentity.CoffinBlockEntity;
import com.dalbera.simplecoffins.registry.SCBlocks;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.Test;

class CoffinTest extends GameTest {
    private static final BlockPos AT = new BlockPos(0, 63, 0);
    private BlockState coffin() {
        return game.level.m_8055_(AT);
    }

    private CoffinBlockEntity coffinEntity() {
        return (CoffinBlockEntity) game.level.m_7702_(AT);
    }

    /** A coffin at 0 63 0 on dirt, placed by a player facing the given way. */
    private void place(String playerFacing) {
        // The dirt below the coffin's spot gives the placement a face to click. The coffin faces
        // opposite the player, so "north" yields a south-facing coffin.
        run("setblock 0 62 0 minecraft:dirt", "hold simplecoffins:coffin", "facing " + playerFacing, "place 0 62 0 up");
    }

    private void digAndOpen() {
        place("north");
        run("hold minecraft:stick", "use 0 63 0", "use 0 63 0", "use 0 63 0", "use 0 63 0");
    }

    @Test
    void placesFacingAwayFromThePlayerButNotInWater() {
        place("east");
        assertEquals("simplecoffins:coffin[excavation=0,facing=west,open=false]", coffin().toString());
        assertTrue(game.level.m_7702_(AT) instanceof CoffinBlockEntity);

        run("setblock 0 63 0 minecraft:water", "hold simplecoffins:coffin");
        // Placing into a water block fails and leaves the water unchanged.
        assertEquals(List.of("-> FAIL"), game.run("place 0 62 0 up"));
        assertEquals(Blocks.WATER, coffin().m_60734_());
    }

    @Test
    void digsThreeStagesAndAShovelWearsOnlyInSurvival() {
        place("north");
        run("creative on", "hold minecraft:iron_shovel");
        // A creative dig still raises excavation by one and gives one sound and one 16-particle
        // dirt burst, but doesn't wear the shovel. The two survival digs add one damage each,
        // ending at excavation 3 with damage 2.
        List<String> dig = game.run("use 0 63 0");
        assertEquals(1, coffin().m_61143_(CoffinBlock.EXCAVATION));
        assertEquals(1, count(dig, "sound minecraft:f_11993_"));
        assertEquals(1, count(dig, "particles minecraft:block{minecraft:dirt} x16"));
        assertEquals(0, game.player.m_21205_().m_41773_());

        run("creative off", "use 0 63 0", "use 0 63 0");
        assertEquals("simplecoffins:coffin[excavation=3,facing=south,open=false]", coffin().toString());
        assertEquals(2, game.player.m_21205_().m_41773_());
    }

    @Test
    void digsFromEveryBlockOfTheDigAreaForEachFacing() {
        // Offsets in the coffin's own frame: x across, z along it; the area is x -2..2, z -2..3.
        int[][] inside = {{0, 3}, {2, -2}, {-2, 1}};
        // The inside offsets touch the area's edges and a corner, and each outside one lies one
        // step past an edge. Together they catch off-by-one bounds on both axes and at both ends
        // of z.
        int[][] outside = {{0, -3}, {3, 0}, {-3, 2}};
        for (Direction facing : List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST)) {
            for (int[] local : inside) {
                assertEquals(1, digFrom(facing, local), facing + " " + local[0] + "," + local[1]);
            }
            for (int[] local : outside) {
                assertEquals(0, digFrom(facing, local), facing + " " + local[0] + "," + local[1]);
            }
        }
    }

    /** Clicks the air at a local offset around a buried coffin and gives back its excavation. */
    private int digFrom(Direction facing, int[] local) {
        // Each probe starts from a cleared position and a freshly set coffin with only its facing
        // changed, so excavation from the last probe doesn't carry over.
        game.level.m_7731_(AT, Blocks.f_50016_.m_49966_(), 3);
        game.level.m_7731_(AT, SCBlocks.COFFIN.get().m_49966_().m_61124_(CoffinBlock.FACING, facing), 3);
        // The turn count is the facing's value over 90, plus 2, mod 4. Each turn maps (x, z) to
        // (-z, x), so {2, -2} becomes (2, 2) after one turn and (-2, 2) after two.
        int turns = (int) (facing.m_122435_() / 90 + 2) % 4;
        int x = local[0];
        int z = local[1];
        for (int i = 0; i < turns; i++) {
            int turned = -z;
            z = x;
            x = turned;
        }
        game.run("use " + x + " 63 " + z);
        return coffin().m_61143_(CoffinBlock.EXCAVATION);
    }

    @Test
    void opensOnlyWhenDugOutAndThenOnce() {
        place("north");
        // An axe attack at excavation 0 and three later uses leave the lid shut. Two more uses and
        // an attack leave it open, with one drop of four planks and one point of axe damage.
        run("hold minecraft:iron_axe", "attack 0 63 0");
        assertFalse(coffin().m_61143_(CoffinBlock.OPEN));
        run("use 0 63 0", "use 0 63 0", "use 0 63 0");
        assertFalse(coffin().m_61143_(CoffinBlock.OPEN));

        List<String> opened = run("use 0 63 0", "use 0 63 0", "attack 0 63 0");
        assertTrue(coffin().m_61143_(CoffinBlock.OPEN));
        assertEquals(1, count(opened, "drop 4 minecraft:oak_planks"));
        assertEquals(1, game.player.m_21205_().m_41773_());
    }

    @Test
    void attackOpensADugOutCoffin() {
        place("north");
        // Three bare-hand uses dig it out. An attack on the dug-out coffin then opens it without
        // counting as a skeleton hit.
        run("use 0 63 0", "use 0 63 0", "use 0 63 0", "attack 0 63 0");
        assertTrue(coffin().m_61143_(CoffinBlock.OPEN));
        assertEquals(0, coffinEntity().getSkeletonHits());
    }

    @Test
    void theFifthHitTurnsTheSkeletonToSandAndFreesTheCoffin() {
        digAndOpen();
        run("attack 0 63 0", "attack 0 63 0", "attack 0 63 0", "attack 0 63 0");
        // While the skeleton remains, breaking is refused with break speed 0. After the fifth hit
        // the block breaks normally and its block entity goes with it.
        assertEquals(List.of("-> refused (break speed 0.0)"), game.run("break 0 63 0"));
        run("attack 0 63 0");
        assertFalse(coffinEntity().hasSkeleton());
        // Sums the counts of all dropped stacks of that block's item in the level; 2 to 4 pass.
        int sand = game.level.drops().stream().filter(drop -> drop.stack().m_41720_() == Blocks.f_49992_.m_5456_())
                .mapToInt(drop -> drop.stack().m_41613_()).sum();
        assertTrue(sand >= 2 && sand <= 4, "sand " + sand);
        // A sixth attack gives no output and leaves the count at 5.
        assertEquals(List.of(), game.run("attack 0 63 0"));
        assertEquals(5, coffinEntity().getSkeletonHits());

        assertTrue(game.run("break 0 63 0").contains("-> broken"));
        assertTrue(coffin().m_60795_());
        assertNull(game.level.m_7702_(AT));
    }

    @Test
    void hitsSurviveAReloadAndTheUpdateTagCarriesThem() {
        digAndOpen();
        // The second hit comes seven ticks in, so its stored game time is 7. The reload builds a
        // new block entity that reads both values back, and the update tag holds just these two.
        run("attack 0 63 0", "tick 7", "attack 0 63 0");
        CoffinBlockEntity before = coffinEntity();
        run("reload");
        assertNotSame(before, coffinEntity());
        assertEquals(2, coffinEntity().getSkeletonHits());
        assertEquals(7L, coffinEntity().getLastHitGameTime());
        assertEquals("{LastHitGameTime:7L,SkeletonHits:2}", coffinEntity().m_5995_().toString());
    }

    @Test
    void drawsTheDirtLeftThenTheModelByLidThenTheSkeleton() {
        place("north");
        List<String> buried = game.run("render 0 63 0");
        // While buried, twelve dirt cubes are drawn at full height. One dig squashes them to 0.67
        // in y, two of three stages left.
        assertEquals(12, count(buried, "minecraft:dirt at"));
        assertEquals(12, count(buried, "minecraft:dirt at", "scale 1.00 1.00 1.00"));
        assertEquals(1, count(buried, "geo simplecoffins:geo/coffin_closed.geo.json"));
        run("use 0 63 0");
        assertEquals(12, count(game.run("render 0 63 0"), "minecraft:dirt at", "scale 1.00 0.67 1.00"));

        run("use 0 63 0", "use 0 63 0", "use 0 63 0");
        List<String> open = game.run("render 0 63 0");
        assertEquals(0, count(open, "minecraft:dirt"));
        assertEquals(1, count(open, "geo simplecoffins:geo/coffin_open.geo.json"));
        // Six skeleton cubes match the model's six parts, and none are drawn after five hits.
        assertEquals(6, count(open, "skeleton.png) cube"));
        run("attack 0 63 0", "attack 0 63 0", "attack 0 63 0", "attack 0 63 0", "attack 0 63 0");
        assertEquals(0, count(game.run("render 0 63 0"), "skeleton.png"));
    }

    @Test
    void theSkeletonShakesAfterAHitAndRestsEightTicksLater() {
        digAndOpen();
        run("tick 10");
        // A hit gives the head 0.175 and 0.350, the model's 0.35 jiggle at half and at full. Four
        // ticks later both halve, and eight ticks after the hit they are back at rest.
        assertEquals(List.of("0.000", "0.000"), headRotation());
        run("attack 0 63 0");
        assertEquals(List.of("0.175", "0.350"), headRotation());
        run("tick 4");
        assertEquals(List.of("0.087", "0.175"), headRotation());
        run("tick 4");
        assertEquals(List.of("0.000", "0.000"), headRotation());
    }

    /** The head's x and z rotation, as drawn now. */
    private List<String> headRotation() {
        String head = game.run("render 0 63 0").stream().filter(line -> line.contains("cube head")).findFirst().orElseThrow();
        // Keeps the first and third of the values after " rot ".
        String[] words = head.substring(head.indexOf(" rot ") + 5).split(" ");
        return List.of(words[0], words[2]);
    }

    @Test
    void shapesTurnWithTheFacingAndShrinkWithTheDirt() {
        BlockState north = SCBlocks.COFFIN.get().m_49966_();
        // Bounds reach past the block. Facing north the shape spans 3 blocks on x and 4 on z, and
        // the 4-long side follows the facing as it turns.
        assertBounds(-1, 0, -1, 2, 1, 3, shape(north));
        assertBounds(-2, 0, -1, 2, 1, 2, shape(north.m_61124_(CoffinBlock.FACING, Direction.EAST)));
        assertBounds(-1, 0, -2, 2, 1, 2, shape(north.m_61124_(CoffinBlock.FACING, Direction.SOUTH)));
        assertBounds(-1, 0, -1, 3, 1, 2, shape(north.m_61124_(CoffinBlock.FACING, Direction.WEST)));
        // At excavation 1 the shape holds a point at height 0.6 but not at 0.7, so the dirt top
        // lies between them.
        assertTrue(shape(north.m_61124_(CoffinBlock.EXCAVATION, 1)).contains(0.5, 0.6, 2.5));
        assertFalse(shape(north.m_61124_(CoffinBlock.EXCAVATION, 1)).contains(0.5, 0.7, 2.5));

        BlockState dug = north.m_61124_(CoffinBlock.EXCAVATION, 3);
        // Fully dug, the shape is 12/16 tall and runs from -3/16 to 19/16 on x when facing north.
        // Opening it empties the middle but keeps a low floor that still holds height 0.05.
        assertBounds(-3 / 16D, 0, -5 / 16D, 19 / 16D, 12 / 16D, 31 / 16D, shape(dug));
        assertBounds(-15 / 16D, 0, -3 / 16D, 21 / 16D, 12 / 16D, 19 / 16D, shape(dug.m_61124_(CoffinBlock.FACING, Direction.EAST)));
        assertTrue(shape(dug).contains(0.5, 0.5, 0.5));
        assertFalse(shape(dug.m_61124_(CoffinBlock.OPEN, true)).contains(0.5, 0.5, 0.5));
        assertTrue(shape(dug.m_61124_(CoffinBlock.OPEN, true)).contains(0.5, 0.05, 0.5));
    }

    private VoxelShape shape(BlockState state) {
        return state.m_60808_(game.level, AT);
    }

    private static void assertBounds(double minX, double minY, double minZ, double maxX, double maxY, double maxZ, VoxelShape shape) {
        // Each bound is rounded to the nearest sixteenth, so 0.1875 compares as 3/16 and small
        // float errors don't fail.
        AABB bounds = shape.m_83215_();
        assertEquals(List.of(minX, minY, minZ, maxX, maxY, maxZ), Stream.of(bounds.f_82288_, bounds.f_82289_, bounds.f_82290_,
                bounds.f_82291_, bounds.f_82292_, bounds.f_82293_).map(value -> Math.round(value * 16) / 16D).toList());
    }
}
