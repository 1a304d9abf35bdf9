package unnamed;

/**
 * A helper class to calculate time spans.
 */
public class Stopwatch {
	/** A timestamp indicating when the last measurement was started. */
	private long startTime;

	/**
	 * Represents a stopwatch that is immediately started
	 */
	public Stopwatch() {
		this(true);
	}

	/**
	 * Represents a stopwatch
	 * @param shouldStart Determines whether to start now or not.
	 */
	public Stopwatch(final boolean shouldStart) {
		if (shouldStart) {
			start();
		}
	}

	/**
	 * Gets the current start time.
	 * @return The number of milliseconds since the epoch (January 1, 1970), midnight GMT at which the measurement was started.
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * Starts the stopwatch.
	 * @return The number of milliseconds since the epoch (January 1, 1970), midnight GMT at which the measurement was started.
	 */
	public long start() {
		startTime = System.currentTimeMillis();
		return startTime;
	}

	/**
	 * Gets the elapsed time without resetting the measurement
	 * @return The elapsed number of milliseconds based on the last time measurement was started.
	 */
	public long elapsed() {
		return System.currentTimeMillis() - startTime;
	}

	/**
	 * Gets the elapsed time and resets the measurement
	 * @return The number of milliseconds based on the last time measurement was started.
	 */
	public long reset() {
		final long currentTime = System.currentTimeMillis();
		final long elapsed = currentTime - startTime;

		startTime = currentTime;

		return elapsed;
	}
}
