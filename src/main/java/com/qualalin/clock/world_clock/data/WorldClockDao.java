/*
 * Declares the world clock storage operations as suspending calls seen from Java: each takes a
 * Continuation and returns its result or a coroutine suspension marker.
 */
package com.qualalin.clock.world_clock.data;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.qualalin.clock.world_clock.model.WorldClock;

public interface WorldClockDao {
    Object insert(WorldClock clock, Continuation<? super Unit> cont);

    Object upsert(WorldClock clock, Continuation<? super Unit> cont);

    /**
     * Resolves to the number of rows removed.
     */
    Object delete(WorldClock clock, Continuation<? super Integer> cont);

    Object getAll(Continuation<? super List<WorldClock>> cont);
}
