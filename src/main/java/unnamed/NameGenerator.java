package unnamed;

import java.util.Random;

public final class NameGenerator {

    private static final Random RANDOM = new Random();

    private NameGenerator() {
    }

    /** {@code count} entries of {@code pool} picked at random, joined. */
    public static String generate(String[] pool, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(pool[RANDOM.nextInt(pool.length)]);
        }
        return builder.toString();
    }
}
