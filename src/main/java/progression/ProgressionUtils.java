/*
 * Finds the last value a stepped progression from start toward end reaches, for int and long,
 * using remainders kept non-negative so negative bounds work.
 */
package progression;

public abstract class ProgressionUtils {
    /**
     * (a - b) mod c, reduced into the range [0, c) for positive c.
     */
    private static final int diffModulo(int a, int b, int c) {
        return mod(mod(a, c) - mod(b, c), c);
    }

    private static final long diffModuloLong(long a, long b, long c) {
        return modLong(modLong(a, c) - modLong(b, c), c);
    }

    /**
     * Last element of the progression from start toward end with the given step. For example,
     * (1, 9, 3) gives 9 - 2 = 7, and (1, 10, 3) gives 10. A zero step throws.
     */
    public static final int getProgressionLast(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - diffModulo(end, start, step);
        }
        if (step < 0) {
            // Descending case, e.g. (10, 2, -3): (10 - 2) mod 3 is 2, so the result is 2 + 2 = 4,
            // the last of 10, 7, 4.
            return start <= end ? end : end + diffModulo(start, end, -step);
        }
        throw new IllegalArgumentException("Step is zero.");
    }

    /**
     * Same steps as getProgressionLast, on long values.
     */
    public static final long getProgressionLastLong(long start, long end, long step) {
        if (step > 0) {
            if (start >= end) return end;
            return end - diffModuloLong(end, start, step);
        } else if (step < 0) {
            if (start <= end) return end;
            return end + diffModuloLong(start, end, -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    private static final int mod(int a, int b) {
        int c = a % b;
        // Java % keeps the dividend's sign, so -1 % 3 is -1 and adding b gives 2.
        return c >= 0 ? c : c + b;
    }

    private static final long modLong(long a, long b) {
        long c = a % b;
        return c >= 0 ? c : c + b;
    }
}
