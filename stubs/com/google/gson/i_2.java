// Stand-in: Gson's I/O failure while reading JSON (JsonIOException, which is final) under the
// renamed name its caller throws; a JsonParseException like it.
package com.google.gson;

public class i_2 extends JsonParseException {
  public i_2(String message) {
    super(message);
  }
}
