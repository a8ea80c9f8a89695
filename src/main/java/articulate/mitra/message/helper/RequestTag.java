/*
 * Declares no methods; it only marks types such as VerificationRequestHandler.
 */
package articulate.mitra.message.helper;

public interface RequestTag {
}
