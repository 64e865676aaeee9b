/*
 * Declares an empty type with no fields or behaviour of its own.
 */
package app.barcodevalue;

public class QualityInfo {}
