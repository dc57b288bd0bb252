package jp.calvazo.util;

public class StringUtil {

    private StringUtil() {
    }

    /**
     * Gives "" for null and the string itself otherwise.
     */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
