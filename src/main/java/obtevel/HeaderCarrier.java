package obtevel;

/**
 * The interface for handshakes whose http-headers could be modified.
 */
public interface HeaderCarrier extends HandshakeData {
    /**
     * Stores a http-header pair.
     *
     * @param name the name of the http-header
     * @param value the value of the http-header
     */
    void putHeader(String name, String value);
}
