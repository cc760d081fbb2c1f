// Stand-in for Minecraft's GameJoinS2CPacket: the server's word that the player joined a world.
package net.minecraft;

public class class_2678 {
}
