package obtevel;

import com.analysys.visual.Frame;
import com.analysys.visual.InvalidFrameException;

/**
 * An extension that is applied to the frames of a websocket connection.
 */
public interface WebSocketExtension {

	/**
	 * @param inputFrame the frame containing the actual information
	 */
	void decodeFrame(Frame inputFrame) throws InvalidFrameException;

	/**
	 * @param inputFrame the frame containing the actual information
	 */
	void encodeFrame(Frame inputFrame);

	/**
	 * @param inputFrame the frame containing the actual information
	 */
	void processFrame(Frame inputFrame);

	/**
	 * Determines if a given extension will work with the current extension.
	 *
	 * @param inputExtension the extension which should be compared with the current one
	 * @return Returns whether or not the inputExtension is compatible with the current one
	 */
	boolean acceptProvidedExtensionAsServer(String inputExtension);

	/**
	 * Determines if a given extension will work with the current extension on client-side.
	 *
	 * @param inputExtension the extension which should be compared with the current one
	 * @return Returns whether or not the inputExtension is compatible with the current one
	 */
	boolean acceptProvidedExtensionAsClient(String inputExtension);

	/**
	 * Resets the extension.
	 */
	void reset();

	/**
	 * used as extension identifier
	 *
	 * @return Returns the name which should be used to represent the extension
	 */
	String getProvidedExtensionAsClient();


	/**
	 * used as extension identifier
	 *
	 * @return Returns the name which should be used to represent the extension
	 */
	String getProvidedExtensionAsServer();

	/**
	 * @return a copy of the extension instance
	 */
	WebSocketExtension copyInstance();

	/**
	 * used as extension identifier
	 *
	 * @return Returns the name which should be used to represent the extension
	 */
	@Override
	String toString();
}
