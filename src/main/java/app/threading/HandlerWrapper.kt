package app.threading

import android.os.Handler

/** Holds the handler it was built with. */
class HandlerWrapper(val handler: Handler)
