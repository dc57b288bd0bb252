/*
 * Charset names as enum constants, where toString returns the charset string instead of the
 * constant name.
 */
package jp.calvazo.util.encode;

public enum EncodingEnum {
    //UTF-8
    UTF_8("UTF-8"),
    //JIS（自動判定)
    X_JIS_AUTO_DETECT("x-JISAutoDetect"),
    JIS_AUTO_DETECT("JISAutoDetect"),
    //JIS
    ISO_2022_JP("ISO-2022-JP"),
    ISO2022JP("ISO2022JP"),
    //EUC
    EUC_JP("EUC_JP"),
    EUC_JP_NIO("EUC-JP"),
    //Shift_JIS
    SJIS("SJIS"),
    SHIFT_JIS("Shift_JIS"),
    //Windows
    MS932("MS932"),
    WINDOWS31J("windows-31j"),
    ;
    
    /**
     * Differs from Enum.name(): for EUC_JP_NIO this field is "EUC-JP", while name() returns
     * "EUC_JP_NIO".
     */
    public final String name;
    
    private EncodingEnum(String code){
        this.name = code;
    }
    public String toString(){ return name; }
}
