/*
 * Wraps an IOException in an unchecked exception so it can pass through methods that have no
 * throws clause.
 */
package jp.calvazo.util.exception;

import java.io.IOException;

public class IORuntimeException extends RuntimeException {

	private static final long serialVersionUID = 666823676956611560L;

	public IORuntimeException(IOException ex) {
		super(ex);
	}
}
