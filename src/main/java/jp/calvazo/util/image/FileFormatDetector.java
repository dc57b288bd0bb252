/*
 * Finds a file's image format by loading, for each name in FORMATS, the matching class in the
 * format package, asking a fresh instance whether it supports the file, and returning that
 * instance's info, or null if none match. A name whose class cannot be found is set to null in the
 * static array, so every later call skips it.
 */
package jp.calvazo.util.image;

import java.io.File;

/**
 * ファイルフォーマット
 */
public class FileFormatDetector {

    /** 検索対象のパッケージ */
    private static final String FORMAT_PACKAGE = "jp.calvazo.util.image.format";
    /** 検索対象のクラスのサフィックス */
    private static final String FORMAT_SUFFIX = "FileFormat";
    /** 判別対象のファイルタイプのクラス名 */
    private static final String[] FORMATS = new String[] { "WinBMP", "GIF", "JPEG", "PNG" };

    /**
     * ファイルのフォーマットを判別する
     * @param file 対象ファイル
     * @return 判別結果
     */
    public static FileFormatInfo detect(File file) {
        // Array order sets priority, and the first format whose check passes wins.
        for (int i = 0; i < FORMATS.length; i++) {

            if (FORMATS[i] != null) {
                try {
                    // For example, "GIF" resolves to
                    // jp.calvazo.util.image.format.GIFFileFormat.
                    Class<?> clazz = Class.forName(FORMAT_PACKAGE + "." + FORMATS[i] + FORMAT_SUFFIX);
                    // A new instance is made for each check because GIFFileFormat keeps the
                    // detected version as instance state.
                    FileFormat fileFormat = (FileFormat) clazz.newInstance();
                    if (fileFormat.isSupport(file)){
                        return fileFormat.getFileFormatInfo();
                    }else{
                        continue;
                    }
                } catch (ClassNotFoundException ex) {
                    //見つからないクラスは以後の判別対象から外す
                    FORMATS[i] = null;
                } catch (Exception ex) {
                    //判別に失敗した形式は無視する
                }
            }
        }

        //どの形式にも該当しない場合
        return null;
    }
}
