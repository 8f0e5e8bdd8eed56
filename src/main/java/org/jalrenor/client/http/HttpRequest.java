package org.jalrenor.client.http;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

/**
 * Turns a RestRequest into an Apache request at baseUrl + "/" + path.
 */
public final class HttpRequest {
    private HttpRequest() {
    }

    public static HttpRequestBase fromRestRequest(RestRequest request, String baseUrl, RequestConfig requestConfig) {
        String uri = baseUrl + "/" + request.getPath();
        HttpRequestBase httpRequest;
        // Any method other than "POST" or "DELETE" becomes a GET. RestRequest's factories only
        // produce "GET", "POST" or "DELETE".
        switch (request.getMethod()) {
            case "POST":
                HttpPost post = new HttpPost(uri);
                // A POST with no body is sent without an entity. With a body, the entity uses the
                // request's content type and the charset given with body(...).
                if (request.getBody() != null) {
                    post.setEntity(new StringEntity(request.getBody(),
                            ContentType.create(request.getContentType(), request.getCharset())));
                }
                httpRequest = post;
                break;
            case "DELETE":
                httpRequest = new HttpDelete(uri);
                break;
            default:
                httpRequest = new HttpGet(uri);
        }
        // A per-request config takes precedence over the client's default.
        httpRequest.setConfig(requestConfig);
        return httpRequest;
    }
}
