/*
 * Declares an empty class, not an enum, with no members of its own.
 */
package app.barcodevalue;

public class ValueType {}
