/*
 * Handles the "." step by returning the element unchanged; only Element targets are accepted, so
 * on a list the step fails.
 */
package jp.calvazo.util.html.query;

import au.id.jericho.lib.html.Element;

public class CurrentCommand implements QueryCommand {

	public boolean matches(Object target, String command) {
		if(target instanceof Element && ".".equals(command)) {
			return true;
		}
		else {
			return false;
		}
	}

	public Object process(Object target, String command) {
		return target;
	}
}
