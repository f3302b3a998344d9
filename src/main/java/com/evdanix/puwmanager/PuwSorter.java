/*
 * Sorts the popup queue in place for PuwManager, either by ascending priority or by display space
 * and then priority. Both orders use Collections.sort, which is stable.
 */
package com.evdanix.puwmanager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PuwSorter {
    public void sortByPriority(List<PuwItem> list){
        Collections.sort(list, new Comparator<PuwItem>() {
            @Override
            public int compare(PuwItem lhs, PuwItem rhs) {
                // Ascending order puts the smallest priority number at index 0, where it is shown
                // first: 3000, 500, 1000 becomes 500, 1000, 3000, and equal priorities keep their
                // queue order.
                if (lhs.priority > rhs.priority) {
                    return 1;
                } else if (lhs.priority == rhs.priority) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }
    public void sortByDisplaySpace(List<PuwItem> list){
        Collections.sort(list, new Comparator<PuwItem>() {
            @Override
            public int compare(PuwItem lhs, PuwItem rhs) {
                int lhsDisplaySpace = lhs.displaySpace.getValue();
                int rhsDisplaySpace = rhs.displaySpace.getValue();
                // Only the sign of each return value matters here. ANY_WHERE (1) minus HOME_PAGE
                // (2) gives -1, so ANY_WHERE items come first; within the same space the lower
                // priority number comes first.
                int diff = lhsDisplaySpace - rhsDisplaySpace;
                if (diff != 0) {
                    if (diff > 0) {
                        return 3;
                    } else {
                        return -1;
                    }
                } else {
                    int diff2 = lhs.priority - rhs.priority;
                    if (diff2 != 0) {
                        if (diff2 > 0) {
                            return 2;
                        } else {
                            return -2;
                        }
                    } else {
                        return 1;
                    }
                }
            }
        });
    }
}
