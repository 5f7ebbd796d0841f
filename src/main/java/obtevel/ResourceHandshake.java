package obtevel;

/**
 * A Handshake implementation basically to store the resource descriptor or resource name information
 */
public class ResourceHandshake extends AbstractHandshake implements ModifiableHandshake {
    public String resourceDescriptor;

    /**
     * By default "*" will be used as descriptor.
     */
    public ResourceHandshake() {
        // Starts as "*".
        resourceDescriptor = "*";
    }

    @Override
    public String getResourceDescriptor() {
        return resourceDescriptor;
    }

    @Override
    public void setResourceDescriptor(String resourceDescriptor) {
        // The setter rejects null with IllegalArgumentException and keeps the previous descriptor.
        if (resourceDescriptor == null) {
            throw new IllegalArgumentException("http resource descriptor must not be null");
        }
        this.resourceDescriptor = resourceDescriptor;
    }
}
