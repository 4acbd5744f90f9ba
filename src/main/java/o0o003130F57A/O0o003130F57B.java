package o0o003130F57A;

import java.util.Arrays;
import java.util.List;

import javafx.application.Platform;

/**
 * One-line wrappers around JDK operators and methods, called in place of the operators themselves.
 */
public final class O0o003130F57B {
    private O0o003130F57B() {}

    public static boolean o0o003130F69C(boolean b) { return !b; }

    public static boolean o0o003130F599(int a, int b) { return a > b; }
    public static boolean o0o003130F59A(int a, int b) { return a < b; }
    public static boolean o0o003130F59B(int a, int b) { return a >= b; }
    public static boolean o0o003130F59C(int a, int b) { return a <= b; }
    public static boolean o0o003130F59D(int a, int b) { return a == b; }
    public static boolean o0o003130F59E(int a, int b) { return a != b; }

    public static boolean o0o003130F59F(long a, long b) { return a > b; }
    public static boolean o0o003130F5A0(long a, long b) { return a < b; }
    public static boolean o0o003130F5A1(long a, long b) { return a >= b; }

    public static boolean o0o003130F5A5(double a, double b) { return a > b; }
    public static boolean o0o003130F5A6(double a, double b) { return a < b; }
    public static boolean o0o003130F5A7(double a, double b) { return a >= b; }
    public static boolean o0o003130F5A8(double a, double b) { return a <= b; }
    public static boolean o0o003130F5A9(double a, double b) { return a == b; }

    public static void o0o003130F57C(Runnable runnable) { Platform.runLater(runnable); }

    public static long o0o003130F57F() { return System.currentTimeMillis(); }
    public static long o0o003130F580() { return System.nanoTime(); }

    public static String o0o003130F583(int v) { return String.valueOf(v); }
    public static String o0o003130F583(long v) { return String.valueOf(v); }
    public static String o0o003130F583(float v) { return String.valueOf(v); }
    public static String o0o003130F583(double v) { return String.valueOf(v); }
    public static String o0o003130F583(boolean v) { return String.valueOf(v); }
    public static String o0o003130F583(Object v) { return String.valueOf(v); }

    public static boolean o0o003130F586(String s) { return s.isEmpty(); }
    public static boolean o0o003130F5B3(String s) { return s.isEmpty(); }
    public static int o0o003130F587(String s) { return s.length(); }
    public static char o0o003130F588(String s, int index) { return s.charAt(index); }
    public static String o0o003130F589(String s) { return s.trim(); }
    public static boolean o0o003130F58A(String a, String b) { return a.equals(b); }
    public static boolean o0o003130F58B(String s, String prefix) { return s.startsWith(prefix); }
    public static boolean o0o003130F58C(String s, String suffix) { return s.endsWith(suffix); }
    public static boolean o0o003130F58D(String s, CharSequence part) { return s.contains(part); }
    public static int o0o003130F58E(String s, String part) { return s.indexOf(part); }
    public static int o0o003130F58F(String s, char ch) { return s.indexOf(ch); }
    public static String o0o003130F590(String s, int begin) { return s.substring(begin); }
    public static String o0o003130F591(String s, int begin, int end) { return s.substring(begin, end); }
    public static String o0o003130F593(String s, CharSequence target, CharSequence replacement) { return s.replace(target, replacement); }
    public static char[] o0o003130F5B6(String s) { return s.toCharArray(); }
    public static int o0o003130F5C2(String s, int begin, int end) { return s.codePointCount(begin, end); }

    public static int o0o003130F5C7(int a, int b) { return Math.min(a, b); }
    public static long o0o003130F5C7(long a, long b) { return Math.min(a, b); }
    public static float o0o003130F5C7(float a, float b) { return Math.min(a, b); }
    public static double o0o003130F5C7(double a, double b) { return Math.min(a, b); }
    public static int o0o003130F5C8(int a, int b) { return Math.max(a, b); }
    public static long o0o003130F5C8(long a, long b) { return Math.max(a, b); }
    public static float o0o003130F5C8(float a, float b) { return Math.max(a, b); }
    public static double o0o003130F5C8(double a, double b) { return Math.max(a, b); }
    public static double o0o003130F5CA(double v) { return Math.sqrt(v); }
    public static double o0o003130F5CE(double v) { return Math.floor(v); }
    public static double o0o003130F5CF(double v) { return Math.ceil(v); }
    public static long o0o003130F5D1(double v) { return Math.round(v); }
    public static int o0o003130F5D1(float v) { return Math.round(v); }
    public static double o0o003130F5D2(double v) { return Math.sin(v); }
    public static double o0o003130F5D3(double v) { return Math.cos(v); }
    public static boolean o0o003130F61C(double v) { return Double.isNaN(v); }

    public static int o0o003130F5EC(String s) { return Integer.parseInt(s); }
    public static int o0o003130F5ED(String s, int radix) { return Integer.parseInt(s, radix); }
    public static double o0o003130F61A(String s) { return Double.parseDouble(s); }
    public static float o0o003130F628(String s) { return Float.parseFloat(s); }
    public static boolean o0o003130F632(String s) { return Boolean.parseBoolean(s); }
    public static Integer o0o003130F663(String s, int radix) { return Integer.valueOf(s, radix); }

    @SafeVarargs
    public static <T> List<T> o0o003130F669(T... items) { return Arrays.asList(items); }

    public static int o0o003130F696(int a, int b) { return a << b; }
    public static int o0o003130F697(int a, int b) { return a >> b; }
}
