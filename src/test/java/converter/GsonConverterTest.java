package converter;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import java.util.Collections;
import okhttp3.RequestBody;
import okio.Buffer;
import org.junit.Test;

public class GsonConverterTest {
    @Test
    public void requestBodyIsTheJsonOfTheValueInBothModes() throws Exception {
        Gson gson = new Gson();
        for (boolean streaming : new boolean[] {false, true}) {
            RequestBody body = new GsonRequestBodyConverter<>(gson, gson.getAdapter(Object.class), streaming)
                    .convert(Collections.singletonMap("name", "Müller"));
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            assertEquals("{\"name\":\"Müller\"}", buffer.readUtf8());
            assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        }
    }
}
