/*
 * Runs against Loader.load(false) with echo off. It checks that two actions answer "-> FAIL" and
 * leave everything as it was: using the shell_1 block while holding a water potion, and placing
 * two baby nautilus spawn eggs on dirt.
 */
package com.dalbera.simplecoffins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Loader;
import standin.Out;

class WithoutUpgradeAquaticTest {
    private final Game game = new Game(0L);

    /**
     * This is static and runs once per class, so it finishes before any test instance, and with it
     * its Game field, is built.
     */
    @BeforeAll
    static void start() {
        Out.echo(false);
        Loader.load(false);
    }

    @Test
    void shellsAndTheSpawnEggFailAndKeepWhatTheyHad() {
        Stream.of("setblock 0 63 0 minecraft:dirt", "setblock 0 64 0 simplecoffins:shell_1", "hold minecraft:potion 1 minecraft:water")
                .forEach(game::run);
        assertEquals(List.of("-> FAIL"), game.run("use 0 64 0"));
        assertEquals("simplecoffins:shell_1[facing=north]", game.level.m_8055_(new BlockPos(0, 64, 0)).toString());
        assertEquals("1 minecraft:potion {Potion:\"minecraft:water\"}", game.player.m_21205_().toString());

        game.run("hold simplecoffins:baby_nautilus_spawn_egg 2");
        assertEquals(List.of("-> FAIL"), game.run("place 0 63 0 east"));
        // The count is still 2, so the failed placement used up no egg.
        assertEquals(2, game.player.m_21205_().m_41613_());
        assertTrue(game.level.entities().isEmpty());
    }
}
