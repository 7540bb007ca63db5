/*
 * Static one-call wrappers around platform and NIO APIs, overloaded only by parameter type. Two of
 * them read or create the notification channel with one fixed id. The others create a temp
 * directory, mark an ACL entry as ALLOW, build owner-only permissions, and set justification on a
 * StaticLayout builder.
 */
package com.google.android.gms.internal.base;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.text.StaticLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.AclEntry;
import java.nio.file.attribute.AclEntryType;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

public abstract class zao$$ExternalSyntheticApiModelOutline0 {
    public static NotificationChannel m(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel m(String name) {
        // Creates the channel under the same id that the lookup above reads, with importance value
        // 4.
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    public static Path m(Path dir, FileAttribute[] attrs) throws IOException {
        // A null prefix is allowed here, so the directory name has no prefix.
        return Files.createTempDirectory(dir, null, attrs);
    }

    public static AclEntry.Builder m(AclEntry.Builder builder) {
        return builder.setType(AclEntryType.ALLOW);
    }

    public static Set m() {
        // Grants read, write and execute to the owner only, and nothing to group or others.
        return PosixFilePermissions.fromString("rwx------");
    }

    public static void m(StaticLayout.Builder builder, int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }
}
