// Stand-in for a library's table of library versions, written from its callers here.
package logging;

public final class LibraryVersions {
  public static final LibraryVersions INSTANCE = new LibraryVersions();

  /** Version of a library by name. No library in this build records one, so each is UNKNOWN. */
  public String versionOf(String name) {
    return "UNKNOWN";
  }
}
