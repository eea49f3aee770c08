package app.fentevio

import adclient.AdListenerWrapper
import adclient.ClientRegistry
import adclient.EmptyLoaderStub
import adclient.FallbackLoader
import adclient.FlagStore
import adclient.LoaderClient
import adclient.LoaderClientCall
import adloading.NativeAdLoader
import adloading.RequestConfig
import adsupport.AdsLog
import adsupport.BackgroundTasks
import adsupport.FlagRegistry
import adsupport.LoadedOpenAd
import adsupport.MediationAdapters
import adsupport.NativeListenerWrapper
import adsupport.OpenAdLoadTask
import adsupport.Switches
import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import callbacks.NativeAdCallback
import checks.Checks
import java.util.Date
import openads.OpenAdBase
import requests.RequestParams
import tasks.DeferredTask
import sellanex.fentevio.AppOpenLifecycleObserver
import sellanex.fentevio.MyApplication
import sellanex.fentevio.R
import sellanex.fentevio.FentevioActivity

/** Loads app open ads and native ads while a FentevioActivity is in front. */
class AppOpenAdManager(myApplication: MyApplication) : ActivityLifecycleCallbacks {

    @JvmField
    val mainHandler: Handler
    @JvmField
    var pendingAd: OpenAdBase? = null

    /** Constant that represents the application context. */
    val application: MyApplication = myApplication

    /** The app open ad. */
    @JvmField
    var appOpenAd: LoadedOpenAd? = null

    /** Time at which the app open ad was loaded. */
    @JvmField
    var loadTime: Long = 0

    @JvmField
    var isLoading = false
    lateinit var loadCallback: SuccessCallback

    /** Current FentevioActivity, set while it is started or resumed. */
    @JvmField
    var currentActivity: Activity? = null
    val defaultLifecycleObserver: AppOpenLifecycleObserver
    @JvmField
    var adLoader: NativeAdLoader? = null

    /**
     * Registering here means only activities created after this manager is built reach
     * onActivityCreated.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
        defaultLifecycleObserver = AppOpenLifecycleObserver(this)
        mainHandler = Handler(Looper.getMainLooper())
    }

    /** Request an ad. */
    fun loadAd() {
        // An ad loaded less than an hour ago is kept and no new load starts.
        if (isAdAvailable) return
        // A new callback on every load replaces the field even if an earlier load is still
        // running.
        loadCallback = SuccessCallback(this)
        val request = adRequest()
        val context: Context = application
        val adUnitId = context.getString(R.string.app_open_ad_id)
        Checks.ensureNotNull(adUnitId, "adUnitId cannot be null.")
        // Both checks run before any load starts, so calling off the main thread throws here.
        Checks.ensureMainThread("#008 Must be called on the main UI thread.")
        FlagRegistry.init(context)
        if (Switches.openAdSwitch.current() as Boolean) {
            val flag = FlagRegistry.openAdFlag
            if (FlagStore.shared.reader.read(flag) as Boolean) {
                // the load is handed to a background executor when both flags are on
                BackgroundTasks.executor.execute(DeferredTask(context, adUnitId, request, loadCallback, 4))
                return
            }
        }
        // Otherwise the load starts from this thread with request.payload, not the whole request.
        OpenAdLoadTask(context, adUnitId, request.payload, loadCallback).start()
    }

    /**
     * A null currentActivity fails the cast to Context. That exception, like any other below, is
     * printed and swallowed.
     */
    fun loadAdLoader() {
        try {
            val currentActivity1 = currentActivity as Context
            val loaderFactory = ClientRegistry.instance.loaderFactory
            val adapters = MediationAdapters()
            val client = LoaderClientCall(
                loaderFactory,
                currentActivity1,
                "ca-app-pub-0000000000000000/0000000000",
                adapters
            ).execute(currentActivity1, false) as LoaderClient
            val nativeAdCallback = NativeAdCallback(this@AppOpenAdManager, 13)
            // A failed listener registration is only logged, and building continues without that
            // listener.
            try {
                client.addNativeAdListener(NativeListenerWrapper(nativeAdCallback, 1))
            } catch (e1: RemoteException) {
                AdsLog.warn("Failed to add google native ad listener", e1)
            }
            val adListener = IdleTimeoutCallback(this@AppOpenAdManager)
            try {
                client.setAdListener(AdListenerWrapper(adListener))
            } catch (e1: RemoteException) {
                AdsLog.warn("Failed to set AdListener.", e1)
            }
            // If build fails, a loader over an empty stub is used so load() below still has a
            // target.
            val adLoader = try {
                NativeAdLoader(currentActivity1, client.build())
            } catch (e1: RemoteException) {
                AdsLog.error("Failed to build AdLoader.", e1)
                NativeAdLoader(currentActivity1, FallbackLoader(EmptyLoaderStub()))
            }
            // Replaces any previous loader reference before loading.
            this.adLoader = adLoader
            adLoader.load(adRequest())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Whether an app open ad is loaded and less than an hour old. */
    val isAdAvailable: Boolean
        get() = appOpenAd != null && Date().time - loadTime < 3600000L

    /** Called when an activity is created. */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The observer is attached only to FentevioActivity.
        if (activity is FentevioActivity) {
            activity.lifecycle.addObserver(defaultLifecycleObserver)
        }
    }

    /** Called when an activity is started. */
    override fun onActivityStarted(activity: Activity) {
        if (activity is FentevioActivity) {
            // Updating currentActivity only if it's an instance of FentevioActivity.
            currentActivity = activity
        }
    }

    /** Called when an activity is resumed. */
    override fun onActivityResumed(activity: Activity) {
        if (activity is FentevioActivity) {
            // Updating currentActivity only if it's an instance of FentevioActivity.
            currentActivity = activity
        }
    }

    /** Called when an activity is paused. */
    override fun onActivityPaused(activity: Activity) {}

    /** Called when an activity is stopped. */
    override fun onActivityStopped(activity: Activity) {}

    /** Called when an activity is saved. */
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    /** Called when an activity is destroyed. */
    override fun onActivityDestroyed(activity: Activity) {
        // Only the current FentevioActivity being destroyed clears currentActivity; an older
        // instance leaves the one in front.
        if (activity is FentevioActivity && activity === currentActivity) {
            currentActivity = null
        }
    }

    companion object {

        /** Returns an ad request. */
        @JvmStatic
        fun adRequest(): RequestConfig = RequestConfig(RequestParams(12))
    }
}
