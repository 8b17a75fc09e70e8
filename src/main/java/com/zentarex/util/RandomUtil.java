package com.zentarex.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Random index picks for the raffle board.
 */
public final class RandomUtil {
    private static final Random RANDOM = new Random();

    private RandomUtil() {
    }

    /** n distinct values from 0 to max inclusive, without exclude. */
    public static int[] pick(int n, int max, int exclude) {
        // The same exclusion is passed twice. Example: pick(2, 4, 1) draws two of 0, 2, 3 and 4.
        return pickFrom(n, max + 1, exclude, exclude);
    }

    /** n distinct values from 0 to size - 1, without exclude1 and exclude2. */
    public static int[] pickDistinct(int n, int size, int exclude1, int exclude2) {
        return pickFrom(n, size, exclude1, exclude2);
    }

    /** One value from 0 to bound - 1, as a one-element array. */
    public static int[] pickIndex(int bound) {
        // bound must be positive, or nextInt throws IllegalArgumentException.
        return new int[] { RANDOM.nextInt(bound) };
    }

    /** Throws IndexOutOfBoundsException when fewer than n values are left. */
    private static int[] pickFrom(int n, int size, int exclude1, int exclude2) {
        ArrayList<Integer> pool = new ArrayList<Integer>();
        for (int i = 0; i < size; i++) {
            // An exclusion outside 0 to size - 1 removes nothing.
            if (i != exclude1 && i != exclude2) {
                pool.add(i);
            }
        }
        // Shuffling the whole pool and taking the first n gives n distinct values, each with equal
        // chance.
        Collections.shuffle(pool, RANDOM);
        // A negative n throws NegativeArraySizeException here.
        int[] result = new int[n];
        for (int i = 0; i < n; i++) {
            result[i] = pool.get(i);
        }
        return result;
    }
}
