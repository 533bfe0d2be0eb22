package ads.appopen;

import kotlin.collections.ArraysKt;

import java.util.List;

public abstract class SingletonLists {

	/**
	 * Wraps a single value in a list.
	 *
	 * @param value Element value
	 *
	 * @return single-element list with the specified value
	 */
	public static List asList(Object value) {
		// The result holds exactly one element. It supplies adKey as the default list for the
		// app-open config.
		return ArraysKt.asList(new Object[]{value});
	}
}
