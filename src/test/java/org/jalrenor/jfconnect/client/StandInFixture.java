package org.jalrenor.jfconnect.client;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import org.jalrenor.jfconnect.client.model.TokenInfoModel;
import org.jalrenor.jfconnect.stub.JFConnectStandIn;

/**
 * Starts the stand-in on a free port with a data file that the test owns, and builds clients
 * against it as a caller does.
 */
final class StandInFixture implements AutoCloseable {
    static final String DATA = """
            {
              "serviceId": "jfcon@01test",
              "entitlementFacts": {
                "isEnforcementOn": false,
                "migratedEnforcedProduct": ["scanner"],
                "isJpdConnected": true,
                "jpdId": "jpd-1",
                "isSaas": true,
                "centralAuthTokens": {"generic": "token-generic", "scanner": "token-scanner"}
              },
              "messages": [
                {"origin": "REGISTER", "title": "register", "messageType": "business"},
                {"origin": "ENTITLEMENT", "title": "maintenance", "messageType": "system"}
              ],
              "metricsConfigs": {
                "aggregationPeriodMinutes": 15,
                "metrics": [{"metricName": "downloads", "groupByFields": ["repository"]}],
                "maxCharsPerMetric": 100
              },
              "purchaseUrlBase": "http://store.test/buy",
              "jpdUsers": ["u1", "u2"]
            }""";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final Path dataFile;
    /**
     * Not final, because reset replaces it with a fresh parse of DATA, so edits made by update
     * never carry over into the next reset.
     */
    private ObjectNode data;
    private final JFConnectStandIn standIn;
    /**
     * Only clients made by started are kept here; a builder used without started yields a client
     * that reset and close never close.
     */
    private final List<JFConnectClient> clients = new ArrayList<>();

    StandInFixture(Path dir) {
        this.dataFile = dir.resolve("data.json");
        reset();
        // Port 0 lets the server take a free port, and port() reports the one it chose.
        this.standIn = JFConnectStandIn.start(0, dataFile);
    }

    /**
     * Closes the clients made so far and writes the data file afresh.
     */
    void reset() {
        clients.forEach(JFConnectClient::close);
        clients.clear();
        try {
            this.data = (ObjectNode) MAPPER.readTree(DATA);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // A change that does nothing just writes the freshly parsed tree to the file.
        update(unchanged -> { });
    }

    /**
     * The consumer edits the shared tree in place and then the whole tree is written back, so
     * successive updates add up until the next reset.
     */
    void update(Consumer<ObjectNode> change) {
        change.accept(data);
        try {
            Files.writeString(dataFile, data.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    ObjectNode facts() {
        // Returns the live node inside data, so edits to it reach the file only when they are made
        // inside an update.
        return (ObjectNode) data.get("entitlementFacts");
    }

    int port() {
        return standIn.port();
    }

    static TokenProvider tokens() {
        // Each request gets a random token valid for an hour (3,600,000 ms), far outside the
        // 30-second renewal window that the token tests check.
        return request -> new TokenInfoModel(UUID.randomUUID().toString(), System.currentTimeMillis() + 3_600_000);
    }

    /**
     * A builder with short waits, against the stand-in.
     */
    JFConnectClientBuilder builder() {
        return JFConnectClientBuilderImpl.newBuilder()
                .routerPort(port())
                .serviceId("test@01svc")
                .nodeId("node-1")
                .tokenProvider(tokens())
                .clientMinimalStartupGraceMillis(2_000)
                .grpcRequestRetryIntervalMillis(100)
                .entitlementsCacheRefreshIntervalMillis(200)
                .messagesCacheRefreshIntervalMillis(200)
                .metricsConfigCacheRefreshIntervalMillis(200);
    }

    /**
     * The client is recorded before init, so reset and close still close it if init throws.
     */
    JFConnectClient started(JFConnectClientBuilder builder) {
        JFConnectClient client = builder.create();
        clients.add(client);
        client.init();
        return client;
    }

    @Override
    public void close() {
        reset();
        standIn.close();
    }
}
