/*
 * An event type that adds nothing to BaseEvent, so its dedup key stays empty.
 */
package com.qualalin.eventlog.lib.data;

public class CrossEvent extends BaseEvent {
}
