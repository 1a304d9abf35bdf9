package unnamed;

/**
 * A callback for returning whether an operation was successful.
 */
public interface ResultCallback3 {
	/**
	 * Handles the callback with a success flag and a message.
	 * @param success Whether the operation was successful or not.
	 * @param exceptionMessage A message accompanying the result.
	 */
	public void onResult(boolean success, String exceptionMessage);
}
