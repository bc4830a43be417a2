/*
 * Parses the block structure of GIF data held in a little-endian ByteBuffer and fills a GifHeader
 * with the screen size, global color table, background color, loop count and one GifFrame per
 * image, without decoding any pixels. setData resets all state and wraps the bytes. getHeader then
 * reads the signature and logical screen descriptor and, if no error occurred, walks the blocks
 * until the trailer. Every reader shares the buffer position and header.status: a failed read sets
 * status to 1 and returns 0 or null instead of throwing, and the loops stop at their next hasError
 * check. Each frame keeps only the buffer offset where its LZW data begins; that data is then
 * skipped.
 */
package com.vivo.ad.view.gif;

import codec.strings.StringDecoder;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class GifDecoder {
    // 帧数据缓冲
    private ByteBuffer buffer;
    // 临时块，块的大小不会超过256byte
    private final byte[] block = new byte[256];
    /**
     * Size byte of the last sub-block read by readBlock; readLoopCount stops looping when this is
     * 0.
     */
    private int blockSize = 0;
    /**
     * Replaced by reset on every setData; its status field (1 for a format error, 2 for missing
     * data) is the only error signal the readers use.
     */
    private GifHeader header;

    /**
     * 读取字节，并转换成0~255之间的数据
     */
    private int readByte() {
        int ret = 0;
        // On underflow the exception is swallowed, status becomes 1 and 0 is returned, so callers
        // must check hasError rather than trust the value.
        try {
            // Masking turns the signed byte into 0..255, e.g. byte -1 gives 255.
            ret = buffer.get() & 0xff;
        } catch (Exception e) {
            header.status = 1;
        }
        return ret;
    }

    /**
     * 读取图像描述块
     */
    private void readFrame() {
        // 图像区域左侧起始位置，2 个字节
        header.currentFrame.left = readShort();
        // 图像区域上侧起始位置，2 个字节
        header.currentFrame.top = readShort();
        // 图像区域宽度，2 个字节
        header.currentFrame.width = readShort();
        // 图像区域高度，2 个字节
        header.currentFrame.height = readShort();

        // 1 个字节
        int packed = readByte();
        // 是否存在局部颜色表
        // 1 : 是
        // 0 : 不是
        boolean lctFlag = (packed & 0x80) != 0;
        // 局部颜色表大小，2^(n+1)
        int lctSize = (int)Math.pow(2, (packed & 0x07) + 1);
        // 是否交错
        // 1 : 交错；0 : 不交错
        header.currentFrame.interlace = (packed & 0x40) != 0;

        // The local color table follows the descriptor only when bit 7 is set, and its size comes
        // from the low three bits, e.g. packed 0x87 gives 2^(7+1) = 256 colors.
        if (lctFlag) {
            header.currentFrame.lct = readColorTable(lctSize);
        } else {
            header.currentFrame.lct = null;
        }

        // Records where the LZW minimum code size byte starts, then skips the image data, so the
        // frame holds only this offset and not the compressed bytes.
        header.currentFrame.bufferFrameStart = buffer.position();
        skipFrameData();

        // A frame that is truncated inside its data is neither counted nor added to frames.
        if (hasError()) {
            return;
        }

        header.frameCount++;
        // 添加至帧列表
        header.frames.add(header.currentFrame);
    }

    /**
     * 读取 Block 块到 block 数组
     *
     * @return 读取到的字节数
     */
    private int readBlock() {
        // 要读取的字节数，1个字节
        blockSize = readByte();
        // 已读取的字节数
        int count = 0;
        // A size byte of 0 is the block terminator and leaves block unchanged.
        if (blockSize > 0) {
            try {
                while (count < blockSize) {
                    int remaining = blockSize - count;
                    // The bulk get copies all remaining bytes at once, or throws without moving
                    // the position, so the loop runs once; on a short buffer count stays 0 and
                    // status becomes 1.
                    buffer.get(block, count, remaining);
                    count += remaining;
                }
            } catch (Exception e) {
                header.status = 1;
            }
        }
        // 返回读取到的字节数
        return count;
    }

    /**
     * 读取主体内容
     */
    private void readContents() {
        boolean done = false;
        while (!done && !hasError()) {
            // 0x21 : 扩展块
            // 0x2c : 图像描述块
            // 0x3b : 结束标志
            int code = readByte();

            // Any byte other than the three introducers marks the data as malformed, and the loop
            // ends at the next hasError check.
            switch (code) {
                case 0x21: // 扩展块, 0x21
                    code = readByte();
                    // 分别处理不同标识符的Extension Blocks
                    switch (code) {
                        case 0xf9: // 处理图像控制扩展块, 0xf9
                            // current control extension
                            header.currentFrame = new GifFrame();
                            readGraphicControl();
                            break;
                        case 0x01: // 文本扩展块, 0x01，跳过
                            skipSubBlocks();
                            break;
                        case 0xff: // 处理应用程序扩展块, 0xff
                            // The first sub-block of an application extension holds the
                            // identifier; its first 11 bytes are compared with a decoded constant
                            // to decide whether loop-count sub-blocks follow.
                            readBlock();
                            String app = "";
                            for (int i = 0; i < 11; i++) {
                                app += (char) block[i];
                            }
                            if (app.equals(StringDecoder.decode(new byte[]{}, 147))) {
                                readLoopCount();
                            } else {
                                skipSubBlocks();
                            }
                            break;
                        case 0xfe: // 注释扩展块, 0xfe，跳过
                            skipSubBlocks();
                            break;
                        default: // 其他类型扩展块，跳过
                            skipSubBlocks();
                            break;
                    }
                    break;
                case 0x2c: // 0x2c, 图像标识符, 处理图像块
                    // An image with no preceding graphic control extension gets a fresh frame only
                    // when none exists yet; otherwise the current frame object is used again.
                    if (header.currentFrame == null) {
                        header.currentFrame = new GifFrame();
                    }
                    // 读取图像块数据
                    readFrame();
                    break;
                case 0x3b: // 0x3b, 结束标志
                    done = true;
                    break;
                default: // 予以错误标志
                    header.status = 1;
                    break;
            }
        }
    }

    /**
     * 读取图形控制扩展块
     *
     * <Graphic Control Extension> ::=
     *     Block Size                    1 Byte
     *     Packed Fields                 1 Byte
     *         Reserved                  3 Bit
     *         Disposal Method           3 Bit
     *         User Input Flag           1 Bit
     *         Transparent Color Flag    1 Bit
     *     Delay Time                    2 Byte
     *     Transparent Color Index       1 Byte
     *     Block Terminator              1 Byte
     */
    private void readGraphicControl() {
        // block size
        readByte();
        // packed fields
        int packed = readByte();
        // 处理方法，第 2 ~ 4 位
        header.currentFrame.disposalMethod = (packed & 0x1c) >> 2;
        if (header.currentFrame.disposalMethod == 0) {
            // elect to keep old image if discretionary
            header.currentFrame.disposalMethod = 1;
        }
        header.currentFrame.transparency = (packed & 1) != 0;
        // delay x 1/100 sec
        int delay = readShort();
        if (delay < 3) {
            // 延时小于3时，默认为10
            delay = 10;
        }
        // Delays below 3 hundredths of a second become 10, and the result is stored in
        // milliseconds: 2 becomes 10 and then 100 ms, while 5 stays 5 and gives 50 ms.
        header.currentFrame.delay = 10 * delay;
        // transparent color index
        header.currentFrame.transparentColorIndex = readByte();
        // block terminator
        readByte();
    }

    /**
     * 读取文件头、逻辑屏幕描述符和全局颜色表
     */
    private void readHeader() {
        // 读取 6 个字节的文件头标识
        String id = "";
        // The 6-byte id must start with a decoded constant; otherwise status becomes 1 and nothing
        // else is read.
        for (int i = 0; i < 6; i++) {
            id += (char) readByte();
        }
        if (!id.startsWith(StringDecoder.decode(new byte[]{}, 254))) {
            header.status = 1;
            return;
        }
        // 读取逻辑屏幕描述符
        readLogicalScreen();
        // The global table is read only when its flag is set and the screen descriptor was read in
        // full.
        if (header.hasGlobalColorTable && !hasError()) {
            // 读取颜色表
            header.globalColorTable = readColorTable(header.globalColorTableSize);
            //同时获取背景颜色
            if (header.globalColorTable != null) {
                // bgIndex is at most 255 and readColorTable always allocates 256 entries, so this
                // lookup stays in bounds; entries beyond the table's real size are 0.
                header.bgColor = header.globalColorTable[header.bgIndex];
            }
        }
    }

    /**
     * 读取逻辑屏幕描述符
     */
    private void readLogicalScreen() {
        // 逻辑屏幕宽度
        header.width = readShort();
        // 逻辑屏幕高度
        header.height = readShort();
        // 包裹字节
        int packed = readByte();
        // true : 是否存在全局颜色表
        header.hasGlobalColorTable = (packed & 0x80) != 0;

        // 全局颜色表大小，2^(n+1)，n 为包裹字节的低 3 位
        header.globalColorTableSize = 2 << (packed & 7);

        // 背景色索引
        header.bgIndex = readByte();

        // 像素长宽比
        header.pixelAspectRatio = readByte();
    }

    /**
     * 读取应用程序扩展中的循环次数
     */
    private void readLoopCount() {
        // Reads sub-blocks until a zero-size one or an error occurs; a sub-block whose first byte
        // is 1 carries the loop count.
        do {
            readBlock();
            if (block[0] == 1) {
                // 循环次数，小端序的两个字节
                int b1 = ((int)block[1]) & 0xFF;
                int b2 = ((int)block[2]) & 0xFF;
                // The count is little-endian, e.g. b1 = 0x00 and b2 = 0x01 give 256.
                header.loopCount = (b2 << 8) | b1;
            }
        } while ((blockSize > 0) && !hasError());
    }

    /**
     * 读取两个字节（小端序）
     */
    private int readShort() {
        int ret = 0;
        try {
            // Uses the little-endian order set in setData, so bytes 0x0A 0x01 give 266; like
            // readByte, it returns 0 and sets status 1 on underflow.
            ret = buffer.getShort();
        } catch (Exception e) {
            header.status = 1;
        }
        return ret;
    }

    /**
     * 重置 GifDecoder 的状态
     */
    private void reset() {
        // Also replaces the header, so no frames, counts or status carry over from an earlier
        // parse.
        buffer = null;
        Arrays.fill(block, (byte)0);
        header = new GifHeader();
        blockSize = 0;
    }

    /**
     * 跳过子块，直到遇到大小为 0 的块
     */
    private void skipSubBlocks() {
        int size;
        // Each size byte is followed by that many bytes. The jump is clamped to the limit, so on
        // truncated data the next readByte fails, returns 0 and ends the loop with status 1.
        do {
            // 当前 Sub-block 大小
            size = readByte();
            // 跳过当前 Sub-block
            buffer.position(Math.min(buffer.position() + size, buffer.limit()));
        } while (size > 0);
    }

    /**
     * 跳过图像数据
     */
    private void skipFrameData() {
        // LZW 最小码长
        readByte();
        // 跳过图像数据子块
        skipSubBlocks();
    }

    /**
     * 设置要解析的数据
     *
     * @param data GIF 数据
     * @return 当前解码器
     */
    public GifDecoder setData(byte[] data) {
        // Every call starts over: state is reset before the new bytes are wrapped.
        reset();
        if (data != null) {
            buffer = ByteBuffer.wrap(data);
            buffer.rewind();
            // readShort depends on this order, because GIF stores its multi-byte fields
            // little-endian.
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            buffer = null;
            // Null data is recorded as status 2, and getHeader returns the header unchanged.
            header.status = 2;
        }
        return this;
    }

    /**
     * Parsing starts at the current buffer position and advances it; with no data or an earlier
     * error, the header is returned as it is.
     */
    public GifHeader getHeader() {
        // 没有设置数据
        if (buffer == null) {
            return header;
        }

        if (hasError()) {
            return header;
        }

        readHeader();

        if (!hasError()) {
            readContents();
            if (header.frameCount < 0) {
                header.status = 1;
            }
        }

        return header;
    }

    /**
     * 读取颜色表，每个颜色占 3 个字节（RGB），结果存为 256 项的 ARGB 数组
     *
     * @param ncolors 颜色数
     * @return 颜色表，读取失败时为 null
     */
    private int[] readColorTable(int ncolors) {
        // Needs 3 bytes per color, e.g. 256 colors read 768 bytes; a short buffer throws before
        // any byte is consumed, leaving tab null and status 1.
        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte[] c = new byte[nbytes];

        try {
            buffer.get(c);
            tab = new int[256]; // max size to avoid bounds checks
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                // 不透明的 RGB 颜色
                int r = ((int)c[j++]) & 0xff;
                int g = ((int)c[j++]) & 0xff;
                int b = ((int)c[j++]) & 0xff;
                // Packs RGB into opaque ARGB, e.g. r=0x12, g=0x34, b=0x56 gives 0xFF123456.
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        } catch (BufferUnderflowException e) {
            header.status = 1;
        }
        return tab;
    }

    /**
     * Any nonzero status counts as an error, whether it marks a format error or missing data.
     */
    private boolean hasError() {
        return header.status != 0;
    }
}
