/*
 * Declares an empty type with no state or behaviour of its own.
 */
package app.barcodeinfo;

public class DateTimeInfo {}
