// Stand-in for a library's field property (a tag and its encoding), written from its callers here.
package encoders;

public final class TagProperty implements FieldProperty {
    public final int tag;
    public final IntEncoding encoding;

    public TagProperty(int tag, IntEncoding encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }
}
