package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;

/**
 * Randomly samples from a discrete probability distribution in O(1) time, using
 * the Alias Method.
 */
public final class WeightedRandom {
    /**
     * The probability that each index will be chosen before its alias is
     * chosen.
     */
    private final double[] probabilities;

    /**
     * The index of the backup element for each index.
     */
    private final int[] aliases;

    /**
     * The random number generator to use.
     */
    private final Random random;

    /**
     * Creates a WeightedRandom that uses a new Random as the random number
     * generator.
     *
     * @param probabilityVector the probability of each index
     */
    public WeightedRandom(List<Double> probabilityVector) {
        this(probabilityVector, new Random());
    }

    /**
     * Creates a WeightedRandom that uses the provided random number generator.
     *
     * @param probabilityVector the probability of each index
     * @param random the random number generator to use
     */
    public WeightedRandom(List<Double> probabilityVector, Random random) {
        if (probabilityVector == null || random == null) {
            throw new NullPointerException();
        } else if (probabilityVector.size() == 0) {
            throw new IllegalArgumentException("Probability vector must be nonempty.");
        }

        probabilities = new double[probabilityVector.size()];
        aliases = new int[probabilityVector.size()];

        this.random = random;

        double scaledProbability = 1.0D / probabilityVector.size(); // 计算概率基点

        // All elements with probability less than the average are placed in one
        // stack and all elements with probability greater than or equal to the
        // average are placed in another stack. Then each large element is popped
        // off its stack and gives some probability to a small element, so all
        // processing happens in one pass.
        List<Double> workingList = new ArrayList<Double>(probabilityVector);
        Deque<Integer> small = new ArrayDeque<Integer>();
        Deque<Integer> large = new ArrayDeque<Integer>();

        for (int i = 0; i < workingList.size(); i++) {
            if (workingList.get(i) >= scaledProbability) {
                large.add(i);
            } else {
                small.add(i);
            }
        }

        while (!small.isEmpty() && !large.isEmpty()) {
            int less = small.removeLast();
            int more = large.removeLast();

            probabilities[less] = workingList.get(less) * workingList.size();
            aliases[less] = more;

            workingList.set(more, workingList.get(more) + workingList.get(less) - scaledProbability);
            if (workingList.get(more) >= 1.0D / workingList.size()) {
                large.add(more);
            } else {
                small.add(more);
            }
        }

        while (!small.isEmpty()) {
            probabilities[small.removeLast()] = 1.0D;
        }

        while (!large.isEmpty()) {
            probabilities[large.removeLast()] = 1.0D;
        }
    }

    /**
     * Produces a random index into the probability vector passed into the
     * constructor, where each index has probability equal to its entry in
     * that vector.
     *
     * @return the sampled index
     */
    public int nextIndex() {
        int column = random.nextInt(probabilities.length);
        boolean coinToss = random.nextDouble() < probabilities[column];

        return coinToss ? column : aliases[column];
    }
}
