package jp.calvazo.util.image;

import java.io.File;
import java.io.IOException;

/**
 * 各ファイル形式の判別ロジックを共通化するためのインターフェース。
 *
 */
public interface FileFormat {

    /**
     * 引き数で与えたファイルが各ファイル形式であるかを判別
     * @param file 対象ファイル
     * @return 各ファイル形式の場合はtrue、それ以外はfalse
     * @throws IOException
     */
    public boolean isSupport(File file) throws IOException ;


    /**
     * 各ファイル形式の形式情報を取得する。
     * @return 各ファイル形式 情報
     */
    public FileFormatInfo getFileFormatInfo();
}
