package com.quaretor.gold.util;

import java.math.BigDecimal;

/**
 * 相关数学计算函数的工具类
 * 数学计算，浮点问题用BigDecimal
 * 
 */
public class MathUtils {
  /**
   * 提供精确加法计算的add方法
   * 
   * @param value1 被加数
   * @param value2 加数
   * @return 两个参数的和
   */
  public static double add(double value1, double value2) {
    // String.valueOf turns the double into its shortest decimal form first, so 0.1 + 0.2 gives 0.3
    // rather than 0.30000000000000004.
    BigDecimal b1 = new BigDecimal(String.valueOf(value1));
    BigDecimal b2 = new BigDecimal(String.valueOf(value2));
    // The exact sum is turned back into a double, so it can still carry a binary rounding error.
    return b1.add(b2).doubleValue();
  }

  /**
   * 提供精确加法计算的add方法
   * 
   * @param value1 被加数
   * @param value2 加数
   * @param scale  精确范围
   * @return 两个参数的和
   */
  public static double add(double value1, double value2, int scale) {
    // A scale of 0 is accepted, even though the message says the value must be above zero; only
    // negative values throw.
    if (scale < 0) {
      throw new IllegalArgumentException("保留的小数位数必须大于零");
    }
    BigDecimal b1 = new BigDecimal(String.valueOf(value1));
    BigDecimal b2 = new BigDecimal(String.valueOf(value2));
    // HALF_UP rounds ties away from zero: 1.005 + 0 at scale 2 gives 1.01.
    return b1.add(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  /**
   * 提供精确减法计算的subtract方法
   * 
   * @param value1 被减数
   * @param value2 减数
   * @return 两个参数的差
   */
  public static double subtract(double value1, double value2) {
    BigDecimal b1 = new BigDecimal(String.valueOf(value1));
    BigDecimal b2 = new BigDecimal(String.valueOf(value2));
    return b1.subtract(b2).doubleValue();
  }

  /**
   * 提供精确的减法运算。
   * 
   * @param value1 被减数
   * @param value2 减数
   * @param scale  精确范围
   * @return 两个参数的差
   */
  public static String subtract(double value1, double value2, int scale) {
    if (scale < 0) {
      throw new IllegalArgumentException("保留的小数位数必须大于零");
    }
    BigDecimal b1 = new BigDecimal(String.valueOf(value1));
    BigDecimal b2 = new BigDecimal(String.valueOf(value2));
    // Returns a string so trailing zeros stay: 3.0 - 1.0 at scale 2 gives "2.00".
    return b1.subtract(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
  }

  /**
   * 提供精确乘法计算的multiply方法
   * 
   * @param value1 被乘数
   * @param value2 乘数
   * @return 两个参数的积
   */
  public static double multiply(double value1, double value2) {
    BigDecimal b1 = new BigDecimal(String.valueOf(value1));
    BigDecimal b2 = new BigDecimal(String.valueOf(value2));
    return b1.multiply(b2).doubleValue();
  }

  /**
   * 提供精确乘法计算的multiply方法
   * 
   * @param value1 被乘数
   * @param value2 乘数
   * @param scale  精确范围
   * @return 两个参数的积
   */
  public static String multiply(double value1, double value2, int scale) {
    if (scale < 0) {
      throw new IllegalArgumentException("保留的小数位数必须大于零");
    }
    BigDecimal b1 = new BigDecimal(String.valueOf(value1));
    BigDecimal b2 = new BigDecimal(String.valueOf(value2));
    return b1.multiply(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
  }

  /**
   * 提供（相对）精确的除法运算方法divide
   * 
   * @param value1 被除数
   * @param value2 除数
   * @param scale  精确范围
   * @return 两个参数的商
   */
  public static double divide(double value1, double value2, int scale) {
    if (scale < 0) {
      throw new IllegalArgumentException("保留的小数位数必须大于零");
    }
    BigDecimal b1 = new BigDecimal(String.valueOf(value1));
    BigDecimal b2 = new BigDecimal(String.valueOf(value2));
    // A zero value2 makes BigDecimal.divide throw ArithmeticException. Example: 10 / 3 at scale 2
    // gives 3.33.
    return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  /**
   * 精确四舍五入计算的setScale方法
   * 
   * @param value
   * @param scale 精确范围
   * @return 四舍五入后的结果
   */
  public static String setScale(double value, int scale) {
    // A negative scale is not rejected here: BigDecimal rounds left of the decimal point and
    // toString may print in exponent form. NaN or infinite input throws NumberFormatException.
    BigDecimal b = new BigDecimal(String.valueOf(value));
    return b.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
  }

  /**
   * 获取余数
   * 
   * @param value1
   * @param value2
   * @param scale  精确范围
   * @return 余数
   */
  public static String remainder(double value1, double value2, int scale) {
    if (scale < 0) {
      throw new IllegalArgumentException("保留的小数位数必须大于零");
    }
    BigDecimal b1 = new BigDecimal(String.valueOf(value1));
    BigDecimal b2 = new BigDecimal(String.valueOf(value2));
    // The remainder takes the sign of value1: -7 rem 3 gives -1. A zero value2 throws
    // ArithmeticException.
    return b1.remainder(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
  }

  /**
   * 比较大小
   * 
   * @param value1
   * @param value2
   * @return value1是否大于value2
   */
  public static boolean compare(double value1, double value2) {
    BigDecimal b1 = new BigDecimal(String.valueOf(value1));
    BigDecimal b2 = new BigDecimal(String.valueOf(value2));
    int i = b1.compareTo(b2);
    // Returns true only when value1 is strictly greater; equal values, such as 1.0 and 1.00, give
    // false.
    return i > 0;
  }

}
