package appset.id;

import features.ApiFeature;

public abstract class AppSetIdFeatures {

    public static final ApiFeature appSetIdFeature = new ApiFeature("app_set_id", 1L);

    /**
     * The array lists only appSetIdFeature.
     */
    public static final ApiFeature[] appSetIdFeatures = {appSetIdFeature};
}
