/*
 * Unchecked exception whose message is the rejected line followed by a fixed suffix.
 */
package jp.calvazo.util;

public class PropertyFormatException extends RuntimeException{

	private static final long serialVersionUID = 7839204055688579844L;

    public PropertyFormatException(String line) {
        super(line + "  is not property form");
    }
}
