/*
 * Plain JUnit test that feeds an Integer to each registrar's encode. Each must throw a
 * RuntimeException whose message names java.lang.Integer.
 */
package app.core;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TwoTypeRegistrarTest {
    // Two, Three and FiveTypeRegistrar share one shape, so this test covers all three.
    @Test
    public void loadAndRejectValuesNamingTheirClass() {
        for (encoders.ObjectEncoder registrar : new encoders.ObjectEncoder[] {
                TwoTypeRegistrar.INSTANCE, ThreeTypeRegistrar.INSTANCE, FiveTypeRegistrar.INSTANCE}) {
            String message = assertThrows(RuntimeException.class, () -> registrar.encode(42, null))
                .getMessage();
            assertTrue(message.contains("java.lang.Integer"));
        }
    }
}
