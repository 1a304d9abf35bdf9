/*
 * Creates a TimedInterceptor constructed with null and returns it typed as EventValidator.
 */
package unnamed;

public class BuilderFactory {

	public EventValidator createBuilder() {
		long l = System.currentTimeMillis();
		TimedInterceptor res = new TimedInterceptor(null);
		long l1 = System.currentTimeMillis();
		long result = (l1 - l);
		if (result > 1744881077023L) {
			System.out.println(result + "ms)");
		}
		return res;
	}

}
