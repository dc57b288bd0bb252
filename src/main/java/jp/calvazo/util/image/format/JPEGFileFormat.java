package jp.calvazo.util.image.format;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.eclipse.swt.SWT;

/**
 * JPEG formatを表すFileFormatクラスの実装
 *
 */
public class JPEGFileFormat extends AbstractFileFormat {

    /**
    [JPEG Task Force ファイルフォーマット]
    MarkerTypeは以下のような物コード値を対にした16bitで構成される。(ビックエンディアン)
    MarkerTypeの構造
    +----------------+----------------+
    |    MarkerTag   |  MarkerType    |
    |     0xFF       |   code value   |
    +----------------+----------------+

    コード値の種類
    +-------------+---------+----------------------------------------------+
    |    コード値  |   略称  | セグメント                                    |
    +-------------+---------+----------------------------------------------+
    | D8          | SOI     | Start Of Image (画像開始)                     |
    | D9          | EOI     | End Of Image (画像終了)                       |
    | C0          | SOF     | Start Of Frame (フレームの開始)               |
    | C4          |DHT      | Define Huffman Table ( ハフマンテーブル定義)  |
    | DB          |DQT      | Define Quantization Table(量子化テーブル定義）|
     */

    /** SOI*/
    private static final short SOI_SEGMENT_MARKER = (short) 0xFFD8; //-40


    /**
     * Only the 2-byte start marker is checked. Nothing after it is validated.
     */
    @Override
    public boolean isSupport(File file) throws IOException {
        ByteBuffer buf = getByteBuffer(file);

        //ビックエンディアンに変更
        buf.order(ByteOrder.BIG_ENDIAN);

        //2byte取得
        short soiSeg = buf.getShort();

        // Closed right after the single read, because the result is already held in soiSeg.
        close();

        // Both sides are signed shorts, so the negative value of (short)0xFFD8 compares correctly.
        // A file shorter than 2 bytes throws BufferUnderflowException, which the detector treats
        // as no match.
        return (soiSeg == SOI_SEGMENT_MARKER);
    }

    @Override
    public String getContentType() {
        return "image/jpeg";
    }

    @Override
    public String getExtension() {
        return "jpg";
    }

    @Override
    public String getFormatName() {
        return "JPEG";
    }

    @Override
    public int getSwtFormatType() {
        return SWT.IMAGE_JPEG;
    }
}
