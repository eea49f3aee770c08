// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adclient;

import android.os.RemoteException;

import adsupport.NativeListenerWrapper;

/** Collects a native loader's listeners; build() gives the client itself to the loader. */
public class LoaderClient {
    public NativeListenerWrapper nativeListener;
    public AdListenerWrapper adListener;

    public void addNativeAdListener(NativeListenerWrapper listener) throws RemoteException {
        nativeListener = listener;
    }

    public void setAdListener(AdListenerWrapper listener) throws RemoteException {
        adListener = listener;
    }

    public LoaderClient build() throws RemoteException {
        return this;
    }
}
