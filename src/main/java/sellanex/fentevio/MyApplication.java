/*
 * Sets up app-wide state when the process starts. It stores the instance and a
 * VibrationSensorListener in static fields. It then runs one-time initialization of the m1_2
 * manager, guarded by its flags under one lock and performed under a second lock. Afterwards it
 * starts work on an executor or on the calling thread, and finally constructs an AppOpenAdManager.
 * Settings, the request configuration and the thread choice are applied only by the call that wins
 * the flag check.
 */
package sellanex.fentevio;

import android.os.RemoteException;

import c3.k1_2;
import c3.l1_2;
import c3.m1_2;
import c3.p0_2;
import c3.p_2;
import c3.w1_2;

import app.fentevio.AppOpenAdManager;
import fentevio.InitCompleteListener;
import app.fentevio.VibrationSensorListener;

import java.util.ArrayList;

import t3.k3_2;
import t3.k_2;
import t3.n1_2;
import t3.n3_2;
import t3.o;
import t3.t_2;

import android.app.Application;

public final class MyApplication extends Application {
    /**
     * Set in onCreate, so null until the application has been created.
     */
    public static VibrationSensorListener adState;
    public static MyApplication instance;

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        instance = this;
        adState = new VibrationSensorListener();
        InitCompleteListener listener = new InitCompleteListener();
        final m1_2 settingManager = m1_2.e();
        // Only the first caller runs the initialization; later ones just register their listener
        boolean initialize = false;
        synchronized (settingManager.a) {
            // Three cases: with b set, the listener is only queued. With c set, d() runs and the
            // listener is not queued. With neither set, this call sets b, queues the listener and
            // does the work.
            if (settingManager.b) {
                ((ArrayList) settingManager.e).add(listener);
            } else if (settingManager.c) {
                settingManager.d();
            } else {
                settingManager.b = true;
                ((ArrayList) settingManager.e).add(listener);
                initialize = true;
            }
        }
        if (initialize) {
            synchronized (settingManager.d) {
                try {
                    settingManager.c(this);
                    ((p0_2) settingManager.f).g0(new l1_2(settingManager));
                    ((p0_2) settingManager.f).Z(new n1_2());
                    Object requestConfig = settingManager.h;
                    // Applied only when at least one of the two values differs from -1.
                    if (((x2.n_2) requestConfig).a != -1 || ((x2.n_2) requestConfig).b != -1) {
                        x2.n_2 configuration = (x2.n_2) requestConfig;
                        try {
                            ((p0_2) settingManager.f).X(new w1_2(configuration));
                        } catch (RemoteException e) {
                            // This failure is logged and the rest of the setup still runs.
                            n3_2.d("Unable to set request configuration parcel.", e);
                        }
                    }
                } catch (RemoteException e) {
                    // Even after this failure, o.a and the start below still run.
                    n3_2.f("MobileAdsSettingManager initialization failed", e);
                }
                o.a(this);
                boolean onBgThread = ((Boolean) t_2.a.c()).booleanValue();
                k_2 flag = o.k;
                // Both executor paths need the same flag. If t_2.a is true but the flag is false,
                // the second branch is tried, and with the flag still false the work runs on the
                // calling thread.
                if (onBgThread && ((Boolean) p_2.d.c.a(flag)).booleanValue()) {
                    n3_2.b("Initializing on bg thread");
                    k3_2.a.execute(new k1_2(settingManager, this, 0));
                } else if (((Boolean) t_2.b.c()).booleanValue() && ((Boolean) p_2.d.c.a(flag)).booleanValue()) {
                    k3_2.b.execute(new k1_2(settingManager, this, 1));
                } else {
                    n3_2.b("Initializing on calling thread");
                    settingManager.g(this);
                }
            }
        }
        // The instance is not stored here.
        new AppOpenAdManager(this);
    }
}
