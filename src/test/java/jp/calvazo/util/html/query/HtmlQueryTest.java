/*
 * Runs path queries through HtmlQuery on one fixed page with three divs. It covers // and / steps,
 * attribute and position predicates, text(), . and .., and what each entry point returns when
 * nothing matches.
 */
package jp.calvazo.util.html.query;

import static org.junit.jupiter.api.Assertions.*;

import jp.calvazo.util.html.HtmlUtil;

import org.junit.jupiter.api.Test;

import au.id.jericho.lib.html.Source;

class HtmlQueryTest {

    private final Source page = HtmlUtil.createSource("<html><body><div class='x'><a href='/1'>one</a></div>"
            + "<div class='x'><a href='/2'>two</a><a>three</a></div><div class='y'><span>s</span></div></body></html>");

    @Test
    void queriesSteps() {
        // Attribute values from several matches are joined with commas; the a without href adds
        // nothing.
        assertEquals("/1,/2", HtmlQuery.queryString(page, "//a/@href"));
        // Positions are 1-based, and text() results are joined with newlines.
        assertEquals("two\nthree", HtmlQuery.queryString(page, "//div[@class='x'][2]/a/text()"));
        assertEquals("s", HtmlQuery.queryString(page, "//div[@class='y']/span[1]/text()"));
        assertEquals("/1", HtmlQuery.queryString(page, "/body/div[1]/./a[1]/@href"));
        // The .. step goes from the span back up to its div with class y.
        assertEquals("y", HtmlQuery.queryElement(page, "/body/div[3]/span[1]/..").getAttributeValue("class"));
        assertEquals(3, HtmlQuery.queryElements(page, "/body/div").size());
        assertEquals("div", HtmlQuery.queryElement(page, "/body/div").getName());
    }

    @Test
    void failsOnNoMatch() {
        assertNull(HtmlQuery.query(page, "//table[1]"));
        // Elements alone, with no text or attribute step, give no string and so null.
        assertNull(HtmlQuery.queryString(page, "//div"));
        assertTrue(HtmlQuery.queryElements(page, "//table").isEmpty());
        assertNull(HtmlQuery.queryElement(page, "//table"));
    }
}
