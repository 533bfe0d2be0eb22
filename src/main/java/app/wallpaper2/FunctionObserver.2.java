package app.wallpaper2;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Kotlin function to a LiveData Observer. Each value is passed straight to the wrapped
 * function.
 */
final class FunctionObserver implements Observer, FunctionAdapter {
   private final Function1 function;

   FunctionObserver(Function1 function) {
      this.function = function;
   }

   @Override
   public final void onChanged(Object p0) {
      this.function.invoke(p0);
   }

   @Override
   public final Function getFunctionDelegate() {
      return this.function;
   }

   /**
    * Two wrappers are equal when they wrap the same function. hashCode follows the delegate to
    * stay consistent with this.
    */
   @Override
   public final boolean equals(Object other) {
      if (other != null && other instanceof Observer && other instanceof FunctionAdapter) {
         return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.getFunctionDelegate().hashCode();
   }
}
