/*
 * Stand-in for OkGo's static request factory (OkGo is not served by any registry).
 */
package http;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

public class HttpClient {

    public static PostRequest<String> post(String url) {
        return new PostRequest<>(url);
    }

    public static GetRequest<File> get(String url) {
        return new GetRequest<>(url);
    }
}
