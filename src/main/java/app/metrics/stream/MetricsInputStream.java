/*
 * Forwards every call to the wrapped InputStream and reports read progress to a MetricsReporter,
 * taking times from the given Clock. Successful reads and skips add to a running byte count and
 * push the new total to the reporter, and the first read that hits end of stream records the end
 * time and calls finish. An IOException from the source records the current time as end time, goes
 * to SuggestionConfig.reportFailure and is rethrown unchanged. close reports the byte count,
 * first-byte time and end time, then calls finish.
 */
package app.metrics.stream;

import metrics.MetricsReporter;

import timing.Clock;

import java.io.IOException;
import java.io.InputStream;

public final class MetricsInputStream extends InputStream {
   /**
    * Stays -1 until addBytes first runs; close relies on that to skip reporting a count for a
    * stream where nothing was counted.
    */
   private long byteCount = -1L;
   /**
    * -1 until end of stream, a zero-byte skip or close; only the first of these sets it, so a
    * later close keeps the earlier end time.
    */
   private long endTime = -1L;
   private final Clock clock;
   private final InputStream source;
   private final MetricsReporter reporter;
   /**
    * Seeded from the reporter rather than -1, so the read and skip paths replace it only when the
    * reporter returned -1; close reports it as the first-byte time.
    */
   private long startTime;

   public MetricsInputStream(InputStream source, MetricsReporter reporter, Clock clock) {
      super();
      this.clock = clock;
      this.source = source;
      this.reporter = reporter;
      long aLong = reporter.getStartTime();
      this.startTime = aLong;
   }

   @Override
   public int available() throws IOException {
      int available;
      try {
         available = this.source.available();
      } catch (IOException e) {
         this.reporter.recordEndTime(this.clock.now());
         SuggestionConfig.reportFailure(this.reporter);
         throw e;
      }

      return available;
   }

   @Override
   public void close() throws IOException {
      long now = this.clock.now();
      if (this.endTime == -1L) {
         this.endTime = now;
      }

      try {
         this.source.close();
         long value;
         if ((value = this.byteCount) != -1L) {
            this.reporter.recordBytesRead(value);
         }

         if ((value = this.startTime) != -1L) {
            this.reporter.recordFirstByteTime(value);
         }

         // After end of stream this repeats the end time set by that read rather than the close
         // time, and finish is called again.
         this.reporter.recordEndTime(this.endTime);
         this.reporter.finish();
      } catch (IOException e) {
         this.reporter.recordEndTime(this.clock.now());
         SuggestionConfig.reportFailure(this.reporter);
         throw e;
      }
   }

   @Override
   public void mark(int readLimit) {
      this.source.mark(readLimit);
   }

   @Override
   public boolean markSupported() {
      return this.source.markSupported();
   }

   @Override
   public int read() throws IOException {
      int read;
      try {
         read = this.source.read();
      } catch (IOException e) {
         this.reporter.recordEndTime(this.clock.now());
         SuggestionConfig.reportFailure(this.reporter);
         throw e;
      }

      long now = this.clock.now();
      if (this.startTime == -1L) {
         this.startTime = now;
      }

      // The endTime check lets only the first -1 record the end and call finish; later reads past
      // the end return -1 without reporting.
      if (read == -1 && this.endTime == -1L) {
         this.endTime = now;
         this.reporter.recordEndTime(now);
         this.reporter.finish();
      } else if (read != -1) {
         this.addBytes(1);
         this.reporter.recordBytesRead(this.byteCount);
      }

      return read;
   }

   @Override
   public void reset() throws IOException {
      try {
         this.source.reset();
      } catch (IOException e) {
         this.reporter.recordEndTime(this.clock.now());
         SuggestionConfig.reportFailure(this.reporter);
         throw e;
      }
   }

   @Override
   public long skip(long n) throws IOException {
      long skipped;
      try {
         skipped = this.source.skip(n);
      } catch (IOException e) {
         this.reporter.recordEndTime(this.clock.now());
         SuggestionConfig.reportFailure(this.reporter);
         throw e;
      }

      long now = this.clock.now();
      if (this.startTime == -1L) {
         this.startTime = now;
      }

      // A zero-byte skip for a nonzero request counts as end of data and records the end time, but
      // unlike the read paths does not call finish.
      if (skipped == 0L && n != 0L && this.endTime == -1L) {
         this.endTime = now;
         this.reporter.recordEndTime(now);
      } else {
         // Also reached for n == 0, so skip(0) on a fresh stream turns the count from -1 to 0 and
         // reports 0.
         this.addBytes(skipped);
         this.reporter.recordBytesRead(this.byteCount);
      }

      return skipped;
   }

   @Override
   public int read(byte[] b, int off, int len) throws IOException {
      int read;
      try {
         read = this.source.read(b, off, len);
      } catch (IOException e) {
         this.reporter.recordEndTime(this.clock.now());
         SuggestionConfig.reportFailure(this.reporter);
         throw e;
      }

      long now = this.clock.now();
      if (this.startTime == -1L) {
         this.startTime = now;
      }

      if (read == -1 && this.endTime == -1L) {
         this.endTime = now;
         this.reporter.recordEndTime(now);
         this.reporter.finish();
      } else if (read != -1) {
         // A call with len 0 returns 0, which still adds 0 and turns a -1 count into 0. Example:
         // reads of 512 and 300 bytes report 512, then 812.
         this.addBytes(read);
         this.reporter.recordBytesRead(this.byteCount);
      }

      return read;
   }

   @Override
   public int read(byte[] b) throws IOException {
      int read;
      try {
         read = this.source.read(b);
      } catch (IOException e) {
         this.reporter.recordEndTime(this.clock.now());
         SuggestionConfig.reportFailure(this.reporter);
         throw e;
      }

      long now = this.clock.now();
      if (this.startTime == -1L) {
         this.startTime = now;
      }

      if (read == -1 && this.endTime == -1L) {
         this.endTime = now;
         this.reporter.recordEndTime(now);
         this.reporter.finish();
      } else if (read != -1) {
         this.addBytes(read);
         this.reporter.recordBytesRead(this.byteCount);
      }

      return read;
   }

   // -1 marks "nothing counted yet", so the first amount replaces it instead of being added.
   private void addBytes(long numBytes) {
      long current = this.byteCount;
      long total = numBytes;
      if (current != -1L) {
         // Example: from -1, addBytes(5) stores 5 and a following addBytes(3) stores 8.
         total = numBytes + current;
      }

      this.byteCount = total;
   }
}
