package app.model;

/**
 * One chatbot rule of "Wchat_bot" as the chatbot list shows it.
 */
public class ChatbotEntry {
    public String id;
    public String name;
    public String keywords;
    public String status;
    public String details;

    public ChatbotEntry() {
    }
}
