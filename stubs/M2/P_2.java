// Stand-in for a library's field property (a tag and its encoding), written from its callers here.
package M2;

public final class P_2 implements T_2 {
    public final int tag;
    public final S_2 encoding;

    public P_2(int tag, S_2 encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }
}
