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
                return url.getHost() + ":" + url.getPort();
            }
            return builder.remoteJFLinkServerUrl();
        }
        String serverUrl = String.format("%s:%s", builder.getRouterUrl(), builder.getRouterPort());
        return hostnameOnly ? serverUrl : ("http://" + serverUrl);
    }

}
