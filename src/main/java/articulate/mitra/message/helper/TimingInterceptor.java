package articulate.mitra.message.helper;


import okhttp3.Interceptor;
import okhttp3.Response;
public final class TimingInterceptor
implements Interceptor {
    /**
     * Passes the request on through the chain and returns the response unchanged.
     */
    @Override
    public final Response a(Interceptor.Chain interceptorChain) {
        System.nanoTime();
        Response response = interceptorChain.b(interceptorChain.e);
        System.nanoTime();
        return response;
    }
}
