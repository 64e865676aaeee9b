/*
 * Declares an empty type with no state, constructor logic or methods.
 */
package app.barcodevalue;

public class ParsedValue {}
