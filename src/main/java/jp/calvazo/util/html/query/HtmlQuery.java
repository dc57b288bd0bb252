/*
 * Evaluates slash-separated path queries against a parsed HTML segment. query splits the path into
 * steps and feeds each step's result to the next. For each step it uses the first QueryCommand in
 * commandList whose matches accepts the current target and step. A step that no command takes, or
 * that yields null, ends the query with a warning log and null. The three typed variants run query
 * and narrow the result to a String, a list or one element.
 */
package jp.calvazo.util.html.query;

import au.id.jericho.lib.html.Element;
import au.id.jericho.lib.html.Segment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HtmlQuery {
	
	private static final Log log = LogFactory.getLog(HtmlQuery.class);
	
	private static final List<QueryCommand> commandList = new ArrayList<QueryCommand>();
	static {
		commandList.add(new AllElementCommand());
		commandList.add(new AttrCommand());
		commandList.add(new TextCommand());
		commandList.add(new ChildElementCommand());
		commandList.add(new CurrentCommand());
		commandList.add(new ParentCommand());
		commandList.add(new ElementCommand());
	}
	
	public static Object query(Segment segment, String query) {
		if(segment == null || query == null) {
			return null;
		}
		
		// 最初が "//" ならば "\" に変換しておく.
		// こうしておくことで特殊ケースを考えずに済む.
		if(query.startsWith("//")) {
			// For example, //div/@id becomes \/div/@id and splits into \, div and @id. These
			// select all elements, then the div children of those elements, then their id values
			// joined by commas.
			query = AllElementCommand.ALL_ELEMENT_COMMAND_STR + query.substring(1);
		}
		
		// split drops trailing empty strings, so "div/" runs as "div", while a leading single
		// slash gives an empty first step.
		String[] commands = query.split("/");
		Object next = segment;
		for(int i = 0; i < commands.length; i++) {
			Object result = processCommand(next, commands[i]);
			if(result == null) {
				logQueryFailed(segment, query);
				return null;
			}
			next = result;
		}
		
		return next;
	}
	
	public static String queryString(Segment segment, String query) {
		Object result = query(segment, query);
		if(result != null && result instanceof String) {
			return (String)result;
		}
		else {
			logQueryFailed(segment, query);
			return null;
		}
	}
	
	@SuppressWarnings("unchecked")
	public static List<Element> queryElements(Segment segment, String query) {
		Object result = query(segment, query);
		if(result != null && result instanceof List< ? >) {
			return (List<Element>)result;
		}
		else {
			// A null or non-list result becomes an empty list, and no warning is logged here.
			return new ArrayList<Element>(0);
		}
	}
	
	@SuppressWarnings("unchecked")
	public static Element queryElement(Segment segment, String query) {
		Object result = query(segment, query);
		if(result != null) {
			// A list yields its first element, and an empty list counts as a failure.
			if(result instanceof List< ? >) {
				List<Element> resultList = (List<Element>)result;
				if(resultList.size() > 0) {
					return resultList.get(0);
				}
				else {
					logQueryFailed(segment, query);
					return null;
				}
			}
			else if(result instanceof Element) {
				return (Element)result;
			}
			else {
				logQueryFailed(segment, query);
				return null;
			}
		}
		else {
			logQueryFailed(segment, query);
			return null;
		}
	}
	
	private static Object processCommand(Object target, String command) {
		for(QueryCommand queryCommand : commandList) {
			if(queryCommand.matches(target, command)) {
				return queryCommand.process(target, command);
			}
		}
		return null;
	}
	
	private static void logQueryFailed(Segment segment, String query) {
		log.warn("QueryFailed.\n   Query:" + query + "\n  Target:" + segment);
	}
}
