/*
 * Turns a value into a UTF-8 JSON request body using a Gson TypeAdapter. With streaming off, the
 * value is serialized into an in-memory buffer at convert time. With streaming on, serialization
 * waits for a body that writes as it is sent. writeTo is the single serialization routine both
 * paths use.
 */
package converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;

import retrofit2.Converter;

/**
 * 请求数据转换
 */
final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Both paths report this content type.
     */
    static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    private final boolean streaming;
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter, boolean streaming) {
        this.gson = gson;
        this.adapter = adapter;
        this.streaming = streaming;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        if (streaming) {
            return new GsonStreamingRequestBody<>(gson, adapter, value);
        }

        Buffer buffer = new Buffer();
        writeTo(buffer, gson, adapter, value);
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }

    static <T> void writeTo(BufferedSink sink, Gson gson, TypeAdapter<T> adapter, T value) throws IOException {
        JsonWriter jsonWriter =
                gson.newJsonWriter(new OutputStreamWriter(sink.outputStream(), StandardCharsets.UTF_8));
        adapter.write(jsonWriter, value);
        // Closing the writer flushes the characters still held by the OutputStreamWriter into the
        // sink.
        jsonWriter.close();
    }
}
