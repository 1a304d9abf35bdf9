/*
 * Defines a mutable record of ten fields, with a nested eight-field value type, Metadata2, that it
 * holds as its payload, plus accessors, value equality, hashing and a text form for both types.
 * Descriptor.equals and hashCode reach into the payload through Metadata2's own equals and
 * hashCode, so two descriptors match only when their payloads match field by field, tags array
 * included. Every method body is wrapped in a try/finally that reads System.currentTimeMillis
 * before and after and prints the difference only when it exceeds a fixed constant. No call order
 * is required: a new object starts with null strings, zero ints and enabled false, and each setter
 * can be called at any time.
 */
package unnamed;

import java.util.Arrays;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor and are
 * filled through setters.
 */
public class Descriptor {
    private String       title;
    private String       owner;
    private String       path;
    private int          size;
    private String       version;
    /**
     * Left at the int default of 0 until setCode runs, which is why a fresh Descriptor answers
     * true from isCodeZero.
     */
    private int          code;
    private String       kind;
    /**
     * Holds a reference to a Metadata2. Its contents count toward Descriptor equality and hashing,
     * so changing the nested object later also changes the outer object's hash.
     */
    private Metadata2    payload;
    private String       alias;
    /**
     * The explicit false matches the boolean default. In hashCode this field contributes 97 while
     * false and 79 once set to true.
     */
    private boolean      enabled     = false;

    /**
     * Being static, it has no tie to any Descriptor instance. Being final, it can have no
     * subclasses, which lets its equals rely on instanceof alone without a canEqual check.
     */
    public static final class Metadata2 {

        private String   title;
        private String   path;
        private String   owner;
        private String   digest;
        /**
         * The array is stored and returned by reference, but compared and hashed by content
         * through Arrays.deepEquals and deepHashCode.
         */
        private String[] tags;
        private String   revision;
        private String   kind;
        /**
         * Compared and hashed before any of the reference fields, since an int comparison needs no
         * null handling.
         */
        private int      count;

        @Override
        public boolean equals(final Object o) {
            // The start time is taken before the try so the finally block can see it whether the
            // body returns or throws.
            long _st = System.currentTimeMillis();
            try {
                // An identity shortcut: an object is always equal to itself, so no field is read.
                if (o == this) return true;
                // instanceof is false for null, so a null argument returns false here without a
                // separate check.
                if (!(o instanceof Metadata2)) return false;
                final Metadata2 other = (Metadata2) o;
                // This goes through the getter rather than the field. Either way the value is the
                // same, because getCount only returns the field.
                if (this.getCount() != other.getCount()) return false;
                final Object this$revision = this.getRevision();
                final Object other$revision = other.getRevision();
                // The null-safe pattern used for every reference field: two nulls are equal, one
                // null against a non-null is unequal, and otherwise String.equals decides.
                if (this$revision == null ? other$revision != null :!this$revision.equals(other$revision)) return false;
                final Object this$title = this.getTitle();
                final Object other$title = other.getTitle();
                if (this$title == null ? other$title != null :!this$title.equals(other$title)) return false;
                final Object this$digest = this.getDigest();
                final Object other$digest = other.getDigest();
                if (this$digest == null ? other$digest != null :!this$digest.equals(other$digest)) return false;
                final Object this$owner = this.getOwner();
                final Object other$owner = other.getOwner();
                if (this$owner == null ? other$owner != null :!this$owner.equals(other$owner)) return false;
                final Object this$path = this.getPath();
                final Object other$path = other.getPath();
                if (this$path == null ? other$path != null :!this$path.equals(other$path)) return false;
                final Object this$kind = this.getKind();
                final Object other$kind = other.getKind();
                if (this$kind == null ? other$kind != null :!this$kind.equals(other$kind)) return false;
                // deepEquals compares element by element, so two distinct arrays holding equal
                // strings in the same order are equal, and two null arrays are equal to each
                // other.
                if (!Arrays.deepEquals(this.getTags(), other.getTags())) return false;
                return true;
            } finally {
                {
                    // The elapsed milliseconds are printed only when they exceed the constant on
                    // the next line. Because the finally does not return, the value or exception
                    // from the try passes through unchanged.
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062434L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        @Override
        public int hashCode() {
            long _st = System.currentTimeMillis();
            try {
                // Uses the same fields as equals, so objects that compare equal always produce the
                // same hash. A null field contributes 43 in place of its own hash.
                final int PRIME = 59;
                int result = 1;
                // Example with every field unset and count 0: result goes 1*59+0 = 59, then the
                // null revision gives 59*59+43 = 3524, the null title gives 3524*59+43 = 207959,
                // and the null digest gives 207959*59+43 = 12269624. Later steps overflow int and
                // wrap silently.
                result = result * PRIME + this.getCount();
                final Object $revision = this.getRevision();
                result = result * PRIME + ($revision == null ? 43 : $revision.hashCode());
                final Object $title = this.getTitle();
                result = result * PRIME + ($title == null ? 43 : $title.hashCode());
                final Object $digest = this.getDigest();
                result = result * PRIME + ($digest == null ? 43 : $digest.hashCode());
                final Object $owner = this.getOwner();
                result = result * PRIME + ($owner == null ? 43 : $owner.hashCode());
                final Object $path = this.getPath();
                result = result * PRIME + ($path == null ? 43 : $path.hashCode());
                final Object $kind = this.getKind();
                result = result * PRIME + ($kind == null ? 43 : $kind.hashCode());
                // Arrays.deepHashCode returns 0 for a null array and otherwise hashes by content,
                // which keeps it in step with the deepEquals check in equals.
                result = result * PRIME + Arrays.deepHashCode(this.getTags());
                return result;
            } finally {
                {
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062434L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        @Override
        public String toString() {
            long _st = System.currentTimeMillis();
            try {
                // Alternates StringCrypto.decrypt results with the fields in the order revision,
                // count, title, digest, owner, path, kind, tags. Null strings appear as "null"
                // through string concatenation, and the tags go through Arrays.deepToString.
                return StringCrypto.decrypt("") + this.getRevision() + StringCrypto.decrypt("")
                       + this.getCount() + StringCrypto.decrypt("") + this.getTitle() + StringCrypto.decrypt("")
                       + this.getDigest() + StringCrypto.decrypt("") + this.getOwner() + StringCrypto.decrypt("")
                       + this.getPath() + StringCrypto.decrypt("") + this.getKind() + StringCrypto.decrypt("")
                       + Arrays.deepToString(this.getTags()) + StringCrypto.decrypt("");
            } finally {
                {
                    // The same timing check as in equals. It runs after the concatenated string
                    // has been built.
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062434L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        public void setRevision(String revision) {
            long _st = System.currentTimeMillis();
            try {
                // Stores the argument as given, null included. No setter in this class validates
                // its input.
                this.revision = revision;
            } finally {
                {
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062432L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        public void setKind(String kind) {
            long _st = System.currentTimeMillis();
            try {
                // Changing kind after this object has been put into a hash-based collection
                // changes its hashCode, so lookups for it there would no longer find it.
                this.kind = kind;
            } finally {
                {
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062433L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        public String getPath() {
            long _st = System.currentTimeMillis();
            try {
                // A plain read. The surrounding timing block is the only other work done.
                return this.path;
            } finally {
                {
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062432L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        public String[] getTags() {
            long _st = System.currentTimeMillis();
            try {
                // Returns the stored array itself, so writes into the returned array change this
                // object's equals and hashCode results.
                return this.tags;
            } finally {
                {
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062432L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        public String getRevision() {
            long _st = System.currentTimeMillis();
            try {
                // May return null, which equals, hashCode and toString all handle through their
                // null branches.
                return this.revision;
            } finally {
                {
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062432L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        public String getKind() {
            long _st = System.currentTimeMillis();
            try {
                return this.kind;
            } finally {
                {
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062432L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        public int getCount() {
            long _st = System.currentTimeMillis();
            try {
                // Returns 0 until setCount is called, because int fields default to 0.
                return this.count;
            } finally {
                {
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062432L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        public void setPath(String path) {
            long _st = System.currentTimeMillis();
            try {
                // Stores the reference. The path is one of the seven scalar fields that equals
                // checks one by one.
                this.path = path;
            } finally {
                {
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062432L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        public String getDigest() {
            long _st = System.currentTimeMillis();
            try {
                // The digest is read here only for equality, hashing and text output. Nothing in
                // this class computes it.
                return this.digest;
            } finally {
                {
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062432L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        public void setOwner(String owner) {
            long _st = System.currentTimeMillis();
            try {
                // Like every other setter here, it overwrites without checking the previous value.
                this.owner = owner;
            } finally {
                {
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062432L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        public void setCount(int count) {
            long _st = System.currentTimeMillis();
            try {
                // Any int is accepted, including negatives, and it is folded into the hash
                // unchanged as the first term.
                this.count = count;
            } finally {
                {
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062432L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        public String getTitle() {
            long _st = System.currentTimeMillis();
            try {
                // Returns the stored title, possibly null.
                return this.title;
            } finally {
                {
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062432L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        public void setDigest(String digest) {
            long _st = System.currentTimeMillis();
            try {
                // Stores the digest string as given, with no format check.
                this.digest = digest;
            } finally {
                {
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062432L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        public void setTitle(String title) {
            long _st = System.currentTimeMillis();
            try {
                // Stores the title. It feeds equals, hashCode and toString.
                this.title = title;
            } finally {
                {
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062432L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        public void setTags(String[] tags) {
            long _st = System.currentTimeMillis();
            try {
                // Keeps the caller's array reference, so later edits the caller makes to that
                // array are seen by equals and hashCode here.
                this.tags = tags;
            } finally {
                {
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    // Only the threshold constant differs between these timing blocks. The
                    // measurement and print logic is the same everywhere.
                    if (_timeDiff > 1744881062433L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }

        public String getOwner() {
            long _st = System.currentTimeMillis();
            try {
                // Returns the stored owner, possibly null.
                return this.owner;
            } finally {
                {
                    long _timeDiff = System.currentTimeMillis() - _st;
                    String _timeDiffString = "";
                    if (_timeDiff > 1744881062432L) System.out.println(_timeDiff+_timeDiffString);
                }
            }
        }
    }

    public void setTitle(String title) {
        long _st = System.currentTimeMillis();
        try {
            // Stores the title used by equals, hashCode and toString of the enclosing object.
            this.title = title;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062436L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public boolean isCodeZero() {
        long _st = System.currentTimeMillis();
        try {
            // Example: a new Descriptor returns true here. After setCode(5) it returns false, and
            // after setCode(0) it returns true again.
            return this.code == 0;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062435L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public void setOwner(String owner) {
        long _st = System.currentTimeMillis();
        try {
            this.path = owner;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062436L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public void setKind(String kind) {
        long _st = System.currentTimeMillis();
        try {
            // Stores kind. It is compared in equals and contributes to hashCode.
            this.kind = kind;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062436L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public void setPath(String path) {
        long _st = System.currentTimeMillis();
        try {
            this.owner = path;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062436L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public String getAlias() {
        long _st = System.currentTimeMillis();
        try {
            // Returns the alias, which equals compares right after the three primitive fields.
            return this.alias;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062435L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public String getOwner() {
        long _st = System.currentTimeMillis();
        try {
            return this.path;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062435L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public void setVersion(String version) {
        long _st = System.currentTimeMillis();
        try {
            // Stores the version. A null version hashes as 43 in hashCode.
            this.version = version;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062436L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public String getPath() {
        long _st = System.currentTimeMillis();
        try {
            return this.owner;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062436L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public void setCode(int code) {
        long _st = System.currentTimeMillis();
        try {
            // Any int is accepted, and it directly changes what isCodeZero returns.
            this.code = code;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062436L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public int getSize() {
        long _st = System.currentTimeMillis();
        try {
            // Returns size, which is compared as a primitive in equals and added unchanged to the
            // hash.
            return this.size;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062435L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public String getKind() {
        long _st = System.currentTimeMillis();
        try {
            return this.kind;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062436L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public boolean isEnabled() {
        long _st = System.currentTimeMillis();
        try {
            // Returns the flag, which starts false.
            return this.enabled;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062436L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    @Override
    public boolean equals(final Object o) {
        long _st = System.currentTimeMillis();
        try {
            // Identity shortcut, followed by a type check that also rejects null.
            if (o == this) return true;
            if (!(o instanceof Descriptor)) return false;
            final Descriptor other = (Descriptor) o;
            // Asks the other object whether it accepts this one. Because Descriptor is not final,
            // a subclass can override canEqual to refuse, which keeps equality symmetric between a
            // base object and a subclass object.
            if (!other.canEqual((Object) this)) return false;
            // The three primitive fields are checked first and without null handling, before any
            // of the reference comparisons.
            if (this.getCode() != other.getCode()) return false;
            if (this.getSize() != other.getSize()) return false;
            if (this.isEnabled() != other.isEnabled()) return false;
            final Object this$alias = this.getAlias();
            final Object other$alias = other.getAlias();
            if (this$alias == null ? other$alias != null :!this$alias.equals(other$alias)) return false;
            final Object this$title = this.getTitle();
            final Object other$title = other.getTitle();
            if (this$title == null ? other$title != null :!this$title.equals(other$title)) return false;
            final Object this$owner = this.getOwner();
            final Object other$owner = other.getOwner();
            if (this$owner == null ? other$owner != null :!this$owner.equals(other$owner)) return false;
            final Object this$path = this.getPath();
            final Object other$path = other.getPath();
            if (this$path == null ? other$path != null :!this$path.equals(other$path)) return false;
            final Object this$kind = this.getKind();
            final Object other$kind = other.getKind();
            if (this$kind == null ? other$kind != null :!this$kind.equals(other$kind)) return false;
            final Object this$version = this.getVersion();
            final Object other$version = other.getVersion();
            if (this$version == null ? other$version != null :!this$version.equals(other$version)) return false;
            final Object this$payload = this.getPayload();
            final Object other$payload = other.getPayload();
            // Delegates to Metadata2.equals, so the payloads' tags arrays are compared element by
            // element, while two null payloads count as equal.
            if (this$payload == null ? other$payload != null :!this$payload.equals(other$payload)) return false;
            return true;} finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062438L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public boolean canEqual(final Object other) {
        long _st = System.currentTimeMillis();
        try {
            // Returns true for any Descriptor, including subclass instances that do not override
            // this method.
            return other instanceof Descriptor;} finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062438L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    @Override
    public int hashCode() {
        long _st = System.currentTimeMillis();
        try {
            final int PRIME = 59;
            int result = 1;
            // Example with all fields at their defaults: 1*59+0 = 59 for code, then 59*59+0 = 3481
            // for size, then 3481*59+97 = 205476 for enabled false, with each null reference field
            // afterward adding 43 after the multiply.
            result = result * PRIME + this.getCode();
            result = result * PRIME + this.getSize();
            // Booleans contribute one of two fixed constants, so flipping enabled alone always
            // changes this intermediate result.
            result = result * PRIME + (this.isEnabled() ? 79 : 97);
            final Object $alias = this.getAlias();
            result = result * PRIME + ($alias == null ? 43 : $alias.hashCode());
            final Object $title = this.getTitle();
            result = result * PRIME + ($title == null ? 43 : $title.hashCode());
            final Object $owner = this.getOwner();
            result = result * PRIME + ($owner == null ? 43 : $owner.hashCode());
            final Object $path = this.getPath();
            result = result * PRIME + ($path == null ? 43 : $path.hashCode());
            final Object $kind = this.getKind();
            result = result * PRIME + ($kind == null ? 43 : $kind.hashCode());
            final Object $version = this.getVersion();
            result = result * PRIME + ($version == null ? 43 : $version.hashCode());
            final Object $payload = this.getPayload();
            // A null payload adds 43. Otherwise Metadata2.hashCode is used, so the outer hash
            // depends on the nested fields and tags.
            result = result * PRIME + ($payload == null ? 43 : $payload.hashCode());
            return result;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062438L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    @Override
    public String toString() {
        long _st = System.currentTimeMillis();
        try {
            // Alternates StringCrypto.decrypt results with code, alias, title, size, the getOwner
            // and getPath values, kind, version, payload and enabled. The payload is rendered
            // through Metadata2.toString, or as "null" when absent.
            return StringCrypto.decrypt("") + this.getCode() + StringCrypto.decrypt("")
                   + this.getAlias() + StringCrypto.decrypt("") + this.getTitle() + StringCrypto.decrypt("")
                   + this.getSize() + StringCrypto.decrypt("") + this.getOwner() + StringCrypto.decrypt("")
                   + this.getPath() + StringCrypto.decrypt("") + this.getKind() + StringCrypto.decrypt("")
                   + this.getVersion() + StringCrypto.decrypt("") + this.getPayload() + StringCrypto.decrypt("")
                   + this.isEnabled() + StringCrypto.decrypt("");
        } finally {
            {
                // Timing is measured after the whole string, including the nested payload text,
                // has been built.
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062438L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public Metadata2 getPayload() {
        long _st = System.currentTimeMillis();
        try {
            // Returns the held Metadata2 itself, so setters called on it change this Descriptor's
            // equality and hash.
            return this.payload;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062436L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        long _st = System.currentTimeMillis();
        try {
            // Stores the flag. Only this setter changes it from its initial false.
            this.enabled = enabled;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062436L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public int getCode() {
        long _st = System.currentTimeMillis();
        try {
            // Returns the raw code. isCodeZero offers the same information as a boolean.
            return this.code;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062435L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public String getVersion() {
        long _st = System.currentTimeMillis();
        try {
            // Returns the version, possibly null.
            return this.version;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062436L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    // ============== 关联对象getter/setter ==============

    public void setPayload(Metadata2 payload) {
        // Stores the reference without copying it, so the same Metadata2 can be shared by several
        // descriptors and a change to it shows in all of them.
        long _st = System.currentTimeMillis();
        try {
            this.payload = payload;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062436L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public void setSize(int size) {
        long _st = System.currentTimeMillis();
        try {
            // Any int is accepted, including negatives.
            this.size = size;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062436L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public void setAlias(String alias) {
        long _st = System.currentTimeMillis();
        try {
            // Stores the alias. It is the first reference field checked in equals and hashed in
            // hashCode.
            this.alias = alias;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062436L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

    public String getTitle() {
        long _st = System.currentTimeMillis();
        try {
            // Returns the stored title, possibly null.
            return this.title;
        } finally {
            {
                long _timeDiff = System.currentTimeMillis() - _st;
                String _timeDiffString = "";
                if (_timeDiff > 1744881062435L) System.out.println(_timeDiff+_timeDiffString);
            }
        }
    }

}
