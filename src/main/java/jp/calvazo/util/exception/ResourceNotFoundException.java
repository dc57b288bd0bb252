/*
 * Unchecked exception for a missing resource; both constructors build the message from the path
 * through createMessage, and one also keeps a cause.
 */
package jp.calvazo.util.exception;

import jp.calvazo.util.StringUtil;

public class ResourceNotFoundException extends RuntimeException {

	private static final long serialVersionUID = -7785577366972156016L;
	
	public ResourceNotFoundException(String path, Throwable cause) {
		super(createMessage(path), cause);
	}
	
	public ResourceNotFoundException(String path) {
		super(createMessage(path));
	}
	
	/**
	 * The path goes through StringUtil.nullToEmpty and then has the fixed text appended directly.
	 */
	private static String createMessage(String path) {
		return StringUtil.nullToEmpty(path) + "is not found.";
	}
}
