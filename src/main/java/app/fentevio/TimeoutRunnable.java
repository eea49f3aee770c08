/*
 * Runnable that asks the manager's adLoader to load with a fresh AppOpenAdManager.adRequest().
 * Both branches run the same steps, so kind does not change the outcome.
 */
package app.fentevio;

import l5.l_2;

public final class TimeoutRunnable implements Runnable {
  public final int kind;

  public final AppOpenAdManager owner;

  public TimeoutRunnable(AppOpenAdManager ownerVal, int kindVal) {
    kind = kindVal;

    owner = ownerVal;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        {
          l_2.f(owner, "this$0");
          // adLoader is read when the runnable runs, not when it is built, so the loader assigned
          // at run time is the one used.
          x2.e_2 advans = owner.adLoader;
          l_2.c(advans);
          advans.load(AppOpenAdManager.adRequest());
          break;
        }
      default:
        {
          l_2.f(owner, "this$0");
          x2.e_2 advance = owner.adLoader;
          l_2.c(advance);
          advance.load(AppOpenAdManager.adRequest());
          break;
        }
    }
  }
}
