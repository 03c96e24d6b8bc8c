/*
 * Supplies a single OsDatabase, created lazily on the first read of os from the application
 * context and guarded by a lock.
 */
package app.session

import application.ApplicationService
import com.onesignal.session.internal.outcomes.impl.o
import database.Os
import database.OsService

internal class OsProvider(private val _application: ApplicationService) : OsService {

    override val os: Os
        get() {
            if (osDatabase == null)
                synchronized(lock) {
                    // A second check inside the lock stops a thread that waited on the lock from
                    // creating another instance.
                    if (osDatabase == null)
                        osDatabase = OsDatabase(o(), _application.appContext)
                }

            return osDatabase!!
        }

    private var osDatabase: OsDatabase? = null
    private val lock = Any()
}
