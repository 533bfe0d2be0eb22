// Stand-in under the renamed name the code uses for OkHttp 5's flow-control WindowCounter
// (okhttp3.internal.http2.flowcontrol), which the served OkHttp 4.12 lacks. The code only passes it
// to its window listener, so it holds no members.
package ed;

public final class a_2 {
    private a_2() {
    }
}
