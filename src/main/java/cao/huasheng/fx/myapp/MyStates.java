/*
 * String constants naming the refresh, initial-refresh and load-more states.
 */
package cao.huasheng.fx.myapp;

public class MyStates {
    public static String refresh = "refresh";
    public static String initRefresh = "initRefresh";
    public static String loadMore = "loadMore";
}
