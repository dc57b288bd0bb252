/*
 * Tests the file-system and jar traversers by building a small resource tree, walking one
 * subdirectory, and checking each handler call against "root path|entry name|content" strings
 * collected in `visited`. JUnit's default per-method lifecycle gives each test a fresh instance,
 * so `visited` starts empty every time. Each test also expects ResourceNotFoundException for a
 * start point that does not exist.
 */
package jp.calvazo.util.resource;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import jp.calvazo.util.exception.ResourceNotFoundException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourceTraverserTest {

    private final List<String> visited = new ArrayList<String>();

    /**
     * Records one string per visit, reading the whole stream and decoding it with the platform
     * charset; IOException is rethrown unchecked so the lambda needs no throws clause.
     */
    private final ResourceHandler handler = (root, name, stream) -> {
        try {
            visited.add(root + "|" + name + "|" + new String(stream.readAllBytes()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    };

    @Test
    void traversesDirectoryWithFilter(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("some/dir/sub"));
        Files.write(dir.resolve("top.txt"), "top".getBytes());
        Files.write(dir.resolve("some/dir/b.txt"), "b".getBytes());
        Files.write(dir.resolve("some/dir/a.txt"), "a".getBytes());
        // skip.bin gives the ".txt" filter something to reject, and top.txt lies outside the start
        // directory, so neither may appear in the result.
        Files.write(dir.resolve("some/dir/skip.bin"), "x".getBytes());
        Files.write(dir.resolve("some/dir/sub/c.txt"), "c".getBytes());
        URL root = dir.toUri().toURL();

        FileResourceTraverser traverser = new FileResourceTraverser();
        assertEquals("file", traverser.getProtocol());
        traverser.traverse(root, dir.resolve("some/dir").toUri().toURL(), handler, name -> name.endsWith(".txt"));
        String r = root.getPath();
        // b.txt was written before a.txt, yet a.txt is expected first.
        assertEquals(Arrays.asList(r + "|some/dir/a.txt|a", r + "|some/dir/b.txt|b", r + "|some/dir/sub/c.txt|c"), visited);

        assertThrows(ResourceNotFoundException.class,
                () -> traverser.traverse(root, dir.resolve("none").toUri().toURL(), handler));
    }

    @Test
    void traversesJarFromPath(@TempDir Path dir) throws Exception {
        Path jar = dir.resolve("x.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar.toFile()))) {
            for (String name : new String[] { "other/o.txt", "some/dir/b.txt", "some/dir/a.txt", "some/dir/sub/c.txt" }) {
                out.putNextEntry(new JarEntry(name));
                // Writes the base name as content, e.g. "some/dir/sub/c.txt" yields "c" (after the
                // last '/' and up to the first '.').
                out.write(name.substring(name.lastIndexOf('/') + 1, name.indexOf('.')).getBytes());
            }
        }
        URL root = new URL("jar:" + jar.toUri() + "!/");

        JarResourceTraverser traverser = new JarResourceTraverser();
        assertEquals("jar", traverser.getProtocol());
        traverser.traverse(root, new URL(root, "some/dir/"), handler);
        String r = root.getPath();
        // Here the order matches entry order in the jar, and other/o.txt is excluded as outside
        // "some/dir/".
        assertEquals(Arrays.asList(r + "|some/dir/b.txt|b", r + "|some/dir/a.txt|a", r + "|some/dir/sub/c.txt|c"), visited);

        assertThrows(ResourceNotFoundException.class, () -> traverser.traverse(root, new URL(root, "none/"), handler));
        URL missing = new URL("jar:" + dir.resolve("missing.jar").toUri() + "!/");
        // A missing jar file must still map to ResourceNotFoundException, carrying the underlying
        // failure as its cause.
        assertNotNull(assertThrows(ResourceNotFoundException.class, () -> traverser.traverse(missing, missing, handler)).getCause());
    }
}
