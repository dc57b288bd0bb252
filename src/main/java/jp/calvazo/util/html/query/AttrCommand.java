/*
 * Handles "@name" steps by reading an attribute from the current element or from each element in a
 * list. A single element gives its value as is, and a list gives the non-null values joined by
 * commas.
 */
package jp.calvazo.util.html.query;

import au.id.jericho.lib.html.Element;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AttrCommand implements QueryCommand {
	
	/**
	 * Only letters may follow the @, so a name with digits or hyphens matches neither this nor any
	 * other command.
	 */
	private static final String REGEX =
		"@[A-Za-z]+";
	
	private Pattern pattern;
	
	public AttrCommand() {
		pattern = Pattern.compile(REGEX);
	}
	
	public boolean matches(Object target, String command) {
		if((target instanceof Element) == false && (target instanceof List< ? >) == false) {
			return false;
		}
		Matcher matcher = pattern.matcher(command);
		return matcher.matches();
	}
	
	public Object process(Object target, String command) {
		String attrName = command.substring(1);
		if(target instanceof Element) {
			Element element = (Element)target;
			return element.getAttributeValue(attrName);
		}
		else if(target instanceof List< ? >) {
			// For example, ids "a", none and "b" give "a,b"; no values at all give an empty
			// string, which lets the query continue.
			List<Element> elements = castElementList(target);
			StringBuffer buf = new StringBuffer();
			boolean first = true;
			for(Element element : elements) {
				String value = element.getAttributeValue(attrName);
				if(value != null) {
					if(first == false) {
						buf.append(",");
					}
					else {
						first = false;
					}
					buf.append(value);
				}
			}
			return buf.toString();
		}
		else {
			return "";
		}
	}
	
	@SuppressWarnings("unchecked")
	private List<Element> castElementList(Object target) {
		return (List<Element>)target;
	}
}
