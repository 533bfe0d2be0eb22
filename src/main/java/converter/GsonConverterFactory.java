/*
 * Plugs Gson into Retrofit as the converter for request and response bodies. For each body type
 * Retrofit asks about, the factory looks up a Gson TypeAdapter. It wraps that adapter in a request
 * or response converter sharing the same Gson instance. createWithGson fixes the streaming flag at
 * false, so request bodies are serialized into memory up front rather than while sending.
 */
package converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 转换器工厂
 */
public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON
     * will use UTF-8.
     */
    public static GsonConverterFactory create() {
        // A fresh default Gson is built on each call.
        return createWithGson(new Gson());
    }

    private final Gson gson;
    private final boolean streaming;

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON will use UTF-8.
     */
    public static GsonConverterFactory createWithGson(Gson gson) {
        // Null is rejected here, at creation, rather than when a body is first converted.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory(gson, false);
    }

    private GsonConverterFactory(Gson gson, boolean streaming) {
        this.gson = gson;
        this.streaming = streaming;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit) {
        // The adapter is resolved for the exact declared type; the annotations are not consulted.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter, streaming);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
