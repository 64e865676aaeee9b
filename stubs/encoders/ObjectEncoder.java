// Stand-in for a library's value encoder interface, written from its callers here.
package encoders;

public interface ObjectEncoder {
    void encode(Object value, Object context);
}
