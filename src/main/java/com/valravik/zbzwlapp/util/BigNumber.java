/*
 * Does decimal arithmetic on doubles by converting them to their shortest decimal text, so the
 * binary representation of the inputs does not leak into results. It also trims number text for
 * display.
 */
package com.valravik.zbzwlapp.util;

import java.math.BigDecimal;

/**
 * 精确的十进制运算(厘米换算米、公斤换算吨、体积)。
 */
public class BigNumber {
    /**
     * Quotients are rounded half up to ten places; for example, div(1, 3) gives 0.3333333333.
     */
    private static final int DIV_SCALE = 10;
    private static final int SHOW_SCALE = 3;

    public static double div(double v1, double v2) {
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double mul(double v1, double v2) {
        // The product is exact before conversion, so mul(0.1, 3) gives 0.3 and not
        // 0.30000000000000004.
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 数字文本保留三位小数并去掉末尾的0,如 "0.6000000001" 为 "0.6", "2.0" 为 "2"。
     */
    public static String parseNumber(String number) {
        // Text that is not a number makes the BigDecimal constructor throw NumberFormatException.
        return new BigDecimal(number).setScale(SHOW_SCALE, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
