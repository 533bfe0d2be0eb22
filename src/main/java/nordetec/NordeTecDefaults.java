/*
 * Holds one shared set of ten gradient colours and ten ascending stops, which every drawer's
 * configure passes to its sweep gradient.
 */
package nordetec;

public abstract class NordeTecDefaults {

    private static final NordeTecDrawerData DEFAULT_DATA = new NordeTecDrawerData(new int[]{654311423, -1, 654311423, 234881023, 654311423, -1, 654311423, 234881023, 654311423, 654311423}, new float[]{0.1f, 0.2f, 0.34f, 0.49f, 0.6f, 0.68f, 0.88f, 0.9f, 0.92f, 1.0f});

    public static final NordeTecDrawerData getDefault() {
        return DEFAULT_DATA;
    }
}
