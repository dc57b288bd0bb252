/*
 * Handles an empty step, as produced by a leading "/" or by "//" inside a query, by returning the
 * segment's child elements.
 */
package jp.calvazo.util.html.query;

import au.id.jericho.lib.html.Segment;

public class ChildElementCommand implements QueryCommand {

	public boolean matches(Object target, String command) {
		if(target instanceof Segment && "".equals(command)) {
			return true;
		}
		else {
			return false;
		}
	}

	public Object process(Object target, String command) {
		return ((Segment)target).getChildElements();
	}

}
