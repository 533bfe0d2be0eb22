/*
 * Holds parallel colour and stop arrays for a sweep gradient, with hashCode and toString built
 * from the array contents.
 */
package nordetec;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class NordeTecDrawerData {

    private final int[] colors;

    private final float[] positions;

    /**
     * Stores the arrays without copying, so the caller and every getter user share them;
     * SweepGradient requires positions to match colours in length.
     */
    public NordeTecDrawerData(int[] colors, float[] positions) {
        Intrinsics.checkNotNullParameter(colors, "colors");
        Intrinsics.checkNotNullParameter(positions, "positions");
        this.colors = colors;
        this.positions = positions;
    }

    public final int[] getColors() {
        return this.colors;
    }

    public final float[] getPositions() {
        return this.positions;
    }

    /**
     * Same instance is equal at once; any non-NordeTecDrawerData, including null, is unequal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NordeTecDrawerData)) {
            return false;
        }
        NordeTecDrawerData other2 = (NordeTecDrawerData) other;
        if (!Intrinsics.areEqual(this.colors, other2.colors)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positions, other2.positions)) {
            return false;
        }
        return true;
    }

    /**
     * Content-based: 31 times the colours' hash plus the positions' hash, so equal contents give
     * equal codes.
     */
    public int hashCode() {
        return (Arrays.hashCode(this.colors) * 31) + Arrays.hashCode(this.positions);
    }

    public String toString() {
        return "NordeTecDrawerData(colors=" + Arrays.toString(this.colors) + ", positions=" + Arrays.toString(this.positions) + ")";
    }
}
