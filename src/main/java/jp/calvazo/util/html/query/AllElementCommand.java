/*
 * Handles the backslash step that HtmlQuery substitutes for a leading "//", returning every
 * element inside a Segment target.
 */
package jp.calvazo.util.html.query;

import au.id.jericho.lib.html.Segment;

public class AllElementCommand implements QueryCommand {

	public static final String ALL_ELEMENT_COMMAND_STR = "\\";

	public boolean matches(Object target, String command) {
		if(target instanceof Segment && ALL_ELEMENT_COMMAND_STR.equals(command)) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public Object process(Object target, String command) {
		return ((Segment)target).findAllElements();
	}
}
