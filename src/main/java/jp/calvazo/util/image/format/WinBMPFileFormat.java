package jp.calvazo.util.image.format;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.eclipse.swt.SWT;

/**
 * Windows BMP形式を表すFileFormatクラスの実装
 *
 */
public class WinBMPFileFormat extends AbstractFileFormat {

    /**
     * Bitmapのヘッダの構造定義<br>
     * 種類を表す文字　"BM"　 2byte<br>
     * データの大きさ　サイズ[byte] 4byte ※未使用可<br>
     * アプリケーション向け フィールド 4byte<br>
     * ファイル先頭から画像データが始まる位置までのバイト数 4byte ※一般的にヘッダ終端位置の数値等になる<br>
     * ヘッダの大きさ　数値 4byte*<br>
     * 以降は Information Header の内容（判別には未使用）<br>
     * <p>
     * *  Windows V3 の Information Header
     *  Windows V3 では、4-byte の数値で Information Header のサイズを指定する。
     *
     */

    /** WindowsBMPのアプリケーションで共通のヘッダーsize. */
    private static final int WINDOWS_V3_HEADER_SIZE = 0x28; //40byte


    @Override
    public boolean isSupport(File file) throws IOException {
        ByteBuffer buf = getByteBuffer(file);

        //リトルエンディアンに変更
        buf.order(ByteOrder.LITTLE_ENDIAN);

        //先頭2バイトが"BM"、かつ0x0E(14)にあるInformation Header の size がWindowsV3のサイズであるかをチェック
        byte first = buf.get(); //0x42
        byte second = buf.get();//0x4D
        // Offset 14 = 2 (type) + 4 (size) + 4 (application field) + 4 (data offset), where the
        // Information Header size starts.
        buf.position(14);
        int headerSize = buf.getInt();

        // All three must hold. Bitmaps whose header size differs from 40 bytes are reported as
        // unsupported even when the first two bytes match.
        if(first == 0x42 && second == 0x4D && headerSize==WINDOWS_V3_HEADER_SIZE){
            close();
            return true;
        }else{
            close();
            return false;
        }
    }

    @Override
    public String getContentType() {
        return "image/bmp";
    }

    @Override
    public String getExtension() {
        return "bmp";
    }

    @Override
    public String getFormatName() {
        return "WindowsBMP";
    }

    @Override
    public int getSwtFormatType() {
        return SWT.IMAGE_BMP;
    }


}
