package jobs

import java.util.concurrent.Executor

/** Runs each task on the calling thread. */
enum class InlineExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) = command.run()
}
