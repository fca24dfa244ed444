// Stand-in host: the game. It loads the mod, opens one server level with one player and reads the player's commands
// from standard input, one a line, printing what happens (see the README for the commands).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.function.UnaryOperator;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

public final class Game {
    private static final int FULL_LIGHT = 0xF000F0;
    private static final MultiBufferSource BUFFER = type -> (piece, pose) -> Out.line("draw " + type + " " + piece
            + " at " + format(pose.getTranslation(new Vector3f())) + " scale " + format(pose.getScale(new Vector3f())));
    public final ServerLevel level;
    public final ServerPlayer player;

    /** A new overworld, all air, with the player at 0.5 64 0.5 facing north; the mod must be loaded first. */
    public Game(long seed) {
        this.level = new ServerLevel(new MinecraftServer(), RandomSource.m_216335_(seed));
        this.player = new ServerPlayer(level);
        player.m_7678_(0.5D, 64.0D, 0.5D, Direction.NORTH.m_122435_(), 0.0F);
        level.addPlayer(player);
    }

    public static void main(String[] args) throws IOException {
        Loader.load(!String.join(" ", args).equals("--without upgrade_aquatic"));
        Game game = new Game(0L);
        Out.line("player #" + game.player.m_19879_() + " at 0.5 64 0.5 facing north; type commands, one a line");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (!line.isEmpty() && !line.startsWith("#")) {
                Out.line("> " + line);
                try {
                    game.execute(line);
                } catch (RuntimeException e) {
                    Out.line("error: " + e.getMessage());
                }
            }
        }
    }

    /** Runs one command and gives back what it printed. */
    public List<String> run(String command) {
        Out.take();
        execute(command);
        return Out.take();
    }

    private void execute(String line) {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "hold" -> hold(words);
            case "creative" -> player.m_150110_().f_35937_ = words[1].equals("on");
            case "facing" -> player.m_146922_(direction(words[1]).m_122435_());
            case "place" -> place(pos(words, 1), words.length > 4 ? direction(words[4]) : Direction.UP);
            case "use" -> use(pos(words, 1), words.length > 4 ? direction(words[4]) : Direction.UP);
            case "attack" -> attack(pos(words, 1));
            case "break" -> breakBlock(pos(words, 1));
            case "setblock" -> setBlock(pos(words, 1), words[4], words.length > 5 ? words[5] : null);
            case "rotate" -> turn(pos(words, 1), state -> state.m_60717_(Rotation.valueOf(words[4].toUpperCase(Locale.ROOT))));
            case "mirror" -> turn(pos(words, 1), state -> state.m_60715_(Mirror.valueOf(words[4].toUpperCase(Locale.ROOT))));
            case "spawn" -> spawn(words);
            case "interact" -> interact(entity(words[1]));
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    level.tick();
                }
            }
            case "show" -> show(pos(words, 1));
            case "entities" -> level.entities().forEach(entity -> Out.line(describe(entity)));
            case "hand" -> Out.line("main hand: " + player.m_21205_() + "; inventory: " + player.m_150109_().items());
            case "reload" -> {
                level.reload();
                Out.line("reloaded " + level.blockEntities().size() + " block entities and " + level.entities().size() + " entities");
            }
            case "render" -> render(pos(words, 1));
            case "render-entity" -> renderEntity(entity(words[1]));
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
        // Queued tasks run once at the end of every command, even one that does not tick. In the
        // game they run on the server thread between ticks.
        level.m_7654_().runQueuedTasks();
    }

    private void hold(String[] words) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(words[1]));
        if (item == null) {
            throw new IllegalArgumentException("unknown item " + words[1]);
        }
        ItemStack stack = new ItemStack(item, words.length > 2 ? Integer.parseInt(words[2]) : 1);
        if (words.length > 3) {
            Potion potion = Potion.byId(words[3]);
            if (potion == null) {
                throw new IllegalArgumentException("unknown potion " + words[3]);
            }
            PotionUtils.m_43549_(stack, potion);
        }
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        Out.line("holding " + stack);
    }

    private void place(BlockPos pos, Direction face) {
        // No RightClickBlock event is posted and the block gets no turn before the item. In the
        // game, using an item on a block posts that event first, then lets the block react, and
        // only then the item.
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), face, pos, false);
        Out.line("-> " + player.m_21205_().m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit)));
    }

    private void use(BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), face, pos, false);
        player.lookAt(hit);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, face);
        // When the event is not cancelled, only the block reacts. In the game the held item is
        // tried next when the block does not consume the click.
        if (MinecraftForge.EVENT_BUS.post(event)) {
            Out.line("-> " + event.getCancellationResult() + " (from the event)");
        } else {
            Out.line("-> " + level.m_8055_(pos).m_60664_(level, player, InteractionHand.MAIN_HAND, hit));
        }
    }

    private void attack(BlockPos pos) {
        // No LeftClickBlock event is posted here. In the game Forge posts one when a player starts
        // hitting a block, and cancelling it stops the hit.
        BlockState state = level.m_8055_(pos);
        state.m_60734_().m_6256_(state, level, pos, player);
    }

    private void breakBlock(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) {
            throw new IllegalArgumentException("nothing to break at " + pos);
        }
        // The break speed starts at 1.0 whatever the held tool or effects, and the harvest flag
        // passed below is always true. In the game both are worked out from the tool and the
        // block.
        PlayerEvent.BreakSpeed speed = new PlayerEvent.BreakSpeed(player, state, 1.0F, pos);
        if (MinecraftForge.EVENT_BUS.post(speed) || speed.getNewSpeed() <= 0.0F) {
            Out.line("-> refused (break speed " + speed.getNewSpeed() + ")");
        } else if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) {
            Out.line("-> refused (break event cancelled)");
        } else {
            boolean removed = state.m_60734_().onDestroyedByPlayer(state, level, pos, player, true, level.m_6425_(pos));
            Out.line(removed ? "-> broken" : "-> kept");
        }
    }

    private void setBlock(BlockPos pos, String id, String axis) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
        if (block == null) {
            throw new IllegalArgumentException("unknown block " + id);
        }
        BlockState state = block.m_49966_();
        if (axis != null) {
            state = state.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.valueOf(axis.toUpperCase(Locale.ROOT)));
        }
        level.m_7731_(pos, state, 3);
    }

    private void turn(BlockPos pos, UnaryOperator<BlockState> change) {
        level.m_7731_(pos, change.apply(level.m_8055_(pos)), 3);
    }

    private void spawn(String[] words) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(words[1]));
        Entity entity = type == null ? null : type.m_20615_(level);
        if (entity == null) {
            throw new IllegalArgumentException("cannot spawn " + words[1]);
        }
        entity.m_7678_(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0.0F, 0.0F);
        level.m_7967_(entity);
    }

    private void interact(Entity target) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target);
        // Only EntityInteract is posted. The game posts EntityInteractSpecific first, and when the
        // entity does not handle the click it also tries the held item on it.
        if (MinecraftForge.EVENT_BUS.post(event)) {
            Out.line("-> " + event.getCancellationResult() + " (from the event)");
        } else {
            Out.line("-> " + target.m_6096_(player, InteractionHand.MAIN_HAND));
        }
    }

    private void show(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        Out.line(pos + " " + state + "; shape " + state.m_60808_(level, pos));
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity != null) {
            Out.line("block entity " + ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(blockEntity.m_58903_()) + " " + blockEntity.m_187482_());
        }
        level.scheduledTicks().stream().filter(tick -> tick.pos().equals(pos))
                .forEach(tick -> Out.line("tick scheduled at game time " + tick.due() + " (now " + level.m_46467_() + ")"));
        level.drops().stream().filter(drop -> drop.pos().equals(pos)).forEach(drop -> Out.line("dropped " + drop.stack()));
    }

    @SuppressWarnings("unchecked")
    private void render(BlockPos pos) {
        BlockEntity blockEntity = level.m_7702_(pos);
        BlockEntityRenderer<BlockEntity> renderer = blockEntity == null ? null
                : (BlockEntityRenderer<BlockEntity>) Loader.blockEntityRenderers().get(blockEntity.m_58903_());
        if (renderer == null) {
            throw new IllegalArgumentException("no block entity renderer at " + pos);
        }
        renderer.m_6922_(blockEntity, 0.0F, new PoseStack(), BUFFER, FULL_LIGHT, OverlayTexture.f_118083_);
    }

    /** Draws the client's copy of the entity, as the client does. */
    @SuppressWarnings("unchecked")
    private void renderEntity(Entity entity) {
        Entity seen = level.clientCopy(entity).orElseThrow(() -> new IllegalStateException("the client does not see #" + entity.m_19879_()));
        PoseStack poseStack = new PoseStack();
        if (seen instanceof LivingEntity living && MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(living, poseStack))) {
            Out.line("rendering cancelled");
            return;
        }
        Out.line("pose scale " + format(poseStack.pose().getScale(new Vector3f())));
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) Loader.entityRenderers().get(seen.m_6095_());
        if (renderer == null) {
            Out.line("no renderer registered for " + EntityType.m_20613_(seen.m_6095_()));
            return;
        }
        renderer.m_7392_(seen, 0.0F, 0.0F, poseStack, BUFFER, FULL_LIGHT);
        Out.line("texture " + renderer.m_5478_(seen) + ", shadow " + renderer.shadowRadius());
    }

    private Entity entity(String number) {
        int id = Integer.parseInt(number.replace("#", ""));
        return level.entities().stream().filter(entity -> entity.m_19879_() == id).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entity #" + id));
    }

    private static String describe(Entity entity) {
        String text = "#" + entity.m_19879_() + " " + entity + " " + entity.m_20240_(new CompoundTag());
        if (entity instanceof Mob mob) {
            text += " goals " + mob.goals().goals();
        }
        return text;
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private static Direction direction(String name) {
        return Direction.valueOf(name.toUpperCase(Locale.ROOT));
    }

    private static String format(Vector3f vector) {
        return String.format("%.2f %.2f %.2f", vector.x, vector.y, vector.z);
    }
}
