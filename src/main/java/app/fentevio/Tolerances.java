/*
 * Holds one shared BigDecimal tolerance built from a decimal string, so its value is exactly the
 * written decimal rather than a double approximation.
 */
package app.fentevio;

import java.math.BigDecimal;

public abstract class Tolerances {

  public static final BigDecimal epsilon = new BigDecimal("9.9999999999999995E-07");
}
