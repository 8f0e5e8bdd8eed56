/*
 * Exercises each sub-client of JFConnectClient (system, entitlements, messages, metrics config,
 * store, CAS) through builders from a single StandInFixture that the whole class shares. The
 * fixture starts once in a temporary directory and is reset after each test. It is closed after
 * all tests. Clients built with routerPort(1) serve as unreachable ones, to check what each call
 * does when no server answers.
 */
package org.jalrenor.jfconnect.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.jalrenor.jfconnect.client.events.EnforcementOnChangedEvent;
import org.jalrenor.jfconnect.client.exception.JFConnectClientException;
import org.jalrenor.jfconnect.client.exception.JFConnectClientNetworkException;
import org.jalrenor.jfconnect.client.model.MessageModel;
import org.jalrenor.jfconnect.client.model.TokenInfoModel;
import org.jalrenor.jfconnect.client.rest.CreateDockerRepositoryRequest;
import org.jalrenor.jfconnect.client.rest.DeleteDockerRepositoryRequest;
import org.jalrenor.metrics.backoffice.model.MetricsConfigs;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * One test a job, each through a client built as a caller builds it, against the stand-in.
 */
class ClientJobsTest {
    @TempDir
    static Path dir;
    private static StandInFixture server;

    @BeforeAll
    static void startStandIn() {
        server = new StandInFixture(dir);
    }

    @AfterEach
    void resetStandIn() {
        server.reset();
    }

    @AfterAll
    static void stopStandIn() {
        server.close();
    }

    @Test
    void startRefusesBadSettingsThenInitsAndCloses() {
        assertThrows(IllegalArgumentException.class, () -> server.builder().tokenProvider(null).create());
        assertThrows(IllegalArgumentException.class, () -> server.builder().serviceId(" ").create());
        // A remote URL on the fixture's builder is refused; MultiTenantClientTest sets
        // routerPort(8046) first, and there the remote URL is accepted.
        assertThrows(IllegalArgumentException.class,
                () -> server.builder().remoteJFLinkServerUrl("http://remote:9000").create());

        JFConnectClient client = server.builder().create();
        // Reads before init throw instead of returning defaults.
        assertThrows(JFConnectClientException.class, () -> client.entitlements().isSaas(), "no data before init");
        client.init();
        assertTrue(client.entitlements().isSaas());
        client.close();
    }

    /**
     * The system calls need no init, and they answer false rather than throwing when the server
     * cannot be reached.
     */
    @Test
    void systemAnswersWhileTheServerIsUpOnly() {
        JFConnectClient client = server.builder().create();
        assertTrue(client.system().ping());
        assertTrue(client.system().readiness());
        assertTrue(client.system().liveness());
        assertEquals("jfcon@01test", client.system().serviceId());
        client.close();

        SystemClient unreachable = server.builder().routerPort(1).create().system();
        assertFalse(unreachable.ping());
        assertFalse(unreachable.readiness());
        assertFalse(unreachable.liveness());
    }

    @ParameterizedTest(name = "REST: {0}")
    @ValueSource(booleans = {false, true})
    void entitlementsReportTheServersFacts(boolean overRest) {
        EntitlementsClient entitlements = server.started(server.builder().useRestAPIForEntitlements(overRest)).entitlements();

        assertFalse(entitlements.getEnforcementOn().isEnforcementOn());
        // Product names match case-insensitively: SCANNER finds the migrated product, which is
        // enforced even though the global flag is off.
        assertTrue(entitlements.getEnforcementOn("SCANNER").isEnforcementOn(), "migrated product");
        assertFalse(entitlements.getEnforcementOn("curation").isEnforcementOn());
        assertTrue(entitlements.isJPDConnected());
        assertEquals("jpd-1", entitlements.getJpdId());
        assertTrue(entitlements.isSaas());
        assertEquals("token-scanner", entitlements.getCentralAuthToken("Scanner"));
        // An empty product name yields the generic token, while a name with no token throws rather
        // than returning null.
        assertEquals("token-generic", entitlements.getCentralAuthToken(""));
        assertThrows(JFConnectClientException.class, () -> entitlements.getCentralAuthToken("unknown"));
        assertFalse(entitlements.isEntitled("some_feature"), "the licence server refuses");
        assertFalse(entitlements.isActionEntitled("some_feature").isActionEntitled());
    }

    /**
     * getMessages(null) and getMessages("SYSTEM") return different groups, so null does not mean
     * all types. The upper-case lookup finds its group although MessagesCacheModel keys its groups
     * in lower case. An unknown type gives an empty Optional.
     */
    @Test
    void messagesByTypeAndMetricsConfigWithTheJpdFlag() {
        JFConnectClient client = server.started(server.builder().enableMsgClient(true).enableMetricsConfig(true));

        assertEquals(List.of("register"), titles(client.messages().getMessages(null).orElseThrow().getMessages()));
        assertEquals(List.of("maintenance"), titles(client.messages().getMessages("SYSTEM").orElseThrow().getMessages()));
        assertTrue(client.messages().getMessages("unknown").isEmpty());

        // The metrics data itself carries no JPD flag; toCommonsModel adds it as a separate
        // argument.
        MetricsConfigs metrics = client.metricsConfig().getMetricsConfig().orElseThrow();
        assertEquals(15, metrics.getAggregationPeriodMinutes());
        assertEquals(100, metrics.getMaxCharsPerMetric());
        assertEquals("downloads", metrics.getMetrics().get(0).getMetricName());
        assertEquals(List.of("repository"), metrics.getMetrics().get(0).getGroupByFields());
        assertTrue(metrics.isJpdConnected());
    }

    private static List<String> titles(List<MessageModel> messages) {
        return messages.stream().map(MessageModel::getTitle).toList();
    }

    @Test
    void editingTheServersDataFiresTheListeners() throws InterruptedException {
        JFConnectClient client = server.started(server.builder().enableMsgClient(true).enableMetricsConfig(true));
        CountDownLatch enforcement = new CountDownLatch(1);
        AtomicReference<EnforcementOnChangedEvent> event = new AtomicReference<>();
        client.entitlements().subscribeToEnforcementOnChanges(changed -> {
            event.set(changed);
            enforcement.countDown();
        });
        CountDownLatch entitlementsChanged = new CountDownLatch(1);
        client.entitlements().subscribeToEntitlementsChanges(entitlementsChanged::countDown);
        CountDownLatch messages = new CountDownLatch(1);
        client.messages().subscribeToMessagesChanges(messages::countDown);
        CountDownLatch metrics = new CountDownLatch(1);
        client.metricsConfig().subscribeToMetricsConfigChanges(metrics::countDown);

        server.update(data -> {
            // Turns global enforcement on, empties the message list and lowers maxCharsPerMetric
            // from 100 to 50.
            server.facts().put("isEnforcementOn", true);
            data.withArray("messages").removeAll();
            data.with("metricsConfigs").put("maxCharsPerMetric", 50);
        });

        assertTrue(enforcement.await(5, TimeUnit.SECONDS));
        assertTrue(event.get().isEnforcementOn());
        // With the global flag now on, curation, which is not a migrated product, is enforced too.
        assertTrue(client.entitlements().getEnforcementOn("curation").isEnforcementOn());
        assertTrue(messages.await(5, TimeUnit.SECONDS));
        // With no messages left, the lookup gives an empty Optional rather than an Optional
        // holding an empty list.
        assertTrue(client.messages().getMessages(null).isEmpty());
        assertTrue(metrics.await(5, TimeUnit.SECONDS));
        assertEquals(50, client.metricsConfig().getMetricsConfig().orElseThrow().getMaxCharsPerMetric());
        // The latch still at 1 shows that a change of enforcement alone does not fire the
        // entitlements listener.
        assertEquals(1, entitlementsChanged.getCount(), "the entitlements themselves did not change");
    }

    @Test
    void entitlementsListenersHearTheInitialState() throws InterruptedException {
        JFConnectClient client = server.builder().create();
        CountDownLatch entitlements = new CountDownLatch(1);
        client.entitlements().subscribeToEntitlementsChanges(entitlements::countDown);
        AtomicReference<EnforcementOnChangedEvent> enforcement = new AtomicReference<>();
        client.entitlements().subscribeToEnforcementOnChanges(enforcement::set);
        client.init();
        client.close();
        assertEquals(0, entitlements.getCount());
        assertFalse(enforcement.get().isEnforcementOn());
    }

    @Test
    void storeCreatesAndDeletesDockerRepositoriesAndGivesPurchaseUrls() {
        StoreClient store = server.builder().create().store();

        assertEquals("created", store.createDockerRepository(new CreateDockerRepositoryRequest("docker-1")).getStatus());
        JFConnectClientNetworkException twice = assertThrows(JFConnectClientNetworkException.class,
                () -> store.createDockerRepository(new CreateDockerRepositoryRequest("docker-1")));
        assertEquals(409, twice.getStatusCode());
        assertEquals("deleted", store.deleteDockerRepository(new DeleteDockerRepositoryRequest("docker-1")).getStatus());
        assertThrows(JFConnectClientNetworkException.class,
                () -> store.deleteDockerRepository(new DeleteDockerRepositoryRequest("docker-1")));
        assertEquals("http://store.test/buy/my-server", store.getPurchaseURL("my-server").getPurchaseUrl());

        StoreClient unreachable = server.builder().routerPort(1).create().store();
        // A blank server name and a null request both end in the network exception rather than in
        // some other error.
        assertThrows(JFConnectClientNetworkException.class, () -> unreachable.getPurchaseURL(" "));
        assertThrows(JFConnectClientNetworkException.class, () -> unreachable.createDockerRepository(null));
    }

    @Test
    void casDeletesAllJpdUsers() {
        server.builder().create().cas().deleteAllJpdUsers();
        CasClient unreachable = server.builder().routerPort(1).create().cas();
        assertThrows(JFConnectClientException.class, unreachable::deleteAllJpdUsers, "the request is sent");
    }

    @Test
    void aRejectedTokenIsRenewedAndTheCallSucceeds() {
        AtomicInteger overGrpc = new AtomicInteger();
        JFConnectClient client = server.started(server.builder().tokenProvider(firstTokenBlank(overGrpc)));
        assertEquals(2, overGrpc.get(), "the gRPC call was refused with the first token, then renewed it");
        assertEquals("jfcon@01test", client.system().serviceId());
        // The later HTTP call reuses the renewed token, so the count stays at 2.
        assertEquals(2, overGrpc.get(), "the renewed token is kept");

        AtomicInteger overHttp = new AtomicInteger();
        // A fresh client with no init makes its first call over HTTP, gets 401 for the blank
        // token, and renews once.
        assertEquals("jfcon@01test", server.builder().tokenProvider(firstTokenBlank(overHttp)).create().system().serviceId());
        assertEquals(2, overHttp.get(), "the HTTP call got 401 with the first token, then renewed it");
    }

    private static TokenProvider firstTokenBlank(AtomicInteger created) {
        // The first call sees 0 and returns a single space. On the second call getAndIncrement
        // returns 1 and bumps the count to 2 before created.get() reads it, giving "token-2".
        // Every token expires 3,600,000 ms, one hour, after it is made.
        return request -> new TokenInfoModel(created.getAndIncrement() == 0 ? " " : "token-" + created.get(),
                System.currentTimeMillis() + 3_600_000);
    }
}
