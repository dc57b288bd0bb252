/*
 * Handles the ".." step by moving from an element to its parent; a null parent makes HtmlQuery end
 * the query.
 */
package jp.calvazo.util.html.query;

import au.id.jericho.lib.html.Element;

public class ParentCommand implements QueryCommand {
	
	public boolean matches(Object target, String command) {
		if(target instanceof Element && "..".equals(command)) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public Object process(Object target, String command) {
		return ((Element)target).getParentElement();
	}
}
