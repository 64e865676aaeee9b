/*
 * Process-wide mutable static flag; KioskPoliciesTest resets it to false after each test.
 */
package app.plugin;

/** Kiosk switch read by KioskPolicies: while set, no policy is applied. */
public final class KioskDpcPlugin{
    public static boolean kioskDisabledStatic;
}
