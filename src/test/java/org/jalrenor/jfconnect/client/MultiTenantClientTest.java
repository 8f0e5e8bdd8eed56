/*
 * Checks JFConnectMTClient, which keeps one JFConnectClient per tenant id and reads the tenant id
 * from a supplier on each call. An HttpProcessor records the tenant header, trace header and path
 * of every HTTP request. The token provider records the MDC tenant id and the requested expiry.
 * Together these show which tenant each request and token belonged to.
 */
package org.jalrenor.jfconnect.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.protocol.HttpProcessor;
import org.apache.http.protocol.HttpProcessorBuilder;
import org.jalrenor.jfconnect.client.http.TenantIdRequestInterceptor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.MDC;

class MultiTenantClientTest {
    @TempDir
    Path dir;

    @Test
    void keepsOneClientPerTenant() {
        List<String> sentTenants = new CopyOnWriteArrayList<>();
        // Each record joins tenant, trace id and URI with single spaces, the form that the
        // expected list below compares against.
        HttpProcessor tenantRecorder = HttpProcessorBuilder.create()
                .add((org.apache.http.HttpRequestInterceptor) (request, context) ->
                        sentTenants.add(request.getFirstHeader(TenantIdRequestInterceptor.TENANT_ID_HEADER_NAME).getValue()
                                + " " + request.getFirstHeader("uber-trace-id").getValue() + " " + request.getRequestLine().getUri()))
                .build();
        List<String> tokenTenants = new CopyOnWriteArrayList<>();
        TokenProvider tokens = StandInFixture.tokens();
        AtomicReference<String> tenant = new AtomicReference<>("tenant-a");
        try (StandInFixture server = new StandInFixture(dir)) {
            // The tenant clients reach the stand-in only through the remote URL: the router is the default.
            JFConnectClientBuilder builder = server.builder().routerPort(8046).remoteJFLinkServerUrl("http://localhost:" + server.port())
                    .authTokenExpirySecs(600).useRestAPIForEntitlements(true).entitlementsCacheRefreshIntervalMillis(60_000);
            JFConnectMTClient client = new JFConnectMTClient(builder.httpProcessor(tenantRecorder).traceHeaderSupplier(() -> "trace-1")
                    .tokenProvider(request -> {
                        // The provider finds the tenant in the SLF4J MDC under "tenantid", and the
                        // expiry of 600 comes from authTokenExpirySecs.
                        tokenTenants.add(MDC.get("tenantid") + " " + request.getExpiresIn());
                        return tokens.createToken(request);
                    }), tenant::get);

            // Because useRestAPIForEntitlements is set, init for tenant-a fetches entitlements
            // over HTTP, which is why the /entitlements request is recorded first.
            client.init();
            SystemClient tenantA = client.system();
            assertEquals("jfcon@01test", tenantA.serviceId());
            tenant.set("tenant-b");
            client.init();
            // Switching the supplier to tenant-b yields a new client; switching back returns the
            // very same tenant-a instance.
            assertNotSame(tenantA, client.system());
            assertTrue(client.system().ping());
            tenant.set("tenant-a");
            assertSame(tenantA, client.system());
            assertEquals(List.of("tenant-a trace-1 /jfconnect/api/v1/entitlements", "tenant-a trace-1 /jfconnect/api/v1/system/service_id",
                    "tenant-b trace-1 /jfconnect/api/v1/entitlements", "tenant-b trace-1 /jfconnect/api/v1/system/ping"), sentTenants);
            // There is one token per tenant, so tenant-a's second request reused its first token.
            assertEquals(List.of("tenant-a 600", "tenant-b 600"), tokenTenants);

            client.close("tenant-a");
            // After tenant-a is closed, the next call for it builds a fresh client.
            assertNotSame(tenantA, client.system());

            tenant.set(" ");
            // A blank tenant id is refused with IllegalArgumentException.
            assertThrows(IllegalArgumentException.class, client::system);
            client.closeAll();
        }
    }
}
