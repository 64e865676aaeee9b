// Stand-in for a library's value encoder interface, written from its callers here.
package x3;

public interface d_2 {
    void a(Object value, Object context);
}
