package de.cyverix.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "de.cyverix.athensmarathon";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "athensmarathon";
    public static final String VERSION_NAME = "athensmarathon-A-1-0ee3ec15-2095";
    public static final int VERSION_CODE = 2095;
}
