// Stand-in: kotlinx.coroutines' launch (BuildersKt) under the renamed name its caller uses; m() is
// launch with Kotlin's default-argument mask (1 = no extra context, 2 = default start).
package C8;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class A_2 {
  private A_2() {}

  public static Job m(
      CoroutineScope scope, CoroutineContext context, Object start, Function2 block, int mask) {
    CoroutineContext ctx = (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
    CoroutineStart how = (mask & 2) != 0 ? CoroutineStart.DEFAULT : (CoroutineStart) start;
    return BuildersKt.launch(scope, ctx, how, block);
  }
}
