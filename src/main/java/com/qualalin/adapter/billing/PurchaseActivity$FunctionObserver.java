/*
 * Adapts a one-argument Kotlin function into a lifecycle Observer, so that each onChanged value
 * goes straight to the wrapped function. Equality and hashing depend only on that function, so two
 * wrappers around the same function count as one observer in hashed collections.
 */
package com.qualalin.adapter.billing;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class PurchaseActivity$FunctionObserver implements Observer, FunctionAdapter {
      private final Function1 function;

      PurchaseActivity$FunctionObserver(Function1 function) {
         this.function = function;
      }

      @Override
      public final void onChanged(Object value) {
         this.function.invoke(value);
      }

      @Override
      public final Function<?> getFunctionDelegate() {
         return this.function;
      }

      @Override
      public final boolean equals(Object other) {
         boolean result;
         // Only another Observer that is also a FunctionAdapter can be equal, and only when both
         // delegates match; areEqual also compares null delegates without throwing.
         if (other instanceof Observer && other instanceof FunctionAdapter) {
            result = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate());
         } else {
            result = false;
         }

         return result;
      }

      @Override
      public final int hashCode() {
         // The hash is taken from the delegate alone, which keeps it consistent with equals.
         return this.getFunctionDelegate().hashCode();
      }
   }
