// Stand-in: Room's EntityDeleteOrUpdateAdapter under the renamed name generated DAOs extend.
package androidx.room;

public abstract class h_2<T> extends EntityDeleteOrUpdateAdapter<T> {}
