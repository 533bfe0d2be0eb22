package com.qualalin.cross.models;

/**
 * One promoted app of the "banner_data" config list, as Gson reads it: store package, name, icon
 * link and, for the wide cards, banner image link.
 */
public class BannerItem {
    public String packageName;
    public String appName;
    public String appLink;
    public String bannerLink;
}
