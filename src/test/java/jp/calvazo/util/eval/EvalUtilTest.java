/*
 * Checks EvalUtil's method lookup and its timing report by capturing System.out and matching the
 * printed summary lines. evalAverageTime is run on a method whose returned Long the test treats as
 * the elapsed time.
 */
package jp.calvazo.util.eval;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

class EvalUtilTest {

    /**
     * Each call returns 100 times the number of calls so far.
     */
    public static class Timed {
        private long calls;

        public Long run(String arg) {
            calls++;
            return Long.valueOf(100 * calls);
        }
    }

    @Test
    void printsAverageOfReturnedTimes() throws Exception {
        Method method = EvalUtil.getMethod(Timed.class, "run");
        assertNull(EvalUtil.getMethod(Timed.class, "none"));
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            // The three runs return 100, 200 and 300, averaging 200 msec; 50 items in 200 msec
            // gives the 250 per second expected below.
            EvalUtil.evalAverageTime(3, 50, method, new Timed(), "x");
            // 10 items in 2000 msec gives 5.00 per second, and the time is printed padded with a
            // thousands separator.
            EvalUtil.printResult(0, 2000, 10);
        } finally {
            // Restores the real stdout even if a call throws.
            System.setOut(original);
        }
        String printed = out.toString("UTF-8");
        assertTrue(printed.contains("平均実行時間 : 200.00 msec (250.00 件/sec)"), printed);
        assertTrue(printed.contains("実行時間 :  2,000 msec (5.00 件/sec)"), printed);
    }
}
