/*
 * Runs the library from end to end against localhost:8046. It builds a client whose token provider
 * makes a random UUID token, calls init(), then makes one call on each part of the client and
 * prints the result. The client is closed in a finally block, so it is released even when a call
 * throws. The messages() and metricsConfig() calls go with enabling those two parts on the
 * builder.
 */
package org.jalrenor.jfconnect.example;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.jalrenor.jfconnect.client.JFConnectClient;
import org.jalrenor.jfconnect.client.JFConnectClientBuilderImpl;
import org.jalrenor.jfconnect.client.TokenProvider;
import org.jalrenor.jfconnect.client.model.TokenInfoModel;
import org.jalrenor.jfconnect.client.rest.CreateDockerRepositoryRequest;
import org.jalrenor.jfconnect.client.rest.DeleteDockerRepositoryRequest;

/**
 * What a service does with the library: build a client against localhost:8046, use each part, close it.
 */
public class JFConnectExample {
    /**
     * The provider sets expiry to now plus the requested seconds in ms. For example, an expiresIn
     * of 300 gives currentTimeMillis() + 300,000.
     */
    public static void main(String[] args) {
        // A real service asks its access service for a token; this one makes its own.
        TokenProvider tokenProvider = request -> new TokenInfoModel(UUID.randomUUID().toString(),
                System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(request.getExpiresIn()));
        // clientMinimalStartupGraceMillis takes milliseconds, so TimeUnit.SECONDS.toMillis(10)
        // passes 10,000.
        JFConnectClient client = JFConnectClientBuilderImpl.newBuilder()
                .routerUrl("localhost")
                .routerPort(8046)
                .serviceId("example@01example")
                .nodeId("example-node")
                .tokenProvider(tokenProvider)
                .enableMsgClient(true)
                .enableMetricsConfig(true)
                .clientMinimalStartupGraceMillis(TimeUnit.SECONDS.toMillis(10))
                .create();
        try {
            // init() sits inside the try, so a failing init still reaches close() in the finally
            // block.
            client.init();
            System.out.println("ping: " + client.system().ping());
            System.out.println("service id: " + client.system().serviceId());
            System.out.println("enforcement on: " + client.entitlements().getEnforcementOn().isEnforcementOn());
            System.out.println("enforcement on for scanner: " + client.entitlements().getEnforcementOn("scanner").isEnforcementOn());
            System.out.println("entitled to some_feature: " + client.entitlements().isEntitled("some_feature"));
            System.out.println("JPD id: " + client.entitlements().getJpdId());
            System.out.println("SaaS: " + client.entitlements().isSaas());
            System.out.println("central auth token: " + client.entitlements().getCentralAuthToken("generic"));
            // orElse(null) makes an empty Optional print as "null" instead of throwing.
            System.out.println("business messages: " + client.messages().getMessages(null).orElse(null));
            System.out.println("metrics config: " + client.metricsConfig().getMetricsConfig().orElse(null));
            System.out.println("purchase URL: " + client.store().getPurchaseURL("my-server").getPurchaseUrl());
            System.out.println("docker repository: " + client.store().createDockerRepository(new CreateDockerRepositoryRequest("example-docker")));
            // Deletes by the same name, "example-docker", that the previous line created.
            System.out.println("docker repository: " + client.store().deleteDockerRepository(new DeleteDockerRepositoryRequest("example-docker")));
            client.cas().deleteAllJpdUsers();
            System.out.println("JPD users deleted");
        } finally {
            client.close();
        }
    }
}
