package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Retries a request that fails (an IOException or a response that is not 2xx) up to maxRetries
 * more times. The last attempt's response is returned, or its exception is thrown.
 */
public final class RetryInterceptor implements Interceptor {
    private final int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int attempt = 0;
        while (true) {
            try {
                Response response = chain.proceed(request);
                if (response.isSuccessful() || attempt >= maxRetries) {
                    return response;
                }
                response.close();
            } catch (IOException e) {
                if (attempt >= maxRetries) {
                    throw e;
                }
            }
            attempt++;
        }
    }
}
