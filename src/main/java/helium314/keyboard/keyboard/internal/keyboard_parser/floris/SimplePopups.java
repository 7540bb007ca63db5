/*
 * Holds a plain collection of popup key labels and resolves each one through
 * KeyboardParams.keyLabelToActualLabel when the labels are requested, keeping their order. A null
 * collection counts as empty, and then getPopupKeyLabels returns null, not an empty list.
 */
package helium314.keyboard.keyboard.internal.keyboard_parser.floris;

import helium314.keyboard.keyboard.internal.KeyboardParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class SimplePopups extends PopupSet {
    public final Collection popupKeys;

    public SimplePopups(Collection collection) {
        super(null, null);
        this.popupKeys = collection;
    }

    @Override // helium314.keyboard.keyboard.internal.keyboard_parser.floris.PopupSet
    public final ArrayList getPopupKeyLabels(KeyboardParams keyboardParams) {
        Collection collection = this.popupKeys;
        if (collection != null) {
            // Sized to the collection's size, which a Collection always reports.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(collection, 10));
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                arrayList.add(keyboardParams.keyLabelToActualLabel((String) it.next()));
            }
            return arrayList;
        }
        return null;
    }

    @Override // helium314.keyboard.keyboard.internal.keyboard_parser.floris.PopupSet
    public final boolean isEmpty() {
        Collection collection = this.popupKeys;
        return collection == null || collection.isEmpty();
    }
}
