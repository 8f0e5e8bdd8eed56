/*
 * Reads the client version lazily from the "application.version" key of the project.properties
 * classpath resource and caches it in a static field. After an IOException it caches the marker
 * "0.0.0-error" instead.
 */
package org.jalrenor.jfconnect.client;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class JFConnectClientVersion {
    /**
     * Null until the first successful lookup. If the key is absent, it stays null and the next
     * call reads the file again.
     */
    private static String currentVersion = null;

    private JFConnectClientVersion() {
    }

    public static String current() {
        if (currentVersion == null) {
            try (InputStream stream = JFConnectClientVersion.class.getClassLoader().getResourceAsStream("project.properties")) {
                Properties properties = new Properties();
                properties.load(stream);
                currentVersion = properties.getProperty("application.version");
            } catch (IOException ex) {
                log.warn("Failed fetching the jfconnect client's version", ex);
                currentVersion = "0.0.0-error";
            }

        }
        return currentVersion;
    }
}
