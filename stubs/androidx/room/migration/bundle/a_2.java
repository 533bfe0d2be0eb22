// Stand-in: androidx.core's PathParser under the renamed name its caller uses; r() turns SVG path
// data into a Path (createPathFromPathData).
package androidx.room.migration.bundle;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

public final class a_2 {
  private a_2() {}

  public static Path r(String pathData) {
    return PathParser.createPathFromPathData(pathData);
  }
}
