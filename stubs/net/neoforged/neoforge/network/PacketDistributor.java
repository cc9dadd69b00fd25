// Stands in for NeoForge's PacketDistributor: sends a payload to the server through its registered codec, as bytes.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    // The server's copy is decoded from the bytes, and its sender is the client's player.
    @SuppressWarnings("unchecked")
    public static void sendToServer(CustomPacketPayload payload) {
        var route = (PayloadRegistrar.ToServer<CustomPacketPayload>) PayloadRegistrar.TO_SERVER.get(payload.type());
        if (route == null) throw new IllegalStateException("Unregistered payload type " + payload.type().id());
        var buffer = Unpooled.buffer();
        route.codec().encode(buffer, payload);
        route.handler().handle(route.codec().decode(buffer), () -> Minecraft.getInstance().player);
    }
}
