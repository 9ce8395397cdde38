// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.properties;

/** The SSID settings: configuration/ssid.properties under the working folder, with the protocols' usual ports as defaults. */
public final class SsidPropertiesUtils {
    private static final SsidPropertiesUtils INSTANCE = new SsidPropertiesUtils();

    private final java.util.Properties props = new java.util.Properties();

    private SsidPropertiesUtils() {
        java.io.File file = new java.io.File(System.getProperty("user.dir"), "configuration/ssid.properties");
        if (file.isFile()) {
            try (java.io.InputStream in = new java.io.FileInputStream(file)) {
                props.load(in);
            } catch (java.io.IOException e) {
                props.clear();
            }
        }
    }

    public static SsidPropertiesUtils getInstance() {
        return INSTANCE;
    }

    private int port(String key, int defaultPort) {
        return Integer.parseInt(props.getProperty(key, String.valueOf(defaultPort)).trim());
    }

    public int getAuthServerPort() {
        return port("radius.auth.port", 1812);
    }

    public int getAccountingServerPort() {
        return port("radius.accounting.port", 1813);
    }

    public int getSipProtocolPort() {
        return port("sip.port", 5060);
    }

    public int getUrlPort() {
        return port("portal.http.port", 80);
    }

    public int getHttpsUrlPort() {
        return port("portal.https.port", 443);
    }
}
