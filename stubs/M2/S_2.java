// Stand-in for a library's integer encoding choice, written from its callers here.
package M2;

public enum S_2 {
    DEFAULT
}
