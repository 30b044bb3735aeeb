/*
 * Deletes meeting preferences as a suspend lambda passed to CoroutineScope.launch: a null
 * meetingId removes every row, and any other value removes only that meeting's row.
 */
package de.cyverix.app.common.data

import kotlinx.coroutines.CoroutineScope

internal class MeetingPrefsRepositoryDeleteClosure(
    private val meetingId: String?,
    private val repository: MeetingPrefsRepository
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (meetingId == null)
            repository.meetingPrefsDao.deleteAll()
        else
            repository.meetingPrefsDao.delete(meetingId)
    }
}
