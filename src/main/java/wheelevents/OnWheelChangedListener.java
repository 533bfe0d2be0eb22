package wheelevents;

import com.qualalin.common.view.wheel.WheelView;

/** Told when a wheel's current index changes. */
public interface OnWheelChangedListener {
    void onWheelChanged(WheelView wheel, int oldIndex, int newIndex);
}
