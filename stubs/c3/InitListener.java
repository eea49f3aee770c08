// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package c3;

/** Told once the stand-in SDK has initialised. */
public interface InitListener {
    void onInitialized();
}
