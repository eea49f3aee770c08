/*
 * Drives FentevioActivity through Robolectric lifecycles and checks how AppOpenAdManager shows,
 * releases and reloads its ads. The manager is found among the Application's registered lifecycle
 * callbacks. After each test the failure switch and the load list are reset so that no test sees
 * another's loads.
 */
package sellanex.fentevio

import android.app.Application
import app.fentevio.AppOpenAdManager
import app.fentevio.SessionCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric

/** Job 14: the app-open and native ads through the ads SDK stand-in. */
class AdsTest : HostTest() {
    /**
     * Reads the private mActivityLifecycleCallbacks list by reflection; single() fails if the
     * manager is registered zero times or more than once.
     */
    private fun manager() = (Application::class.java.getDeclaredField("mActivityLifecycleCallbacks")
        .apply { isAccessible = true }.get(app) as List<*>).filterIsInstance<AppOpenAdManager>().single()

    @After
    fun ads() {
        x2.e_2.fail = false
        x2.e_2.loads.clear()
    }

    @Test
    fun appOpenAdShowsAtTheNextStartAndAdsAreReleasedOnDestroy() {
        val controller = Robolectric.buildActivity(FentevioActivity::class.java).setup()
        val manager = manager()
        val ad = manager.appOpenAd!!
        val native = manager.pendingAd as t3.l2_2
        // The second start goes through onStart's show branch, so the only code recorded on the
        // app-open ad must be 4, the one onStart sends to show.
        controller.pause().stop().start()
        assertEquals(listOf(4), ad.a.codes)
        // destroy runs onDestroy, which sends 13 for the native ad and clears pendingAd.
        controller.stop().destroy()
        assertEquals(listOf(13), native.a.codes)
        assertNull(manager.pendingAd)
    }

    @Test
    fun adsReloadAfterDismissalOrFailure() {
        val controller = Robolectric.buildActivity(FentevioActivity::class.java).setup()
        val manager = manager()
        val ad = manager.appOpenAd!!
        controller.pause().stop().start()
        val session = ad.b.a as SessionCallback
        session.p(x2.a_2())
        assertNotSame(ad, manager.appOpenAd)
        val second = manager.appOpenAd
        manager.loadTime = 0
        session.o()
        assertNotSame(second, manager.appOpenAd)
        // With fail set, no reload may come by 299 s, but one must come by 301 s, so the retry
        // falls between those two marks.
        x2.e_2.fail = true
        manager.loadAdLoader()
        val loads = x2.e_2.loads.size
        idle(299_000)
        assertEquals(loads, x2.e_2.loads.size)
        idle(2_000)
        assertEquals(loads + 1, x2.e_2.loads.size)
        assertNotNull(manager.adLoader)
    }

    @Test
    fun destroyingAnOlderScreenKeepsTheNativeAdLoadingForTheOneInFront() {
        val older = Robolectric.buildActivity(FentevioActivity::class.java).setup()
        Robolectric.buildActivity(FentevioActivity::class.java).setup()
        // Destroying the older activity must not stop the manager from starting a load for the
        // activity still in front.
        older.pause().stop().destroy()
        val loads = x2.e_2.loads.size
        manager().loadAdLoader()
        assertEquals(loads + 1, x2.e_2.loads.size)
    }
}
