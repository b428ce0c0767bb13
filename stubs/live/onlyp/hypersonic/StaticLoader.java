// Stand-in for the app's absent native library (StaticLoader): it holds no native answers, so every check refuses.
package live.onlyp.hypersonic;

public class StaticLoader {
    private static String xpa1;
    private static String xpa2;
    private static String xpa3;
    private static boolean echo;

    // The one test-facing setter: only a test's own call supplies the answers the native library would give.
    public static synchronized void setAnswers(String xpa1, String xpa2, String xpa3, boolean echo) {
        StaticLoader.xpa1 = xpa1;
        StaticLoader.xpa2 = xpa2;
        StaticLoader.xpa3 = xpa3;
        StaticLoader.echo = echo;
    }

    public static synchronized String XPA1() {
        return xpa1;
    }

    public static synchronized String XPA2() {
        return xpa2;
    }

    public static synchronized String XPA3() {
        return xpa3;
    }

    public static synchronized String SCAV(String value) {
        return echo ? value : "";
    }

    public static synchronized String SCAVV(String value) {
        return echo ? value : "";
    }

    public static String SCAD(String methodHash) {
        return api("scad");
    }

    public static String SCAL() {
        return api("scal");
    }

    public static String SCAF() {
        return api("scaf");
    }

    public static String SCAFA() {
        return api("scafa");
    }

    public static String SCACC() {
        return api("scacc");
    }

    public static String SCAMC() {
        return api("scamc");
    }

    public static String SCASC() {
        return api("scasc");
    }

    public static String SCAMM() {
        return api("scamm");
    }

    public static String TMDBW1920() {
        String base = server();
        return base.isEmpty() ? "" : base + "t/p/w1920";
    }

    // Base URL of the stand-in server on this machine, ending in "/"; "" when unset.
    private static String server() {
        return System.getProperty("hypersonic.server", "");
    }

    private static String api(String method) {
        String base = server();
        return base.isEmpty() ? "" : base + "api/" + method + "/";
    }
}
