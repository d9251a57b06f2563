/*
 * Reports a DRM scheme's security level by opening a MediaDrm for the scheme's UUID and reading
 * its securityLevel property. It returns null when the scheme is unsupported or any step throws.
 * Type names the two schemes that can be queried, each carrying a fixed UUID.
 */
package be.zaltator.mobile.lib.util

import android.media.MediaDrm
import android.os.Build
import java.util.UUID

object DrmInfo {
    fun getDrmSecurityLevel(drmType: Type): String? {
        try {
            val mediaDrm = MediaDrm(drmType.uuid)
            val securityLevel = try {
                mediaDrm.getPropertyString("securityLevel")
            } finally {
                // close exists only from API 28, so older releases use release instead. Because
                // this is a finally block, the MediaDrm is freed even when the property read
                // throws.
                if (Build.VERSION.SDK_INT >= 28) {
                    mediaDrm.close()
                } else {
                    mediaDrm.release()
                }
            }
            return securityLevel
        } catch (e: Exception) {
            return null
        }
    }

    sealed interface Type {
        val uuid: UUID

        object Widevine : Type {
            override val uuid: UUID = UUID(-1301668207276963122L, -6645017420763422227L)
        }

        object PlayReady : Type {
            override val uuid: UUID = UUID(-7348484286925749626L, -6083546864340672619L)
        }
    }
}
