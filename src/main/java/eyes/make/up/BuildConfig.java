package eyes.make.up;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
