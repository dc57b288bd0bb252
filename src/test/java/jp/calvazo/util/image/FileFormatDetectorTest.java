/*
 * Checks FileFormatDetector on images that ImageIO writes in four formats and on a hand-made
 * GIF87a header. Each must give the expected format name, extension and content type. Text, empty
 * and bad-signature files must give null.
 */
package jp.calvazo.util.image;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileFormatDetectorTest {

    @TempDir
    Path dir;

    private void assertDetected(File file, String name, String extension, String contentType) {
        FileFormatInfo info = FileFormatDetector.detect(file);
        assertEquals(name, info.getFormatName());
        assertEquals(extension, info.getExtension());
        assertEquals(contentType, info.getContentType());
    }

    @Test
    void detectsImageFormats() throws Exception {
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        // Each row holds the ImageIO writer name, the expected format name and the extension; the
        // content type is "image/" plus the writer name, so jpeg gives extension jpg but
        // image/jpeg.
        String[][] formats = { { "bmp", "WindowsBMP", "bmp" }, { "gif", "GIF 89a", "gif" },
                { "jpeg", "JPEG", "jpg" }, { "png", "PNG", "png" } };
        for (String[] format : formats) {
            File file = dir.resolve("image." + format[0]).toFile();
            assertTrue(ImageIO.write(image, format[0], file));
            assertDetected(file, format[1], format[2], "image/" + format[0]);
        }
        // A short hand-written header with the 87a signature, since ImageIO writes 89a.
        Path gif87 = Files.write(dir.resolve("old.gif"), "GIF87a\1\0\1\0\0\0\0".getBytes("US-ASCII"));
        assertDetected(gif87.toFile(), "GIF 87a", "gif", "image/gif");
    }

    @Test
    void otherFilesGiveNull() throws Exception {
        assertNull(FileFormatDetector.detect(Files.write(dir.resolve("a.txt"), "plain text file".getBytes()).toFile()));
        File empty = Files.write(dir.resolve("empty"), new byte[0]).toFile();
        assertNull(FileFormatDetector.detect(empty));
        // Lists this process's open descriptors through /proc/self/fd to check that detection
        // closed the empty file.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(empty.getCanonicalPath(), fd.getCanonicalPath(), "left open");
        }
        // A GIF prefix with an unknown version is not accepted.
        assertNull(FileFormatDetector.detect(Files.write(dir.resolve("bad.gif"), "GIF88a-------".getBytes()).toFile()));
    }
}
