package unnamed;

/**
 * AdActivity under the name its default handler (EventTimingReporter) extends.
 */
public abstract class EventHandlerBase extends AdActivity {
}
