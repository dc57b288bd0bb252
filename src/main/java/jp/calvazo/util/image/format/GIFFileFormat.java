/*
 * Recognizes GIF files by their first six bytes: the ASCII letters GIF followed by version 87a or
 * 89a. isSupport maps the file and records which version it saw. The same instance then acts as
 * its own format info, so the version shown by getFormatName comes from the last successful
 * isSupport call on that instance.
 */
package jp.calvazo.util.image.format;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.eclipse.swt.SWT;

/**
 * GIF formatを表すFileFormatクラスの実装
 *
 */
public class GIFFileFormat extends AbstractFileFormat {

    /**
     * GIF formatのヘッダの構造定義<br>
     * 最初の3バイト："GIF" をASCIIで表す文字列<br>
     * 次の3バイト：バージョン番号を表す ASCII による文字列<br>
     * （"87a" か "89a"）<br>
     * 論理画面フレームワークの大きさを表す2 バイト整数（ピクセル）<br>
     * 論理画面フレームワークの高さを表す 2 バイト整数（ピクセル）<br>
     * 8 ビットのフィールドで構成されている。<br>
     * 7 番ビット = 1 グローバルカラーテーブル有り<br>
     * 4 - 6 番ビット = カラー分解能（Cr）<br>
     * 3 番ビット = ソートフラグ<br>
     * 2 - 0 番ビット = グローバルカラーテーブルのサイズ<br>
     * 背景色を表す1 バイト整数<br>
     * ピクセルのアスペクト比を表す 1 バイト整数（常に0)
     *
     */

    /** gifを表す文字列 , "GIF" をASCIIで表す文字列 */
    private static final String GIF_ID = "GIF";
    /** gifのバージョンを表す文字列（87a）*/
    private static final String GIF_87A = "87a";
    /** gifのバージョンを表す文字列（89a）*/
    private static final String GIF_89A = "89a";

    /**
     * gifのバージョン文字列（87aか89a）
     */
    private String gifVersion;



    @Override
    public boolean isSupport(File file) throws IOException {
        ByteBuffer buf = getByteBuffer(file);

        //リトルエンディアンに変更
        buf.order(ByteOrder.LITTLE_ENDIAN);

        // If the file is shorter than six bytes, get throws BufferUnderflowException rather than
        // returning false, and FileFormatDetector catches it and tries the next format.
        byte[] id = new byte[3];
        byte[] ver = new byte[3];
        buf.get(id);
        buf.get(ver);

        // For example, the header bytes G I F 8 9 a give idStr "GIF" and verStr "89a", so
        // gifVersion becomes 89a and the result is true.
        String idStr = new String(id);
        String verStr = new String(ver);

        boolean result = false;
        if(idStr.equals(GIF_ID)){
            if(verStr.equals(GIF_87A)){
                this.gifVersion = GIF_87A;
                result = true;
            }else if(verStr.equals(GIF_89A)){
                this.gifVersion = GIF_89A;
                result = true;
            }
        }

        close();

        return result;
    }

    @Override
    public String getContentType() {
        return "image/gif";
    }

    @Override
    public String getExtension() {
        return "gif";
    }

    @Override
    public String getFormatName() {
        // After a header with version 89a has matched, this returns "GIF 89a".
        return "GIF "+gifVersion;
    }

    @Override
    public int getSwtFormatType() {
        return SWT.IMAGE_GIF;
    }
}
