package com.galvobex.app;

/** Build configuration values. */
public final class BuildConfig {

    /** Application ID (package name). */
    public static final String APPLICATION_ID = "com.galvobex.app";

    /** Version name. */
    public static final String VERSION_NAME = "1.0.45";

    /** Version code. */
    public static final int VERSION_CODE = 145;

    /** Whether this is a debug build. */
    public static final boolean DEBUG = Boolean.parseBoolean("true");

    /** Backend API base URL. */
    public static final String API_BASE_URL = "https://app.game-host.example/";

    /** Certificate pins for SSL pinning; empty when none are set. */
    public static final String SSL_PINS = "";

    /** Whether rooted devices are blocked at runtime. */
    public static final boolean BLOCK_ROOTED_DEVICES = false;

    /** Secret for HMAC request signing. */
    public static final String API_HMAC_SECRET = "disabled";

    /** Whether cleartext (HTTP) traffic is allowed. */
    public static final boolean ALLOW_CLEARTEXT = true;

    /** App display name. */
    public static final String APP_NAME = "Teer Online";

    /** Build type. */
    public static final String BUILD_TYPE = "debug";
}
