package unnamed;

/** The message WebViewHelper posts on the EventBus for the web pages: an event number and its data. */
public class JsMessageEvent {
    private final int event;
    private final String data;

    public JsMessageEvent(int event, String data) {
        this.event = event;
        this.data = data;
    }

    public int getEvent() {
        return event;
    }

    public String getData() {
        return data;
    }
}
