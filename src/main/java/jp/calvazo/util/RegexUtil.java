package jp.calvazo.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {

    /**
     * Compiled patterns are keyed by the decimal flags, a colon and the regex, so "\\d+" with flags
     * 2 is stored under "2:\\d+". Entries are never removed.
     */
    private static final Map<String, Pattern> patternCache = new HashMap<String, Pattern>();

    /**
     * Returns the given group of the first match only, or null when nothing matches. Index 0 is
     * the whole match.
     */
    public static String parseText(String text, String regex, int index, int flags) {
        Pattern pattern = getPattern(regex, flags);
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return matcher.group(index);
        }
        return null;
    }

    /**
     * 
     * @param text       対象の文字列を指定
     * @param regex        正規表現
     * @param index        取得したいグループ番号または、0(全体取得時)
     */
    public static String parseText(String text, String regex, int index){
        return parseText(text, regex, index, 0);
    }

    /**
     * Holds groups 1 to groupCount of the first match. Group 0 is left out, so a regex without
     * groups yields an empty array.
     */
    public static String[] parseTexts(String text, String regex, int flags){
        Pattern pattern = getPattern(regex, flags);
        Matcher matcher = pattern.matcher(text);
        if(matcher.find()){
            int count = matcher.groupCount();
            String[] result = new String[count];
            for( int i = 0; i < count; i++ ){
                result[i] = matcher.group( i + 1 );
            }
            return result;
        }else{
            return null;
        }
    }

    /**
     * 一致したテキストをグループに分け、分けられた一部のテキストを抽出します。
     * 一致しない場合は null を返します。
     * @param text                対象の文字列を指定
     */
    public static String[] parseTexts(String text, String regex){
        return parseTexts(text, regex, 0);
    }

    public static Pattern getPattern(String regex, int flags) {
        String key = flags + ":" + regex;
        Pattern pattern = patternCache.get(key);
        if (pattern != null) {
            return pattern;
        }
        pattern = Pattern.compile(regex, flags);
        patternCache.put(key, pattern);
        return pattern;
    }

    public static Pattern getPattern(String regex){
        return getPattern(regex, 0);
    }
}
