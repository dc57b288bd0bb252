/*
 * Unit tests for AssertionUtil's argument checks, RegexUtil's group extraction and pattern cache,
 * and StackTraceUtil's lookup of the running method at a given stack depth. Each refusal goes
 * through assertRefused, which also needs the exception message to begin with the argument name
 * passed in.
 */
package jp.calvazo.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class CoreTest {

    /**
     * Passes only if check throws IllegalArgumentException whose message starts with prefix; each
     * case uses its own name so a message can't match the wrong check.
     */
    private static void assertRefused(String prefix, Executable check) {
        assertTrue(assertThrows(IllegalArgumentException.class, check).getMessage().startsWith(prefix));
    }

    @Test
    void assertionsPassGoodValuesAndNameBadOnes() {
        // An empty string passes assertNotNull but fails assertNotEmpty (n2).
        AssertionUtil.assertNotNull("a", "");
        AssertionUtil.assertNotEmpty("a", "x");
        AssertionUtil.assertInstanceOf("a", CharSequence.class, "x");
        AssertionUtil.assertLargerThanZero("a", 1);
        AssertionUtil.assertLargerThanZero("a", 1L);
        AssertionUtil.assertZeroOrMore("a", 0);
        AssertionUtil.assertZeroOrMore("a", 0L);
        assertRefused("n1", () -> AssertionUtil.assertNotNull("n1", null));
        assertRefused("n2", () -> AssertionUtil.assertNotEmpty("n2", ""));
        assertRefused("n3", () -> AssertionUtil.assertNotEmpty("n3", null));
        assertRefused("n4", () -> AssertionUtil.assertInstanceOf("n4", Integer.class, "x"));
        // Zero is refused here, yet accepted by assertZeroOrMore above.
        assertRefused("n5", () -> AssertionUtil.assertLargerThanZero("n5", 0));
        assertRefused("n6", () -> AssertionUtil.assertLargerThanZero("n6", 0L));
        assertRefused("n7", () -> AssertionUtil.assertZeroOrMore("n7", -1));
        assertRefused("n8", () -> AssertionUtil.assertZeroOrMore("n8", -1L));
    }

    @Test
    void extractsGroupsWithCachedPatterns() {
        // The first match is "a12", whose group 1 is "12".
        assertEquals("12", RegexUtil.parseText("a12 b34", "[a-z](\\d+)", 1));
        // Group 0 is the whole match; the flag lets "b" match "B34".
        assertEquals("B34", RegexUtil.parseText("a12 B34", "b(\\d+)", 0, Pattern.CASE_INSENSITIVE));
        assertNull(RegexUtil.parseText("abc", "\\d", 0));
        // Gives groups 1 and 2 of the first match only, without group 0.
        assertArrayEquals(new String[] { "a", "12" }, RegexUtil.parseTexts("a12 b34", "([a-z])(\\d+)"));
        assertNull(RegexUtil.parseTexts("abc", "(\\d)"));
        // The same regex and flags give the same cached Pattern; other flags give another.
        assertSame(RegexUtil.getPattern("x+", 2), RegexUtil.getPattern("x+", 2));
        assertNotSame(RegexUtil.getPattern("x+"), RegexUtil.getPattern("x+", 2));
    }

    @Test
    void namesExecutingMethod() {
        assertEquals("namesExecutingMethod", StackTraceUtil.getExecutingMethodName());
        assertEquals("namesExecutingMethod", StackTraceUtil.getExecutingMethodName(0));
        assertEquals("caller", caller());
        // A depth past the stack gives "" rather than an exception.
        assertEquals("", StackTraceUtil.getExecutingMethodName(10000));
    }

    private String caller() {
        return callee();
    }

    private String callee() {
        // Depth 1 names the method that called this one, so caller() gets "caller".
        return StackTraceUtil.getExecutingMethodName(1);
    }
}
