// Stand-in: the compiler's outlined cast check that its callers reach only with an object of a
// type that no longer exists; it always fails the cast, as the callers expect.
package android.support.v4.media.session;

public final class b_2 {
  private b_2() {}

  public static void a(Object value) {
    throw new ClassCastException();
  }
}
