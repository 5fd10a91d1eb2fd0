/*
 * Each method turns both doubles into BigDecimal through Double.toString, does exact arithmetic,
 * then converts back. For example, mul(1.1, 3) gives 3.3, while 1.1 * 3 gives 3.3000000000000003.
 */
package com.milarix.youzhidui.utils;

import java.math.BigDecimal;

/**
 * Money sums without double's rounding slips (0.1 + 0.2 gives 0.3).
 */
public class CalculateUtils {

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
