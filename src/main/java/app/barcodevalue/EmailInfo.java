/*
 * Declares an empty type that carries nothing but its class identity.
 */
package app.barcodevalue;

public class EmailInfo {}
