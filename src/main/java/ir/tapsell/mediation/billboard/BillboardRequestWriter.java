package ir.tapsell.mediation.billboard;

import java.io.IOException;

public abstract class BillboardRequestWriter {
    /**
     * Calls adapter.k with the writer and flag before writer.q with the value. IOException
     * propagates to the caller.
     */
    public static void sendRequest(boolean annotation,
                                   u1.h_2 adapter,
                                   u1.s_2 writer,
                                   String value) throws IOException {
        adapter.k(writer, annotation);
        writer.q(value);
    }
}
