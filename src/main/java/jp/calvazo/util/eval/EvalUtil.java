/*
 * Measures how long methods take when called by reflection and prints the times with throughput.
 * getMethod finds the Method that evalAverageTime invokes repeatedly before printing the average,
 * and printResult prints one measured interval.
 */
package jp.calvazo.util.eval;

import java.lang.reflect.Method;

public class EvalUtil {
	
	private EvalUtil() {}
	
	/**
	 * Returns the first declared method with this name, whatever its parameters; inherited methods
	 * are not searched, and null comes back when none matches.
	 */
	public static Method getMethod(Class< ? > clazz, String methodName) {
		Method[] methods = clazz.getDeclaredMethods();
		for(Method method : methods) {
			if(method.getName().equals(methodName)) {
				return method;
			}
		}
		return null;
	}
	
	public static void printResult(long startTime, long endTime, int count) {
		long msec = endTime - startTime;
		// Throughput is count scaled to one second, e.g. 500 items in 2000 msec gives 250.00 per
		// second.
		double perSec = (double)(1000L * count) / msec;
		System.out.printf("実行時間 : %,6d msec (%,.2f 件/sec)\n", msec, perSec);
	}
	
	public static void evalAverageTime(
		int iteration,
		int count,
		Method method,
		Object object,
		Object... args) throws Exception
	{
		long result = 0;
		for(int i = 1; i <= iteration; i++) {
			System.out.printf("--- %4d 回目テスト開始 ---  ", i);
			long startTime = System.currentTimeMillis();
			Object methodResult = method.invoke(object, args);
			long endTime = System.currentTimeMillis();
			// An Integer or Long return value is summed in place of the measured wall time.
			if(methodResult instanceof Integer) {
				result += ((Integer)methodResult).intValue();
			}
			else if(methodResult instanceof Long) {
				result += ((Long)methodResult).longValue();
			}
			else {
				result += (endTime - startTime);
			}
		}
		double average = (double)result / iteration;
		double averagePerSec = count * 1000L / average;
		System.out.printf("平均実行時間 : %,6.2f msec (%,.2f 件/sec)\n", average, averagePerSec);
	}
}
