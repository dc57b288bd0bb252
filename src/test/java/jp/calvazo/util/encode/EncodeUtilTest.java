package jp.calvazo.util.encode;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** The surefire JVM runs with -Duser.language=ja -Discp932=true, which turns conversion on. */
class EncodeUtilTest {

    @Test
    void convertsTheSevenCharactersBothWays() {
        // Each of the seven characters after 'a' converts to the character at the same position in
        // jis, while 'a' passes through unchanged.
        String cp932 = "a\uff0d\uff5e\uff3c\uffe0\uffe1\uffe2\u2225";
        // "\\" is a single backslash character.
        String jis = "a\u2212\u301c\\\u00a2\u00a3\u00ac\u2016";
        assertEquals(jis, EncodeUtil.toJIS(cp932));
        assertEquals(cp932, EncodeUtil.toCp932(jis));
    }

    @Test
    void decodesWithCharsets() throws Exception {
        assertEquals("日本語", EncodeUtil.getString("日本語".getBytes("Shift_JIS"), EncodingEnum.SHIFT_JIS.name));
        // An unknown charset name gives null instead of an exception, for both the byte and String
        // overloads.
        assertNull(EncodeUtil.getString(new byte[] { 65 }, "no-such-charset"));
        assertNull(EncodeUtil.getString("A", "no-such-charset"));
        assertEquals("日本", EncodeUtil.getString("日本", "UTF-8"));
        // With an unknown charset the input comes back unchanged.
        assertEquals("abc", EncodeUtil.convertEncode("abc", "no-such-charset"));
        // The expected value is the UTF-8 bytes of the input read back as ISO-8859-1.
        assertEquals(new String("日本".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1),
                EncodeUtil.convertEncode("日本", "ISO-8859-1"));
        assertEquals("abc", EncodeUtil.toEuc("abc"));
        // Every enum value's toString must name a charset this JVM supports.
        for (EncodingEnum encoding : EncodingEnum.values()) {
            assertTrue(Charset.isSupported(encoding.toString()), encoding.name());
        }
        assertEquals(Encoding.ENCODING_EUC_JP_NIO, EncodingEnum.EUC_JP_NIO.name);
    }
}
