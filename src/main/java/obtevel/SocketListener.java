/*
 * Callbacks for a SocketConnection across its lifecycle: handshake request, verification and
 * completion, opening, text and binary messages, ping and pong frames, errors, and the disconnect,
 * close and closed stages with their close code and reason.
 */
package obtevel;

import com.analysys.visual.ClientHandshake;
import com.analysys.visual.Frame;
import com.analysys.visual.SocketConnection;

import java.nio.ByteBuffer;

/**
 * Receives the events of a socket connection.
 */
public interface SocketListener {
    /**
     * The only callback that returns a value: it gets the client request and the response
     * handshake, and returns a HandshakeResponse.
     */
    HandshakeResponse onHandshakeRequestReceived(SocketConnection conn, ClientHandshake request, Handshake response);

    void onHandshakeComplete(SocketConnection conn, Handshake handshake);

    void onHandshakeVerified(SocketConnection conn, Handshake request, ServerHandshake response);

    void onOpen(SocketConnection conn);

    void onHandshakeSent(SocketConnection conn, HandshakeData handshake);

    void onTextMessage(SocketConnection conn, String message);

    void onBinaryMessage(SocketConnection conn, ByteBuffer message);

    void onError(SocketConnection conn, Exception ex);

    void onDisconnect(SocketConnection conn, int code, String reason, boolean remote);

    void onClose(SocketConnection conn, int code, String reason, boolean remote);

    void onClosed(SocketConnection conn, int code, String reason);

    void onPing(SocketConnection conn, Frame frame);

    void onPong(SocketConnection conn, Frame frame);
}
