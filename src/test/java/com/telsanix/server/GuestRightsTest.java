/*
 * Checks that panel packets are refused when the client's connection belongs to a player without
 * operator rights, and are accepted once it belongs to the host again. The finally block hands the
 * connection back to the host, so later tests in the same running game do not act as the guest.
 */
package com.telsanix.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsanix.TestGame;
import com.telsanix.client.PlayerStatusCache;
import com.telsanix.client.SchematicLoaderTest;
import com.telsanix.network.ActionType;
import com.telsanix.network.PlayerStatusRequest;
import com.telsanix.network.SchematicPacket;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

/** A guest without operator rights on the host's singleplayer world, opened to others. */
class GuestRightsTest {
    @Test
    void aGuestGetsNoStatusActionOrSchematicWhileTheHostDoes() {
        ServerLevel level = TestGame.get().server().overworld();
        // Starts from clear weather, so a rain action the server obeyed would show up in isRaining
        // below.
        level.setWeatherParameters(6000, 0, false, false);
        TestGame.run("join Guest", "join Watched");
        var list = TestGame.get().server().getPlayerList();
        ServerPlayer guest = list.getPlayerByName("Guest");
        // The schematic: a palette with one gold block, one block at offset 0,0,0 that points at
        // palette index 0, and a size of 1 by 1 by 1.
        ListTag palette = new ListTag();
        palette.add(NbtUtils.writeBlockState(Blocks.GOLD_BLOCK.defaultBlockState()));
        CompoundTag block = new CompoundTag();
        block.putInt("state", 0);
        block.put("pos", SchematicLoaderTest.ints(0, 0, 0));
        ListTag blocks = new ListTag();
        blocks.add(block);
        CompoundTag nbt = new CompoundTag();
        nbt.put("size", SchematicLoaderTest.ints(1, 1, 1));
        nbt.put("palette", palette);
        nbt.put("blocks", blocks);

        // Ties the client player's connection to the guest's server player, so the three sends
        // below reach the server as the guest's.
        NetworkRegistry.connect(guest, TestGame.get().minecraft().player);
        try {
            WorldPanelNetwork.send(new PlayerStatusRequest("Watched"));
            WorldPanelNetwork.send(ServerActionPacket.of(ActionType.WEATHER_RAIN));
            WorldPanelNetwork.send(new SchematicPacket(nbt, 60, -60, 60, 0));
        } finally {
            NetworkRegistry.connect(TestGame.get().serverPlayer(), TestGame.get().minecraft().player);
        }
        // None of the three took effect: no status is cached for Watched, it is not raining, and
        // the paste position is still air.
        assertNull(PlayerStatusCache.get("Watched"));
        assertFalse(level.isRaining());
        assertTrue(level.getBlockState(new BlockPos(60, -60, 60)).isAir());

        // The status request and the paste again, now as the host; the rain action is not resent,
        // so the weather stays clear.
        WorldPanelNetwork.send(new PlayerStatusRequest("Watched"));
        WorldPanelNetwork.send(new SchematicPacket(nbt, 60, -60, 60, 0));
        assertNotNull(PlayerStatusCache.get("Watched"));
        assertEquals(Blocks.GOLD_BLOCK, level.getBlockState(new BlockPos(60, -60, 60)).getBlock());
        // Undoes the paste and removes both joined players, since the world and player list are
        // shared with the other tests.
        level.setBlock(new BlockPos(60, -60, 60), Blocks.AIR.defaultBlockState(), 3);
        list.remove(guest);
        list.remove(list.getPlayerByName("Watched"));
    }
}
