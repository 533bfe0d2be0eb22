/*
 * Wraps another ResponseHandler so that, when a response arrives, the end time, status code and
 * any content length and content type are reported and the reporter is finished before the
 * delegate handles the response.
 */
package app.metrics.stream;

import metrics.MetricsReporter;

import timing.Clock;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public class MetricsResponseHandler implements ResponseHandler {
   private final ResponseHandler delegate;
   private final Clock clock;
   private final MetricsReporter reporter;

   public MetricsResponseHandler(ResponseHandler delegate, Clock clock, MetricsReporter reporter) {
      this.delegate = delegate;
      this.clock = clock;
      this.reporter = reporter;
   }

   @Override
   public Object handleResponse(HttpResponse httpResponse) throws IOException {
      this.reporter.recordEndTime(this.clock.now());
      this.reporter.recordStatusCode(httpResponse.getStatusLine().getStatusCode());
      Long aLong = SuggestionConfig.getContentLength(httpResponse);
      if (aLong != null) {
         this.reporter.recordBytesRead(aLong);
      }

      String contentType = SuggestionConfig.getContentType(httpResponse);
      if (contentType != null) {
         this.reporter.recordContentType(contentType);
      }

      // finish runs before the delegate, so time spent or exceptions thrown in the delegate are
      // not part of these metrics.
      this.reporter.finish();
      return this.delegate.handleResponse(httpResponse);
   }
}
