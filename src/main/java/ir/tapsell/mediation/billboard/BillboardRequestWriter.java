package ir.tapsell.mediation.billboard;

import java.io.IOException;

public abstract class BillboardRequestWriter {
    /**
     * Calls adapter.toJson with the writer and flag before writer.name with the value. IOException
     * propagates to the caller.
     */
    public static void sendRequest(boolean annotation,
                                   com.squareup.moshi.JsonAdapter<Boolean> adapter,
                                   com.squareup.moshi.JsonWriter writer,
                                   String value) throws IOException {
        adapter.toJson(writer, annotation);
        writer.name(value);
    }
}
