/*
 * Turns an ad auto-strategy response into a Catalog: each strategy becomes a Volume, each of its
 * tables a Section and each table detail a Reading, with numeric fields copied across and some
 * narrowed to int. convertResponse fills two volume lists from the response's two strategy lists
 * using the same mapping, and encodeBundle writes one of those lists out as text listing volume
 * authors after a count. Each method times itself and prints the elapsed milliseconds when they
 * pass a fixed constant, without changing its result.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

/**
 * 转化器
 */

public class AdStrategyConverter {

    /**
     * Maps the strategy id to the volume author and the position type to the volume id; sections
     * can end up null, as convertTables explains.
     */
    public static Catalog.Volume convertStrategy(AdAutoStrategyProto.AdAutoStrategy adAutoStrategy) {
        long start = System.currentTimeMillis();

        Catalog.Volume volume = new Catalog.Volume();
        volume.setAuthor(adAutoStrategy.getAutoStrategyId());
        volume.setId(adAutoStrategy.getAdPositionType());
        volume.setSections(convertTables(adAutoStrategy.getAdAutoStrategyTablesList()));

        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075782L) {
            System.out.println(cost + "");
        }
        return volume;
    }

    /**
     * Returns null, not an empty list, when the table list is null or empty, so readers of a
     * volume's sections must check for null.
     */
    private static ArrayList<Catalog.Section> convertTables(List<AdAutoStrategyProto.AdAutoStrategyTable> adAutoStrategyTableList) {
        long start = System.currentTimeMillis();

        ArrayList<Catalog.Section> sections = null;
        if (adAutoStrategyTableList != null && adAutoStrategyTableList.size() > 0) {
            sections = new ArrayList<>();
            for (AdAutoStrategyProto.AdAutoStrategyTable adAutoStrategyTable : adAutoStrategyTableList) {
                Catalog.Section section = new Catalog.Section();
                section.setRank(adAutoStrategyTable.getAbscissa());
                // The (int) casts drop any fractional part and any range an int can't hold from
                // the two bid prices.
                section.setDepth((int) adAutoStrategyTable.getBidPriceHigh());
                section.setNumber((int) adAutoStrategyTable.getBidPriceLow());
                section.setReadings(convertDetails(adAutoStrategyTable.getAutoStrategyDetailsList()));
                section.setTitles(adAutoStrategyTable.getAdPlatformsList());
                sections.add(section);
            }
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075782L) {
            System.out.println(cost + "");
        }
        return sections;
    }

    /**
     * A null strategy list leaves the matching catalog field unset, while an empty one still sets
     * it to an empty list.
     */
    public static Catalog convertResponse(AdAutoStrategyProto.AdAutoStrategyResponse response) {
        long start = System.currentTimeMillis();

        Catalog catalog = new Catalog();

        List<AdAutoStrategyProto.AdAutoStrategy> autoStrategyList = response.getAutoStrategiesList();
        if (autoStrategyList != null) {
            ArrayList<Catalog.Volume> books = new ArrayList<>();
            catalog.setBooks(books);
            for (AdAutoStrategyProto.AdAutoStrategy strategy : autoStrategyList) {
                Catalog.Volume volume = new Catalog.Volume();
                // Same mapping as convertStrategy written inline; keep the two in step when
                // changing either.
                volume.setAuthor(strategy.getAutoStrategyId());
                volume.setId(strategy.getAdPositionType());
                volume.setSections(convertTables(strategy.getAdAutoStrategyTablesList()));
                books.add(volume);
            }
        }

        List<AdAutoStrategyProto.AdAutoStrategy> autoV2StrategyList = response.getAutoV2StrategiesList();
        if (autoV2StrategyList != null) {
            ArrayList<Catalog.Volume> books = new ArrayList<>();
            catalog.setArchive(books);
            for (AdAutoStrategyProto.AdAutoStrategy strategy : autoV2StrategyList) {
                books.add(convertStrategy(strategy));
            }
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075782L) {
            System.out.println(cost + "");
        }
        return catalog;
    }

    public static String encodeBundle(Catalog catalog) {
        long start = System.currentTimeMillis();

        ArrayList<Catalog.Volume> ad_books = catalog.getBooks();
        ArrayList<Catalog.Volume> ad_archives = catalog.getArchive();
        StringBuilder rightAdidsContent = new StringBuilder();
        int bookCount = 0;

        String bookLabel = "";
        List<Catalog.Volume> volumeList = new ArrayList<>();
        if (ad_books != null) {
            bookCount = ad_books.size();
        }
        if (bookCount > 0) {
            bookLabel = StringCrypto.decrypt("");
            volumeList.addAll(ad_books);
        }

        // Archive volumes are added to the count whether or not they appear in the listing below.
        if (ad_archives != null) {
            bookCount += ad_archives.size();
        }

        //ad_books为空时改用ad_archives
        if (TextUtils.isEmpty(bookLabel)) {
            // Reached whenever no label was chosen above, which includes every case where the
            // books list is null or empty; the archive volumes then form the listing.
            bookLabel = StringCrypto.decrypt("");
            if (ad_archives != null) {
                volumeList.addAll(ad_archives);
            }
        }

        // Header is label, separator, total count, separator; it is written even when the count is
        // zero.
        rightAdidsContent.append(bookLabel)
                .append(StringCrypto.decrypt(""))
                .append(bookCount)
                .append(StringCrypto.decrypt(""));
        // The listing between its opening and closing markers appears only for a positive count,
        // and every author is followed by a separator, the last one too.
        if (bookCount > 0) {
            rightAdidsContent.append(StringCrypto.decrypt(""));
            for (Catalog.Volume book : volumeList) {
                rightAdidsContent.append(book.getAuthor())
                        .append(StringCrypto.decrypt(""));
            }
            rightAdidsContent.append(StringCrypto.decrypt(""));
        }

        String result = rightAdidsContent.toString();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075783L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Like convertTables, returns null for a null or empty list; the eCPM gap high and low become
     * start and end page through int casts, the ordinate becomes the page count and the
     * probability the weight.
     */
    private static ArrayList<Catalog.Reading> convertDetails(List<AdAutoStrategyProto.AdAutoStrategyDetail> adAutoStrategyDetailList) {
        long start = System.currentTimeMillis();

        ArrayList<Catalog.Reading> readings = null;
        if (adAutoStrategyDetailList != null && adAutoStrategyDetailList.size() > 0) {
            readings = new ArrayList<>();
            for (AdAutoStrategyProto.AdAutoStrategyDetail detail : adAutoStrategyDetailList) {
                Catalog.Reading reading = new Catalog.Reading();
                reading.setStartPage((int) detail.getEcpmGapHigh());
                reading.setEndPage((int) detail.getEcpmGapLow());
                reading.setPageCount(detail.getOrdinate());
                reading.setWeight(detail.getProbability());
                readings.add(reading);
            }
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075782L) {
            System.out.println(cost + "");
        }
        return readings;
    }
}
