/*
 * Compares FileUtil's volume labels with what findmnt reports for each filesystem root, after init
 * is given the roots plus one missing path. getAvailableDrives must return only the roots with a
 * non-empty label, in listRoots order.
 */
package jp.calvazo.util.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class FileUtilVolumeTest {

    private static String findmntLabel(File root) throws Exception {
        // -n drops the heading and -o LABEL prints only the label column; empty output splits to
        // one empty line, giving "".
        Process process = new ProcessBuilder("findmnt", "-n", "-o", "LABEL", "--target", root.getPath()).start();
        String[] lines = new String(process.getInputStream().readAllBytes()).split("\n");
        process.waitFor();
        return lines.length == 0 ? "" : lines[0];
    }

    @Test
    void readsVolumeLabelsThroughCmd() throws Exception {
        File missing = new File("/no/such/path");
        List<File> roots = new ArrayList<File>(Arrays.asList(File.listRoots()));
        roots.add(missing);
        // Must run before any lookup, since labels are read only for the files given here.
        FileUtil.init(roots.toArray(new File[0]));

        List<File> labelled = new ArrayList<File>();
        for (File root : File.listRoots()) {
            String label = findmntLabel(root);
            assertEquals(label, FileUtil.getVolumeLabel(root));
            if (!label.isEmpty()) {
                labelled.add(root);
            }
        }
        // A path given to init but missing gives "", while a path never given gives null.
        assertEquals("", FileUtil.getVolumeLabel(missing));
        assertEquals(labelled, Arrays.asList(FileUtil.getAvailableDrives()));
        assertNull(FileUtil.getVolumeLabel(new File("/never/seen")));
    }
}
