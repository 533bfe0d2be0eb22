// Stand-in: Retrofit's GsonConverterFactory under the renamed name its caller uses; f() is
// create().
package converter;

import retrofit2.converter.gson.GsonConverterFactory;

public final class a_2 {
  private a_2() {}

  public static GsonConverterFactory f() {
    return GsonConverterFactory.create();
  }
}
