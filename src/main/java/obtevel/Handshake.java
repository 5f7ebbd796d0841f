package obtevel;

/**
 * The interface for handshakes, which carry a requested resource descriptor.
 */
public interface Handshake extends HandshakeData {
    /**
     * Returns the http resource descriptor of the handshake.
     *
     * @return the resource descriptor
     */
    String getResourceDescriptor();
}
