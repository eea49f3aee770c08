/*
 * Creates Handlers whose messages are asynchronous, so sync barriers on the looper don't hold them
 * back. From API 28 it calls Handler.createAsync by reflection. Earlier versions use the hidden
 * constructor that takes an async flag and fall back to a plain Handler when it isn't found. The
 * companion's init builds a main-looper HandlerWrapper once.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class HandlerFactory {
    companion object {

        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // Builds the main-thread wrapper once; a failure is ignored.
            runCatching { HandlerWrapper(createAsyncHandler(Looper.getMainLooper())) }.getOrNull()
        }

        @JvmStatic
        fun createAsyncHandler(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }
            val ctor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
            // The true argument is the async flag, and the null means no Handler.Callback.
            return ctor.newInstance(looper, null, true)
        }
    }
}
