/*
 * Five touch-state constants with no fields or behaviour of their own.
 */
package articulate.mitra.message.helper;

public enum TouchMode {
	NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
}
