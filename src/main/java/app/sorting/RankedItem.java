package app.sorting;

/**
 * An item that NodeComparator (kind 4) orders: preferred items first, then by the rank in their
 * details.
 */
public interface RankedItem {

    boolean isPreferred();

    Details getDetails();

    interface Details {
        int getRank();
    }
}
