package friends.blast.match.cubes;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "friends.blast.match.cubes";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 45;
    public static final String VERSION_NAME = "2.7.5";
}
