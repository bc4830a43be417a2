/*
 * Builds a small GIF89a image in memory and checks what the decoder's header reports for it: size,
 * colour table, background colour, frame count, and the first frame's delay and flags. Shortened
 * copies cut at several points must report status 1, and null data must report status 2.
 */
package com.vivo.ad.view.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class GifDecoderTest {

    // A 3x2 GIF with a two-colour table, a looping (application) block, a graphic control block and one frame.
    private static byte[] gif() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("GIF89a".getBytes(StandardCharsets.US_ASCII));
        // Logical screen 3 by 2. The 0x80 flag turns on the global colour table with size bits 0,
        // giving 2 entries, and the background index is 1.
        out.writeBytes(new byte[]{3, 0, 2, 0, (byte) 0x80, 1, 0});
        out.writeBytes(new byte[]{(byte) 0xFF, 0, 0, 0, 0, (byte) 0xFF});
        out.writeBytes(new byte[]{0x21, (byte) 0xFF, 11});
        out.writeBytes("NETSCAPE2.0".getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(new byte[]{3, 1, 5, 0, 0});
        // Packed byte 0x05 carries disposal method 1 and the transparency flag. The delay of 7
        // hundredths of a second is read back as 70.
        out.writeBytes(new byte[]{0x21, (byte) 0xF9, 4, 0x05, 7, 0, 0, 0});
        out.writeBytes(new byte[]{0x2C, 0, 0, 0, 0, 3, 0, 2, 0, 0});
        out.writeBytes(new byte[]{2, 2, 0x44, 0x01, 0});
        out.write(0x3B);
        return out.toByteArray();
    }

    @Test
    public void headerOfASmallGifIsRead() {
        GifHeader header = new GifDecoder().setData(gif()).getHeader();

        assertEquals(0, header.status);
        assertEquals(3, header.width);
        assertEquals(2, header.height);
        assertTrue(header.hasGlobalColorTable);
        assertEquals(2, header.globalColorTableSize);
        // Background index 1 picks the second table entry, 0,0,0xFF, with full alpha added.
        assertEquals(0xFF0000FF, header.bgColor);
        assertEquals(1, header.frameCount);
        GifFrame frame = header.frames.get(0);
        assertEquals(3, frame.width);
        assertEquals(2, frame.height);
        assertEquals(70, frame.delay);
        assertEquals(1, frame.disposalMethod);
        assertTrue(frame.transparency);
    }

    @Test
    public void cutShortOrMissingDataIsAnError() {
        // Header and screen descriptor take 13 bytes and the table 6, so 19 ends right after the
        // table and 7 falls inside the screen descriptor. The frame descriptor starts at byte 46,
        // so 49 is inside it, and length minus 4 cuts into the frame's data.
        byte[] cut = Arrays.copyOf(gif(), 19);
        byte[] cutInFrameData = Arrays.copyOf(gif(), gif().length - 4);
        byte[] cutInScreenDescriptor = Arrays.copyOf(gif(), 7);
        byte[] cutInFrameDescriptor = Arrays.copyOf(gif(), 49);

        assertEquals(1, new GifDecoder().setData(cut).getHeader().status);
        assertEquals(1, new GifDecoder().setData(cutInFrameData).getHeader().status);
        assertEquals(1, new GifDecoder().setData(cutInScreenDescriptor).getHeader().status);
        assertEquals(1, new GifDecoder().setData(cutInFrameDescriptor).getHeader().status);
        assertEquals(2, new GifDecoder().setData(null).getHeader().status);
    }
}
