package pl.alririx.bunny;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
