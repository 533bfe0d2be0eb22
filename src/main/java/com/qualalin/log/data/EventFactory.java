/*
 * Static helpers that return a new event on each call, ready for chained setters and send.
 */
package com.qualalin.log.data;

public class EventFactory {
  public static AdsEvent createAdsEvent() {
    return new AdsEvent();
  }

  public static ImpressionEvent createImpressionEvent() {
    return new ImpressionEvent();
  }

  public static ActionEvent createActionEvent() {
    return new ActionEvent();
  }
}
