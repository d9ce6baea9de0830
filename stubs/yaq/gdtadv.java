// Stand-in for the native runtime "yaq.gdtadv" (not in the tree): method bodies of several
// com.qq classes are handed on to it by index. It hides code like the hidden strings do, so this
// stand-in decodes and rebuilds nothing: it computes nothing and returns each type's empty value.
package yaq;

public final class gdtadv {
    private gdtadv() {
    }

    public static void getVresult(int index, int flag, Object... args) {
    }

    public static boolean getZresult(int index, int flag, Object... args) {
        return false;
    }

    public static int getIresult(int index, int flag, Object... args) {
        return 0;
    }

    public static long getJresult(int index, int flag, Object... args) {
        return 0L;
    }

    public static Object getobjresult(int index, int flag, Object... args) {
        return null;
    }
}
