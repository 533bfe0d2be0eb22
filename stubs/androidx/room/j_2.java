// Stand-in: Room's EntityInsertAdapter under the renamed name generated DAOs extend.
package androidx.room;

public abstract class j_2<T> extends EntityInsertAdapter<T> {}
