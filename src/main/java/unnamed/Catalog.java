/*
 * Models a nested record tree: a Catalog holds two lists of Volume entries, each Volume holds a
 * list of Section entries, and each Section holds a list of Reading entries plus a list of
 * strings. Every class has plain getters and setters and value-based equals, hashCode and
 * toString. Because list equality and hashing call the elements' own methods, comparing or hashing
 * a Catalog walks down through every nested entry. Setters keep the caller's list reference, so
 * the caller and the model share those lists. Each method also times itself and prints the elapsed
 * milliseconds when they exceed a fixed threshold; that check does not change any return value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Catalog {

    public static final int INITIAL_CAPACITY = 5;

    public static final int GROWTH_FACTOR = 2;

    /**
     * Primary list of volumes. It may be null, and a null list is equal only to another null list.
     * It is compared and hashed before archive.
     */
    private ArrayList<Volume> books;

    /**
     * Second list of volumes, with the same null rules as books. It takes part in equality and
     * hashing only after books.
     */
    private ArrayList<Volume> archive;

    /**
     * Value equality over books and then archive. Each early return repeats the same timing step
     * before it leaves, so the result depends only on identity, type, canEqual and the two lists.
     */
    @Override
    public boolean equals(Object o) {

        // Start of the timing step. Every exit subtracts this from the current time and prints the
        // difference to standard output only when it is above the threshold constant. The
        // threshold is 1744881075781 here and in Reading, and 1744881075780 in Volume and Section.
        long startTime = System.currentTimeMillis();

        // check if the other object is the same as this object
        if (o == this) {

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075781L)
                java.lang.System.out.println(timeTaken + "");

            return true;
        }

        // if the other object is not a Catalog, return false
        if (!(o instanceof Catalog)) {

            long endTime = System.currentTimeMillis();

            long timeTaken = endTime - startTime;

            if (timeTaken > 1744881075781L)
                java.lang.System.out.println(timeTaken + "");

            return false;
        }

        // The cast cannot fail, because the instanceof test above has already rejected everything
        // that is not a Catalog, including null.
        Catalog that = (Catalog) o;

        // check that the other object accepts this one as an equal
        if (!that.canEqual(this)) {

            long endTime = System.currentTimeMillis();

            long timeTaken = endTime - startTime;

            if (timeTaken > 1744881075781L)

             java.lang.System.out.println(timeTaken + "");

            return false;
        }

        // Compare fields of both objects
        if (this.getBooks() == null ? that.getBooks() != null : !this.getBooks().equals(that.getBooks())) {

            long endTime = System.currentTimeMillis();

            long timeTaken = endTime - startTime;

            if (timeTaken > 1744881075781L)
                System.out.println(timeTaken + "");

            return false;
        }

        // Reached only when books matched, either both null or element-wise equal under
        // Volume.equals. The same null-safe rule then applies to archive.
        if (this.getArchive() == null ? that.getArchive() != null : !this.getArchive().equals(that.getArchive())) {

            long endTime = System.currentTimeMillis();

            long timeTaken = endTime - startTime;

            if (timeTaken > 1744881075781L)
                System.out.println(timeTaken + "");

            return false;
        }

        long endTime = System.currentTimeMillis();

        long timeTaken = endTime - startTime;

        if (timeTaken > 1744881075781L)
            System.out.println(timeTaken + "");

        return true;

    }

    /**
     * Hashes the same two fields that equals compares, in the same order, so equal catalogs get
     * equal codes. For example, with both lists null the result is (1*59+43)*59+43 = 6061.
     */
    @Override
    public int hashCode() {

        long startTime = System.currentTimeMillis();

        // 59 multiplies the running result before each field is added, and 43 stands in for a null
        // field. Int arithmetic wraps silently on overflow, which is fine for a hash.
        final int PRIME = 59;
        int result = 1;

        final Object $books = this.getBooks();
        result = result * PRIME + ($books == null ? 43 : $books.hashCode());

        final Object $archive = this.getArchive();
        result = result * PRIME + ($archive == null ? 43 : $archive.hashCode());

        long timeTaken = System.currentTimeMillis() - startTime;

        if (timeTaken > 1744881075781L)
            java.lang.System.out.println(timeTaken + "");

        return result;

    }

    /**
     * Builds the text by joining decrypted fragments with the books and archive values. The lists
     * are rendered through their own toString, which in turn calls each Volume's toString.
     */
    @Override
    public String toString() {

        long startTime = System.currentTimeMillis();

        // String concatenation turns a null list into the text null instead of throwing, so
        // toString works on an empty Catalog.
        final String result = StringCrypto.decrypt("")+this.getBooks() + StringCrypto.decrypt("")+
                this.getArchive() + StringCrypto.decrypt("");

        long timeTaken = System.currentTimeMillis() - startTime;

        if (timeTaken > 1744881075781L)
            java.lang.System.out.println(timeTaken + "");

        return result;

    }

    /**
     * Returns the stored list itself, not a copy. Changes made through it change this Catalog's
     * equals and hashCode.
     */
    public ArrayList<Volume> getArchive() {

        long startTime = System.currentTimeMillis();

        ArrayList<Volume> result = this.archive;

        long timeTaken = System.currentTimeMillis() - startTime;

        if (timeTaken > 1744881075781L)
            java.lang.System.out.println(timeTaken + "");

        return result;

    }

    /**
     * Keeps the reference as given, and null is accepted. If the list is changed later, a Catalog
     * already stored in a hash set or map under its old hashCode can no longer be found there.
     */
    public void setArchive(ArrayList<Volume> archive) {

        long startTime = System.currentTimeMillis();

        this.archive = archive;

        long timeTaken = System.currentTimeMillis() - startTime;

        if (timeTaken > 1744881075781L)
            java.lang.System.out.println(timeTaken + "");

    }

    /**
     * Keeps the reference as given, with the same sharing and hash-key rules as setArchive.
     */
    public void setBooks(ArrayList<Volume> books) {

        long startTime = System.currentTimeMillis();

        this.books = books;

        long timeTaken = System.currentTimeMillis() - startTime;

        if (timeTaken > 1744881075781L)
            java.lang.System.out.println(timeTaken + "");

    }

    /**
     * Answers true for any Catalog, including subclasses. Catalog.equals calls it on the other
     * object; a subclass that overrides it can stop equality with plain Catalog instances.
     */
    public boolean canEqual(final Object other) {

        long startTime = System.currentTimeMillis();

        boolean result = other instanceof Catalog;

        long timeTaken = System.currentTimeMillis() - startTime;

        if (timeTaken > 1744881075781L)
            java.lang.System.out.println(timeTaken + "");

        return result;

    }

    /**
     * Returns the live books list, which is also the list equals and hashCode read.
     */
    public ArrayList<Volume> getBooks() {

        long startTime = System.currentTimeMillis();

        ArrayList<Volume> result = this.books;

        long timeTaken = System.currentTimeMillis() - startTime;

        if (timeTaken > 1744881075781L)
            java.lang.System.out.println(timeTaken + "");

        return result;

    }

    /**
     * Final record of one volume, compared by id, sections, author and title. Because the class is
     * final, no subclass can break symmetry, so its equals has no canEqual step.
     */
    public static final class Volume {

        /**
         * Numeric identifier. It is compared first in equals because an int test is the cheapest
         * way to reject a mismatch.
         */
        private int id;

        private String title;

        /**
         * Child sections. ArrayList.equals compares them in order with Section.equals, so the same
         * sections in a different order make two volumes unequal.
         */
        private ArrayList<Section> sections;

        private String author;

        /**
         * Checks identity, then type, then id, sections, author and title in that order, and
         * returns false at the first field that differs.
         */
        @Override
        public boolean equals(Object o) {

            long startTime = System.currentTimeMillis();

            // check if the other object is the same as this object
            if (o == this) {

                long endTime = System.currentTimeMillis();

                long timeTaken = endTime - startTime;

                if (timeTaken > 1744881075780L)
                    java.lang.System.out.println(timeTaken + "");

                return true;
            }

            // if the other object is not a Volume, return false
            if (!(o instanceof Volume)) {

                long endTime2 = System.currentTimeMillis();

                long timeTaken2 = endTime2 - startTime;

                if (timeTaken2 > 1744881075780L)
                    java.lang.System.out.println(timeTaken2 + "");

                return false;
            }

            // Safe cast: null and other types already returned false above.
            Volume that = (Volume) o;

            // Compare fields of both objects
            if (this.getId() != that.getId()) {

                long endTime3 = System.currentTimeMillis();

                long timeTaken3 = endTime3 - startTime;

                if (timeTaken3 > 1744881075780L)
                    java.lang.System.out.println(timeTaken3 + "");

                return false;
            }

            // Both null counts as a match. If only this side is null, the other side must also be
            // null; otherwise the lists are compared element by element.
            if (this.getSections() == null ? that.getSections() != null : !this.getSections().equals(that.getSections())) {

                long endTime4 = System.currentTimeMillis();

                long timeTaken4 = endTime4 - startTime;

                if (timeTaken4 > 1744881075780L)
                    java.lang.System.out.println(timeTaken4 + "");

                return false;
            }

            // Author strings are compared with String.equals, which is case-sensitive and
            // null-safe through the ternary.
            if (this.getAuthor() == null ? that.getAuthor() != null : !this.getAuthor().equals(that.getAuthor())) {

                long endTime5 = System.currentTimeMillis();

                long timeTaken5 = endTime5 - startTime;

                if (timeTaken5 > 1744881075780L)
                    java.lang.System.out.println(timeTaken5 + "");

                return false;
            }

            // Last field checked. Reaching the true return below means all four fields matched.
            if (this.getTitle() == null ? that.getTitle() != null : !this.getTitle().equals(that.getTitle())) {

                long endTime6 = System.currentTimeMillis();

                long timeTaken6 = endTime6 - startTime;

                if (timeTaken6 > 1744881075780L)
                    java.lang.System.out.println(timeTaken6 + "");

                return false;
            }

            long endTime7 = System.currentTimeMillis();

            long timeTaken7 = endTime7 - startTime;

            if (timeTaken7 > 1744881075780L)
                java.lang.System.out.println(timeTaken7 + "");

            return true;
        }

        /**
         * Same field order as equals. Example: id 7 with sections, author and title all null gives
         * 1*59+7 = 66, then 66*59+43 = 3937, 3937*59+43 = 232326 and 232326*59+43 = 13707277.
         */
        @Override
        public int hashCode() {

            long startTime = System.currentTimeMillis();

            final int PRIME = 59;
            int result = 1;

            // The int id is added directly, with no null case because a primitive cannot be null.
            result = result * PRIME + this.getId();

            final Object $sections = this.getSections();
            result = result * PRIME + ($sections == null ? 43 : $sections.hashCode());

            final Object $author = this.getAuthor();
            result = result * PRIME + ($author == null ? 43 : $author.hashCode());

            final Object $title = this.getTitle();
            result = result * PRIME + ($title == null ? 43 : $title.hashCode());

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

            return result;

        }

        /**
         * Renders sections, author, id and title in that order, each preceded by a decrypted
         * fragment and followed by one more at the end. Null fields appear as the text null.
         */
        @Override
        public String toString() {
            long startTime = System.currentTimeMillis();


            final String result = StringCrypto.decrypt("") +
                    this.getSections() + StringCrypto.decrypt("") +
                    this.getAuthor() + StringCrypto.decrypt("") +
                    this.getId() + StringCrypto.decrypt("") +
                    this.getTitle() + StringCrypto.decrypt("");

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

            return result;
        }

        public int getId() {

            long startTime = System.currentTimeMillis();

            int result = this.id;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

            return result;

        }

        /**
         * Stores any int. Changing the id of a Volume held in a hashed collection moves its hash
         * code away from its bucket.
         */
        public void setId(int id) {

            long startTime = System.currentTimeMillis();

            this.id = id;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");
        }

        public String getTitle() {

            long startTime = System.currentTimeMillis();

            String result = this.title;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

            return result;

        }

        public void setTitle(String title) {

            long startTime = System.currentTimeMillis();

            this.title = title;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

        }

        /**
         * Returns the live list, shared with whoever supplied it through setSections.
         */
        public ArrayList<Section> getSections() {

            long startTime = System.currentTimeMillis();

            ArrayList<Section> result = this.sections;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

            return result;

        }

        /**
         * Keeps the caller's list, so later additions or removals by the caller show up in this
         * Volume's equality and hash.
         */
        public void setSections(ArrayList<Section> sections) {

            long startTime = System.currentTimeMillis();

            this.sections = sections;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");


        }

        public String getAuthor() {

            long startTime = System.currentTimeMillis();

            String result = this.author;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

            return result;

        }

        public void setAuthor(String author) {

            long startTime = System.currentTimeMillis();

            this.author = author;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");


        }

    }

    /**
     * Final record of one section, compared by rank, depth, number, readings and titles. Like
     * Volume, it is final and so needs no canEqual.
     */
    public static final class Section {

        private int number;

        /**
         * Declared as List rather than ArrayList, so any List implementation can be stored.
         * List.equals still compares element by element across different implementations.
         */
        private List<String> titles;

        /**
         * Nested readings. They are compared in order through Reading.equals, which includes that
         * class's canEqual check.
         */
        private ArrayList<Reading> readings;

        private int rank;

        private int depth;

        /**
         * Tests the three int fields first (rank, depth, number) and then the two lists, so cheap
         * mismatches are found before walking any list.
         */
        @Override
        public boolean equals(Object o) {

            long startTime = System.currentTimeMillis();

            // check if the other object is the same as this object
            if (o == this) {
                long timeTaken = System.currentTimeMillis() - startTime;

                if (timeTaken > 1744881075780L)
                    java.lang.System.out.println(timeTaken + "");

                return true;
            }

            // if the other object is not a Section, return false
            if (!(o instanceof Section)) {

                long timeTaken = System.currentTimeMillis() - startTime;

                if (timeTaken > 1744881075780L)
                    java.lang.System.out.println(timeTaken + "");

                return false;
            }

            Section that = (Section) o;

            // Compare fields of both objects
            if (this.getRank() != that.getRank()) {

                long timeTaken = System.currentTimeMillis() - startTime;

                if (timeTaken > 1744881075780L)
                    java.lang.System.out.println(timeTaken + "");

                return false;

            }

            if (this.getDepth() != that.getDepth()) {

                long timeTaken = System.currentTimeMillis() - startTime;

                if (timeTaken > 1744881075780L)
                    java.lang.System.out.println(timeTaken + "");

                return false;

            }

            if (this.getNumber() != that.getNumber()) {

                long timeTaken = System.currentTimeMillis() - startTime;

                if (timeTaken > 1744881075780L)
                    java.lang.System.out.println(timeTaken + "");

                return false;

            }

            // Null-safe comparison of readings, using the same ternary pattern as the other list
            // fields.
            if (this.getReadings() == null ? that.getReadings() != null : !this.getReadings().equals(that.getReadings())) {

                long timeTaken = System.currentTimeMillis() - startTime;

                if (timeTaken > 1744881075780L)
                    java.lang.System.out.println(timeTaken + "");

                return false;

            }

            // Titles are compared last. Equal lists need the same strings in the same order.
            if (this.getTitles() == null ? that.getTitles() != null : !this.getTitles().equals(that.getTitles())) {

                long timeTaken = System.currentTimeMillis() - startTime;

                if (timeTaken > 1744881075780L)
                    java.lang.System.out.println(timeTaken + "");

                return false;

            }

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

            return true;

        }

        /**
         * Adds rank, depth and number directly, then the two lists, with 43 for a null list.
         * Example: rank 1, depth 2 and number 3 give 60, then 3542, then 208981, before the list
         * terms are folded in.
         */
        @Override
        public int hashCode() {

            long startTime = System.currentTimeMillis();

            final int PRIME = 59;
            int result = 1;

            result = result * PRIME + this.getRank();

            result = result * PRIME + this.getDepth();

            result = result * PRIME + this.getNumber();

            final Object $readings = this.getReadings();
            result = result * PRIME + ($readings == null ? 43 : $readings.hashCode());

            final Object $titles = this.getTitles();
            result = result * PRIME + ($titles == null ? 43 : $titles.hashCode());

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

            return result;

        }

        /**
         * Renders rank, depth, number, readings and titles in the same order as equals, with
         * decrypted fragments between them.
         */
        @Override
        public String toString() {

            long startTime = System.currentTimeMillis();

            final String result = StringCrypto.decrypt("") +
                    this.getRank() + StringCrypto.decrypt("") +
                    this.getDepth() + StringCrypto.decrypt("") +
                    this.getNumber() + StringCrypto.decrypt("") +
                    this.getReadings() + StringCrypto.decrypt("") +
                    this.getTitles() + StringCrypto.decrypt("");

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

            return result;
        }

        public int getRank() {

            long startTime = System.currentTimeMillis();

            int result = this.rank;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

            return result;

        }

        /**
         * Stores any int rank; nothing here limits its range.
         */
        public void setRank(int rank) {

            long startTime = System.currentTimeMillis();

            this.rank = rank;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

        }

        public int getDepth() {

            long startTime = System.currentTimeMillis();

            int result = this.depth;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

            return result;

        }

        public void setDepth(int depth) {

            long startTime = System.currentTimeMillis();

            this.depth = depth;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

        }

        public int getNumber() {

            long startTime = System.currentTimeMillis();

            int result = this.number;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

            return result;

        }

        public void setNumber(int number) {

            long startTime = System.currentTimeMillis();

            this.number = number;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

        }

        public ArrayList<Reading> getReadings() {

            long startTime = System.currentTimeMillis();

            ArrayList<Reading> result = this.readings;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

            return result;

        }

        /**
         * Keeps the given list by reference. Changes made after an insert into a hashed collection
         * change this Section's hash code.
         */
        public void setReadings(ArrayList<Reading> readings) {

            long startTime = System.currentTimeMillis();

            this.readings = readings;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

        }

        public List<String> getTitles() {

            long startTime = System.currentTimeMillis();

            List<String> result = this.titles;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

            return result;

        }

        /**
         * Keeps the given List by reference. It may be immutable or null, since nothing here
         * writes to it.
         */
        public void setTitles(List<String> titles) {

            long startTime = System.currentTimeMillis();

            this.titles = titles;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075780L)
                java.lang.System.out.println(timeTaken + "");

        }

    }

    /**
     * Value record for a page range. Unlike the other nested classes it is not final, so it uses
     * the canEqual pattern to keep equals symmetric with subclasses.
     */
    public static class Reading {

        /**
         * Compared with Double.compare and hashed through doubleToLongBits, so two NaN values
         * count as equal, while 0.0 and -0.0 count as different.
         */
        private double weight;

        private int pageCount;

        private int startPage;

        private int endPage;

        /**
         * Checks identity, type and the other object's canEqual, then compares startPage, endPage,
         * weight and pageCount in turn.
         */
        @Override
        public boolean equals(Object o) {

            long startTime = System.currentTimeMillis();

            if (o == this) {

                long timeTaken = System.currentTimeMillis() - startTime;

                if (timeTaken > 1744881075781L)
                    java.lang.System.out.println(timeTaken + "");

                return true;
            }

            if (!(o instanceof Reading)) {

                long timeTaken = System.currentTimeMillis() - startTime;

                if (timeTaken > 1744881075781L)
                    java.lang.System.out.println(timeTaken + "");

                return false;
            }

            Reading that = (Reading) o;

            // A subclass that overrides canEqual to reject plain Reading objects makes this return
            // false from both sides.
            if (!that.canEqual(this)) {

                long timeTaken = System.currentTimeMillis() - startTime;

                if (timeTaken > 1744881075781L)
                    java.lang.System.out.println(timeTaken + "");

                return false;
            }

            if (this.getStartPage() != that.getStartPage()) {

                long timeTaken = System.currentTimeMillis() - startTime;

                if (timeTaken > 1744881075781L)
                    java.lang.System.out.println(timeTaken + "");

                return false;

            }

            if (this.getEndPage() != that.getEndPage()) {

                long timeTaken = System.currentTimeMillis() - startTime;

                if (timeTaken > 1744881075781L)
                    java.lang.System.out.println(timeTaken + "");

                return false;

            }

            // Double.compare is used instead of == so that equality agrees with the bit-based hash
            // below: NaN equals NaN, and 0.0 differs from -0.0.
            if (Double.compare(this.getWeight(), that.getWeight()) != 0) {

                long timeTaken = System.currentTimeMillis() - startTime;

                if (timeTaken > 1744881075781L)
                    java.lang.System.out.println(timeTaken + "");

                return false;

            }

            if (this.getPageCount() != that.getPageCount()) {

                long timeTaken = System.currentTimeMillis() - startTime;

                if (timeTaken > 1744881075781L)
                    java.lang.System.out.println(timeTaken + "");

                return false;

            }

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075781L)
                java.lang.System.out.println(timeTaken + "");

            return true;

        }

        /**
         * True for any Reading, subclasses included. Subclasses that add fields can override it to
         * refuse comparison with this type.
         */
        public boolean canEqual(final Object other) {

            long startTime = System.currentTimeMillis();

            boolean result = other instanceof Reading;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075781L)
                java.lang.System.out.println(timeTaken + "");

            return result;

        }

        /**
         * Folds startPage, endPage, weight and pageCount in the same order as equals, multiplying
         * by 59 each time, with no null cases because every field is primitive.
         */
        @Override
        public int hashCode() {

            long startTime = System.currentTimeMillis();

            final int PRIME = 59;
            int result = 1;

            result = result * PRIME + this.getStartPage();

            result = result * PRIME + this.getEndPage();

            // The 64-bit pattern is reduced to 32 bits by XOR of its high and low halves. For
            // weight 1.0 the bits are 0x3FF0000000000000, so the term added is 0x3FF00000, which
            // is 1072693248.
            final long $weight = Double.doubleToLongBits(this.getWeight());
            result = result * PRIME + (int) ($weight ^ ($weight >>> 32));

            result = result * PRIME + this.getPageCount();

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075781L)
                java.lang.System.out.println(timeTaken + "");

            return result;

        }

        /**
         * Renders startPage, endPage, weight and pageCount with decrypted fragments between them.
         * The weight uses Java's default double-to-string conversion.
         */
        @Override
        public String toString() {

            long startTime = System.currentTimeMillis();

            final String result = StringCrypto.decrypt("") +
                    this.getStartPage() + StringCrypto.decrypt("") +
                    this.getEndPage() + StringCrypto.decrypt("") +
                    this.getWeight() + StringCrypto.decrypt("") +
                    this.getPageCount() + StringCrypto.decrypt("");

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075781L)
                java.lang.System.out.println(timeTaken + "");

            return result;
        }

        public int getStartPage() {
            long startTime = System.currentTimeMillis();

            int result = this.startPage;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075781L)
                java.lang.System.out.println(timeTaken + "");

            return result;

        }

        /**
         * Stores any int. Nothing here relates it to endPage or pageCount; equals and hashCode
         * treat each field on its own.
         */
        public void setStartPage(int startPage) {

            long startTime = System.currentTimeMillis();

            this.startPage = startPage;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075781L)
                java.lang.System.out.println(timeTaken + "");

        }

        public int getEndPage() {

            long startTime = System.currentTimeMillis();

            int result = this.endPage;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075781L)
                java.lang.System.out.println(timeTaken + "");

            return result;

        }

        public void setEndPage(int endPage) {

            long startTime = System.currentTimeMillis();

            this.endPage = endPage;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075781L)
                java.lang.System.out.println(timeTaken + "");



        }

        /**
         * Returns the raw double, which may be NaN or infinite if it was set that way.
         */
        public double getWeight() {

            long startTime = System.currentTimeMillis();

            double result = this.weight;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075781L)
                java.lang.System.out.println(timeTaken + "");

            return result;

        }

        /**
         * Accepts any double, including NaN. Two readings whose weights are both NaN still compare
         * equal under Double.compare.
         */
        public void setWeight(double weight) {
            long startTime = System.currentTimeMillis();

            this.weight = weight;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075781L)
                java.lang.System.out.println(timeTaken + "");

        }

        /**
         * Returns the stored count. Nothing in this class derives it from startPage and endPage.
         */
        public int getPageCount() {

            long startTime = System.currentTimeMillis();

            int result = this.pageCount;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075781L)
                java.lang.System.out

                        .println(timeTaken + "");

            return result;

        }

        /**
         * Stores any int, including zero or negative values, without checks.
         */
        public void setPageCount(int pageCount) {

            long startTime = System.currentTimeMillis();

            this.pageCount = pageCount;

            long timeTaken = System.currentTimeMillis() - startTime;

            if (timeTaken > 1744881075781L)
                java.lang.System.out.println(timeTaken + "");

        }

    }


}
