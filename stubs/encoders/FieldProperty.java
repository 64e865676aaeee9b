// Stand-in for a library's field property type, written from its callers here.
package encoders;

public interface FieldProperty {
}
