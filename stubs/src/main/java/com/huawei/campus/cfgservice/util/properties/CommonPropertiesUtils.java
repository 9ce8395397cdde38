// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.properties;

public class CommonPropertiesUtils {
    private static final CommonPropertiesUtils INSTANCE = new CommonPropertiesUtils();

    public static CommonPropertiesUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The port devices reach the controller on: the start's REST port (system property rest.port, else
     * configuration/app.properties).
     */
    public String getAcPort() {
        java.util.Properties props = new java.util.Properties();
        java.io.File file = new java.io.File(System.getProperty("user.dir"), "configuration/app.properties");
        if (file.isFile()) {
            try (java.io.InputStream in = new java.io.FileInputStream(file)) {
                props.load(in);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return System.getProperty("rest.port", props.getProperty("rest.port"));
    }
}
