/*
 * Sends REST calls to a server base URL ending in "/jfconnect/api/v1" and fetches entitlements
 * through that path with retries. The public get, getString, post and delete calls go through rest
 * and execute, which attach a bearer token, retry once with a recreated token on HTTP 401, and
 * read each body into a RestResponse. Non-2xx responses become JFConnectClientNetworkException
 * carrying the status code. Entitlement fetches wrap fetchEntitlements in ExecutionUtils.retry
 * under one of two retry option sets, and update a shared consecutive-failure counter that decides
 * the log level. close releases the underlying HTTP client.
 */
package org.jalrenor.jfconnect.client.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHeaders;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.util.EntityUtils;
import org.jalrenor.client.http.CloseableHttpClientDecorator;
import org.jalrenor.client.http.HttpBuilder;
import org.jalrenor.client.http.HttpRequest;
import org.jalrenor.client.http.RestRequest;
import org.jalrenor.client.http.RestResponse;
import org.jalrenor.client.http.RestResponseImpl;
import org.jalrenor.client.http.TraceIdRequestInterceptor;
import org.jalrenor.common.ExecutionUtils;
import org.jalrenor.common.JsonUtils;
import org.jalrenor.common.RetryException;
import org.jalrenor.common.Retryable;
import org.jalrenor.jfconnect.client.JFConnectClientBuilder;
import org.jalrenor.jfconnect.client.JFLinkServerURLUtil;
import org.jalrenor.jfconnect.client.exception.JFConnectClientException;
import org.jalrenor.jfconnect.client.exception.JFConnectClientNetworkException;
import org.jalrenor.jfconnect.client.model.EntitlementsFullModel;
import org.jalrenor.jfconnect.client.model.EntitlementsFullRestAPIModel;
import org.jalrenor.jfconnect.client.token.TokenHolder;
import org.jalrenor.jfconnect.client.util.ErrorCount;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

public class HttpClient implements AutoCloseable {
    private static final Logger log = LoggerFactory.getLogger(HttpClient.class);
    private static final String API_V1 = "api/v1";
    private static final String AUTHORIZATION_BEARER_PREFIX = "Bearer ";
    private static final String ENTITLEMENTS_URL = "entitlements";
    private final CloseableHttpClientDecorator closableHttpClient;
    private final String jflinkServerUrl;
    private final TokenHolder tokenHolder;
    private final ExecutionUtils.RetryOptions authHandlingRetryOptions;
    private final ExecutionUtils.RetryOptions timeLimitedRetryOptions;
    /**
     * Shared by every entitlement future: reset on success and incremented on failure. Its
     * threshold, passed here, decides whether logGetEntitlementsError logs at error or warn level.
     */
    private final ErrorCount getEntitlementsErrorCount = new ErrorCount(10);

    public HttpClient(JFConnectClientBuilder builder, TokenHolder tokenHolder, String tenantId, String nodeId, String serviceId) {
        closableHttpClient = toHttpBuilder(builder, tenantId, nodeId, serviceId).build();
        this.tokenHolder = tokenHolder;

        String serverUrl = JFLinkServerURLUtil.getJFLinkServerURL(builder, false);
        // For example, a server URL "X" becomes "X/jfconnect/api/v1", and request paths are
        // resolved against it.
        jflinkServerUrl = String.format("%s/jfconnect/%s", serverUrl, API_V1);

        long retryIntervalMillis = builder.getGrpcRequestRetryIntervalMillis();

        // Used by getEntitlements: two retries spaced by the configured interval. The multiplier
        // of 1 and max delay of 0 keep the spacing from growing.
        authHandlingRetryOptions = ExecutionUtils.RetryOptions.builder()
                .timeout((int) retryIntervalMillis)
                .numberOfRetries(2)
                .bulkExceptionReportSize(5)
                .backoffMaxDelay(0)
                .exponentialBackoffMultiplier(1)
                .retryLog("Retrying failed execution of GetEntitlements, retry number [${RETRY}], err [${ERROR}]")
                .failedLog("Failed executing GetEntitlements, last error [${ERROR}]. Will not retry anymore.")
                .logLevel(Level.WARN)
                .build();

        // Spreads retries over the startup grace period. For example, a grace of 30000 ms with a
        // 4000 ms interval gives ceil(7.5) = 8 retries.
        int timeLimitedRetriesCount = (int) Math.ceil((double) builder.getMinimalStartupGraceMillis() / retryIntervalMillis);
        timeLimitedRetryOptions = ExecutionUtils.RetryOptions.builder()
                .timeout((int) retryIntervalMillis)
                .numberOfRetries(timeLimitedRetriesCount)
                .bulkExceptionReportSize(5)
                .backoffMaxDelay(0)
                .exponentialBackoffMultiplier(1)
                .retryLog("Retrying failed execution of GetEntitlements, retry number [${RETRY}], err [${ERROR}]")
                .failedLog("Failed executing GetEntitlements, last error [${ERROR}]. Will not retry anymore.")
                .logLevel(Level.WARN)
                .build();
    }

    /**
     * The same max connection count is used for the total and per-route limits, so one route may
     * take the whole pool. The builder's HTTP processor is added both as a request and a response
     * interceptor, after the trace, header and tenant interceptors.
     */
    private static HttpBuilder toHttpBuilder(JFConnectClientBuilder builder, String tenantId, String nodeId, String serviceId) {
        return new HttpBuilder()
                .connectionTimeout(builder.getConnectionTimeoutMillis())
                .socketTimeout(builder.getRequestTimeoutMillis())
                .maxTotalConnections(builder.getMaxConnections())
                .maxConnectionsPerRoute(builder.getMaxConnections())
                .addRequestInterceptor(new TraceIdRequestInterceptor(builder.getTraceHeaderSupplier()))
                .addRequestInterceptor(new HeadersRequestInterceptor(nodeId, serviceId))
                .addRequestInterceptor(new TenantIdRequestInterceptor(tenantId))
                .addRequestInterceptor(builder.getHttpProcessor())
                .addResponseInterceptor(builder.getHttpProcessor());
    }

    public <R> Optional<R> get(String apiPath, Class<R> responseType) {
        RestRequest.Builder request = RestRequest.get(apiPath);
        return handleRestRequest(responseType, request);
    }

    /**
     * Unlike handleRestRequest, returns the raw body without JSON mapping. Non-2xx responses have
     * already thrown inside rest, so a blank body on a successful status is what triggers this
     * exception.
     */
    public String getString(String apiPath) {
        RestRequest.Builder request = RestRequest.get(apiPath);
        RestResponse restResponse = rest(request.build());
        String responseBody = restResponse.getBodyAsString();
        if (StringUtils.isBlank(responseBody)) {
            throw new JFConnectClientNetworkException("got empty response", restResponse.getStatusCode());
        }
        return responseBody;
    }

    /**
     * The caller supplies an already serialized JSON string; it is sent as UTF-8 with the JSON
     * content type.
     */
    public <R> Optional<R> post(String apiPath, String body, Class<R> responseType) {
        RestRequest.Builder request = RestRequest.post(apiPath)
                .body(body, StandardCharsets.UTF_8)
                .contentType(ContentType.APPLICATION_JSON.getMimeType());
        return handleRestRequest(responseType, request);
    }

    public <R> Optional<R> delete(String apiPath, Class<R> responseType) {
        RestRequest.Builder request = RestRequest.delete(apiPath);
        return handleRestRequest(responseType, request);
    }

    @Nonnull
    public <R> Optional<R> handleRestRequest(Class<R> responseType, RestRequest.Builder request) {
        RestResponse restResponse = rest(request.build());
        if (responseType != Void.class) {
            String responseBody = restResponse.getBodyAsString();
            if (StringUtils.isBlank(responseBody)) {
                throw new JFConnectClientNetworkException(
                        String.format("Fetched null response from store, Status code: %s", restResponse.getStatusCode()),
                        restResponse.getStatusCode());
            }
            return Optional.of(JsonUtils.getInstance().readValue(responseBody, responseType));
        }
        return Optional.empty();
    }

    /**
     * Execute rest calls
     *
     * @param request - request to execute
     * @return RestResponse
     * @throws JFConnectClientException - In case of general failures.
     */
    private RestResponse rest(@Nonnull RestRequest request) {
        HttpRequestBase httpRequest = HttpRequest.fromRestRequest(request, jflinkServerUrl, closableHttpClient.getDefaultRequestConfig());

        // Perform the request
        String requestAuthToken = tokenHolder.getAuthToken();
        try {
            RestResponse response = execute(httpRequest, requestAuthToken);
            // Only one in-place retry happens here. A second 401 falls through to
            // returnSuccessfulResponseElseThrow and surfaces as a JFConnectClientNetworkException
            // with status 401, which the entitlement retry logic can act on.
            if (response.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // Get new token for this request if this token has expired (token will be the same if it has not expired).
                requestAuthToken = tokenHolder.recreateToken(requestAuthToken);
                // Send request again with new Auth token
                response = execute(httpRequest, requestAuthToken);
            }
            // The request path is used only to build the failure message.
            return returnSuccessfulResponseElseThrow(response, request.getPath());
        } catch (IOException e) {
            log.error("Caught IO Exception while executing {}", request.getPath(), e);
            // IO failures are wrapped in JFConnectClientException, not the network subtype, so
            // they carry no status code.
            throw new JFConnectClientException(String.format("Unable to send request to '%s'. Caught IO Exception", httpRequest.getURI()), e);
        }
    }

    /**
     * Handle bearer request and execution
     *
     * @param httpRequest      - apache request to be executed
     * @param requestAuthToken - bearer token
     * @return RestResponse - InternalHttpResponse
     * @throws IOException - Unwrapped io exception
     */
    private RestResponse execute(@Nonnull HttpRequestBase httpRequest, String requestAuthToken) throws IOException {
        log.debug("Executing : {} {}", httpRequest.getMethod(), httpRequest.getURI());
        // setHeader replaces any existing Authorization header, which matters because rest reuses
        // the same request object for the retry with the new token.
        httpRequest.setHeader(HttpHeaders.AUTHORIZATION, AUTHORIZATION_BEARER_PREFIX + requestAuthToken);
        // The body is fully read into bytes inside the try block, so the returned RestResponse
        // stays usable after the response is closed here.
        try (CloseableHttpResponse response = closableHttpClient.execute(httpRequest)) {
            return createRestResponse(response);
        }
    }

    /**
     * If restResponse is a 2xx response - return restResponse, otherwise throws an exception.
     *
     * @param restResponse RestResponse
     * @param reqPath      - path of the request
     */
    private RestResponse returnSuccessfulResponseElseThrow(RestResponse restResponse, String reqPath) {
        if (restResponse.isSuccessful()) {
            return restResponse;
        }

        // The response body is included in both the log line and the exception message.
        String message = String.format("Failed executing %s, with response code: %s and response message: %s",
                reqPath, restResponse.getStatusCode(), restResponse.getBodyAsString());
        log.error(message);
        throw new JFConnectClientNetworkException(message, restResponse.getStatusCode());
    }

    /**
     * Returns the responses in our basic model.
     *
     * @param response in apache model.
     * @return our internal model.
     * @throws IOException - Unwrapped io exception
     */
    private RestResponse createRestResponse(
            CloseableHttpResponse response) throws IOException {

        int statusCode = response.getStatusLine().getStatusCode();
        HttpEntity entity = response.getEntity();

        // getOrDefault supplies a default when the entity declares no content type. The charset
        // can still be null when the header names none, and null bytes mark a response without an
        // entity; decoding is left to RestResponseImpl.
        ContentType contentType = ContentType.getOrDefault(entity);
        Charset charset = (contentType == null) ? null : contentType.getCharset();
        byte[] bytes = (entity == null) ? null : EntityUtils.toByteArray(entity);

        return new RestResponseImpl(statusCode, bytes, charset);
    }

    @Override
    public void close() {
        closeClient();
    }

    /**
     * Turns the checked IOException into the unchecked client exception so close() needs no throws
     * clause.
     */
    private void closeClient() {
        try {
            closableHttpClient.close();
        } catch (IOException e) {
            throw new JFConnectClientException("Failed to shutdown the http client", e);
        }
    }

    /**
     * Retries only when the failure is an HTTP 401, under the short auth-handling options.
     */
    public CompletableFuture<EntitlementsFullModel> getEntitlements() {
        log.debug("Sending get entitlements Rest API request");
        return executeWithRetryAndConfig(true);
    }

    /**
     * Retries every failure, under the time-limited options sized from the startup grace period.
     */
    public CompletableFuture<EntitlementsFullModel> getEntitlementsUntilSucceed() {
        log.debug("Sending get entitlements Rest API request that will end on success or on timeout");
        return executeWithRetryAndConfig(false);
    }

    private CompletableFuture<EntitlementsFullModel> executeWithRetryAndConfig(boolean retryOnlyOnAuthenticationError) {
        ExecutionUtils.RetryOptions retryOptions = timeLimitedRetryOptions;
        if (retryOnlyOnAuthenticationError) {
            // Retries here only renew the token in case of an auth error.
            retryOptions = authHandlingRetryOptions;
        }
        Callable<EntitlementsFullModel> entCallable = this::fetchEntitlements;
        CompletableFuture<EntitlementsFullModel> future = executeWithRetry(retryOptions, retryOnlyOnAuthenticationError, entCallable);
        // The callback is attached as a side effect, but the original future is returned, so
        // callers see its result rather than the whenComplete stage. The failure count is
        // incremented before logging, so the logged count includes the current failure.
        future.whenComplete((result, throwable) -> {
            if (throwable == null) {
                getEntitlementsErrorCount.reset();
            } else {
                // Consecutive failures are logged as warnings until the threshold is exceeded, then as errors.
                getEntitlementsErrorCount.incrementError();
                logGetEntitlementsError(
                        "Failed executing GetEntitlements, last error [" + throwable.getMessage() + "]. " +
                                "Will not retry anymore.", throwable);
            }
        });
        return future;
    }

    /**
     * Every failure, including a missing model, is logged and rethrown as
     * JFConnectClientNetworkException. The cause is null when only the model is missing.
     */
    private EntitlementsFullModel fetchEntitlements() {
        Exception ex = null;
        String errMsg;
        try {
            Optional<EntitlementsFullRestAPIModel> entitlementsModel =
                    get(ENTITLEMENTS_URL, EntitlementsFullRestAPIModel.class);
            if (entitlementsModel.isPresent()) {
                return entitlementsModel.get().toFullModel();
            }
            errMsg = "Failed to update entitlements - cannot parse entitlements response";
        } catch (Exception innerEx) {
            ex = innerEx;
            errMsg = "Failed to update entitlements: " + innerEx.getMessage();
        }
        log.error(errMsg);
        throw new JFConnectClientNetworkException(errMsg, ex);
    }

    /**
     * Only RetryException marks a failure for retry. In until-success mode every
     * JFConnectClientNetworkException is converted into one. In auth-only mode, only a status of
     * 401 is converted; other statuses are rethrown unchanged. Any other exception type is
     * converted keeping only its message, not its cause.
     */
    private static <T> CompletableFuture<T> executeWithRetry(ExecutionUtils.RetryOptions retryOptions, boolean retryOnlyOnAuthenticationError, Callable<T> retryableCallable) {
        Retryable<T> retryableWithErrorHandling = () -> {
            try {
                return retryableCallable.call();
            } catch (JFConnectClientNetworkException ex) {
                if (!retryOnlyOnAuthenticationError) {
                    throw new RetryException("Execution error -  " + ex.getMessage());
                } else if (ex.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // Retry intentionally for http UNAUTHORIZED error, other errors are rethrown.
                    log.debug("Retrying due to authentication error: {}", ex.getMessage());
                    throw new RetryException("Execution error -  " + ex.getMessage());
                }
                throw ex;
            } catch (Exception ex) {
                throw new RetryException(ex.getMessage());
            }
        };

        // Returns the future produced by ExecutionUtils.retry, which completes with the callable's
        // result or the final failure.
        return ExecutionUtils.retry(retryableWithErrorHandling, retryOptions);
    }

    private void logGetEntitlementsError(String message, Throwable ex) {
        // Past the threshold, the throwable is passed as SLF4J's trailing argument, so the stack
        // trace is logged. Below it, only the message text is logged at warn level.
        if (getEntitlementsErrorCount.hasExceededThreshold()) {
            log.error("{} (consecutive failures: {})", message,
                    getEntitlementsErrorCount.getConsecutiveErrorCount(), ex);
        } else {
            log.warn("{} (consecutive failures: {}) - {}", message,
                    getEntitlementsErrorCount.getConsecutiveErrorCount(), ex.getMessage());
        }
    }

}
