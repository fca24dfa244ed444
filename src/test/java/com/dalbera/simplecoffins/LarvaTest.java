/*
 * Checks the larva mob: hatching from broken melons, its attributes and goals, the bucket round
 * trip with its saved flag, despawning far from the player and its rendering. Larvae are found by
 * filtering the level's entities by class.
 */
package com.dalbera.simplecoffins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalbera.simplecoffins.content.entity.LarvaEntity;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class LarvaTest extends GameTest {
    private List<LarvaEntity> larvae() {
        return game.level.entities().stream().filter(LarvaEntity.class::isInstance).map(LarvaEntity.class::cast).toList();
    }

    private LarvaEntity larva() {
        return larvae().get(0);
    }

    @Test
    void brokenMelonsHatchALarvaAboutOneTimeInTen() {
        for (int i = 0; i < 200; i++) {
            // Two hundred breaks at about one in ten should give about 20 larvae, and the 10 to 35
            // window allows for chance. Each larva appears at the block's centre, 0.1 above its
            // floor.
            run("setblock 3 64 0 minecraft:melon", "break 3 64 0");
        }
        assertTrue(larvae().size() >= 10 && larvae().size() <= 35, larvae().size() + " larvae");
        assertEquals("simplecoffins:larva at 3.50 64.10 0.50", larva().toString());
    }

    @Test
    void aLarvaHasItsAttributesAndGoalsAndNeverRunsOutOfAir() {
        run("spawn simplecoffins:larva 2 64 2");
        assertEquals(4.0D, larva().m_21133_(Attributes.f_22276_));
        assertEquals(0.18D, larva().m_21133_(Attributes.f_22279_));
        // Goals are listed with their priorities, 0 to 3.
        assertEquals(List.of("0 FloatGoal", "1 RandomStrollGoal", "2 LookAtPlayerGoal", "3 RandomLookAroundGoal"), larva().goals().goals());
        // Air set to 0 is back at 300 after a single tick.
        larva().m_20301_(0);
        run("tick");
        assertEquals(300, larva().m_20146_());
    }

    @Test
    void aWaterBucketScoopsItUpAndTheBucketReleasesItFromABucket() {
        // The water bucket takes the larva and stores its health of 4.0. Releasing it onto dirt
        // puts water in the block above and leaves an empty bucket. The released larva's first
        // flag survives a reload.
        run("spawn simplecoffins:larva 2 64 2", "hold minecraft:water_bucket", "interact 2");
        assertTrue(larvae().isEmpty());
        assertEquals("1 simplecoffins:larva_bucket {Health:4.0f}", game.player.m_21205_().toString());

        run("setblock 3 63 3 minecraft:dirt", "place 3 63 3 up");
        assertEquals(Blocks.WATER, state(3, 64, 3).m_60734_());
        assertEquals("1 minecraft:bucket", game.player.m_21205_().toString());
        LarvaEntity released = larva();
        assertTrue(released.m_27487_() && released.m_8023_() && !released.m_6785_(0.0D));

        run("reload");
        assertNotSame(released, larva());
        assertTrue(larva().m_27487_());
    }

    @Test
    void onlyALarvaNotFromABucketDespawnsFarFromThePlayer() {
        // Both larvae sit about 200 blocks from the player, and after one tick only the one
        // released from the bucket is left.
        run("spawn simplecoffins:larva 200 64 0", "setblock 199 63 0 minecraft:dirt", "hold simplecoffins:larva_bucket",
                "place 199 63 0 up", "tick");
        assertEquals(1, larvae().size());
        assertTrue(larva().m_27487_());
    }

    @Test
    void drawsTheGeoModelWithItsTextureAndASmallShadow() {
        run("spawn simplecoffins:larva 2 64 2");
        Entity larva = larva();
        List<String> drawn = game.run("render-entity " + larva.m_19879_());
        // One drawn line must name both the geo model and the texture, and the shadow is 0.15.
        assertEquals(1, count(drawn, "geo simplecoffins:geo/larva.geo.json", "simplecoffins:textures/entity/larva.png"));
        assertTrue(drawn.contains("texture simplecoffins:textures/entity/larva.png, shadow 0.15"));
    }
}
