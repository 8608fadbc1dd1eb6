// Stand-in for the outside event service (not its code): written from the calls made to it.
package siena;

/**
 * A sequence of filters. This stand-in gives it no behaviour of its own: it only carries the
 * filters, and HierarchicalDispatcher takes patterns of exactly one filter (sequences are matched
 * elsewhere, by the pattern plug-in).
 */
public class Pattern {

	public Filter[] filters;

	public Pattern(Filter[] filters) {
		this.filters = filters;
	}
}
