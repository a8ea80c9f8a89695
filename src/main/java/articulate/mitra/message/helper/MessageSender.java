package articulate.mitra.message.helper;

import app.ui2.n0_2;
import app.ui2.o0_2;
import app.ui2.s1_2;
import app.ui2.s2_2;
import app.ui2.u0_2;
import app.ui2.y1_2;
import app.ui2.z1_2;

public final class MessageSender implements z1_2 {
    public String payload;

    @Override
    public final void a(y1_2 pdfCell, bd.s_2 response, u0_2[] messageContexts) {
        // Any failure, such as an empty context array, is swallowed, so the caller gets no signal
        // that nothing was sent.
        try {
            s2_2 session = messageContexts[0].c;
            n0_2 textPayload = new n0_2(this.payload);
            s1_2 of = o0_2.R;
            s1_2 field = s1_2.a2;
            o0_2 dataBuilder = new o0_2(session, response);
            if (field != null) {
                dataBuilder.w(s1_2.r3, field);
            }
            if (!of.equals(of)) {
                dataBuilder.w(s1_2.o1, of);
            }
            dataBuilder.w(s1_2.d, textPayload);
            // The builder goes to the session only after all fields are set.
            session.c.g(dataBuilder);
        } catch (Exception unused) {

        }
    }
}
