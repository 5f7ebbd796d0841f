package obtevel;

/**
 * A handshake whose resource descriptor and http-headers can be set.
 */
public interface ModifiableHandshake extends Handshake, HeaderCarrier {
    /**
     * Set the resource descriptor or resource name of this handshake.
     *
     * @param resourceDescriptor the resource descriptor e.g. "/"
     */
    void setResourceDescriptor(String resourceDescriptor);
}
