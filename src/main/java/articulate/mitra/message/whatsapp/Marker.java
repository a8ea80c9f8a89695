package articulate.mitra.message.whatsapp;

/**
 * What a send-list adapter (SendContactsAdapter) is told about its screen; the row tap reads it as
 * a ContactToggle to know which screen's contacts to toggle.
 */
public interface Marker {
}
