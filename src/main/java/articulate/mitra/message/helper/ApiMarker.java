/*
 * Empty marker interface with no methods or constants to implement.
 */
package articulate.mitra.message.helper;

public interface ApiMarker {
}
