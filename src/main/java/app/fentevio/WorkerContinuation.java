package app.fentevio;

import sellanex.fentevio.MyWorker;

public final class WorkerContinuation extends s6.c_2 {
  public final MyWorker worker;

  /** Value handed over when the coroutine resumes. */
  public Object result;

  public int state;

  public MyWorker cachedWorker;

  public WorkerContinuation(MyWorker workerVal, q6.e_2 completion) {
    super(completion);
    worker = workerVal;
  }

  @Override
  public final Object h(Object outputVal) {
    this.result = outputVal;
    // Sign bit marks this call as a resumption
    this.state |= 0x80000000;
    return worker.doWork(this);
  }
}
