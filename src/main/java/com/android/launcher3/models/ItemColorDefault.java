/*
 * Holds up to three colors, where -1 in cC or cE marks an empty slot; getColors turns the stored
 * values into an array of one, two or three entries.
 */
package com.android.launcher3.models;

import com.google.gson.annotations.SerializedName;

public class ItemColorDefault {

    @SerializedName("cS")
    public int cS;

    @SerializedName("cC")
    public int cC;

    @SerializedName("cE")
    public int cE;

    public ItemColorDefault(int cS, int cC, int cE) {
        this.cS = cS;
        this.cC = cC;
        this.cE = cE;
    }

    public ItemColorDefault(int cS) {
        this.cS = cS;
        cC = -1;
        cE = -1;
    }

    /**
     * Overload resolution sends one int and three ints to the fixed-arity constructors, so two
     * ints land here. For (a, b) the result is cS=a, cE=b and cC=-1, and getColors then returns
     * {a, b}.
     */
    public ItemColorDefault(int... arr) {
        if (arr.length > 0) cS = arr[0];
        if (arr.length == 2) {
            cE = arr[1];
            cC = -1;
        } else if (arr.length == 3) {
            cC = arr[1];
            cE = arr[2];
        }
    }

    public int[] getColors() {
       if (cC == -1 && cE == -1)  return new int[]{cS};
       else if (cC == -1) return new int[]{cS, cE};
       else return new int[]{cS, cC, cE};
    }
}
