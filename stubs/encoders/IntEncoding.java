// Stand-in for a library's integer encoding choice, written from its callers here.
package encoders;

public enum IntEncoding {
    DEFAULT
}
