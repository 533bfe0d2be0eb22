// Stand-in: the encoder interface of Firebase encoders (package-private there) under the name its
// callers use: writes a value into an encoding context.
package h7;

import java.io.IOException;

public interface Encoder<TValue, TContext> {
  void encode(TValue value, TContext context) throws IOException;
}
