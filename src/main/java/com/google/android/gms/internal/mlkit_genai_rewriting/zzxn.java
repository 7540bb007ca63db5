/*
 * Takes seven fields of a TooltipPopup and stores each, cast to an Integer, Boolean, Long or zzua,
 * in its own final field, in declaration order.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.appcompat.widget.TooltipPopup;

public final class zzxn {
    public final Integer zza;
    public final zzua zzb;
    public final Boolean zzc;
    public final Integer zzd;
    public final Integer zze;
    public final Long zzf;
    public final Long zzg;

    /**
     * The values are read once, so later changes to the popup leave this object unchanged; a null
     * field passes through each cast as null.
     */
    public zzxn(TooltipPopup popup) {
        zza = (Integer) popup.mContext;
        zzb = (zzua) popup.mContentView;
        zzc = (Boolean) popup.mMessageView;
        zzd = (Integer) popup.mLayoutParams;
        zze = (Integer) popup.mTmpDisplayFrame;
        zzf = (Long) popup.mTmpAnchorPos;
        zzg = (Long) popup.mTmpAppPos;
    }
}
