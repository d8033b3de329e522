// Stand-in for the AnFu card reader SDK's packet framing (com.zenrebex.pos.library).
package com.zenrebex.pos.library.util;

/**
 * A packet is: two header bytes, two length bytes (big-endian, of the block that follows up to the
 * end byte), the block (marker, two command bytes, sequence, data), the end byte and an LRC that
 * XORs the length bytes, the block and the end byte. Replies come in the same frame; their block is
 * marker, command echo, sequence, two status chars ("00" = done) and TLV data.
 */
public final class PacketBuilder {

    private PacketBuilder() {
    }

    public static byte[] build(char head1, char head2, char marker, char cmdHigh, char cmdLow, char sequence,
                               byte[] data, char end) {
        int dataLength = data == null ? 0 : data.length;
        int blockLength = 4 + dataLength;
        byte[] packet = new byte[blockLength + 6];
        packet[0] = (byte) head1;
        packet[1] = (byte) head2;
        packet[2] = (byte) (blockLength >> 8);
        packet[3] = (byte) blockLength;
        packet[4] = (byte) marker;
        packet[5] = (byte) cmdHigh;
        packet[6] = (byte) cmdLow;
        packet[7] = (byte) sequence;
        if (dataLength > 0) {
            System.arraycopy(data, 0, packet, 8, dataLength);
        }
        packet[packet.length - 2] = (byte) end;
        byte lrc = 0;
        for (int i = 2; i < packet.length - 1; i++) {
            lrc ^= packet[i];
        }
        packet[packet.length - 1] = lrc;
        return packet;
    }
}
