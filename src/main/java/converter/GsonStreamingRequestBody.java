/*
 * A request body that produces its JSON only when sent: writeTo serializes the held value straight
 * into the outgoing sink through the shared writeTo routine. Nothing is buffered in advance, and
 * each write serializes the value again.
 */
package converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

final class GsonStreamingRequestBody<T> extends RequestBody {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final T value;

    public GsonStreamingRequestBody(Gson gson, TypeAdapter<T> adapter, T value) {
        this.gson = gson;
        this.adapter = adapter;
        this.value = value;
    }

    @Override
    public MediaType contentType() {
        return GsonRequestBodyConverter.MEDIA_TYPE;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        GsonRequestBodyConverter.writeTo(sink, gson, adapter, value);
    }
}
