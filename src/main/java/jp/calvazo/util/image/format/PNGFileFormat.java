/*
 * Recognizes PNG files by comparing their first eight bytes with the fixed PNG signature. The
 * instance serves as its own format info, with a constant name, extension, content type and SWT
 * type.
 */
package jp.calvazo.util.image.format;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.eclipse.swt.SWT;

/**
 * PNG formatを表すFileFormatクラスの実装
 *
 */
public class PNGFileFormat extends AbstractFileFormat {

    /**
     * PNG formatのヘッダの構造定義<br>
     * 8バイト
     * +--+--+--+--+--+--+--+--+
     * |89|50|4E|47|0D|0A|1A|0A|
     * +--+--+--+--+--+--+--+--+
     */

    /** PNGの先頭を表すシグネチャ */
    private static final byte[] PNG_SIGNATURE = {(byte)0x89,(byte)0x50,(byte)0x4E,(byte)0x47,(byte)0x0D,(byte)0x0A,(byte)0x1A,(byte)0x0A};


    @Override
    public boolean isSupport(File file) throws IOException {
        ByteBuffer buf = getByteBuffer(file);

        // If the file is shorter than eight bytes, get throws BufferUnderflowException instead of
        // returning false, and FileFormatDetector catches it and tries the next format.
        byte[] sig = new byte[PNG_SIGNATURE.length];  //8byte
        buf.get(sig);

        close();

        if(Arrays.equals(PNG_SIGNATURE , sig)){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public String getContentType() {
        return "image/png";
    }

    @Override
    public String getExtension() {
        return "png";
    }

    @Override
    public String getFormatName() {
        return "PNG";
    }

    @Override
    public int getSwtFormatType() {
        return SWT.IMAGE_PNG;
    }

}
