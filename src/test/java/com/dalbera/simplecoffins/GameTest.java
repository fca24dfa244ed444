package com.dalbera.simplecoffins;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;

import standin.Game;
import standin.Loader;
import standin.Out;

/** Loads the mod once per test class and gives each test a new world with the player at 0.5 64 0.5. */
abstract class GameTest {
    protected final Game game = new Game(0L);

    @BeforeAll
    static void start() {
        Out.echo(false);
        Loader.load(true);
    }

    protected List<String> run(String... commands) {
        return Stream.of(commands).flatMap(command -> game.run(command).stream()).toList();
    }

    protected BlockState state(int x, int y, int z) {
        return game.level.m_8055_(new BlockPos(x, y, z));
    }

    protected void set(int x, int y, int z, BlockState state) {
        game.level.m_7731_(new BlockPos(x, y, z), state, 3);
    }

    /** The lines that hold every one of the parts. */
    protected static long count(List<String> lines, String... parts) {
        return lines.stream().filter(line -> Stream.of(parts).allMatch(line::contains)).count();
    }
}
