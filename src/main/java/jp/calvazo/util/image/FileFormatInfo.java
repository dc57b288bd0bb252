package jp.calvazo.util.image;

/**
 * ファイルが各ファイル形式である場合の固有の情報。
 * 
 */
public interface FileFormatInfo {

    /**
     * フォーマット名を取得する。
     *
     * @return フォーマット名
     */
    public String getFormatName();


    /**
     * 拡張子を取得する。
     *
     * @return 拡張子
     */
    public String getExtension();


    /**
     * 対応するコンテントタイプを返します。
     *
     * @return this format's content type
     */
    public String getContentType();


    /**
     * SWTでサポートされるイメージ形式のタイプを取得する。
     *
     * @return SWTでサポートされるイメージ形式を表す値。
     */
    public int getSwtFormatType();
}
