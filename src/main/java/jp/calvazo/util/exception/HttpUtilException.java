/*
 * Unchecked exception that carries any Throwable as its cause, so callers need not declare it.
 */
package jp.calvazo.util.exception;

public class HttpUtilException extends RuntimeException {

	private static final long serialVersionUID = 2774871829079789514L;

	public HttpUtilException(Throwable cause) {
		super(cause);
	}
}
