// Stand-in for an NTP server (RFC 5905), the SDK's trusted-time source: a UDP responder on
// 127.0.0.1 (or another loopback address), port 123 (the port the SDK's NtpSocketFactory sends to),
// that answers each client request from the local clock plus a known offset, so the offset the SDK
// measures can be checked. It can also stay silent (the client times out) or answer as an unsynchronized
// server (leap indicator 3, stratum 0), an answer a client must refuse. Every request is counted.
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public final class NtpResponder implements AutoCloseable {
    /** How the responder answers. */
    public enum Answer { TIME, SILENT, UNSYNCHRONIZED }

    /** Seconds from 1900 (NTP's epoch) to 1970. */
    private static final long OFFSET_1900_TO_1970 = 2_208_988_800L;

    private final long offsetMillis;
    private final String address;
    private volatile Answer answer = Answer.TIME;
    private final AtomicInteger requests = new AtomicInteger();
    private DatagramSocket socket;

    /** Answers with the local time plus [offsetMillis], on 127.0.0.1. */
    public NtpResponder(long offsetMillis) {
        this(offsetMillis, "127.0.0.1");
    }

    /** Answers on [address], a loopback address such as 127.0.0.2, so several can run at once. */
    public NtpResponder(long offsetMillis, String address) {
        this.offsetMillis = offsetMillis;
        this.address = address;
    }

    public NtpResponder start() throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(address), 123));
        Thread thread = new Thread(this::serve, "ntp-responder");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public NtpResponder answer(Answer answer) {
        this.answer = answer;
        return this;
    }

    public long offsetMillis() {
        return offsetMillis;
    }

    /** The number of requests received so far. */
    public int requests() {
        return requests.get();
    }

    /** The host to give the SDK as its NTP host. */
    public String host() {
        return socket.getLocalAddress().getHostAddress();
    }

    @Override
    public void close() {
        if (socket != null) socket.close();
    }

    private void serve() {
        byte[] in = new byte[48];
        while (!socket.isClosed()) {
            DatagramPacket request = new DatagramPacket(in, in.length);
            try {
                socket.receive(request);
            } catch (IOException e) {
                return;
            }
            requests.incrementAndGet();
            Answer how = answer;
            if (how == Answer.SILENT || request.getLength() < 48) continue;
            boolean synced = how == Answer.TIME;
            long now = System.currentTimeMillis() + offsetMillis;
            int version = (in[0] >> 3) & 0x7;
            ByteBuffer out = ByteBuffer.allocate(48);
            // leap indicator, version (the client's), mode 4 (server)
            out.put(0, (byte) (((synced ? 0 : 3) << 6) | (version << 3) | 4));
            out.put(1, (byte) (synced ? 1 : 0));
            out.put(2, in[2]);
            out.put(3, (byte) -20);
            out.put(12, (byte) 'L').put(13, (byte) 'O').put(14, (byte) 'C').put(15, (byte) 'L');
            writeTimestamp(out, 16, now);
            // the origin timestamp is the client's transmit timestamp, copied
            out.put(24, in, 40, 8);
            writeTimestamp(out, 32, now);
            writeTimestamp(out, 40, now);
            try {
                socket.send(new DatagramPacket(out.array(), 48, request.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void writeTimestamp(ByteBuffer buffer, int index, long millis) {
        long seconds = Math.floorDiv(millis, 1000L) + OFFSET_1900_TO_1970;
        long fraction = Math.floorMod(millis, 1000L) * (1L << 32) / 1000L;
        buffer.putInt(index, (int) seconds).putInt(index + 4, (int) fraction);
    }
}
