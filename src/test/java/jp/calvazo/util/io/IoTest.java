/*
 * Tests the io package: ByteBufferOutputStream's ordered binary writes, hex and integer byte
 * conversions, DirStatus counts, file name helpers and file reads, directory creation,
 * charset-aware readers and writers, and the close-failure behaviour of the two closeStream
 * helpers.
 */
package jp.calvazo.util.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import jp.calvazo.util.encode.EncodingEnum;
import jp.calvazo.util.exception.IORuntimeException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IoTest {

    @TempDir
    Path dir;

    /**
     * Reads every char until end of stream and closes the reader.
     */
    private static String read(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int c; (c = reader.read()) != -1;) {
            text.append((char) c);
        }
        reader.close();
        return text.toString();
    }

    @Test
    void buffersBinaryOutputInOrder() throws Exception {
        File file = dir.resolve("out.bin").toFile();
        // The 8-byte buffer is smaller than the 11-byte array written below, so writes must cross
        // buffer flushes and still land in order.
        ByteBufferOutputStream out = new ByteBufferOutputStream(new FileOutputStream(file), 8);
        // The byte order applies to the multi-byte numeric writes that follow.
        out.order(ByteOrder.LITTLE_ENDIAN);
        out.writeShort(0x0102);
        out.writeLong(0x0304050607080910L);
        out.write(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 });
        // The expected bytes put 0 before 'A' for this char.
        out.writeChar('A');
        // One byte per character.
        out.writeBytes("xyz");
        out.writeInt(7);
        assertThrows(UnsupportedOperationException.class, () -> out.writeUTF("u"));
        out.close();

        // 2 + 8 + 11 + 2 + 3 + 4 = 30 bytes in all.
        ByteBuffer expected = ByteBuffer.allocate(30).order(ByteOrder.LITTLE_ENDIAN);
        expected.putShort((short) 0x0102).putLong(0x0304050607080910L).put(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 });
        expected.put((byte) 0).put((byte) 'A').put("xyz".getBytes()).putInt(7);
        assertArrayEquals(expected.array(), Files.readAllBytes(file.toPath()));
    }

    @Test
    void convertsHexAndBytes() {
        // true selects uppercase hex; the one-argument form gives lowercase.
        assertEquals("0C80", BytesUtil.bytesToHexString(new byte[] { 0x0C, (byte) 0x80 }, true));
        assertEquals("0c80", BytesUtil.bytesToHexString(new byte[] { 0x0C, (byte) 0x80 }));
        // Mixed-case hex input is accepted.
        assertArrayEquals(new byte[] { 0, (byte) 0x80, 0x7F, (byte) 0xA7 }, BytesUtil.hexStringToBytes("00807fA7"));
        // An odd number of digits is refused.
        assertThrows(IllegalArgumentException.class, () -> BytesUtil.hexStringToBytes("123"));
        // 5964 is 0x174C, written as four big-endian bytes.
        assertArrayEquals(new byte[] { 0, 0, 0x17, 0x4c }, BytesUtil.integerToByteArray(5964));
    }

    @Test
    void countsDirectoryTree() throws Exception {
        Files.createDirectories(dir.resolve("sub/deeper"));
        Files.write(dir.resolve("a.txt"), new byte[3]);
        Files.write(dir.resolve("sub/b.txt"), new byte[5]);
        Files.write(dir.resolve("sub/c.txt"), new byte[7]);
        Files.write(dir.resolve("sub/deeper/d.txt"), new byte[1]);
        // Top level has one subdirectory (sub) and one file (a.txt, 3 bytes). Files below
        // subdirectories are b, c and d, so 3 files; their bytes total 5 + 7 + 1 = 13. The counts
        // for deeper do not raise the directory count, which covers direct subdirectories only.
        DirStatus status = FileUtil.getDirStatus(dir.toFile());
        assertEquals(1, status.getDirNum());
        assertEquals(1, status.getFileNum());
        assertEquals(3, status.getChildrenFileNum());
        assertEquals(3, status.getFileSize());
        assertEquals(13, status.getDirSize());
        // A plain file is refused.
        assertThrows(IllegalArgumentException.class, () -> FileUtil.getDirStatus(dir.resolve("a.txt").toFile()));
    }

    @Test
    void readsFilesAndNames() throws Exception {
        // The extension is the text after the last dot, or "" when there is no dot.
        assertEquals("old", FileUtil.getExtension("abc.txt.old"));
        assertEquals("", FileUtil.getExtension("abc"));
        // Only the last extension is removed; the directory part stays.
        assertEquals("dd/ee.txt", FileUtil.getBasename("dd/ee.txt.old"));
        assertEquals("aa/bb", FileUtil.getBasename("aa/bb"));

        byte[] sjis = "日本語\r\nテスト\r\n".getBytes("Shift_JIS");
        String path = Files.write(dir.resolve("sjis.txt"), sjis).toString();
        assertTrue(FileUtil.exists(path));
        assertFalse(FileUtil.exists(null));
        assertArrayEquals(sjis, FileUtil.readFile(path));
        // Shift_JIS bytes are decoded and CRLF becomes LF.
        assertEquals("日本語\nテスト\n", FileUtil.readFileToString(path));
        // A 3-byte buffer, smaller than the file, is refused.
        assertThrows(IllegalArgumentException.class, () -> FileUtil.readFile(path, new byte[3]));

        File made = dir.resolve("x/y/z").toFile();
        // Missing parent directories are created too.
        FileUtil.prepareDir(made.getPath());
        assertTrue(made.isDirectory());
        assertTrue(new FolderFilter().accept(made));
        assertFalse(new FolderFilter().accept(new File(path)));
    }

    @Test
    void writesAndReadsEncodedText() throws Exception {
        File file = dir.resolve("euc.txt").toFile();
        EncodeFileWriter writer = new EncodeFileWriter(file, false, "EUC-JP");
        writer.write("日本語");
        writer.close();
        assertArrayEquals("日本語".getBytes("EUC-JP"), Files.readAllBytes(file.toPath()));
        assertEquals("日本語", read(new EncodeFileReader(file, "EUC-JP")));
        // Built from the path alone, the reader still decodes the EUC-JP file.
        assertEquals("日本語", read(new EncodeFileReader(file.getPath())));
        // Without a charset argument the Shift_JIS bytes still decode correctly.
        assertEquals("テスト", read(StreamUtil.createInputStreamReader(new ByteArrayInputStream("テスト".getBytes("Shift_JIS")))));
        assertEquals("テスト", read(StreamUtil.createInputStreamReader(
                new ByteArrayInputStream("テスト".getBytes("UTF-8")), EncodingEnum.UTF_8)));

        // A Closeable whose close always throws.
        Closeable failing = () -> {
            throw new IOException("close");
        };
        // StreamUtil wraps the close failure in IORuntimeException.
        assertThrows(IORuntimeException.class, () -> StreamUtil.closeStream(failing));
        // FileUtil's version lets the same failure pass without throwing.
        FileUtil.closeStream(failing);
    }
}
