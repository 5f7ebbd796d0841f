/*
 * A WebSocketExtension that never changes a frame. Decoding only checks the three RSV bits and
 * throws InvalidFrameException if any is set. Encoding and processing do nothing, and it accepts
 * any offered extension string on either side while advertising an empty one. All instances are
 * interchangeable: copyInstance returns a fresh one, and equals and hashCode depend only on the
 * runtime class.
 */
package obtevel;

import com.analysys.visual.Frame;
import com.analysys.visual.InvalidFrameException;

/**
 * An extension that leaves frames unchanged and rejects frames with any RSV bit set.
 */
public class NoopExtension implements WebSocketExtension {

	@Override
	public void decodeFrame(Frame inputFrame) throws InvalidFrameException {
		// The message lists all three bit values, so the bit that caused the rejection can be
		// seen.
		if (inputFrame.isRsv1() || inputFrame.isRsv2() || inputFrame.isRsv3()) {
			throw new InvalidFrameException("bad rsv RSV1: " + inputFrame.isRsv1() + " RSV2: " + inputFrame.isRsv2() + " RSV3: " + inputFrame.isRsv3());
		}
	}

	/**
	 * A noop extension does not have to do anything here
	 */
	@Override
	public void encodeFrame(Frame inputFrame) {
	}

	/**
	 * Returns true for every input, including an empty string.
	 */
	@Override
	public boolean acceptProvidedExtensionAsServer(String inputExtension) {
		return true;
	}

	@Override
	public boolean acceptProvidedExtensionAsClient(String inputExtension) {
		return true;
	}

	@Override
	public void reset() {
	}

	@Override
	public String getProvidedExtensionAsClient() {
		return "";
	}

	@Override
	public String getProvidedExtensionAsServer() {
		return "";
	}

	@Override
	public WebSocketExtension copyInstance() {
		return new NoopExtension();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// Comparing classes rather than using instanceof makes a subclass instance unequal to a
		// plain NoopExtension.
		return getClass() == o.getClass();
	}

	@Override
	public int hashCode() {
		return getClass().hashCode();
	}

	@Override
	public void processFrame(Frame inputFrame) {

	}
}
