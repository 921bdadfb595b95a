package progression;

public abstract class ProgressionUtils {
    /**
     * Reducing each operand modulo c first keeps the subtraction from overflowing.
     */
    private static final int diffModulo(int a, int b, int c) {
        return mod(mod(a, c) - mod(b, c), c);
    }

    private static final long diffModuloLong(long a, long b, long c) {
        return modLong(modLong(a, c) - modLong(b, c), c);
    }

    /**
     * Last element of the progression from a toward b with step c. For example, (1, 9, 3) gives 9
     * - 2 = 7, and (1, 10, 3) gives 10. A zero step throws.
     */
    public static final int getProgressionLast(int a, int b, int c) {
        if (c > 0) {
            return a >= b ? b : b - diffModulo(b, a, c);
        }
        if (c < 0) {
            return a <= b ? b : b + diffModulo(a, b, -c);
        }
        throw new IllegalArgumentException("Step is zero.");
    }

    public static final long getProgressionLastLong(long a, long b, long c) {
        long d;
        if (c > 0) {
            if (a >= b) return b;
            d = b - diffModuloLong(b, a, c);
        } else if (c < 0) {
            if (a <= b) return b;
            d = b + diffModuloLong(a, b, -c);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        return d;
    }

    /**
     * Non-negative remainder for positive b. For example, mod(-1, 3) gives 2, whereas % gives -1.
     */
    private static final int mod(int a, int b) {
        int c = a % b;
        return c >= 0 ? c : c + b;
    }

    private static final long modLong(long a, long b) {
        long c = a % b;
        return c >= 0 ? c : c + b;
    }
}
