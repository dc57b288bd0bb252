/*
 * Helpers over the Jericho HTML parser for finding elements by name or class, pulling text from
 * segments, splitting and escaping HTML strings, and printing an element tree to a Writer.
 * extractText collects only the text directly inside a segment's outermost element, and the view
 * methods reuse it to print each element's own text after its children. The finder methods return
 * null rather than throwing when nothing matches.
 */
package jp.calvazo.util.html;

import au.id.jericho.lib.html.Attribute;
import au.id.jericho.lib.html.Attributes;
import au.id.jericho.lib.html.Element;
import au.id.jericho.lib.html.EndTag;
import au.id.jericho.lib.html.Segment;
import au.id.jericho.lib.html.Source;
import au.id.jericho.lib.html.StartTag;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class HtmlUtil {

	private HtmlUtil() {}
	
	public static Source createSource(String html) {
		return new Source(html);
	}
	
	public static Element findElementByClass(Segment segment, String className) {
		return findElementByClass(segment, className, 0);
	}
	
	/**
	 * index is zero-based; a null list from the library or too few matches gives null.
	 */
	public static Element findElementByClass(Segment segment, String className, int index) {
		List<Element> elements = segment.findAllElements("class", className, true);
		if(elements != null && elements.size() > index) {
			return elements.get(index);
		}
		return null;
	}
	
	public static Element findFirstElement(Segment segment, String elementName) {
		List<Element> elements = findAllElements(segment, elementName);
		if(elements != null && elements.size() > 0) {
			return elements.get(0);
		}
		return null;
	}
	
	public static String extractText(Segment segment) {
		if(segment == null) {
			return null;
		}
		
		StringBuffer result = new StringBuffer(128);
		// The stack holds open start tags that have end tags, and text nodes are kept only at
		// depth one, directly inside the outermost such element. For <p>a<b>c</b>d</p> this yields
		// "ad".
		Stack<Segment> segStack = new Stack<Segment>();		
		Iterator<Segment> itr = getNodeIterator(segment);
		while(itr.hasNext()) {
			Segment seg = itr.next();
			if(seg instanceof StartTag) {
				Element element = ((StartTag)seg).getElement();
				// Start tags without an end tag never open a level, so the text after them stays
				// at the current depth.
				if(element.getEndTag() != null) {
					segStack.push(seg);
				}
			}
			else if(seg instanceof EndTag) {
				Element element = ((EndTag)seg).getElement();
				// An end tag closes the innermost open level without checking that the names
				// agree.
				if(element != null && segStack.empty() == false) {
					segStack.pop();
				}
			}
			else {
				if(segStack.size() == 1) {
					result.append(seg.getTextExtractor().toString());
				}
			}			
		}
		return result.toString();
	}
	
	/**
	 * Unlike extractText, this keeps the text of every nesting level.
	 */
	public static String eliminateTags(String html) {
		Source source = createSource(html);
		return source.getTextExtractor().toString();
	}
	
	public static List<Element> findAllElements(Segment segment, String tag) {
		return segment.findAllElements(tag);
	}	
	
	public static Iterator<Segment> getNodeIterator(Segment segment) {
		return segment.getNodeIterator();
	}	
	
	public static List<Element> getChildElements(Element element) {
		return element.getChildElements();
	}
	
	/**
	 * HTMLを指定された区切り文字列で分割する。
	 * 戻り値の結果からは区切り文字列は無くなる。
	 * 
	 * @param html 対象となるHTML
	 * @param marker 区切り文字列
	 * @return 分割されたHTML
	 */
	@Deprecated
	public static List<String> splitHtml(String html, String marker) {
		ArrayList<String> parts = new ArrayList<String>();
		int prevPos = 0;
		int pos = 0;
		// Each marker match ends a part and is skipped. The rest after the last match is always
		// added, so "a--b--" split on "--" gives "a", "b" and "", and a string without the marker
		// gives a one-item list.
		while((pos = html.indexOf(marker, pos)) != -1) {
			parts.add(html.substring(prevPos, pos));
			pos += marker.length();
			prevPos = pos;
		}
		parts.add(html.substring(prevPos, html.length()));
		return parts;
	}
	
	public static void viewSource(Writer writer, Source source, String indent)
		throws IOException
	{
		Element element;
		int pos = 0;
		// Starting each search at the previous element's end visits only top-level elements;
		// nested ones are printed by viewElement's recursion.
		while((element = source.findNextElement(pos)) != null) {
			viewElement(writer, element, indent, "");
			pos = element.getEnd();
		}
		writer.flush();
	}
	
	public static void viewElement(Writer writer, Element element, String indent)
		throws IOException
	{
		viewElement(writer, element, indent, "");
	}
	
	private static void viewElement(
			Writer writer,
			Element element,
			String indent,
			String currentIndent)
		throws IOException
	{
		// currentIndent grows by indent at each nesting level, starting from the empty string.
		writer.write(currentIndent + "<" + element.getName());
		viewAttribute(writer, element);
		writer.write(">\n");
		
		List<Element> children = getChildElements(element);
		for(Element child : children) {
			viewElement(writer, child, indent, currentIndent + indent);
		}
		
		// Text directly inside the element is printed after all child elements, so the source
		// order of text and children is not kept.
		String text = extractText(element);
		if(text != null && ! "".equals(text)) {
			writer.write(currentIndent + indent + text + "\n");
		}
		
		writer.write(currentIndent + "</" + element.getName() + ">\n");
	}
	
	private static void viewAttribute(Writer writer, Element element)
		throws IOException
	{
		Attributes attributes = element.getAttributes();
		if(attributes == null) {
			return;
		}
		
		Iterator< ? > itr = attributes.iterator();
		while(itr.hasNext()) {
			Attribute attribute = (Attribute)itr.next();
			writer.write(" " + attribute.getName() + "=\"" + attribute.getValue() + "\"");
		}
	}
	
	/**
	 * HTML文字列をエスケープする.
	 * 
	 * @param str 対象となる文字列.
	 * @return エスケープ処理後の文字列.
	 *         ただし, 渡される引数が null の場合は null を返却する
	 */
	public static String escapeHtml(String str) {
		if(str == null) {
			return null;
		}
		
		int size = str.length();
		// The buffer starts at the input length and grows as the entities lengthen the output.
		StringBuilder buf = new StringBuilder(size);
		for(int i = 0; i < size; i++) {
			char ch = str.charAt(i);
			// Newlines become a line break tag followed by the newline. Because '&' is replaced
			// like any other character, input that is already escaped gets escaped again, e.g.
			// "&amp;" becomes "&amp;amp;".
			switch(ch) {
			case '\n':
				buf.append("<br />\n");
				break;
			case '&':
				buf.append("&amp;");
				break;
			case '"':
				buf.append("&quot;");
				break;
			case '<':
				buf.append("&lt;");
				break;
			case '>':
				buf.append("&gt;");
				break;
			default:
				buf.append(ch);
			}
		}
		
		return buf.toString();
	}
}
