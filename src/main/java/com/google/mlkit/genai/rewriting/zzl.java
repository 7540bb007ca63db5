/*
 * Final step of runInference, after zzh has sent the request. It reads the rewriter's model info
 * and zza flag, and the counter and start time it was built with. It sorts the suggestions with a
 * zzp-based comparator into an immutable collection. It logs the model version, request, result,
 * counter value and elapsed time, and then clears zza.
 */
package com.google.mlkit.genai.rewriting;

import android.os.SystemClock;

import com.google.android.gms.internal.mlkit_common.zzqw;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzba;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzde;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzdi;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzdz;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzeu;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzew;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzfc;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzht;

import helium314.keyboard.voice.OpusModels$$ExternalSyntheticApiModelOutline0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

// Turns the raw inference response into a sorted, de-duplicated result and logs it.
public final class zzl implements zzdz {
    public final Rewriter zza;
    public final AutoValue_RewritingRequest zzb;
    public final AtomicLong zzc;
    public final long zzd;

    public zzl(Rewriter rewriter, AutoValue_RewritingRequest request, AtomicLong counter, long startTimeMs) {
        this.zza = rewriter;
        this.zzb = request;
        this.zzc = counter;
        this.zzd = startTimeMs;
    }

    @Override
    public final Object zza(Object input) {
        Rewriter rewriter = this.zza;
        AutoValue_RewritingRequest request = this.zzb;
        AtomicLong counter = this.zzc;
        long startTimeMs = this.zzd;
        zzde response = (zzde) input;
        ArrayList arrayList = new ArrayList<>();
        HashSet seen = new HashSet<>();
        List candidates = response.zza;
        int size = candidates.size();
        for (int i = 0; i < size; i++) {
            zzdi candidate = (zzdi) candidates.get(i);
            // Duplicates are found by exact text; a later candidate with the same text is dropped
            // along with its score.
            if (!seen.contains(candidate.zza)) {
                String text = candidate.zza;
                seen.add(text);
                // score normalized by the number of words
                float score = candidate.zzc / text.trim().split(" ").length;
                arrayList.add(new zzf(text, score));
            }
        }
        Comparator comparator = OpusModels$$ExternalSyntheticApiModelOutline0.m(OpusModels$$ExternalSyntheticApiModelOutline0.m(new zzp(0)));
        zzeu emptyList = zzew.zza;
        comparator.getClass();
        Object[] items = arrayList.toArray();
        int length = items.length;
        zzqw.zza(length, items);
        Arrays.sort(items, comparator);
        zzfc sorted = zzew.zzi(length, items);
        zze result = new zze(zzew.zzj(sorted));
        zzht logger = rewriter.zze;
        zzba model = rewriter.zzg;
        // Elapsed time runs from the start of runInference, so it includes model loading and
        // session preparation.
        logger.zzd(model != null ? model.zzf : -1, request, result, counter.get(), SystemClock.elapsedRealtime() - startTimeMs, rewriter.zza);
        // Cleared only after a successful result has been logged, so the flag stays set through
        // failed inferences.
        rewriter.zza = false;
        return result;
    }
}
