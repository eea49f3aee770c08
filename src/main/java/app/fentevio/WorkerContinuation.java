package app.fentevio;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import sellanex.fentevio.MyWorker;

public final class WorkerContinuation extends ContinuationImpl {
  public final MyWorker worker;

  /** Value handed over when the coroutine resumes. */
  public Object result;

  public int state;

  public MyWorker cachedWorker;

  public WorkerContinuation(MyWorker workerVal, Continuation completion) {
    super(completion);
    worker = workerVal;
  }

  @Override
  protected final Object invokeSuspend(Object outputVal) {
    this.result = outputVal;
    // Sign bit marks this call as a resumption
    this.state |= 0x80000000;
    return worker.doWork(this);
  }
}
