/*
 * Message type with three private int fields, two of them exposed by getters, and one shared
 * default instance. zzd is a dispatcher that returns the initialized flag, the schema info, a new
 * instance, a builder or the default, depending on the number passed.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

public final class zzdu extends zzabz {
    private static final zzdu zzb;

    private int zzf;
    private int zze;
    private int zzd;

    /* ---------- static init ---------- */
    static {
        // The default is created and registered with zzabz.zzs at class load, before any zzd call
        // can return it.
        zzdu instance = new zzdu();
        zzb = instance;
        zzabz.zzs(zzdu.class, instance);
    }

    /* ---------- public getters ---------- */

    public final int zza() {
        return zzf;
    }

    public final int zzb() {
        return zze;
    }

    /* ---------- runtime entry logic ---------- */

    @Override
    public final Object zzd(int method) {
        // Cases are offset by one: zzd(1) gives 1, zzd(3) the schema, zzd(4) a new instance,
        // zzd(5) a builder and zzd(6) the default. Any other number, 2 included, ends in a thrown
        // exception.
        switch (method - 1) {
            case 0:
                // always initialized
                return (byte) 1;

            case 2:
                // message info for the schema
                Object[] info = new Object[] {
                        "",
                        "",
                        ""
                };
                // The schema is built from the shared default, a string and the info array.
                return new zzadh(zzb, "", info);

            case 3:
                // new instance
                return new zzdu();

            case 4:
                // builder request
                return new zzdt(zzb);

            case 5:
                // return default instance
                return zzb;

            default:
                throw null;
        }
    }
}
