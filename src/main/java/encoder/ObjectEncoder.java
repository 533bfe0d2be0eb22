/*
 * Turns objects into bytes by looking up an encoder for the class of each value. A builder
 * collects encoders, either directly or through ConfigModules, and build() freezes copies of its
 * maps into an ObjectEncoder. Every encode call then hands the value, the output stream and those
 * maps to a new StateStore that does the writing. The fallback given to each StateStore defaults
 * to one that throws EncodingException naming the type.
 */
package encoder;

import h7.Encoder;
import com.google.firebase.encoders.EncodingException;
import i7.ConfigModule;
import i7.EncoderRegistry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * An encoder that encodes an object into a serialized form
 */
public class ObjectEncoder {
    private final Map encoders;
    private final Map valueEncoders;
    private final Encoder fallbackEncoder;

    ObjectEncoder(Map encoders, Map valueEncoders, Encoder fallbackEncoder) {
        this.encoders = encoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public static ObjectEncoderBuilder builder() {
        return new ObjectEncoderBuilder();
    }

    public void encode(Object value, OutputStream outputStream) throws IOException {
        new StateStore(outputStream, encoders, valueEncoders, fallbackEncoder).encode(value);
    }

    public byte[] encodeToBytes(Object value) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // Any IOException is dropped, so the result holds only the bytes written before it, and a
        // partial result can't be told apart from a full one.
        try {
            encode(value, outputStream);
        } catch (IOException ignored) {

        }

        return outputStream.toByteArray();
    }

    public static final class ObjectEncoderBuilder implements EncoderRegistry {
        // Used when no encoder has been registered for a value's type
        private static final Encoder throwingEncoder = (value, stateStore) -> {
            throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        };

        private final Map encoders = new HashMap<>();
        private final Map valueEncoders = new HashMap<>();
        private Encoder fallbackEncoder = throwingEncoder;

        public ObjectEncoder build() {
            // The maps are copied, so registering on the builder afterwards doesn't change an
            // encoder that was already built.
            return new ObjectEncoder(new HashMap<>(encoders), new HashMap<>(valueEncoders), fallbackEncoder);
        }

        public ObjectEncoderBuilder install(ConfigModule configModule) {
            configModule.configure(this);
            return this;
        }

        @Override
        public ObjectEncoderBuilder registerEncoder(Class clazz, Encoder encoder) {
            // A later registration for the same class replaces the earlier one. Removing the class
            // from valueEncoders means a class has at most one kind of encoder.
            encoders.put(clazz, encoder);
            valueEncoders.remove(clazz);
            return this;
        }
    }
}
