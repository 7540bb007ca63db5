/*
 * Packs several unrelated roles into one final class, chosen by classId, each keeping a long in
 * stack and a companion object in entries. With classId 2 it is a growable bit vector: bits 0–63
 * live in stack, and higher indices go, minus 64, to a chained WeakStack held in entries, so
 * insert and remove carry a bit from word to word. With an Orientation or null in entries,
 * addPointerInputChange adds pointer movement into a packed offset in stack and measures it
 * against a slop. With a transport context it writes stack as a next-request time to a database,
 * and onFailure copies stack into an AtomicLong owned by entries.
 */
package helium314.keyboard.keyboard.internal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.core.provider.CallbackWrapper;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.AutoValue_TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore$Function;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.zzah;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.measurement.internal.zzgm;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.enums.EnumEntries;

public final class WeakStack implements SQLiteEventStore$Function, OnFailureListener {
    /**
     * Role tag read by onFailure and toString; the words that ensureNext creates always carry 2.
     */
    public final int classId;
    /**
     * Holds bits 0–63 of the bit vector, a packed two-float offset, or a value to publish,
     * depending on the role; bit operations and offset accumulation update it in place.
     */
    public long stack;
    /**
     * Holds the next 64-bit word of the bit vector, an Orientation (null meaning any direction), a
     * transport context, or the object whose AtomicLong receives stack.
     */
    public Object entries;

    public WeakStack(int i, long j, Object obj) {
        this.classId = i;
        this.entries = obj;
        this.stack = j;
    }

    /**
     * Adds the pointer's movement since its previous position to the running offset. Once the
     * measured distance reaches f, it returns that offset with the slop f taken off; below f it
     * returns the sentinel. The running total is never reset here.
     */
    public final long addPointerInputChange_dBAh8RU(PointerInputChange change, float f) {
        long minus_MK_Hz9U = Offset.minus_MK_Hz9U(change.position, change.previousPosition);
        long plus_MK_Hz9U = Offset.plus_MK_Hz9U(this.stack, minus_MK_Hz9U);
        this.stack = plus_MK_Hz9U;
        Orientation orientation = (Orientation) this.entries;
        // Without an orientation the slop is the straight-line distance; with one, only the
        // main-axis component counts, so cross-axis movement alone never passes it.
        float distance_impl = orientation == null ? Offset.getDistance_impl(plus_MK_Hz9U) : Math.abs(mainAxis_k_4lQ0M(plus_MK_Hz9U));
        if (!(distance_impl >= f)) {
            // unspecified offset: slop not yet exceeded
            return 9205357640488583168L;
        }
        // Takes f off along the direction of travel: each component is divided by the distance to
        // form a unit vector, which is scaled by f and subtracted. For an accumulated (6, 8),
        // distance 10 and f 4, the unit vector is (0.6, 0.8), so (2.4, 3.2) is removed, leaving
        // (3.6, 4.8).
        if (orientation == null) {
            long j = this.stack;
            float distance_impl2 = Offset.getDistance_impl(j);
            return Offset.minus_MK_Hz9U(this.stack, Offset.times_tuRUvjQ(f, (Float.floatToRawIntBits(Float.intBitsToFloat((int) (j & 4294967295L)) / distance_impl2) & 4294967295L) | ((Float.floatToRawIntBits(Float.intBitsToFloat((int) (j >> 32)) / distance_impl2) & 4294967295L) << 32)));
        }
        // Moves the main axis toward zero by f and keeps its sign; for example, a main-axis total
        // of -12 with f 8 gives -4.
        float mainAxis = mainAxis_k_4lQ0M(this.stack) - (Math.signum(mainAxis_k_4lQ0M(this.stack)) * f);
        long j2 = this.stack;
        // Horizontal keeps the main axis in the high 32 bits, so the unchanged cross axis is read
        // from the low half, and the result is repacked in the same layout.
        float intBitsToFloat = Float.intBitsToFloat((int) (orientation == Orientation.Horizontal ? j2 & 4294967295L : j2 >> 32));
        return orientation == Orientation.Horizontal ? (Float.floatToRawIntBits(intBitsToFloat) & 4294967295L) | ((Float.floatToRawIntBits(mainAxis) & 4294967295L) << 32) : (Float.floatToRawIntBits(mainAxis) & 4294967295L) | ((Float.floatToRawIntBits(intBitsToFloat) & 4294967295L) << 32);
    }

    /**
     * Tries an update of next_request_ms for this context's backend and priority first. Only when
     * no row matches are the key columns added and a new row inserted, so an existing row is
     * overwritten and not duplicated.
     */
    @Override
    public final Object apply(Object obj) {
        long j = this.stack;
        AutoValue_TransportContext autoValue_TransportContext = (AutoValue_TransportContext) this.entries;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(j));
        // Priority is stored as its integer mapping, so the same conversion is used in the WHERE
        // arguments and in the inserted column to let later updates match.
        String[] strArr = {autoValue_TransportContext.backendName, String.valueOf(PriorityMapping.toInt(autoValue_TransportContext.priority))};
        if (sQLiteDatabase.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", strArr) < 1) {
            contentValues.put("backend_name", autoValue_TransportContext.backendName);
            contentValues.put("priority", Integer.valueOf(PriorityMapping.toInt(autoValue_TransportContext.priority)));
            sQLiteDatabase.insert("transport_contexts", null, contentValues);
        }
        return null;
    }

    /**
     * Clears bit i and forwards i ≥ 64 to the chained word. If that word does not exist the bit
     * already reads as zero, so nothing is allocated.
     */
    public final void clear(int i) {
        if (i < 64) {
            this.stack &= ~(1L << i);
            return;
        }
        WeakStack weakStack = (WeakStack) this.entries;
        if (weakStack != null) {
            weakStack.clear(i - 64);
        }
    }

    /**
     * Counts the set bits at indices below i; for example, word 0b1011 with i = 2 is masked to
     * 0b11 and gives 2. Past this word, it adds this word's full count to the chained word's count
     * for i − 64.
     */
    public final int countOnesBefore(int i) {
        WeakStack weakStack = (WeakStack) this.entries;
        if (weakStack == null) {
            // The i >= 64 branch avoids 1L << 64, which Java treats as 1L << 0 and which would
            // make the mask zero.
            return i >= 64 ? Long.bitCount(this.stack) : Long.bitCount(this.stack & ((1L << i) - 1));
        }
        if (i < 64) {
            return Long.bitCount(this.stack & ((1L << i) - 1));
        }
        int countOnesBefore = weakStack.countOnesBefore(i - 64);
        return Long.bitCount(this.stack) + countOnesBefore;
    }

    /**
     * Allocates the next 64-bit word on demand with classId 2, so toString prints it as part of
     * the bit vector.
     */
    public final void ensureNext() {
        WeakStack weakStack = (WeakStack) this.entries;
        if (weakStack == null) {
            this.entries = new WeakStack(2);
        }
    }

    /**
     * Reading beyond bit 63 allocates the chained word, so get can grow the chain even though it
     * changes no bits.
     */
    public final boolean get(int i) {
        if (i < 64) {
            return (this.stack & (1L << i)) != 0;
        }
        ensureNext();
        return ((WeakStack) this.entries).get(i - 64);
    }

    /**
     * Inserts a bit at index i and shifts every higher bit up by one. The old bit 63 is saved
     * first because the shift pushes it out of the word; it is then inserted at index 0 of the
     * next word, which shifts too, so the carry passes down the chain.
     */
    public final void insert(int i, boolean z) {
        boolean z2;
        long j = this.stack;
        if (i >= 64) {
            ensureNext();
            ((WeakStack) this.entries).insert(i - 64, z);
            return;
        }
        if ((Long.MIN_VALUE & j) != 0) {
            z2 = true;
        } else {
            z2 = false;
        }
        long j2 = (1L << i) - 1;
        // Bits below i stay put and bits from i upward move left by one; for example, 0b1011 with
        // i = 1 becomes 0b10101 before bit 1 is written.
        this.stack = ((j & (~j2)) << 1) | (j & j2);
        if (z) {
            set(i);
        } else {
            clear(i);
        }
        // The carry is pushed even when it is false if a next word exists, because that word's
        // bits must also shift up by one.
        if (z2 || this.entries != null) {
            ensureNext();
            ((WeakStack) this.entries).insert(0, z2);
        }
    }

    /**
     * Horizontal reads the high 32-bit float of the packed offset; any other value, null included,
     * reads the low half.
     */
    public final float mainAxis_k_4lQ0M(long j) {
        return Float.intBitsToFloat((int) ((this.entries == Orientation.Horizontal ? j >> 32 : 4294967295L & j) & 4294967295L));
    }

    /**
     * Publishes stack into an AtomicLong held by entries; the field used depends on classId being
     * 4, 5 or anything else.
     */
    @Override
    public final void onFailure(Exception exc) {
        switch (this.classId) {
            case 4:
                Api api = (Api) this.entries;
                long j = this.stack;
                ((AtomicLong) api.zac).set(j);
                return;
            case 5:
                CallbackWrapper callbackWrapper = (CallbackWrapper) this.entries;
                long j2 = this.stack;
                ((AtomicLong) callbackWrapper.mExecutor).set(j2);
                return;
            default:
                zzgm zzgmVar = (zzgm) this.entries;
                long j3 = this.stack;
                zzgmVar.zze.set(j3);
                return;
        }
    }

    /**
     * Removes bit i, returns whether it was set, and shifts every higher bit down by one. Bit 0 of
     * the next word is pulled into bit 63 so the chain has no gap.
     */
    public final boolean remove(int i) {
        boolean z;
        if (i < 64) {
            long j = 1L << i;
            if ((this.stack & j) != 0) {
                z = true;
            } else {
                z = false;
            }
            this.stack &= ~j;
            long j2 = j - 1;
            // After bit i is cleared, the rotation moves the bits above i down one place. The bit
            // rotated into position 63 is always zero, because bit 0 is either bit i itself,
            // already cleared, or lies below i and is masked out.
            this.stack = Long.rotateRight((~j2) & this.stack, 1) | (this.stack & j2);
            if (this.entries != null) {
                // get(0) is read before remove(0) so the carried bit is not lost when the next
                // word shifts down.
                if (((WeakStack) this.entries).get(0)) {
                    set(63);
                }
                ((WeakStack) this.entries).remove(0);
            }
        } else {
            ensureNext();
            z = ((WeakStack) this.entries).remove(i - 64);
        }
        return z;
    }

    /**
     * Zeroes every word in the chain but keeps the chained objects allocated.
     */
    public final void reset() {
        this.stack = 0L;
        WeakStack weakStack = (WeakStack) this.entries;
        if (weakStack != null) {
            weakStack.reset();
        }
    }

    public final void set(int i) {
        if (i < 64) {
            this.stack |= 1L << i;
        } else {
            ensureNext();
            ((WeakStack) this.entries).set(i - 64);
        }
    }

    /**
     * Bit-vector words print from the highest word down, separated by "xx", each in binary without
     * leading zeros; other roles fall back to Object.toString.
     */
    public final String toString() {
        switch (this.classId) {
            case 2:
                if (((WeakStack) this.entries) == null) {
                    return Long.toBinaryString(this.stack);
                }
                return ((WeakStack) this.entries).toString() + "xx" + Long.toBinaryString(this.stack);
            default:
                return super.toString();
        }
    }

    /**
     * Sets up the role that apply uses: stack is the next-request time and entries the context
     * whose row is written.
     */
    public WeakStack(long j, AutoValue_TransportContext autoValue_TransportContext) {
        this.classId = 3;
        this.stack = j;
        this.entries = autoValue_TransportContext;
    }

    public WeakStack(DefaultClock defaultClock) {
        this.classId = 7;
        zzah.checkNotNull(defaultClock);
        this.entries = defaultClock;
    }

    public WeakStack(EnumEntries enumEntries) {
        this.classId = 0;
        this.stack = 0L;
        // Enums with more than 16 entries are rejected with IllegalArgumentException.
        if (enumEntries.size() > 16) {
            throw new IllegalArgumentException("Enum is too large");
        }
        this.entries = enumEntries;
    }

    public WeakStack(int i) {
        this.classId = i;
        // Role 6 skips the assignment, but stack is zero either way as a fresh long field.
        switch (i) {
            case 6:
                return;
            default:
                this.stack = 0L;
                return;
        }
    }
}
