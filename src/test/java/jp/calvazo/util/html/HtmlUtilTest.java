/*
 * Exercises HtmlUtil's helpers on small fixed pages. It covers element lookup by class, tag and
 * index, child and text extraction, tag stripping, splitting, escaping, and the indented outline
 * that viewSource writes.
 */
package jp.calvazo.util.html;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

import au.id.jericho.lib.html.Source;
import au.id.jericho.lib.html.StartTag;

class HtmlUtilTest {

    @Test
    void findsElementsAndText() {
        Source source = HtmlUtil.createSource(
                "<html><body><div class='x'>one</div><p class='x'>a<b>c</b>d<br>e</p></body></html>");
        assertEquals("div", HtmlUtil.findElementByClass(source, "x").getName());
        // The index counts from zero among elements with class x, so index 2 is past the two
        // matches and gives null.
        assertEquals("p", HtmlUtil.findElementByClass(source, "x", 1).getName());
        assertNull(HtmlUtil.findElementByClass(source, "x", 2));
        assertNull(HtmlUtil.findFirstElement(source, "table"));
        // Only body's direct children, the div and the p, are counted.
        assertEquals(2, HtmlUtil.getChildElements(HtmlUtil.findFirstElement(source, "body")).size());
        assertEquals(1, HtmlUtil.findAllElements(source, "b").size());
        Iterator<?> nodes = HtmlUtil.getNodeIterator(source);
        assertTrue(nodes.next() instanceof StartTag);
        // Text inside the nested b and the br is left out, leaving "ade".
        assertEquals("ade", HtmlUtil.extractText(HtmlUtil.findFirstElement(source, "p")));
        // The text of separate p elements is joined with a space.
        assertEquals("ac d", HtmlUtil.eliminateTags("<p>a<b>c</b></p><p>d</p>"));
    }

    @Test
    void splitsAndEscapes() {
        // A trailing separator leaves a final empty string.
        assertEquals(Arrays.asList("a", "b", ""), HtmlUtil.splitHtml("a<hr>b<hr>", "<hr>"));
        // Newlines become "<br />" plus newline, and an existing entity's ampersand is escaped
        // again.
        assertEquals("&lt;a href=&quot;x&quot;&gt;&amp;amp;<br />\n", HtmlUtil.escapeHtml("<a href=\"x\">&amp;\n"));
        assertNull(HtmlUtil.escapeHtml(null));
    }

    @Test
    void viewsOutline() throws Exception {
        StringWriter writer = new StringWriter();
        HtmlUtil.viewSource(writer, HtmlUtil.createSource("<html><body class=\"c\">t<b>x</b></body></html><p>z</p>"), "  ");
        // The expected outline lists the child element b before the text t, indents one level per
        // depth, and starts the second top-level element p at the margin again.
        assertEquals("<html>\n  <body class=\"c\">\n    <b>\n      x\n    </b>\n    t\n  </body>\n</html>\n<p>\n  z\n</p>\n",
                writer.toString());
    }
}
