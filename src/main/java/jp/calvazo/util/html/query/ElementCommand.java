/*
 * Handles path steps that select child elements by tag name, attribute value and one-based
 * position, in the form tag[@attr='value'][n] with every part optional. process gathers the direct
 * children of the target element, or of each element in a target list, and filters them. It
 * returns the whole filtered list, or, when a position is given, one element or null. process
 * expects a command that matches has already accepted.
 */
package jp.calvazo.util.html.query;

import au.id.jericho.lib.html.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElementCommand implements QueryCommand {
	
	private static final String REGEX =
		"([A-Za-z0-9_]+)?" + "(\\[@([A-Za-z]+)='([^']*)'\\])?" +"(\\[([0-9]+)\\])?";
	
	private Pattern pattern;
	
	public ElementCommand() {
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
		Matcher matcher = pattern.matcher(command);
		matcher.find();
		// Optional parts that are absent give null groups, and these nulls choose the branch
		// below.
		String tag = matcher.group(1);
		String attrName = matcher.group(3);
		String attrValue = matcher.group(4);
		String index = matcher.group(6);
		
		List<Element> targetList = getTargetList(target);
		if(targetList == null) {
			return null;
		}
		else if(tag != null) {
			if(attrName != null) {
				List<Element> elements = findElements(targetList, tag, attrName, attrValue);
				return getElementAt(normalizeIndex(index), elements);
			}
			else {
				List<Element> elements = findElements(targetList, tag);
				return getElementAt(normalizeIndex(index), elements);
			}
		}
		else if(attrName != null) {
			List<Element> elements = findElements(targetList, attrName, attrValue);
			return getElementAt(normalizeIndex(index), elements);
		}
		else {
			return getElementAt(normalizeIndex(index), targetList);
		}
	}
	
	/**
	 * 正規表現でマッチングされたインデックスの文字列に対して,
	 * Java言語の0始まりのインデックスへ正規化を行う.
	 *
	 * @param indexStr インデックスがある場合: 0以上の数字の文字列.
	 *                 インデックスが無い場合: null
	 *                 
	 * @return Java言語の0始まりのインデックス.
	 *         引数がnullの場合は -1
	 */
	private int normalizeIndex(String indexStr) {
		// Positions are one-based, so "3" gives 2. "0" is raised to 0 like "1", and -1 stands for
		// no position.
		int idx = -1;
		if(indexStr != null) {
			idx = Integer.parseInt(indexStr) - 1;
			idx = (idx < 0) ? 0 : idx;
		}
		return idx;
	}
	
	private Object getElementAt(int idx, List<Element> elements) {
		// A position past the end gives null, which makes HtmlQuery stop the whole query. Without
		// a position the list is returned even when it is empty.
		if(idx >= 0) {
			if(idx < elements.size()) {
				return elements.get(idx);
			}
			else {
				return null;
			}
		}
		else {
			return elements;
		}
	}
	
	/**
	 * Only direct children are searched: one level below the element, or the children of each
	 * listed element joined in list order.
	 */
	private List<Element> getTargetList(Object target) {
		if(target instanceof Element) {
			return ((Element)target).getChildElements();
		}
		else if(target instanceof List< ? >) {
			List<Element> targetList = new ArrayList<Element>();
			@SuppressWarnings("unchecked")
			List<Element> list = (List<Element>)target;
			for(Element element : list) {
				targetList.addAll(element.getChildElements());
			}
			return targetList;
		}
		else {
			return null;
		}
	}
	
	private List<Element> findElements(List<Element> target, String attrName, String attrValue) {
		List<Element> result = new ArrayList<Element>(target.size());
		for(Element element : target) {
			String value = element.getAttributeValue(attrName);
			// Calling equals on the wanted value means a null attribute value never matches.
			if(attrValue.equals(value)) {
				result.add(element);
			}
		}
		return result;
	}
	
	private List<Element> findElements(List<Element> target, String elementName) {
		List<Element> result = new ArrayList<Element>(target.size());
		for(Element element : target) {
			String name = element.getName();
			if(elementName.equalsIgnoreCase(name)) {
				result.add(element);
			}
		}
		return result;
	}
	
	private List<Element> findElements(List<Element> target, String elementName, String attrName, String attrValue) {
		List<Element> result = new ArrayList<Element>(target.size());
		for(Element element : target) {
			String name = element.getName();
			String value = element.getAttributeValue(attrName);
			if(elementName.equalsIgnoreCase(name) && attrValue.equals(value)) {
				result.add(element);
			}
		}
		return result;
	}
}
