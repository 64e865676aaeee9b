package app.core;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TwoTypeRegistrarTest {
    // Two, Three and FiveTypeRegistrar share one shape, so this test covers all three.
    @Test
    public void loadAndRejectValuesNamingTheirClass() {
        for (x3.d_2 registrar : new x3.d_2[] {
                TwoTypeRegistrar.INSTANCE, ThreeTypeRegistrar.INSTANCE, FiveTypeRegistrar.INSTANCE}) {
            String message = assertThrows(RuntimeException.class, () -> registrar.a(42, null))
                .getMessage();
            assertTrue(message.contains("java.lang.Integer"));
        }
    }
}
