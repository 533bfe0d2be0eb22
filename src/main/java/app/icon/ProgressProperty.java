/*
 * Defines a single float Property that reads and writes LoadingView2's progress, so an
 * ObjectAnimator can animate a LoadingView2 through get and set. A null target reads as 0 and
 * ignores writes. A null value is written as 0.
 */
package app.icon;

import android.util.Property;

public abstract class ProgressProperty {

    private static final Property PROGRESS_PROPERTY = new Property(Float.TYPE, "LOADING_PROPERTY") {
        public Float getProgressValue(LoadingView2 loadingView2) {

            return loadingView2 != null ? loadingView2.getProgress() : Float.valueOf(0.0f);
        }

        public void setProgressValue(LoadingView2 loadingView2, Float value) {
            if (loadingView2 != null) {
                loadingView2.setProgress(value != null ? value.floatValue() : 0.0f);
            }
        }

        // The untyped get and set overrides cast their arguments and delegate to the typed helpers
        // above; a target that is not a LoadingView2 fails with ClassCastException.
        @Override
        public Object get(Object obj) {
            return this.getProgressValue((LoadingView2) obj);
        }

        @Override
        public void set(Object obj, Object obj2) {
            this.setProgressValue((LoadingView2) obj, (Float) obj2);
        }
    };



    public static Property getProgressProperty() {
        return PROGRESS_PROPERTY;
    }
}
