/*
 * Returns the address the transports connect to, taken from the remote JFLink server URL when one
 * is set, otherwise built from the router host and port.
 */
package org.jalrenor.jfconnect.client;

import com.google.common.base.Strings;

import java.net.URI;

public class JFLinkServerURLUtil {
    private JFLinkServerURLUtil() {
    }

    public static String getJFLinkServerURL(JFConnectClientBuilder builder, boolean hostnameOnly) {
        if (!Strings.isNullOrEmpty(builder.remoteJFLinkServerUrl())) {
            if (hostnameOnly) {
                URI url = URI.create(builder.remoteJFLinkServerUrl());
                // Without a port, the scheme's default one, so gRPC reaches the same address as HTTP.
                int port = url.getPort() != -1 ? url.getPort() : ("https".equalsIgnoreCase(url.getScheme()) ? 443 : 80);
                return url.getHost() + ":" + port;
            }
            return builder.remoteJFLinkServerUrl();
        }
        // Router mode always uses plain http when a full URL is requested.
        String serverUrl = String.format("%s:%s", builder.getRouterUrl(), builder.getRouterPort());
        return hostnameOnly ? serverUrl : ("http://" + serverUrl);
    }

}
