// Stand-in for an unidentified compiled helper that only dead decompiled code (Record.copyList) names.
package androidx.activity;

public final class e_2 {
    private e_2() {
    }

    public static void v(Object value) {
    }
}
