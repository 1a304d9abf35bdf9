package unnamed;

/** A result EventReporter2 reports with a record: its code and description. */
public interface BaseRecord {
    int getCode();

    String getMessage();
}
