/*
 * Checks the loaded mod three ways: what it added to the Forge registries and to Loader's client
 * maps, whether each registered block and item has its resource files and language keys, and
 * whether scripted commands on the inherited game place and spawn as expected. modIds supplies the
 * mod's keys to the first two tests. resource reads files under assets/simplecoffins from the test
 * class path and fails on any that is absent.
 */
package com.dalbera.simplecoffins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalbera.simplecoffins.client.model.CoffinSkeletonModel;
import com.dalbera.simplecoffins.client.render.CoffinBlockEntityRenderer;
import com.dalbera.simplecoffins.client.render.LarvaEntityRenderer;
import com.dalbera.simplecoffins.registry.SCBlockEntities;
import com.dalbera.simplecoffins.registry.SCCreativeTabs;
import com.dalbera.simplecoffins.registry.SCEntityTypes;
import com.dalbera.simplecoffins.registry.SCItems;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

import standin.Loader;

class StartTest extends GameTest {
    /**
     * Keeps the registry keys whose m_135827_ equals the mod id, as an unmodifiable list in the
     * registry's key order.
     */
    private static List<ResourceLocation> modIds(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.m_135827_().equals(SimpleCoffinsMod.MOD_ID)).toList();
    }

    private static String resource(String path) throws IOException {
        // getResourceAsStream gives null for an absent path, and try-with-resources skips closing
        // a null resource, so the assertion reports the path instead of an exception.
        try (InputStream in = StartTest.class.getClassLoader().getResourceAsStream("assets/simplecoffins/" + path)) {
            assertNotNull(in, path);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void loadsTheModAsTheGameDoes() {
        // These are exact counts, so adding or removing any block or item registration breaks
        // these two lines.
        assertEquals(7, modIds(ForgeRegistries.BLOCKS).size());
        assertEquals(8, modIds(ForgeRegistries.ITEMS).size());
        assertEquals(List.of(SCBlockEntities.COFFIN_BLOCK_ENTITY.getId()), modIds(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(List.of(SCEntityTypes.LARVA.getId()), modIds(ForgeRegistries.ENTITY_TYPES));
        AttributeSupplier larva = DefaultAttributes.m_22297_(SCEntityTypes.LARVA.get());
        assertEquals(4.0D, larva.m_22245_(Attributes.f_22276_));
        assertEquals(0.18D, larva.m_22245_(Attributes.f_22279_));
        // Tab stacks become Items so they can be compared with the suppliers; list equality also
        // fixes the order, and the tab holds six of the eight items.
        List<Item> tab = Loader.creativeTabs().get(SCCreativeTabs.SIMPLE_COFFINS.get()).stream().map(ItemStack::m_41720_).toList();
        assertEquals(Stream.of(SCItems.COFFIN_ITEM, SCItems.TOMBSTONE_ITEM, SCItems.STONE_WITH_SHELL_ITEM, SCItems.SHELL_3_ITEM,
                SCItems.LARVA_BUCKET_ITEM, SCItems.BABY_NAUTILUS_SPAWN_EGG).map(Supplier::get).toList(), tab);
        assertInstanceOf(CoffinBlockEntityRenderer.class, Loader.blockEntityRenderers().get(SCBlockEntities.COFFIN_BLOCK_ENTITY.get()));
        assertInstanceOf(LarvaEntityRenderer.class, Loader.entityRenderers().get(SCEntityTypes.LARVA.get()));
        assertTrue(Loader.layers().containsKey(CoffinSkeletonModel.LAYER_LOCATION));
    }

    @Test
    void everyBlockAndItemHasItsModelsAndName() throws IOException {
        String lang = resource("lang/en_us.json");
        // Each block needs a blockstate that names its own block model path, that model file, and
        // a quoted block key in the language file.
        for (ResourceLocation id : modIds(ForgeRegistries.BLOCKS)) {
            assertTrue(resource("blockstates/" + id.m_135815_() + ".json").contains("simplecoffins:block/" + id.m_135815_()));
            // The result is unused; the call is made for the existence assertion inside resource.
            resource("models/block/" + id.m_135815_() + ".json");
            assertTrue(lang.contains("\"block.simplecoffins." + id.m_135815_() + "\""), id.toString());
        }
        for (ResourceLocation id : modIds(ForgeRegistries.ITEMS)) {
            resource("models/item/" + id.m_135815_() + ".json");
            // Matching only the quoted tail simplecoffins.<path>" also lets a block key with the
            // same path satisfy an item.
            assertTrue(lang.contains("simplecoffins." + id.m_135815_() + "\""), id.toString());
        }
        assertTrue(lang.contains("\"entity.simplecoffins.larva\"") && lang.contains("\"itemGroup.simplecoffins\""));
    }

    @Test
    void takesThePlayersCommands() {
        Stream.of("setblock 0 63 0 minecraft:dirt", "hold simplecoffins:tombstone", "facing east", "place 0 63 0 up",
                "spawn simplecoffins:larva 2 64 2").forEach(game::run);
        // The player faced east, yet the tombstone is expected to face west, the opposite
        // direction.
        assertTrue(game.run("show 0 64 0").get(0).startsWith("0 64 0 simplecoffins:tombstone[facing=west];"));
        assertTrue(game.run("entities").get(0).startsWith("#2 simplecoffins:larva at 2.00 64.00 2.00"));
    }
}
