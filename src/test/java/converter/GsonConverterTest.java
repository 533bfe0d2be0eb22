/*
 * Checks the Gson request and response body converters. A request body holds the value's JSON with
 * a UTF-8 JSON content type, whether it is written streaming or not. A response body converts to
 * one JSON value, and any content after that value is rejected.
 */
package converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import java.util.Collections;
import java.util.Map;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.junit.Test;

public class GsonConverterTest {
    @Test
    public void requestBodyIsTheJsonOfTheValueInBothModes() throws Exception {
        Gson gson = new Gson();
        // Both constructor modes, buffered and streaming, must give the same bytes and the same
        // content type.
        for (boolean streaming : new boolean[] {false, true}) {
            RequestBody body = new GsonRequestBodyConverter<>(gson, gson.getAdapter(Object.class), streaming)
                    .convert(Collections.singletonMap("name", "Müller"));
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            assertEquals("{\"name\":\"Müller\"}", buffer.readUtf8());
            assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        }
    }

    @Test
    public void responseBodyIsOneJsonValueAndTrailingContentFails() throws Exception {
        // A lenient Gson reads past the first value, so only the converter's own check rejects the rest.
        Gson gson = new GsonBuilder().setLenient().create();
        GsonResponseBodyConverter<Map> converter = new GsonResponseBodyConverter<>(gson, gson.getAdapter(Map.class));
        assertEquals("Müller", converter.convert(ResponseBody.create("{\"name\":\"Müller\"}", null)).get("name"));
        // Two JSON values in one body end in JsonParseException.
        assertThrows(JsonParseException.class, () -> converter.convert(ResponseBody.create("{} {}", null)));
    }
}
