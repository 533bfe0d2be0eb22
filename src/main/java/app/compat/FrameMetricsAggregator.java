/*
 * Builds, for each enabled frame-metric kind, a histogram of how many frames of the observed
 * Activity windows took each whole number of milliseconds. The public class forwards every call to
 * a FrameMetricsAggregatorImpl created in its constructor. addActivity registers one shared
 * listener on each window, and the platform hands each frame's FrameMetrics to that listener on a
 * background HandlerThread, where recordMetric bumps one bucket per kind enabled in the bit mask.
 * getMetrics and removeActivity return the live histogram array, while reset swaps in a fresh
 * array and hands back the old one.
 */
package app.compat;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Get an aggregate view of the framerate metrics for a set of Activity windows.
 */
public class FrameMetricsAggregator {


   private final AggregatorBase impl;

   /**
    * Mask 1 sets bit 0 only, so only total frame duration is recorded.
    */
   public FrameMetricsAggregator() {
      this(1);
   }

   /**
    * metrics is a bit mask in which bit i enables slot i of the returned array; for example 5
    * (bits 0 and 2) records total and layout/measure durations.
    */
   public FrameMetricsAggregator(int metrics) {
      impl = new FrameMetricsAggregatorImpl(metrics);
   }

   /**
    * Adds a window to be observed for frame metrics.
    */
   public void addActivity(Activity activity) {
      impl.addActivity(activity);
   }

   /**
    * Returns the recording frame metrics data.
    */
   public SparseIntArray[] getMetrics() {
      return impl.getMetrics();
   }

   /**
    * Removes the supplied activity. A removed activity stops collecting metrics for
    * itself. The metrics previously recorded for it are still returned by getMetrics().
    */
   public SparseIntArray[] removeActivity(Activity activity) {
      return impl.removeActivity(activity);
   }

   /**
    * Starts a new set of metrics.
    * @return metrics collected since the last reset()
    */
   public SparseIntArray[] reset() {
      final SparseIntArray[] result = impl.reset();
      return result;
   }

   private static abstract class AggregatorBase {
      AggregatorBase() {
      }

      abstract public void addActivity(Activity window);
      abstract public SparseIntArray[] getMetrics();
      abstract public SparseIntArray[] removeActivity(Activity window);
      abstract public SparseIntArray[] reset();
   }

   private static class FrameMetricsAggregatorImpl extends AggregatorBase {
      /**
       * Held weakly so tracked activities can still be collected; removeActivity matches entries
       * by object identity.
       */
      private final ArrayList<WeakReference<Activity>> activities = new ArrayList<>();
      /**
       * Static, so every aggregator shares one background thread and handler, created by the first
       * addActivity call made on any instance.
       */
      private static HandlerThread handlerThread;
      private static Handler handler;
      /**
       * Nine histogram slots, one per metric kind; a slot stays null until addActivity allocates
       * it for an enabled bit.
       */
      SparseIntArray[] metrics = new SparseIntArray[9];
      int enabledMask;
      Window.OnFrameMetricsAvailableListener listener =
            new Window.OnFrameMetricsAvailableListener() {
               @Override
               public void onFrameMetricsAvailable(Window window,
                                                   FrameMetrics frameMetrics,
                                                   int dropCountSinceLastInvocation) {
                  // Each check tests one mask bit and feeds the matching slot; the bit-to-slot
                  // pairing must stay in step with the 1 << i loop in addActivity.
                  if ((enabledMask & 1) != 0) {
                     recordMetric(metrics[0],
                                  frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION));
                  }
                  if ((enabledMask & 2) != 0) {
                     recordMetric(metrics[1],
                                  frameMetrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION));
                  }
                  if ((enabledMask & 4) != 0) {
                     recordMetric(metrics[2],
                                  frameMetrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION));
                  }
                  if ((enabledMask & 8) != 0) {
                     recordMetric(metrics[3],
                                  frameMetrics.getMetric(FrameMetrics.DRAW_DURATION));
                  }
                  if ((enabledMask & 0x10) != 0) {
                     recordMetric(metrics[4],
                                  frameMetrics.getMetric(FrameMetrics.SYNC_DURATION));
                  }
                  if ((enabledMask & 0x40) != 0) {
                     recordMetric(metrics[6],
                                  frameMetrics.getMetric(FrameMetrics.SWAP_BUFFERS_DURATION));
                  }
                  if ((enabledMask & 0x20) != 0) {
                     recordMetric(metrics[5],
                                  frameMetrics.getMetric(FrameMetrics.COMMAND_ISSUE_DURATION));
                  }
                  if ((enabledMask & 0x80) != 0) {
                     recordMetric(metrics[7],
                                  frameMetrics.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION));
                  }
                  if ((enabledMask & 0x100) != 0) {
                     recordMetric(metrics[8],
                                  frameMetrics.getMetric(FrameMetrics.ANIMATION_DURATION));
                  }
               }
            };

      FrameMetricsAggregatorImpl(int metricTypeFlags) {
         enabledMask = metricTypeFlags;
      }

      @Override
      public void addActivity(Activity activity) {
         if (handlerThread == null) {
            handlerThread = new HandlerThread("FrameMetricsAggregator");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
         }
         // Allocates only slots that are missing, so a repeat call keeps the counts already
         // gathered.
         for (int i = 0; i <= 8; i++) {
            if (metrics[i] == null && (enabledMask & (1 << i)) != 0) {
               metrics[i] = new SparseIntArray();
            }
         }

         // Frame callbacks then arrive on the shared background thread, not on the caller's
         // thread.
         activity.getWindow().addOnFrameMetricsAvailableListener(
               listener, handler);
         this.activities.add(new WeakReference<Activity>(activity));
      }

      @Override
      public SparseIntArray[] getMetrics() {
         return metrics;
      }

      @Override
      public SparseIntArray[] removeActivity(Activity activity) {
         // Removes the first entry whose referent is this same object and stops iterating; the
         // listener is detached even when the activity was never added.
         for (WeakReference<Activity> weakref : this.activities) {
            Activity tracked = weakref.get();
            if (tracked == activity) {
               this.activities.remove(weakref);
               break;
            }
         }
         activity.getWindow().removeOnFrameMetricsAvailableListener(listener);
         return metrics;
      }

      @Override
      public SparseIntArray[] reset() {
         // The caller takes the old histograms; the new slots start null and are allocated again
         // only by addActivity, and recordMetric skips null slots.
         SparseIntArray[] result = metrics;
         metrics = new SparseIntArray[9];
         return result;
      }

      /**
       * Durations are nanoseconds rounded to the nearest millisecond: 16,600,000 ns gives
       * (16,600,000 + 500,000) / 1,000,000 = 17, while 16,400,000 ns gives 16.
       */
      void recordMetric(SparseIntArray sparseIntArray, long duration) {
         if (sparseIntArray == null) {
            return;
         }
         // Store things at ms granularity
         int index = (int) ((duration + 500000) / 1000000L);
         // Ignore bogus data; better to be missing than wrong
         if (duration < 0) return;

         // A missing key reads as 0, so the first frame in a bucket stores 1.
         sparseIntArray.put(index, sparseIntArray.get(index) + 1);
      }
   }
}
