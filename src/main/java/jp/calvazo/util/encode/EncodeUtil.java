/*
 * Converts strings between character forms: toJIS and toCp932 swap the same seven character pairs
 * in opposite directions, but only when the class-load check has set isCp932, and otherwise return
 * their input unchanged. The remaining methods decode a string's default-charset bytes, or a byte
 * array, under a named charset, and return the input or null when that charset is unsupported.
 */
package jp.calvazo.util.encode;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class EncodeUtil {

    static {
        // Runs once at class load. isCp932 becomes true only when the default locale language is
        // "ja" and either the iscp932 system property parses as true or os.name equals one of
        // three exact names.
        isCp932 = false;
        String cp932Property = System.getProperty("iscp932");
        String os = System.getProperty("os.name");
        if (Locale.getDefault().getLanguage().equals("ja")) {
            if (cp932Property != null && Boolean.parseBoolean(cp932Property)) {
                isCp932 = true;
            } else if (os != null
                    && (os.equals("Windows 95") || os.equals("Windows NT") || os.equals("Windows XP"))) {
                isCp932 = true;
            }
        }
    }
    /**
     * This field has no initializer, so the value set by the static block above stands; an
     * initializer added here would run after the block and reset it.
     */
    private static boolean isCp932;

    private EncodeUtil() {
    }

    public static String toJIS(String s) {
        if (!isCp932) {
            return s;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            switch (c) {
                case 0xff0d:
                    c = 0x2212;
                    break;

                case 0xff5e:
                    c = 0x301c;
                    break;

                case 0xff3c:
                    c = '\\';
                    break;

                case 0xffe0:
                    c = '\242';
                    break;

                case 0xffe1:
                    c = '\243';
                    break;

                case 0xffe2:
                    c = '\254';
                    break;

                case 0x2225:
                    c = 0x2016;
                    break;

                default:
                    break;
            }
            sb.append(c);
        }
        return new String(sb);
    }

    /**
     * Each char is mapped on its own, so toJIS restores a string that went through toCp932, unless
     * the input already held one of toCp932's output characters, which toJIS then changes.
     */
    public static String toCp932(String s) {
        if (!isCp932) {
            return s;
        }
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            switch (c) {
                case 0x2212:
                    c = 0xff0d;
                    break;

                case 0x301c:
                    c = 0xff5e;
                    break;

                case '\\':
                    c = 0xff3c;
                    break;

                case '\242':
                    c = 0xffe0;
                    break;

                case '\243':
                    c = 0xffe1;
                    break;

                case '\254':
                    c = 0xffe2;
                    break;

                case 0x2016:
                    c = 0x2225;
                    break;

                default:
                    break;
            }
            sb.append(c);
        }
        return new String(sb);
    }

    /**
     * 文字コードを変換します。
     */
    public static String convertEncode( String target, String charset ){
        try {
            // getBytes() encodes with the JVM's default charset, so the result depends on that
            // default; an unsupported charset returns target as it is.
            return new String(target.getBytes(), charset);
        } catch (UnsupportedEncodingException ex) {
            return target;
        }
    }

    /**
     * 文字列をEUCに変換します。
     */
    public static String toEuc( String target ){
        try {
            return new String(target.getBytes(), EncodingEnum.EUC_JP.name );
        } catch (UnsupportedEncodingException ex) {
            return target;
        }
    }

    /**
     * バイトデータ(byte[])からエンコードを指定してStringを作成します。
     */
    public static String getString(byte[] bytes, String charSet ){
        try {
            return new String(bytes, charSet );
        } catch (UnsupportedEncodingException ex) {
            // Unlike convertEncode, this returns null for an unsupported charset.
            return null;
        }
    }

    /**
     * 文字列のバイトデータを指定された文字コードの文字としてString取り込みを行う
     */
    public static String getString(String string, String charSet) {

        try {
            return new String(string.getBytes(), charSet);
        } catch (UnsupportedEncodingException ex) {
        }
        return null;
    }
}
