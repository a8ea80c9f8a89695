package app.contacts;

/**
 * A screen that lists contacts with checkboxes through BulkSmsAdapter. The row holder calls
 * toggleContact with the row's contact id when its checkbox is tapped.
 */
public interface ContactListHost {
    void toggleContact(String contactId);
}
