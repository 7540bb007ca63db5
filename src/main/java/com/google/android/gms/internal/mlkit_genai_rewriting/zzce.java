/*
 * Turns a zzaz binding into a ListenableFuture in two stages. First, a MetadataRepo built from the
 * adapter, the binding, the reporter and the holder yields a future through zznv.getFuture. Then a
 * zzho combines that future with the binding's FullyDrawnReporter and a zzsa mapper into the
 * future that is returned.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.activity.FullyDrawnReporter;
import androidx.concurrent.futures.CallbackToFutureAdapter$SafeFuture;
import androidx.emoji2.text.MetadataRepo;

import com.google.common.util.concurrent.ListenableFuture;

public final class zzce implements zzfx {
  public final zzcs zza;

  public final zzba zzb;

  public final zzbe zzc;

  public zzce(
      zzcs sourceAdapter,
      zzba reporter,
      zzbe resultHolder) {
    this.zza = sourceAdapter;
    this.zzb = reporter;
    this.zzc = resultHolder;
  }

  @Override
  public final ListenableFuture zza(Object sourceResult) {
    zzcs sourceAdapter = this.zza;
    zzbe resultHolder = this.zzc;
    zzba reporter = this.zzb;
    zzaz binding = (zzaz) sourceResult;
    MetadataRepo metadataRepo =
        new MetadataRepo(sourceAdapter, binding, reporter, resultHolder);
    CallbackToFutureAdapter$SafeFuture serviceFuture = com.google.android.gms.internal.mlkit_common.zznv.getFuture(metadataRepo);
    FullyDrawnReporter bindingReporter = binding.zzb;
    zzsa mapper = new zzsa(12);

    // getClass throws NullPointerException here when the binding has no reporter, before zzho is
    // built.
    bindingReporter.getClass();
    zzho reportCompletion = new zzho(bindingReporter, serviceFuture, mapper, 2);
    return com.google.android.gms.internal.mlkit_common.zznv.getFuture(reportCompletion);
  }

}
