/*
 * Predicate over a candidate view; ViewFinder requires every filter to return true.
 */
package obtevel;

public interface ViewFilter {
	boolean matches(final Object o);
}
