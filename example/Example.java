/*
 * Reads the HTML file named by the first argument and prints what the query in the second argument
 * finds in it. Prints the detected format name of the third file, or "unknown" when detection
 * gives null. Then encrypts the HTML's first line with a fresh 16-byte key and prints the hex
 * ciphertext and the decrypted text.
 */
import java.io.File;

import jp.calvazo.util.html.HtmlUtil;
import jp.calvazo.util.html.query.HtmlQuery;
import jp.calvazo.util.image.FileFormatDetector;
import jp.calvazo.util.image.FileFormatInfo;
import jp.calvazo.util.io.BytesUtil;
import jp.calvazo.util.io.EncryptUtil;
import jp.calvazo.util.io.FileUtil;

/**
 * Usage: Example HTML_FILE QUERY IMAGE_FILE
 */
public class Example {

    public static void main(String[] args) throws Exception {
        String html = FileUtil.readFileToString(args[0]);
        System.out.println("query:     " + HtmlQuery.queryString(HtmlUtil.createSource(html), args[1]));

        FileFormatInfo info = FileFormatDetector.detect(new File(args[2]));
        System.out.println("image:     " + (info == null ? "unknown" : info.getFormatName()));

        String firstLine = html.split("\n")[0];
        // The key lives only in this local, so the ciphertext can be decrypted only within this
        // run.
        byte[] key = EncryptUtil.createRandomKey16();
        byte[] encrypted = EncryptUtil.encrypt(firstLine.getBytes(), key);
        System.out.println("encrypted: " + BytesUtil.bytesToHexString(encrypted));
        System.out.println("decrypted: " + new String(EncryptUtil.decrypt(encrypted, key)));
    }
}
