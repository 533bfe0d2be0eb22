// Stand-in: the encoder registry (Firebase encoders' EncoderConfig role) under the name its
// implementer uses: types are registered with the encoder that writes them.
package i7;

import h7.Encoder;

public interface EncoderRegistry {
  EncoderRegistry registerEncoder(Class type, Encoder encoder);
}
