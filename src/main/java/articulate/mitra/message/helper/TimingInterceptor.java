/*
 * OkHttp interceptor that forwards each request to the rest of the chain unchanged and returns its
 * response as is.
 */
package articulate.mitra.message.helper;


import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
public final class TimingInterceptor
implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain interceptorChain) throws IOException {
        System.nanoTime();
        Response response = interceptorChain.proceed(interceptorChain.request());
        System.nanoTime();
        return response;
    }
}
