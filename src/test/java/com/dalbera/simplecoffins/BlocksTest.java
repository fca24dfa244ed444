/*
 * Checks three blocks through text commands: the tombstone's facing and outline under rotate and
 * mirror, a stone that cracks on its first survival break, and shells that a water bottle turns
 * into a nautilus. Results are read back from block states, output lines and the held stack.
 */
package com.dalbera.simplecoffins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class BlocksTest extends GameTest {
    /**
     * Cuts the show line after "shape " (six characters), leaving text such as "x 0.0313..0.9688 y
     * ...".
     */
    private String shape(int x, int y, int z) {
        String shown = game.run("show " + x + " " + y + " " + z).get(0);
        return shown.substring(shown.indexOf("shape ") + 6);
    }

    @Test
    void aTombstoneFacesAwayFromThePlayerAndTurnsWithItsShape() {
        run("setblock 0 63 0 minecraft:dirt", "hold simplecoffins:tombstone", "facing south", "place 0 63 0 up");
        assertEquals("simplecoffins:tombstone[facing=north]", state(0, 64, 0).toString());
        assertEquals("x 0.0313..0.9688 y 0.0000..1.9688 z 0.3750..0.6250", shape(0, 64, 0));
        // A quarter turn swaps the x and z ranges, so the thin 0.375..0.625 band moves from z to
        // x.
        run("rotate 0 64 0 clockwise_90");
        assertEquals("simplecoffins:tombstone[facing=east]", state(0, 64, 0).toString());
        assertEquals("x 0.3750..0.6250 y 0.0000..1.9688 z 0.0313..0.9688", shape(0, 64, 0));
        run("mirror 0 64 0 left_right");
        assertEquals("simplecoffins:tombstone[facing=east]", state(0, 64, 0).toString());
        run("mirror 0 64 0 front_back");
        assertEquals("simplecoffins:tombstone[facing=west]", state(0, 64, 0).toString());
    }

    @Test
    void stoneWithShellCracksAtTheFirstBreakInSurvivalOnly() {
        run("setblock 0 64 0 simplecoffins:stone_with_shell");
        List<String> cracked = game.run("break 0 64 0");
        // The first survival break leaves the block cracked and half as wide on x, with one level
        // event at its spot. A second break removes it, while in creative one break does.
        assertEquals("simplecoffins:stone_with_shell[cracked=true,shell_type=2]", state(0, 64, 0).toString());
        assertEquals(1, count(cracked, "level event 2001 at 0 64 0"));
        assertEquals("x 0.0000..0.5000 y 0.0000..1.0000 z 0.0000..1.0000", shape(0, 64, 0));
        run("break 0 64 0");
        assertTrue(state(0, 64, 0).m_60795_());

        run("setblock 0 64 0 simplecoffins:stone_with_shell", "creative on", "break 0 64 0");
        assertTrue(state(0, 64, 0).m_60795_());
    }

    @Test
    void aWaterBottleTurnsEachShellIntoANautilus() {
        run("setblock 0 63 0 minecraft:dirt", "facing west");
        for (String shell : List.of("shell_1", "shell_2", "shell_3")) {
            // The player faces west, so each shell faces east. A plain potion and a stick both
            // pass with no effect.
            run("hold simplecoffins:" + shell, "place 0 63 0 up", "hold minecraft:potion");
            assertEquals("simplecoffins:" + shell + "[facing=east]", state(0, 64, 0).toString());
            assertEquals(List.of("-> PASS"), game.run("use 0 64 0"));
            run("hold minecraft:stick");
            assertEquals(List.of("-> PASS"), game.run("use 0 64 0"));
            run("hold minecraft:potion 1 minecraft:water");
            assertEquals(1, count(game.run("use 0 64 0"), "upgrade_aquatic:nautilus at 0.50 64.50 0.50"));
            assertTrue(state(0, 64, 0).m_60795_());
            assertEquals("1 minecraft:glass_bottle", game.player.m_21205_().toString());
        }
        // In creative the water potion stays in hand, yet a nautilus still appears: three from the
        // loop plus this one make four entities.
        run("creative on", "hold simplecoffins:shell_1", "place 0 63 0 up", "hold minecraft:potion 1 minecraft:water", "use 0 64 0");
        assertEquals(4, game.level.entities().size());
        assertEquals("1 minecraft:potion {Potion:\"minecraft:water\"}", game.player.m_21205_().toString());
    }
}
