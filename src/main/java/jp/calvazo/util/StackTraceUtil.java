/*
 * Reports a method name from the current thread's stack trace, either of the direct caller or of a
 * frame further up; an empty string means no such frame.
 */
package jp.calvazo.util;

public class StackTraceUtil {
    private StackTraceUtil(){
    }
    
    public static String getExecutingMethodName(){
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if( stackTrace.length >= 2 ){
            return stackTrace[2].getMethodName();
        }else{
            return "";
        }
    }
    
    public static String getExecutingMethodName( int level ){
        AssertionUtil.assertZeroOrMore("level", level);
        
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        
        // Level 0 gives this method's caller and 1 gives the caller's caller.
        int idx = 2 + level;
        try{
            return stackTrace[idx].getMethodName();
        }catch( ArrayIndexOutOfBoundsException ex ){
            return "";
        }
    }
}
