// Stand-in host: loads the mod as Forge does. It finds the @Mod class and the @Mod.EventBusSubscriber classes by
// scanning the mod's compiled classes, constructs the mod, runs the registries and posts the start-up events.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Loader {
    private static final IEventBus MOD_BUS = new EventBus();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> BLOCK_ENTITY_RENDERERS = new LinkedHashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> ENTITY_RENDERERS = new LinkedHashMap<>();
    private static final Map<ModelLayerLocation, LayerDefinition> LAYERS = new LinkedHashMap<>();
    private static final Map<CreativeModeTab, List<ItemStack>> TABS = new LinkedHashMap<>();
    private static Boolean upgradeAquatic;

    private Loader() {
    }

    /** Loads the mod once per process; upgradeAquatic says whether the upgrade_aquatic nautilus is there. */
    public static synchronized void load(boolean withUpgradeAquatic) {
        if (upgradeAquatic != null) {
            if (upgradeAquatic != withUpgradeAquatic) {
                throw new IllegalStateException("The game is already loaded with upgrade_aquatic " + upgradeAquatic);
            }
            return;
        }
        upgradeAquatic = withUpgradeAquatic;
        bootstrap(withUpgradeAquatic);
        Path root = modRoot();
        String modId = modId(root);
        Class<?> modClass = null;
        for (Class<?> type : classesUnder(root)) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // The subscriber's value() sides are never checked here, so subscribers limited to the
            // client or the dedicated server are all registered, whereas Forge registers only
            // those whose sides include the one it is running on.
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(type);
            }
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                modClass = type;
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class for mod id " + modId);
        }
        FMLJavaModLoadingContext.set(MOD_BUS);
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
        // Only these five registries receive a RegisterEvent, in this order, whereas Forge posts
        // one for every registry, so registrations aimed at any other registry never run under
        // this host.
        Stream.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.ENTITY_TYPES,
                ForgeRegistries.CREATIVE_MODE_TABS).forEach(registry -> MOD_BUS.post(new RegisterEvent(registry)));
        MOD_BUS.post(new EntityAttributeCreationEvent());
        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
        MOD_BUS.post(clientSetup);
        clientSetup.runEnqueuedWork();
        startRenderers();
        for (ResourceLocation id : ForgeRegistries.CREATIVE_MODE_TABS.getKeys()) {
            CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(id);
            TABS.put(tab, tab.buildContents());
        }
        printRegistrations();
    }

    private static void bootstrap(boolean withUpgradeAquatic) {
        // Touching these classes registers the vanilla content, as the game's bootstrap does.
        List.of(Blocks.f_50016_, Items.AIR, Potions.f_43599_);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("player"), EntityType.PLAYER);
        DefaultAttributes.put(EntityType.PLAYER, Mob.m_21552_().m_22265_());
        if (withUpgradeAquatic) {
            ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("upgrade_aquatic", "nautilus"), Nautilus.TYPE);
            DefaultAttributes.put(Nautilus.TYPE, Mob.m_21552_().m_22265_());
        }
    }

    /** Layer definitions first, then renderers, which bake the layers they need when made, as the game does. */
    private static void startRenderers() {
        Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>();
        MOD_BUS.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        layers.forEach((layer, definition) -> LAYERS.put(layer, definition.get()));
        Map<EntityType<?>, EntityRendererProvider<?>> entities = new LinkedHashMap<>();
        Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntities = new LinkedHashMap<>();
        MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers(entities, blockEntities));
        BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context(layer -> {
            LayerDefinition definition = LAYERS.get(layer);
            if (definition == null) {
                throw new IllegalArgumentException("No model for layer " + layer);
            }
            return definition.m_171564_();
        });
        blockEntities.forEach((type, provider) -> BLOCK_ENTITY_RENDERERS.put(type, provider.m_173570_(context)));
        entities.forEach((type, provider) -> ENTITY_RENDERERS.put(type, provider.m_174009_(new EntityRendererProvider.Context())));
    }

    private static Path modRoot() {
        try {
            // Only the first META-INF/mods.toml that the class loader finds is used, so one mod is
            // loaded from one class directory, whereas Forge loads every mod file it discovers.
            URL toml = Loader.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) {
                throw new IllegalStateException("No META-INF/mods.toml on the class path");
            }
            return Path.of(toml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String modId(Path root) {
        try {
            Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"")
                    .matcher(Files.readString(root.resolve("META-INF/mods.toml"), StandardCharsets.UTF_8));
            // Only the first modId in the file is read, so any further mods listed in the same
            // mods.toml are never constructed here, unlike Forge, which loads each mod listed
            // there.
            if (!matcher.find()) {
                throw new IllegalStateException("mods.toml names no modId");
            }
            return matcher.group(1);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<Class<?>> classesUnder(Path root) {
        try (Stream<Path> files = Files.walk(root)) {
            List<Class<?>> classes = new ArrayList<>();
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Loader.class.getClassLoader()));
            }
            return classes;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printRegistrations() {
        print("blocks", ForgeRegistries.BLOCKS);
        print("items", ForgeRegistries.ITEMS);
        print("block entity types", ForgeRegistries.BLOCK_ENTITY_TYPES);
        print("entity types", ForgeRegistries.ENTITY_TYPES);
        for (ResourceLocation id : ForgeRegistries.ENTITY_TYPES.getKeys()) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
            if (!id.m_135827_().equals("minecraft") && DefaultAttributes.m_22301_(type)) {
                Out.line("attributes of " + id + ": " + DefaultAttributes.m_22297_(type).values());
            }
        }
        TABS.forEach((tab, items) -> Out.line("creative tab " + ForgeRegistries.CREATIVE_MODE_TABS.getKey(tab) + " ("
                + tab.m_40786_() + ", icon " + tab.m_40787_().m_41720_() + "): " + items.stream().map(stack -> stack.m_41720_().toString()).collect(Collectors.joining(", "))));
        BLOCK_ENTITY_RENDERERS.forEach((type, renderer) -> Out.line("block entity renderer: "
                + ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type) + " -> " + renderer.getClass().getSimpleName()));
        ENTITY_RENDERERS.forEach((type, renderer) -> Out.line("entity renderer: "
                + ForgeRegistries.ENTITY_TYPES.getKey(type) + " -> " + renderer.getClass().getSimpleName()));
        LAYERS.forEach((layer, definition) -> Out.line("layer definition: " + layer + " (" + definition + ")"));
    }

    private static void print(String what, IForgeRegistry<?> registry) {
        List<ResourceLocation> ids = registry.getKeys().stream().filter(id -> !id.m_135827_().equals("minecraft")).toList();
        Out.line(what + " (" + ids.size() + "): " + ids.stream().map(ResourceLocation::toString).collect(Collectors.joining(", ")));
    }

    public static Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers() {
        return BLOCK_ENTITY_RENDERERS;
    }

    public static Map<EntityType<?>, EntityRenderer<?>> entityRenderers() {
        return ENTITY_RENDERERS;
    }

    public static Map<ModelLayerLocation, LayerDefinition> layers() {
        return LAYERS;
    }

    public static Map<CreativeModeTab, List<ItemStack>> creativeTabs() {
        return TABS;
    }
}
