/*
 * Static argument guards: each check throws IllegalArgumentException with a message that starts
 * with the given name and passes silently otherwise. Callers such as StackTraceUtil pass a
 * parameter name and its value before using that value.
 */
package jp.calvazo.util;

public class AssertionUtil {

    private AssertionUtil() {
    }

    public static void assertNotNull(String name, Object arg) {
        if (arg == null) {
            throw new IllegalArgumentException(name + " can't be null.");
        }
    }

    public static void assertNotEmpty(String name, String arg) {
        // Empty means null or zero length, so a string of spaces such as "  " passes.
        if (arg == null || arg.length()==0) {
            throw new IllegalArgumentException(name + " can't be empty.");
        }
    }

    public static void assertInstanceOf(String name, Class<?> clazz, Object arg) {
        // arg must be non-null, since getClass() on null throws NullPointerException; call
        // assertNotNull first. An instance of clazz itself also passes, e.g. Number.class with 5
        // passes because Integer is assignable to Number.
        if( !clazz.isAssignableFrom( arg.getClass() ) ){
            throw new IllegalArgumentException(name + " must be " + clazz.getName() + "'s subclass.");
        }
    }

    public static void assertLargerThanZero( String name, int num ){
        // "Larger than zero" means at least 1, so 0 fails and 1 passes.
        if (num < 1) {
            throw new IllegalArgumentException(name + " must be larger than zero.");
        }       
    }

    public static void assertLargerThanZero( String name, long num ){
        if (num < 1) {
            throw new IllegalArgumentException(name + " must be larger than zero.");
        }
    }

    public static void assertZeroOrMore(String name, int num ){
        if (num < 0) {
            throw new IllegalArgumentException(name + " must be zero or more.");
        }
    }

    public static void assertZeroOrMore(String name, long num ){
        if (num < 0) {
            throw new IllegalArgumentException(name + " must be zero or more.");
        }
    }
}
