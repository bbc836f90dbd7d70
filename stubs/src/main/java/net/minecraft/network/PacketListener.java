// Stand-in for Minecraft's PacketListener: the connection side a packet is handled on.
package net.minecraft.network;

public interface PacketListener {
}
