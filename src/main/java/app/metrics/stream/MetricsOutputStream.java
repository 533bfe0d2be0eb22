/*
 * Forwards every write to the wrapped OutputStream and, once the write succeeds, pushes the
 * running total of written bytes to the MetricsReporter. An IOException from the target records
 * the clock time as end time, goes to SuggestionConfig.reportFailure and is rethrown. close
 * reports the final count and the write end time before closing the target.
 */
package app.metrics.stream;

import metrics.MetricsReporter;

import timing.Clock;

import java.io.IOException;
import java.io.OutputStream;

public final class MetricsOutputStream extends OutputStream {
   private final Clock clock;
   /**
    * -1 means nothing written yet; the first write replaces it instead of adding to it, so writes
    * of 10 and 5 bytes report 10, then 15.
    */
   long bytesWritten = -1L;
   private final OutputStream target;
   MetricsReporter reporter;

   public MetricsOutputStream(OutputStream target, MetricsReporter reporter, Clock clock) {
      super();
      this.target = target;
      this.reporter = reporter;
      this.clock = clock;
   }

   @Override
   public void close() throws IOException {
      long count;
      if ((count = this.bytesWritten) != -1L) {
         this.reporter.recordBytesWritten(count);
      }

      // Recorded before target.close, so the write end time is reported even when closing the
      // target then fails.
      this.reporter.recordWriteEnd(this.clock.now());

      try {
         this.target.close();
      } catch (IOException e) {
         this.reporter.recordEndTime(this.clock.now());
         SuggestionConfig.reportFailure(this.reporter);
         throw e;
      }
   }

   @Override
   public void flush() throws IOException {
      try {
         this.target.flush();
      } catch (IOException e) {
         this.reporter.recordEndTime(this.clock.now());
         SuggestionConfig.reportFailure(this.reporter);
         throw e;
      }
   }

   @Override
   public void write(int b) throws IOException {
      try {
         this.target.write(b);
      } catch (IOException e) {
         this.reporter.recordEndTime(this.clock.now());
         SuggestionConfig.reportFailure(this.reporter);
         throw e;
      }

      this.bytesWritten = (this.bytesWritten == -1L ? 0L : this.bytesWritten) + 1L;
      this.reporter.recordBytesWritten(this.bytesWritten);
   }

   @Override
   public void write(byte[] b) throws IOException {
      try {
         this.target.write(b);
      } catch (IOException e) {
         this.reporter.recordEndTime(this.clock.now());
         SuggestionConfig.reportFailure(this.reporter);
         throw e;
      }

      this.bytesWritten = (this.bytesWritten == -1L ? 0L : this.bytesWritten) + (long)b.length;
      this.reporter.recordBytesWritten(this.bytesWritten);
   }

   @Override
   public void write(byte[] b, int off, int len) throws IOException {
      try {
         this.target.write(b, off, len);
      } catch (IOException e) {
         this.reporter.recordEndTime(this.clock.now());
         SuggestionConfig.reportFailure(this.reporter);
         throw e;
      }

      // Counts len, not the array length: write(b, 4, 6) adds 6.
      this.bytesWritten = (this.bytesWritten == -1L ? 0L : this.bytesWritten) + (long)len;
      this.reporter.recordBytesWritten(this.bytesWritten);
   }
}
