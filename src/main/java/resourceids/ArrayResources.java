package resourceids;

/** Resource ids read under these names; each takes its value from R. */
public final class ArrayResources {
    private ArrayResources() {}

    public static final int repeatDayNames = com.android.launcher3.R.array.repeatDayNames;
    public static final int repeatDayItems = com.android.launcher3.R.array.repeatDayItems;
}
