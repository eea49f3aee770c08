// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adsupport;

/** A feature switch; it reads false. */
public final class Switches {
    public static final Switches openAdSwitch = new Switches();

    public Object current() {
        return Boolean.FALSE;
    }
}
