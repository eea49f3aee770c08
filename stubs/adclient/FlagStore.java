// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adclient;

/** Flag store; every flag reads false. */
public final class FlagStore {
    public static final FlagStore shared = new FlagStore();
    public final Reader reader = new Reader();

    public static final class Reader {
        public Object read(Object flag) {
            return Boolean.FALSE;
        }
    }
}
