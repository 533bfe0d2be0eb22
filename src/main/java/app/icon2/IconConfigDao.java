/*
 * Data-access contract for stored icon configurations looked up by intent text. Plain methods
 * block the caller; the Suspend variants take a Kotlin Continuation and return either the result
 * or a suspension marker, as Kotlin suspend functions do when called from Java.
 */
package app.icon2;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface IconConfigDao {
    int countHiddenByIntent(String str);

    void deleteByIntent(String str);

    List<IconConfig> queryAll();

    IconConfig findFirstByIntent(String str);

    Object findByIntentSuspend(String str, Continuation<? super IconConfig> continuation);

    Object queryHiddenSuspend(Continuation<? super List<IconConfig>> continuation);

    IconConfig findByIntent(String str);

    Object insertConfigSuspend(IconConfig iconConfig, Continuation<? super Long> continuation);

    Object updateConfigSuspend(IconConfig iconConfig, Continuation<? super Integer> continuation);

    int updateConfig(IconConfig iconConfig);

    long insertConfig(IconConfig iconConfig);
}
