// Stand-in for a library's field property type, written from its callers here.
package M2;

public interface T_2 {
}
