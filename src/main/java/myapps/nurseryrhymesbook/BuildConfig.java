package myapps.nurseryrhymesbook;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
