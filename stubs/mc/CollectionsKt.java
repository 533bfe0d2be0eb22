// Stand-in under the renamed name the code uses for kotlin.collections.CollectionsKt (short method
// names, worked out from the callers); every member hands on to the real CollectionsKt.
package mc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CollectionsKt {
    protected CollectionsKt() {
    }

    /** listOf(vararg) */
    @SafeVarargs
    public static <T> List<T> p(T... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    /** listOf(element) */
    public static <T> List<T> e(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    /** mutableListOf(vararg) */
    @SafeVarargs
    public static <T> List<T> r(T... elements) {
        return kotlin.collections.CollectionsKt.mutableListOf(elements);
    }

    /** arrayListOf(vararg) */
    @SafeVarargs
    public static <T> ArrayList<T> h(T... elements) {
        return kotlin.collections.CollectionsKt.arrayListOf(elements);
    }

    /** emptyList */
    public static <T> List<T> m() {
        return kotlin.collections.CollectionsKt.emptyList();
    }

    public static <T> List<T> emptyList() {
        return kotlin.collections.CollectionsKt.emptyList();
    }

    /** createListBuilder */
    public static <E> List<E> c() {
        return kotlin.collections.CollectionsKt.createListBuilder();
    }

    /** build (of a list builder) */
    public static <E> List<E> a(List<E> builder) {
        return kotlin.collections.CollectionsKt.build(builder);
    }

    /** collectionSizeOrDefault */
    public static <T> int w(Iterable<? extends T> iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /** throwIndexOverflow */
    public static void v() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

    /** toMutableList */
    public static <T> List<T> I0(Collection<? extends T> collection) {
        return kotlin.collections.CollectionsKt.toMutableList(collection);
    }

    /** toList */
    public static <T> List<T> F0(Iterable<? extends T> iterable) {
        return kotlin.collections.CollectionsKt.toList(iterable);
    }

    /** removeAll(predicate) */
    public static <T> boolean F(List<T> list, Function1<? super T, Boolean> predicate) {
        return kotlin.collections.CollectionsKt.removeAll(list, predicate);
    }

    /** sortedWith */
    public static <T> List<T> z0(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(iterable, comparator);
    }

    /** chunked (a list of lists; raw, as the caller casts it to Iterable<List>) */
    public static List T(Iterable<?> iterable, int size) {
        return kotlin.collections.CollectionsKt.chunked(iterable, size);
    }

    /** getOrNull */
    public static <T> T g0(List<? extends T> list, int index) {
        return kotlin.collections.CollectionsKt.getOrNull(list, index);
    }

    /** filterNotNull */
    public static <T> List<@NotNull T> a0(Iterable<? extends @Nullable T> iterable) {
        return kotlin.collections.CollectionsKt.filterNotNull(iterable);
    }

    /** filterNotNull, under the second name the paging source uses */
    public static <T> List<@NotNull T> f(Iterable<? extends @Nullable T> iterable) {
        return kotlin.collections.CollectionsKt.filterNotNull(iterable);
    }

    /** first */
    public static <T> T d0(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.first(list);
    }

    /** last */
    public static <T> T o0(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.last(list);
    }

    /** take */
    public static <T> List<T> A0(Iterable<? extends T> iterable, int n) {
        return kotlin.collections.CollectionsKt.take(iterable, n);
    }

    /**
     * joinToString with default arguments: bit 1 of mask takes the default separator, 2 prefix,
     * 4 postfix, 8 limit, 16 truncated, 32 transform.
     */
    public static <T> String m0(Iterable<? extends T> iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform,
            int mask, Object marker) {
        if ((mask & 1) != 0) separator = ", ";
        if ((mask & 2) != 0) prefix = "";
        if ((mask & 4) != 0) postfix = "";
        if ((mask & 8) != 0) limit = -1;
        if ((mask & 16) != 0) truncated = "...";
        if ((mask & 32) != 0) transform = null;
        return kotlin.collections.CollectionsKt.joinToString(iterable, separator, prefix, postfix, limit, truncated, transform);
    }
}
