// Stands in for the core library's ContentInfoCompat: prints as what it wraps.
package content;

public class ContentPayload {
    public final ContentCompat compat;

    public ContentPayload(ContentCompat compat) {
        this.compat = compat;
    }

    @Override
    public String toString() {
        return compat.toString();
    }
}
