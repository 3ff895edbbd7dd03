/*
 * Converts between millimetres and inches or feet, grams and ounces, and millilitres and fluid
 * ounces. Each pair multiplies or divides by the same constant, so the two directions invert each
 * other.
 */
package jp.co.zennolor.pcc.jbwa.etc;

/**
 * 単位変換のstaticメソッドを集めたクラス。
 */
public class UnitExchange
{

  /** インチ */
  private static final double INCHI = 25.4;
  /** フィート */
  private static final double FEET = 304.8;
  /** オンス */
  private static final double OUNCE = 28.349523125;
  /** 液量オンス */
  private static final double FLOUNCE = 29.57352956;

  private UnitExchange()
  {
  }

  /** ミリをインチに変換 */
  public static double miriToInchi(double mm)
  {
    // For example, 50.8 mm / 25.4 gives 2.0 inches.
    return mm / INCHI;
  }

  /** インチをミリに変換 */
  public static double inchiToMiri(double inchi)
  {
    return inchi * INCHI;
  }

  /** ミリをフィートに変換 */
  public static double miriToFeet(double mm)
  {
    // For example, 609.6 mm / 304.8 gives 2.0 feet.
    return mm / FEET;
  }

  /** フィートをミリに変換 */
  public static double feetToMiri(double feet)
  {
    return feet * FEET;
  }

  /** オンスをグラムに変換 */
  public static double ounceToGram(double ounce)
  {
    return ounce * OUNCE;
  }

  /** グラムをオンスに変換 */
  public static double gramToOunce(double gram)
  {
    return gram / OUNCE;
  }

  /** 液量オンスをミリリットルに変換 */
  public static double flounceToMl(double flounce)
  {
    return flounce * FLOUNCE;
  }

  /** ミリリットルを液量オンスに変換 */
  public static double mlToFlounce(double ml)
  {
    return ml / FLOUNCE;
  }

}
