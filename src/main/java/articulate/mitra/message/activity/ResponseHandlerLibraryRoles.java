package articulate.mitra.message.activity;

import android.view.View;

import anim.ItemInfo;
import recycler.BaseViewHolder;
import recycler.InfoRecord;
import recycler.LayoutManager;
import recycler.LayoutManagerHost;
import recycler.PendingMove;

import java.util.Arrays;
import java.util.List;

/**
 * The library roles that R8 merged into ResponseHandler: RecyclerView's view-info store and child
 * helper, an int slot array with pending moves, and a view bounds checker. They were moved out of
 * ResponseHandler, which keeps its app role (the Retrofit replies). They mirror RecyclerView
 * internals, nothing in the app reaches them and recyclerview serves the real classes, so this file
 * stays out of the build (see README).
 */
final class ResponseHandlerLibraryRoles {

    public Object target;
    public Object helper;
    public final int kind;

    /**
     * With kind 1 both fields stay null, and target becomes an int array on the first
     * ensureCapacity. Any other kind puts a new view info map in target and a new child list in
     * helper.
     */
    public ResponseHandlerLibraryRoles(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                break;
            default:
                target = new collection.ViewInfoMap();
                helper = new collection.ChildList();
                break;
        }
    }

    /**
     * The BoundsFlags in helper is created here and reused by every bounds check on this instance.
     */
    public ResponseHandlerLibraryRoles(ApiCallback bridge) {
        this.kind = 2;
        this.target = bridge;
        helper = new bounds.BoundsFlags();
        ((bounds.BoundsFlags) helper).flags = 0;
    }

    /**
     * Bit 1 marks the holder as present in pre-layout. The record is taken from the pool on first
     * use and kept in the map.
     */
    public void addToPreLayout(BaseViewHolder holder) {
        InfoRecord infoRecord = (InfoRecord) ((collection.ViewInfoMap) target).getOrDefault(holder, null);
        if (infoRecord == null) {
            infoRecord = InfoRecord.obtain();
            ((collection.ViewInfoMap) target).put(holder, infoRecord);
        }
        infoRecord.flags |= 1;
    }

    /**
     * Pre info sets bit 4 and setPostInfo sets bit 8; popInfo keys on these same two values.
     */
    public void setPreInfo(BaseViewHolder holder, ItemInfo info) {
        InfoRecord infoRecord = (InfoRecord) ((collection.ViewInfoMap) target).getOrDefault(holder, null);
        if (infoRecord == null) {
            infoRecord = InfoRecord.obtain();
            ((collection.ViewInfoMap) target).put(holder, infoRecord);
        }
        infoRecord.preInfo = info;
        infoRecord.flags |= 4;
    }

    public void setPostInfo(BaseViewHolder holder, ItemInfo info) {
        InfoRecord infoRecord = (InfoRecord) ((collection.ViewInfoMap) target).getOrDefault(holder, null);
        if (infoRecord == null) {
            infoRecord = InfoRecord.obtain();
            ((collection.ViewInfoMap) target).put(holder, infoRecord);
        }
        infoRecord.postInfo = info;
        infoRecord.flags |= 8;
    }

    /**
     * Kind 0 empties the map and resets the child list in place. Other kinds keep the array but
     * set every slot to -1 and drop the pending list, leaving helper null.
     */
    public void clear2() {
        switch (kind) {
            case 0:
                ((collection.ViewInfoMap) target).clear();
                ((collection.ChildList) helper).reset();
                break;
            default:
                if (target != null)
                    Arrays.fill((int[]) target, -1);
                helper = null;
                break;
        }
    }

    /**
     * Unassigned slots hold -1, and existing values keep their indices. The first allocation is
     * max(position, 10) + 1, so position 3 gives 11 slots. Growth doubles the length until it
     * exceeds position, so 11 with position 30 becomes 22, then 44.
     */
    public void ensureCapacity(int position) {
        if (((int[]) target) == null) {
            target = new int[Math.max(position, 10) + 1];
            Arrays.fill((int[]) target, -1);
        } else if (position >= ((int[]) target).length) {
            int[] old = ((int[]) target);
            int mSize = ((int[]) target).length;
            while (mSize <= position) {
                mSize *= 2;
            }
            target = new int[mSize];
            System.arraycopy(old, 0, ((int[]) target), 0, old.length);
            Arrays.fill((int[]) target, old.length, ((int[]) target).length, -1);
        }
    }

    /**
     * Walks children from fromIndex toward toIndex, excluding toIndex, in either direction; equal
     * indices return null at once. A child matching the preferred flags is returned immediately.
     * Otherwise the last acceptable match in walk order wins, and a zero flag skips that test.
     */
    public View findViewWithinBounds(int fromIndex, int toIndex, int preferredBoundsFlag, int acceptableBoundsFlag) {
        int start;
        View weakCandidate = null;

        // Host kind 0 uses the start bound and width minus start padding. Other kinds use the end
        // bound and height minus top padding.
        switch (((ApiCallback) ((LayoutManagerHost) target)).kind) {
            case 0:
                start = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getStartBound();
                break;
            default:
                start = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getEndBound();
                break;
        }


        int end = 0;
        switch (((ApiCallback) ((LayoutManagerHost) target)).kind) {
            case 0:
                end = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).width - ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getPaddingStart();
                break;
            default:
                end = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).height - ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getPaddingTop();
                break;
        }

        int next = toIndex > fromIndex ? 1 : -1;
        for (int i = fromIndex; i != toIndex; i += next) {
            View child = null;
            switch (((ApiCallback) ((LayoutManagerHost) target)).kind) {
                case 0:
                    child = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getChildAt(i);
                    break;
                default:
                    child = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getChildAt(i);
                    break;
            }

            // helper is shared scratch state. All four bounds and the flags are rewritten before
            // each matches(), so nothing carries over between children or calls.
            int childStart = ((ApiCallback) ((LayoutManagerHost) target)).getOuterStart(child);
            int childEnd = ((ApiCallback) ((LayoutManagerHost) target)).getOuterEnd(child);
            ((bounds.BoundsFlags) helper).boundsStart = start;
            ((bounds.BoundsFlags) helper).boundsEnd = end;
            ((bounds.BoundsFlags) helper).viewStart = childStart;
            ((bounds.BoundsFlags) helper).viewEnd = childEnd;
            if (preferredBoundsFlag != 0) {
                ((bounds.BoundsFlags) helper).flags = preferredBoundsFlag;
                if (((bounds.BoundsFlags) helper).matches()) {
                    return child;
                }
            }
            if (acceptableBoundsFlag != 0) {
                ((bounds.BoundsFlags) helper).flags = acceptableBoundsFlag;
                if (((bounds.BoundsFlags) helper).matches()) {
                    weakCandidate = child;
                }
            }
        }
        return weakCandidate;
    }

    /**
     * Returns the exclusive end of the range reset to -1. It returns -1 when the array is absent
     * or removePos is past its end. The last pending move found at exactly removePos is discarded
     * before the search below.
     */
    public int clearFromPosition(int removePos) {

        int start = -1;
        if (((int[]) target) != null) {

            if (removePos >= ((int[]) target).length) {
                return -1;
            }
            if ((List) helper != null) {
                List mEP = (List) helper;

                PendingMove p = null;
                if (mEP != null) {
                    final int N = mEP.size();
                    for (int i = N - 1; i >= 0; i--) {
                        PendingMove item = (PendingMove) ((List) helper).get(i);
                        if (item.position == removePos) {
                            p = item;
                            break;
                        }
                    }
                }
                if (p != null) {
                    ((List) helper).remove(p);
                }

                // first pending item at or after the removed position
                for (int i = 0, size = ((List) helper).size(); i < size; i++) {
                    // "First" means first in list order. It is the nearest position only if the
                    // list is kept sorted by position.
                    PendingMove item = (PendingMove) ((List) helper).get(i);
                    if (item.position >= removePos) {
                        start = i;
                        break;
                    }
                }
                // The found move is consumed, and its position bounds the reset. For example, with
                // length 20, removePos 5 and a move at 9, slots 5..9 are cleared and 10 is
                // returned.
                if (start != -1) {
                    PendingMove item = (PendingMove) ((List) helper).get(start);
                    ((List) helper).remove(start);
                    start = item.position;
                }

            }
            // With no later pending move, everything from removePos to the end is reset and the
            // full length is returned.
            if (start == -1) {
                Arrays.fill((int[]) target, removePos, ((int[]) target).length, -1);
                return ((int[]) target).length;
            } else {
                // clear up to and including the next pending item's position
                final int endIndex = Math.min(start + 1, ((int[]) target).length);
                Arrays.fill((int[]) target, removePos, endIndex, -1);
                return endIndex;
            }
        }
        return -1;
    }

    /**
     * Uses the same bounds as findViewWithinBounds with one fixed flag set, overwriting whatever
     * flags the last call left in helper.
     */
    public boolean isViewInBounds(View view) {
        int start;

        switch (((ApiCallback) ((LayoutManagerHost) target)).kind) {
            case 0:
                start = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getStartBound();
                break;
            default:
                start = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getEndBound();
                break;
        }


        int end = 0;
        switch (((ApiCallback) ((LayoutManagerHost) target)).kind) {
            case 0:
                end = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).width - ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getPaddingStart();
                break;
            default:
                end = ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).height - ((LayoutManager) ((ApiCallback) ((LayoutManagerHost) target)).target).getPaddingTop();
                break;
        }

        int childStart = ((ApiCallback) ((LayoutManagerHost) target)).getOuterStart(view);
        int childEnd = ((ApiCallback) ((LayoutManagerHost) target)).getOuterEnd(view);

        ((bounds.BoundsFlags) helper).boundsStart = start;
        ((bounds.BoundsFlags) helper).boundsEnd = end;
        ((bounds.BoundsFlags) helper).viewStart = childStart;
        ((bounds.BoundsFlags) helper).viewEnd = childEnd;

        // combined flags checked against the child and parent bounds
        ((bounds.BoundsFlags) helper).flags = 24579;

        return ((bounds.BoundsFlags) helper).matches();
    }

    /**
     * Opens count empty slots at start by shifting later entries right. For start 2, count 3, the
     * entry at 2 moves to 5 and slots 2..4 become -1, while a pending move at 4 becomes 7. Does
     * nothing when the array is absent or start is at or past its length.
     */
    public void insertGap(int start, int count) {
        if (((int[]) target) == null) {
            return;
        }
        final int endIndex = start + count;
        if (start >= ((int[]) target).length) {
            return;
        }
        ensureCapacity(endIndex);
        System.arraycopy(((int[]) target), start, ((int[]) target), endIndex, ((int[]) target).length - start - count);

        Arrays.fill(((int[]) target), start, endIndex, -1);
        final List mEP = (List) helper;
        if (mEP != null) {
            final int N = mEP.size();
            for (int i = N - 1; i >= 0; i--) {
                final PendingMove item = (PendingMove) ((List) helper).get(i);

                if (item.position < start) {
                } else {
                    item.position = item.position + count;
                }
            }
        }
    }

    /**
     * Closes the gap by moving entries from start + count down to start and filling the last count
     * slots with -1. Pending moves inside [start, start + count) are removed and later ones shift
     * down; for start 2, count 3, a move at 3 is removed and one at 7 becomes 4. The loop runs
     * backwards so remove(i) does not skip the next item.
     */
    public void removeGap(int start, int count) {
        if (((int[]) target) == null) {
            return;
        }
        final int removePos = start + count;
        if (start >= ((int[]) target).length) {
            return;
        }
        // The array is grown to cover start + count first, so the copy's source index lies inside
        // it.
        ensureCapacity(removePos);
        System.arraycopy(((int[]) target), removePos, ((int[]) target), start, ((int[]) target).length - start - count);
        Arrays.fill(((int[]) target), ((int[]) target).length - count, ((int[]) target).length, -1);

        final List mEP = (List) helper;
        if (mEP != null) {
            final int N = mEP.size();
            for (int i = N - 1; i >= 0; i--) {
                final PendingMove item = (PendingMove) ((List) helper).get(i);
                if (item.position < start) {
                } else if (item.position < removePos) {
                    ((List) helper).remove(i);
                } else {

                    item.position = item.position - count;
                }
            }
        }
    }

    /**
     * flag must be 4 or 8, and other values throw. The throw happens only when a record exists and
     * has that bit set; otherwise, or when the bit was already popped, null is returned.
     */
    public ItemInfo popInfo(BaseViewHolder vh, int flag) {
        final int index = ((collection.ViewInfoMap) target).indexOfKey(vh);
        if (index < 0) {
            return null;
        }
        final InfoRecord record = (InfoRecord) ((collection.ViewInfoMap) target).valueAt(index);
        if (record != null && (record.flags & flag) != 0) {
            record.flags &= ~flag;
            final ItemInfo info;
            if (flag == 4) {
                info = record.preInfo;
            } else if (flag == 8) {
                info = record.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // if neither pre nor post info is left, remove from the map and recycle
            if ((record.flags & 0xc) == 0) {
                ((collection.ViewInfoMap) target).removeAt(index);
                // Bit 1 alone does not keep a record in the map. Its fields are reset so a pooled
                // record carries no old info into its next obtain.
                record.flags = 0;
                record.preInfo = null;
                record.postInfo = null;
                InfoRecord.pool.release(record);
            }
            return info;
        }
        return null;
    }

    /**
     * Only bit 1 is cleared, and the record stays in the map even when no bits remain.
     */
    public void removeFromPreLayout(BaseViewHolder holder) {
        final InfoRecord record = (InfoRecord) ((collection.ViewInfoMap) target).getOrDefault(holder, null);
        if (record == null) {
            return;
        }
        record.flags &= ~1;
    }

    /**
     * Scans from the end and stops at the first identical reference. An entry already marked
     * REMOVED is not marked again and does not set dirty again. The info record is dropped and
     * recycled whether or not the holder was in the list.
     */
    public void removeViewHolder(BaseViewHolder holder) {
        int index = ((collection.ChildList) helper).size() - 1;

        for (; index >= 0; index--) {
            if (holder == ((collection.ChildList) helper).get(index)) {
                if (((collection.ChildList) helper).views[index] != collection.ChildList.REMOVED) {
                    ((collection.ChildList) helper).views[index] = collection.ChildList.REMOVED;
                    ((collection.ChildList) helper).dirty = true;
                }
                break;
            }
        }
        final InfoRecord record = (InfoRecord) ((collection.ViewInfoMap) target).remove(holder);
        if (record != null) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            InfoRecord.pool.release(record);
        }
    }
}
