/*
 * Handles the "text()" step. A single segment gives, through HtmlUtil.extractText, only the text
 * directly inside its outermost element. A list gives the full text of each segment, nested text
 * included, joined by newlines.
 */
package jp.calvazo.util.html.query;

import au.id.jericho.lib.html.Segment;

import java.util.Iterator;
import java.util.List;

import jp.calvazo.util.html.HtmlUtil;

public class TextCommand implements QueryCommand {

	public boolean matches(Object target, String command) {
		if(
			((target instanceof Segment) == false &&
			 (target instanceof List< ? >) == false) ||
			 "text()".equals(command) == false
		) {
			return false;
		}
		else {
			return true;
		}
	}

	public Object process(Object target, String command) {
		if(target instanceof List< ? >) {
			StringBuffer buf = new StringBuffer(1024);
			Iterator< ? > itr = ((List< ? >)target).iterator();
			boolean first = true;
			while(itr.hasNext()) {
				Object obj = itr.next();
				// List items that are not segments are skipped without adding a separator.
				if(obj instanceof Segment) {
					if(first == false) {
						buf.append("\n");
					}
					else {
						first = false;
					}
					buf.append(((Segment)obj).getTextExtractor().toString());
				}
			}
			return buf.toString();
		}
		else if(target instanceof Segment) {
			return HtmlUtil.extractText((Segment)target);
		}
		else {
			return target.toString();
		}
	}
}
