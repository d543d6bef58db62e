/*
 * One comparator class whose kind picks what is compared. Kind 1 orders byte arrays, kinds 2 and 3
 * pass File pairs to CrashlyticsReportPersistence, kind 4 ranks items with preferred ones first,
 * and kind 5 orders gift groups by fromAmount. Every other kind, 0 included, orders Filter models
 * by name.
 */
package app.layout;

import app.gson.GiftGroup;
import app.sorting.RankedItem;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import nl.fentetia.app.model.Filter;

import java.io.File;
import java.util.Comparator;

public final class NodeComparator implements Comparator {
    public final int kind;

    public NodeComparator(int i) {
        this.kind = i;
    }

    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 1:
                byte[] leftBytes = (byte[]) left;
                byte[] rightBytes = (byte[]) right;
                // Shorter arrays come first regardless of content, so {9} sorts before {1, 2}.
                if (leftBytes.length != rightBytes.length) {
                    return leftBytes.length - rightBytes.length;
                }
                for (int i = 0; i < leftBytes.length; i++) {
                    byte leftByte = leftBytes[i];
                    byte rightByte = rightBytes[i];
                    if (leftByte != rightByte) {
                        // Bytes are signed, so -1 sorts before 1: {1, -1} against {1, 1} gives -2.
                        return leftByte - rightByte;
                    }
                }
                return 0;
            case 2:
                return CrashlyticsReportPersistence.c((File) left, (File) right);
            case 3:
                return CrashlyticsReportPersistence.a((File) left, (File) right);
            case 4:
                RankedItem leftItem = (RankedItem) left;
                RankedItem rightItem = (RankedItem) right;
                // A preferred item comes first; when both or neither are preferred, lower rank
                // comes first, and only a non-preferred left against a preferred right returns 1.
                if (leftItem.isPreferred() && !rightItem.isPreferred()) {
                    return -1;
                }
                if (!rightItem.isPreferred() || leftItem.isPreferred()) {
                    return Integer.compare(leftItem.getDetails().getRank(), rightItem.getDetails().getRank());
                }
                return 1;
            case 5:
                GiftGroup giftGroup = (GiftGroup) left;
                GiftGroup giftGroup2 = (GiftGroup) right;
                // The difference of the two amounts is cast to int, giving ascending order by
                // fromAmount.
                return (int) (giftGroup.getFromAmount() - giftGroup2.getFromAmount());
            default:
                Filter leftModel = (Filter) left;
                Filter rightModel = (Filter) right;
                int compare = String.CASE_INSENSITIVE_ORDER.compare(leftModel.getName(), rightModel.getName());
                // Names equal apart from case fall back to the case-sensitive order, so "Apple"
                // sorts before "apple" because 'A' is 65 and 'a' is 97.
                return compare == 0 ? leftModel.getName().compareTo(rightModel.getName()) : compare;
        }
    }
}
