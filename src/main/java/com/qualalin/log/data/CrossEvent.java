/*
 * Adds nothing to BaseEvent; its empty eventName makes send drop it.
 */
package com.qualalin.log.data;

public class CrossEvent extends BaseEvent {}
