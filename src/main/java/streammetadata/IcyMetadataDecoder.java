/*
 * Turns a block of stream metadata bytes into one entry holding the raw bytes plus the values
 * whose names, after E6.c_2.e, are streamtitle or streamurl. The text is decoded first and the
 * same buffer is then copied from its start, so decodeBuffer must leave it rewound.
 */
package streammetadata;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import a1.b_2;
import streammetadata.c_2;
import s0.y_2;

public final class IcyMetadataDecoder extends a1.c_2 {

    /**
     * Matches name='value'; pairs lazily; DOTALL lets a value span line breaks, and a value ends
     * at the first '; inside it.
     */
    private static final Pattern METADATA_PATTERN =
            Pattern.compile("(.+?)='(.*?)';", Pattern.DOTALL);

    private final CharsetDecoder utf8Decoder = StandardCharsets.UTF_8.newDecoder();
    private final CharsetDecoder latin1Decoder = StandardCharsets.ISO_8859_1.newDecoder();

    // Decodes as UTF-8 and falls back to ISO-8859-1; returns null if neither works.
    private String decodeBuffer(ByteBuffer buffer) {
        // Reset and rewind run on every path, so each decoder is ready for the next call and the
        // buffer can be read again from position 0.
        try {
            return utf8Decoder.decode(buffer).toString();
        } catch (CharacterCodingException e) {
            utf8Decoder.reset();
            buffer.rewind();

        } finally {
            utf8Decoder.reset();
            buffer.rewind();
        }

        try {
            return latin1Decoder.decode(buffer).toString();
        } catch (CharacterCodingException e) {
            return null;
        } finally {
            latin1Decoder.reset();
            buffer.rewind();
        }
    }

    @Override
    protected y_2 b(
            b_2 inputBuffer, ByteBuffer buffer) {
        String data = decodeBuffer(buffer);

        // Copies limit() bytes, which relies on the position being 0 after the rewind.
        byte[] cuopy = new byte[buffer.limit()];
        buffer.get(cuopy);

        // Undecodable bytes still yield an entry, with no title or URL.
        if (data == null) {
            return new y_2(new y_2.a_2[] {new c_2(cuopy, null, null)});
        }

        Matcher icyY = METADATA_PATTERN.matcher(data);
        String title = null;
        String streamUrl = null;
        // Each search resumes at the last match's end; a match always consumes at least a name
        // character, =, two quotes and ;, so the loop advances. A repeated name keeps its last
        // value; other names are ignored.
        for (int startPos = 0; icyY.find(startPos); startPos = icyY.end()) {
            String name = icyY.group(1);
            String value = icyY.group(2);
            if (name != null) {
                switch (E6.c_2.e((name))) {
                    case "streamurl" -> streamUrl = value;
                    case "streamtitle" -> title = value;
                }
            }
        }

        return new y_2(new y_2.a_2[] {new c_2(cuopy, title, streamUrl)});
    }
}
