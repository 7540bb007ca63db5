/*
 * Turns RewriterOptions into a reusable context and sends one record per rewrite. The constructor
 * converts the numeric output type and language into zzxt and zzuc values, wraps them in the zzxv
 * kept as zza, and gets the transport zzb. zzd then combines zza with per-call counts and timings
 * and hands the result to zzb.zzc.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.appcompat.widget.TooltipPopup;

import com.google.common.base.Strings;
import com.google.mlkit.genai.rewriting.AutoValue_RewriterOptions;
import com.google.mlkit.genai.rewriting.AutoValue_RewritingRequest;

import okhttp3.Request$Builder;

public final class zzht {
    public final zzxv zza;
    public final zzaaa zzb;

    public zzht(AutoValue_RewriterOptions rewriterOptions) {
        zzaaa transportFactory;
        // The transport is created while holding the Strings class lock, so two constructors never
        // run this block at the same time.
        synchronized (Strings.class) {
            // Both required logging options are marked as set before the transport is created
            byte setFlags = (byte) ((byte) 1 | 2);
            // The guard throws IllegalStateException naming each option whose bit is clear; bits 1
            // and 2 together make 3, so construction goes on.
            if (setFlags != 3) {
                StringBuilder missing = new StringBuilder();
                if ((setFlags & 1) == 0) {
                    missing.append(" enableFirelog");
                }
                if ((setFlags & 2) == 0) {
                    missing.append(" firelogEventType");
                }
                throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
            }
            transportFactory = Strings.zza(new zzzr());
        }
        zzxt outputType;
        // Codes 1 to 6 select a specific output type, for example 3 gives OUTPUT_TYPE_SHORTEN; 0,
        // negatives and values above 6 become OUTPUT_TYPE_UNKNOWN.
        switch (rewriterOptions.zzb) {
            case 1:
                outputType = zzxt.OUTPUT_TYPE_ELABORATE;
                break;
            case 2:
                outputType = zzxt.OUTPUT_TYPE_EMOJIFY;
                break;
            case 3:
                outputType = zzxt.OUTPUT_TYPE_SHORTEN;
                break;
            case 4:
                outputType = zzxt.OUTPUT_TYPE_FRIENDLY;
                break;
            case 5:
                outputType = zzxt.OUTPUT_TYPE_PROFESSIONAL;
                break;
            case 6:
                outputType = zzxt.OUTPUT_TYPE_REPHRASE;
                break;
            default:
                outputType = zzxt.OUTPUT_TYPE_UNKNOWN;
                break;
        }
        zzuc sapiLanguage;
        // Unlike the output type, language numbering starts at 0 (English) and ends at 8; any
        // other value becomes SAPI_LANGUAGE_UNKNOWN.
        switch (rewriterOptions.zzc) {
            case 0:
                sapiLanguage = zzuc.SAPI_LANGUAGE_ENGLISH;
                break;
            case 1:
                sapiLanguage = zzuc.SAPI_LANGUAGE_JAPANESE;
                break;
            case 2:
                sapiLanguage = zzuc.SAPI_LANGUAGE_KOREAN;
                break;
            case 3:
                sapiLanguage = zzuc.SAPI_LANGUAGE_GERMAN;
                break;
            case 4:
                sapiLanguage = zzuc.SAPI_LANGUAGE_FRENCH;
                break;
            case 5:
                sapiLanguage = zzuc.SAPI_LANGUAGE_ITALIAN;
                break;
            case 6:
                sapiLanguage = zzuc.SAPI_LANGUAGE_SPANISH;
                break;
            case 7:
                sapiLanguage = zzuc.SAPI_LANGUAGE_CHINESE;
                break;
            case 8:
                sapiLanguage = zzuc.SAPI_LANGUAGE_PORTUGUESE;
                break;
            default:
                sapiLanguage = zzuc.SAPI_LANGUAGE_UNKNOWN;
                break;
        }
        zzxs rewriteBuilder = new zzxs();
        rewriteBuilder.zza = outputType;
        rewriteBuilder.zzb = sapiLanguage;
        this.zza = new zzxv(rewriteBuilder);
        this.zzb = transportFactory;
    }

    /**
     * Packs i, the request text length, the longest suggestion length, both timings, z and a fixed
     * NO_ERROR status into nested builders tagged SAPI_REWRITING_INFERENCE.
     */
    public final void zzd(int i, AutoValue_RewritingRequest rewritingRequest, com.google.mlkit.genai.rewriting.zze rewritingResult, long j, long j2, boolean z) {
        // Suggestions of 4 and 9 characters give 9; an empty suggestion list gives -1.
        int orElse = rewritingResult.zza.stream().mapToInt(new zzhs()).max().orElse(-1);
        Request$Builder builder = new Request$Builder();
        zzxs rewriteBuilder = new zzxs();
        rewriteBuilder.zza = this.zza;
        TooltipPopup popupSnapshot$Builder = new TooltipPopup();
        popupSnapshot$Builder.mContext = i;
        popupSnapshot$Builder.mContentView = zzua.NO_ERROR;
        popupSnapshot$Builder.mMessageView = z;
        popupSnapshot$Builder.mLayoutParams = rewritingRequest.zza.length();
        popupSnapshot$Builder.mTmpDisplayFrame = orElse;
        // The mask clears the sign bit, so the stored value is never negative: 1500 stays 1500,
        // while -1 becomes Long.MAX_VALUE.
        popupSnapshot$Builder.mTmpAppPos = j & 0x7fffffffffffffffL;
        popupSnapshot$Builder.mTmpAnchorPos = 0x7fffffffffffffffL & j2;
        rewriteBuilder.zzb = new zzxn(popupSnapshot$Builder);
        builder.headers = new zzye(rewriteBuilder);
        zzxs rewriteBuilder2 = new zzxs(builder);
        this.zzb.zzc(rewriteBuilder2, zzub.SAPI_REWRITING_INFERENCE);
    }
}
