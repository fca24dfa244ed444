/*
 * Tests baby nautiluses: the spawn egg, breeding two fed adults, growing up, and telling clients
 * the baby flag by packet. The state lives in each entity's persistent data under SimpleCoffins
 * keys. The client's draw scale, 0.5 for a baby and 1.0 otherwise, shows whether the flag reached
 * it. Entities are looked up by number, and the first nautilus spawned is #2.
 */
package com.dalbera.simplecoffins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalbera.simplecoffins.event.NautilusBreedingEvents;
import com.dalbera.simplecoffins.network.NautilusBabySyncPacket;
import com.dalbera.simplecoffins.network.SCNetwork;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class NautilusTest extends GameTest {
    private Entity entity(int number) {
        return game.level.entities().stream().filter(entity -> entity.m_19879_() == number).findFirst().orElseThrow();
    }

    private CompoundTag data(int number) {
        return entity(number).getPersistentData();
    }

    private String scale(int number) {
        return game.run("render-entity " + number).get(0);
    }

    private int food() {
        return game.player.m_21205_().m_41613_();
    }

    /** Two adults, #2 at 4 64 0 and #3 at 6 64 0, and ten hanging roots in hand. */
    private void twoAdults() {
        run("spawn upgrade_aquatic:nautilus 4 64 0", "spawn upgrade_aquatic:nautilus 6 64 0", "hold minecraft:hanging_roots 10");
    }

    @Test
    void theSpawnEggReleasesABabyThatClientsDrawAtHalfSize() {
        run("setblock 0 63 0 minecraft:dirt", "hold simplecoffins:baby_nautilus_spawn_egg 3");
        List<String> placed = game.run("place 0 63 0 east");
        // Using the egg on the dirt's east face puts the baby at 1.50 63.10 0.50 and sends one
        // baby=true packet. In creative the egg count stays at 2, and a plainly spawned nautilus
        // draws at full size.
        assertEquals(1, count(placed, "#2 added: upgrade_aquatic:nautilus at 1.50 63.10 0.50"));
        assertEquals(1, count(placed, "NautilusBabySyncPacket", "baby=true"));
        assertTrue(data(2).m_128471_("SimpleCoffinsBabyNautilus"));
        assertEquals(2, food());
        assertEquals("pose scale 0.50 0.50 0.50", scale(2));

        run("creative on", "place 0 63 0 east", "spawn upgrade_aquatic:nautilus 4 64 0");
        assertEquals(2, food());
        assertEquals("pose scale 1.00 1.00 1.00", scale(4));
    }

    @Test
    void twoAdultsFedWithinEightBlocksBreedOneBabyFortyTicksLater() {
        twoAdults();
        // Feeding one adult gives it 600 love ticks. With both fed, the baby appears on the 40th
        // tick at 5 64 0, midway between x 4 and 6. Both parents' cooldowns end at 30040, which is
        // 30000 ticks after that game time.
        run("interact 2");
        assertEquals(600, data(2).m_128451_("SimpleCoffinsNautilusLoveTicks"));
        run("interact 3", "tick 39");
        assertEquals(2, game.level.entities().size());
        run("tick");
        assertEquals("upgrade_aquatic:nautilus at 5.00 64.00 0.00", entity(4).toString());
        assertTrue(data(4).m_128471_("SimpleCoffinsBabyNautilus"));
        assertEquals(30040L, data(2).m_128454_("SimpleCoffinsNautilusBreedCooldownUntil"));
        assertEquals(30040L, data(3).m_128454_("SimpleCoffinsNautilusBreedCooldownUntil"));
        assertEquals("pose scale 0.50 0.50 0.50", scale(4));
    }

    @Test
    void cooldownAndBreedingInProgressKeepTheFood() {
        twoAdults();
        // Feeding takes one root per adult, 10 down to 8. Feeding again while breeding, or during
        // the cooldown after, passes or takes no root and leaves love at 0.
        run("interact 2", "interact 3");
        assertEquals(8, food());
        assertEquals(List.of("-> PASS"), game.run("interact 2"));
        run("tick 40", "interact 3");
        assertEquals(8, food());
        assertEquals(0, data(3).m_128451_("SimpleCoffinsNautilusLoveTicks"));
    }

    @Test
    void thePairPartsPastTwelveBlocks() {
        twoAdults();
        run("interact 2", "interact 3");
        // At x 16.5 the mate is 12.5 blocks away, past 12, so no baby comes and the stored mate is
        // cleared.
        entity(3).m_7678_(16.5D, 64.0D, 0.0D, 0.0F, 0.0F);
        run("tick 40");
        assertEquals(2, game.level.entities().size());
        assertFalse(data(2).m_128403_("SimpleCoffinsNautilusMateUuid"));
    }

    @Test
    void aBabyGrowsUpAfter24000TicksOrWhenFeedingEndsItsGrowth() {
        run("setblock 0 63 0 minecraft:dirt", "hold simplecoffins:baby_nautilus_spawn_egg 2", "place 0 63 0 east", "place 0 63 0 south",
                "hold minecraft:hanging_roots 10", "interact 2");
        // A fresh baby has 24000 growth ticks, and one feeding takes off 2400, leaving 21600. Set
        // to 2400, the next feeding ends growth, sends baby=false and clears the flag. The unfed
        // #3 grows up on tick 24000 exactly.
        assertEquals(21600, data(2).m_128451_("SimpleCoffinsBabyGrowthTicks"));
        data(2).m_128405_("SimpleCoffinsBabyGrowthTicks", 2400);
        assertEquals(1, count(game.run("interact 2"), "baby=false"));
        assertFalse(data(2).m_128471_("SimpleCoffinsBabyNautilus"));
        assertEquals("pose scale 1.00 1.00 1.00", scale(2));

        run("tick 23999");
        assertEquals("pose scale 0.50 0.50 0.50", scale(3));
        assertEquals(1, count(game.run("tick"), "baby=false"));
        assertEquals("pose scale 1.00 1.00 1.00", scale(3));
    }

    @Test
    void aPlayerWhoStartsTrackingANautilusIsToldWhetherItIsABaby() {
        run("setblock 0 63 0 minecraft:dirt", "hold simplecoffins:baby_nautilus_spawn_egg", "place 0 63 0 east",
                "spawn upgrade_aquatic:nautilus 4 64 0");
        List<String> reloaded = game.run("reload");
        // A reload sends one packet per nautilus with its current flag.
        assertEquals(1, count(reloaded, "NautilusBabySyncPacket[entityUuid=" + entity(2).m_20148_() + ", baby=true]"));
        assertEquals(1, count(reloaded, "NautilusBabySyncPacket[entityUuid=" + entity(3).m_20148_() + ", baby=false]"));

        // The baby grows up while the player is out of range, then the player comes back.
        game.player.tracked().clear();
        data(2).m_128405_("SimpleCoffinsBabyGrowthTicks", 1);
        // With nothing tracked, the baby grows up and no packet is sent. Only the later reload,
        // when tracking starts again, brings full size to the client.
        assertEquals(0, count(game.run("tick"), "NautilusBabySyncPacket"));
        run("reload");
        assertEquals("pose scale 1.00 1.00 1.00", scale(2));
    }

    @Test
    void thePacketCrossesTheChannelWithItsUuidAndFlag() {
        run("spawn upgrade_aquatic:nautilus 4 64 0");
        Entity seen = game.level.clientCopy(entity(2)).orElseThrow();
        // Sending straight through the channel flips what the client copy reports, first to baby
        // and then back.
        SCNetwork.sendToPlayer(game.player, new NautilusBabySyncPacket(entity(2).m_20148_(), true));
        assertTrue(NautilusBreedingEvents.isBabyNautilus(seen));
        SCNetwork.sendToPlayer(game.player, new NautilusBabySyncPacket(entity(2).m_20148_(), false));
        assertFalse(NautilusBreedingEvents.isBabyNautilus(seen));
    }
}
