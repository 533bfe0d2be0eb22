// Stand-in: the encoder configuration module (Firebase encoders' Configurator role) under the name
// its caller installs: it registers its encoders with the registry it is given.
package i7;

public interface ConfigModule {
  void configure(EncoderRegistry registry);
}
