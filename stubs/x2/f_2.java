// Stand-in for a library's table of library versions, written from its callers here.
package x2;

public final class f_2 {
  public static final f_2 c = new f_2();

  /** Version of a library by name. No library in this build records one, so each is UNKNOWN. */
  public String a(String name) {
    return "UNKNOWN";
  }
}
