/*
 * Deprecated charset name constants, each equal to the string of one EncodingEnum constant. They
 * come in pairs, with two accepted names for the same charset, such as EUC_JP and EUC-JP.
 */
package jp.calvazo.util.encode;

@Deprecated
public interface Encoding {
    
    //UTF-8
    public static final String ENCODING_UTF_8 = "UTF-8";
    //JIS（自動判定)
    public static final String ENCODING_X_JIS_AUTO_DETECT = "x-JISAutoDetect";
    public static final String ENCODING_JIS_AUTO_DETECT = "JISAutoDetect";
    //JIS
    public static final String ENCODING_ISO_2022_JP = "ISO-2022-JP";
    public static final String ENCODING_ISO2022JP = "ISO2022JP";
    //EUC
    public static final String ENCODING_EUC_JP = "EUC_JP";
    public static final String ENCODING_EUC_JP_NIO = "EUC-JP";
    //Shift_JIS
    public static final String ENCODING_SJIS = "SJIS";
    public static final String ENCODING_SHIFT_JIS = "Shift_JIS";
    //Windows
    public static final String ENCODING_MS932 = "MS932";
    public static final String ENCODING_WINDOWS31J = "windows-31j";

}
