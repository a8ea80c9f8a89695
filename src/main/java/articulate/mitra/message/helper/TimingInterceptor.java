package articulate.mitra.message.helper;

import rf.d0_2;
import rf.s0_2;

public final class TimingInterceptor
implements d0_2 {
    /**
     * Passes the request on through the chain and returns the response unchanged.
     */
    @Override
    public final s0_2 a(wf.f_2 interceptorChain) {
        System.nanoTime();
        s0_2 response = interceptorChain.b(interceptorChain.e);
        System.nanoTime();
        return response;
    }
}
